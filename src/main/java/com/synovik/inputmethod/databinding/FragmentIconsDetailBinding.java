package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of fragment_icons_detail. */
public final class FragmentIconsDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView batchUnlockTV;

  @NonNull
  public final RecyclerView iconsRV;

  @NonNull
  public final ProgressBar loadingBar;

  private FragmentIconsDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView batchUnlockTV,
      @NonNull RecyclerView iconsRV,
      @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.batchUnlockTV = batchUnlockTV;
    this.iconsRV = iconsRV;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_icons_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.batchUnlockTV;
      TextView batchUnlockTV = ViewBindings.findChildViewById(rootView, id);
      if (batchUnlockTV == null) {
        break missingId;
      }
      id = R.id.iconsRV;
      RecyclerView iconsRV = ViewBindings.findChildViewById(rootView, id);
      if (iconsRV == null) {
        break missingId;
      }
      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      return new FragmentIconsDetailBinding((FrameLayout) rootView, batchUnlockTV, iconsRV, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
