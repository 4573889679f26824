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

import com.bralerix.app.detail.wallpaper.WallpaperPreviewLayout;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of fragment_wallpaper_detail. */
public final class FragmentWallpaperDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView applyTV;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final WallpaperPreviewLayout wallpaperLayout;

  private FragmentWallpaperDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView applyTV, @NonNull TextView btnUnlock,
      @NonNull ProgressBar loadingBar, @NonNull WallpaperPreviewLayout wallpaperLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.applyTV = applyTV;
    this.btnUnlock = btnUnlock;
    this.loadingBar = loadingBar;
    this.wallpaperLayout = wallpaperLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.applyTV;
      TextView applyTV = ViewBindings.findChildViewById(rootView, id);
      if (applyTV == null) {
        break missingId;
      }
      id = R.id.btnUnlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }
      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      id = R.id.wallpaperLayout;
      WallpaperPreviewLayout wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperLayout == null) {
        break missingId;
      }
      return new FragmentWallpaperDetailBinding((LinearLayout) rootView, adContainer, applyTV,
          btnUnlock, loadingBar, wallpaperLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
