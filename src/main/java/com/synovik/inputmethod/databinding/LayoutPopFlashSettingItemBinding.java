/*
 * Binds the setting item row, a RelativeLayout whose only required child is a loading image that
 * bind looks up by id and checks for null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutPopFlashSettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loading;

  private LayoutPopFlashSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopFlashSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFlashSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the root take parent's layout params; it
    // is added to parent below only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_pop_flash_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFlashSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup keeps it available for the error message if the view is
      // absent.
      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout matches getRoot's declared type; a differently typed
      // root throws ClassCastException.
      return new LayoutPopFlashSettingItemBinding((RelativeLayout) rootView, loading);
    }
    // The single possible failure is loading, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
