/*
 * Binds the view_ad_empty_small layout: a RelativeLayout root that also serves as emptyView, with
 * an AppCompatButton and a FrameLayout found beneath it. inflate creates the root and calls bind.
 * bind checks empty_button, casts the root, then checks icon, throwing a NullPointerException that
 * names the first missing ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ViewAdEmptySmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton emptyButton;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final FrameLayout icon;

  private ViewAdEmptySmallBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton emptyButton, @NonNull RelativeLayout emptyView,
      @NonNull FrameLayout icon) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyView = emptyView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdEmptySmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdEmptySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ad_empty_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdEmptySmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_button;
      AppCompatButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before icon is searched.
      RelativeLayout emptyView = (RelativeLayout) rootView;

      // The icon ID comes from androidx.media.R, not from the R class imported above, so the
      // layout's FrameLayout must carry that library ID for the lookup to succeed.
      id = androidx.media.R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewAdEmptySmallBinding((RelativeLayout) rootView, emptyButton, emptyView, icon);
    }
    // id still holds whichever of the two IDs failed, so the message names empty_button or icon
    // accordingly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
