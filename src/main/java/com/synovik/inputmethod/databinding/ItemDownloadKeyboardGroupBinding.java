package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the required views of item_download_keyboard_group; no field is ever null.
 */
public final class ItemDownloadKeyboardGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCollapseBar;

  @NonNull
  public final AppCompatImageView imgExpandBar;

  @NonNull
  public final AppCompatTextView tvGroupName;

  private ItemDownloadKeyboardGroupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgCollapseBar, @NonNull AppCompatImageView imgExpandBar, @NonNull AppCompatTextView tvGroupName) {
    this.rootView = rootView;
    this.imgCollapseBar = imgCollapseBar;
    this.imgExpandBar = imgExpandBar;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadKeyboardGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadKeyboardGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_keyboard_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadKeyboardGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgCollapseBar;
      AppCompatImageView imgCollapseBar = ViewBindings.findChildViewById(rootView, id);
      if (imgCollapseBar == null) {
        break missingId;
      }
      id = R.id.imgExpandBar;
      AppCompatImageView imgExpandBar = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandBar == null) {
        break missingId;
      }
      id = R.id.tvGroupName;
      AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }
      return new ItemDownloadKeyboardGroupBinding((ConstraintLayout) rootView, imgCollapseBar, imgExpandBar, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
