package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the required views of activity_mine_download; no field is ever null.
 */
public final class ActivityMineDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatImageView imgToolbarBack;

  @NonNull
  public final AppCompatImageView imgToolbarConfirm;

  @NonNull
  public final AppCompatImageView imgToolbarDelete;

  private ActivityMineDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentContainer, @NonNull AppCompatImageView imgToolbarBack, @NonNull AppCompatImageView imgToolbarConfirm, @NonNull AppCompatImageView imgToolbarDelete) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.imgToolbarBack = imgToolbarBack;
    this.imgToolbarConfirm = imgToolbarConfirm;
    this.imgToolbarDelete = imgToolbarDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.imgToolbarBack;
      AppCompatImageView imgToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarBack == null) {
        break missingId;
      }
      id = R.id.imgToolbarConfirm;
      AppCompatImageView imgToolbarConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarConfirm == null) {
        break missingId;
      }
      id = R.id.imgToolbarDelete;
      AppCompatImageView imgToolbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarDelete == null) {
        break missingId;
      }
      return new ActivityMineDownloadBinding((ConstraintLayout) rootView, contentContainer, imgToolbarBack, imgToolbarConfirm, imgToolbarDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
