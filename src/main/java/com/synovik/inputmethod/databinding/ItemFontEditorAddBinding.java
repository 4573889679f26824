package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of one part of a handwriting font still to draw. */
public final class ItemFontEditorAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvProgress;

  private ItemFontEditorAddBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontEditorAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font_editor_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontEditorAddBinding bind(@NonNull View rootView) {
    AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, R.id.tvProgress);
    if (tvProgress == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvProgress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemFontEditorAddBinding((LinearLayout) rootView, tvName, tvProgress);
  }
}
