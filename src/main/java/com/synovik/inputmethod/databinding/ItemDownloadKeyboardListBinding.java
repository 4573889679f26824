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
 * Holds the required views of item_download_keyboard_list; no field is ever null.
 */
public final class ItemDownloadKeyboardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgSelected;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgThemeItem;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final AppCompatTextView tvAction;

  private ItemDownloadKeyboardListBinding(@NonNull ConstraintLayout rootView, @NonNull View bgSelected, @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgThemeItem, @NonNull AppCompatImageView ivPlaceholder, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.bgSelected = bgSelected;
    this.imgDelete = imgDelete;
    this.imgThemeItem = imgThemeItem;
    this.ivPlaceholder = ivPlaceholder;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadKeyboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadKeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_keyboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadKeyboardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgSelected;
      View bgSelected = ViewBindings.findChildViewById(rootView, id);
      if (bgSelected == null) {
        break missingId;
      }
      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }
      id = R.id.imgThemeItem;
      AppCompatImageView imgThemeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeItem == null) {
        break missingId;
      }
      id = R.id.ivPlaceholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }
      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }
      return new ItemDownloadKeyboardListBinding((ConstraintLayout) rootView, bgSelected, imgDelete, imgThemeItem, ivPlaceholder, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
