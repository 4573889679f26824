/*
 * Gives typed, non-null access to the views of the max_native_ad_widget_style layout, whose root
 * is a CardView. Both inflate methods end in bind, and bind can also take a root inflated
 * elsewhere. bind looks up each required child by ID in a fixed order and stops at the first one
 * that is absent. The returned object holds only references to views that already exist in the
 * hierarchy.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class MaxNativeAdWidgetStyleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView adBody;

  @NonNull
  public final AppCompatButton adButton;

  @NonNull
  public final AppCompatTextView adHeadline;

  @NonNull
  public final AppCompatImageView adIcon;

  /**
   * Not looked up by ID: this is the root itself, so it is the same CardView that getRoot returns.
   */
  @NonNull
  public final CardView adLayout;

  @NonNull
  public final AppCompatTextView adMarkTV;

  @NonNull
  public final CardView mediaGroup;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final RelativeLayout rlAd;

  private MaxNativeAdWidgetStyleBinding(@NonNull CardView rootView, @NonNull AppCompatTextView adBody,
      @NonNull AppCompatButton adButton, @NonNull AppCompatTextView adHeadline,
      @NonNull AppCompatImageView adIcon, @NonNull CardView adLayout,
      @NonNull AppCompatTextView adMarkTV, @NonNull CardView mediaGroup,
      @NonNull FrameLayout mediaView, @NonNull RelativeLayout rlAd) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adButton = adButton;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adMarkTV = adMarkTV;
    this.mediaGroup = mediaGroup;
    this.mediaView = mediaView;
    this.rlAd = rlAd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxNativeAdWidgetStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeAdWidgetStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params, and attaching
    // happens through addView below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.max_native_ad_widget_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxNativeAdWidgetStyleBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break the code below the block knows
    // which view was missing.
    int id;
    missingId: {
      id = R.id.adBody;
      // findChildViewById searches the root's children, not the root itself. A view of another
      // type fails with ClassCastException here rather than returning null.
      AppCompatTextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adButton;
      AppCompatButton adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      AppCompatTextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adIcon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // This cast runs only after the first four lookups succeed, so a missing child is reported
      // before a root that is not a CardView.
      CardView adLayout = (CardView) rootView;

      id = R.id.adMarkTV;
      AppCompatTextView adMarkTV = ViewBindings.findChildViewById(rootView, id);
      if (adMarkTV == null) {
        break missingId;
      }

      id = R.id.mediaGroup;
      CardView mediaGroup = ViewBindings.findChildViewById(rootView, id);
      if (mediaGroup == null) {
        break missingId;
      }

      id = R.id.mediaView;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.rlAd;
      RelativeLayout rlAd = ViewBindings.findChildViewById(rootView, id);
      if (rlAd == null) {
        break missingId;
      }

      return new MaxNativeAdWidgetStyleBinding((CardView) rootView, adBody, adButton, adHeadline,
          adIcon, adLayout, adMarkTV, mediaGroup, mediaView, rlAd);
    }
    // Reached only through a break. For example, if adBody and adButton exist but adHeadline does
    // not, id is R.id.adHeadline and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
