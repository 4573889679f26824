package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds typed references to the views of item_diy_tab_layout, a tab of the DIY theme editor: its icon and the selected marker.
 */
public final class ItemDiyTabLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCompat;

  @NonNull
  public final ImageView ivSelected;

  private ItemDiyTabLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivCompat, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.ivCompat = ivCompat;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diy_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCompat;
      AppCompatImageView ivCompat = ViewBindings.findChildViewById(rootView, id);
      if (ivCompat == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      return new ItemDiyTabLayoutBinding((FrameLayout) rootView, ivCompat, ivSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
