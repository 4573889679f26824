package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of item_theme_pack_ad. */
public final class ItemThemePackAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardAdContainer;

  private ItemThemePackAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardAdContainer) {
    this.rootView = rootView;
    this.cardAdContainer = cardAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemePackAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemePackAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme_pack_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemePackAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardAdContainer;
      FrameLayout cardAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAdContainer == null) {
        break missingId;
      }
      return new ItemThemePackAdBinding((FrameLayout) rootView, cardAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
