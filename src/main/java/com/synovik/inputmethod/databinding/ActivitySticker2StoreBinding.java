package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of the sticker store layout. An instance is built only after every view below
 * was found, so no field is ever null.
 */
public final class ActivitySticker2StoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSticker2StoreBack;

  @NonNull
  public final TabLayout tlSticker2Store;

  @NonNull
  public final ViewPager vpSticker2Store;

  private ActivitySticker2StoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSticker2StoreBack, @NonNull TabLayout tlSticker2Store,
      @NonNull ViewPager vpSticker2Store) {
    this.rootView = rootView;
    this.ivSticker2StoreBack = ivSticker2StoreBack;
    this.tlSticker2Store = tlSticker2Store;
    this.vpSticker2Store = vpSticker2Store;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySticker2StoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySticker2StoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sticker2_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySticker2StoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSticker2StoreBack;
      ImageView ivSticker2StoreBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker2StoreBack == null) {
        break missingId;
      }

      id = R.id.tlSticker2Store;
      TabLayout tlSticker2Store = ViewBindings.findChildViewById(rootView, id);
      if (tlSticker2Store == null) {
        break missingId;
      }

      id = R.id.vpSticker2Store;
      ViewPager vpSticker2Store = ViewBindings.findChildViewById(rootView, id);
      if (vpSticker2Store == null) {
        break missingId;
      }

      return new ActivitySticker2StoreBinding((LinearLayout) rootView, ivSticker2StoreBack,
          tlSticker2Store, vpSticker2Store);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
