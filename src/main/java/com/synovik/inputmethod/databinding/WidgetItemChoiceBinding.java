package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.RatioCardView;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Typed handle to the views of widget_item_choice. */
public final class WidgetItemChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgIV;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final FrameLayout elementContainer;

  private WidgetItemChoiceBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgIV, @NonNull RatioCardView cardView, @NonNull FrameLayout elementContainer) {
    this.rootView = rootView;
    this.bgIV = bgIV;
    this.cardView = cardView;
    this.elementContainer = elementContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_item_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgIV;
      ImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.cardView;
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      return new WidgetItemChoiceBinding((FrameLayout) rootView, bgIV, cardView, elementContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
