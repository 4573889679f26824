/*
 * Binds a recommend item row: a RelativeLayout root holding a loading image and a text view, both
 * found by id in bind after either inflate overload. The loading id and the layout id come from
 * the app's R, while the text id is read from the imported media library's R class. A missing
 * child stops bind with a NullPointerException that names it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutPopFlashRecommendItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final TextView text;

  private LayoutPopFlashRecommendItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView loading, @NonNull TextView text) {
    this.rootView = rootView;
    this.loading = loading;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopFlashRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFlashRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached; a true attachToParent
    // then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pop_flash_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFlashRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The loading image is checked first, so when both children are missing the message names
      // loading.
      id = R.id.loading;
      AppCompatImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // This id comes from the media library's R class, not the app's R imported above.
      id = androidx.media.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching the getRoot return type; another root type
      // throws ClassCastException.
      return new LayoutPopFlashRecommendItemBinding((RelativeLayout) rootView, loading, text);
    }
    // id holds whichever of the two lookups broke out, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
