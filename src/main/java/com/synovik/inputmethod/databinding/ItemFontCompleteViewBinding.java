package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.handwriting.view.CharacterPathView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the view of one cell of the finished font. */
public final class ItemFontCompleteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CharacterPathView fontView;

  private ItemFontCompleteViewBinding(@NonNull FrameLayout rootView,
      @NonNull CharacterPathView fontView) {
    this.rootView = rootView;
    this.fontView = fontView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font_complete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontCompleteViewBinding bind(@NonNull View rootView) {
    int id = R.id.fontView;
    CharacterPathView fontView = ViewBindings.findChildViewById(rootView, id);
    if (fontView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemFontCompleteViewBinding((FrameLayout) rootView, fontView);
  }
}
