package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of wallpaper_set_as_fragment. */
public final class WallpaperSetAsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setAsWallpaperTV;

  @NonNull
  public final TextView setAsLockscreenTV;

  @NonNull
  public final TextView setAsBothTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout adContainer;

  private WallpaperSetAsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView setAsWallpaperTV,
      @NonNull TextView setAsLockscreenTV,
      @NonNull TextView setAsBothTV,
      @NonNull ProgressBar progressBar,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.setAsWallpaperTV = setAsWallpaperTV;
    this.setAsLockscreenTV = setAsLockscreenTV;
    this.setAsBothTV = setAsBothTV;
    this.progressBar = progressBar;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperSetAsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperSetAsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallpaper_set_as_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperSetAsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setAsWallpaperTV;
      TextView setAsWallpaperTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsWallpaperTV == null) {
        break missingId;
      }
      id = R.id.setAsLockscreenTV;
      TextView setAsLockscreenTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsLockscreenTV == null) {
        break missingId;
      }
      id = R.id.setAsBothTV;
      TextView setAsBothTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsBothTV == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      return new WallpaperSetAsFragmentBinding((LinearLayout) rootView, setAsWallpaperTV, setAsLockscreenTV, setAsBothTV, progressBar, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
