package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handle to menu_theme_customize_item. The root must be a RatioCardView holding previewIV and tvName.
 */
public final class MenuThemeCustomizeItemBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AppCompatImageView previewIV;

  @NonNull
  public final AppCompatTextView tvName;

  private MenuThemeCustomizeItemBinding(@NonNull RatioCardView rootView,
      @NonNull AppCompatImageView previewIV,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.previewIV = previewIV;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThemeCustomizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThemeCustomizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_theme_customize_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThemeCustomizeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewIV;
      AppCompatImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }
      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new MenuThemeCustomizeItemBinding((RatioCardView) rootView, previewIV, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
