package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of item_highlight_unlock: one cover on the highlight unlock list.
 */
public final class ItemHighlightUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final AppCompatTextView tvResText;

  @NonNull
  public final FrameLayout flUnlockGroup;

  @NonNull
  public final AppCompatTextView btnUnlockAd;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final AppCompatImageView ivComplete;

  private ItemHighlightUnlockBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView circleImage, @NonNull AppCompatTextView tvResText, @NonNull FrameLayout flUnlockGroup, @NonNull AppCompatTextView btnUnlockAd, @NonNull LinearLayout llLoading, @NonNull AppCompatImageView ivComplete) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.tvResText = tvResText;
    this.flUnlockGroup = flUnlockGroup;
    this.btnUnlockAd = btnUnlockAd;
    this.llLoading = llLoading;
    this.ivComplete = ivComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightUnlockBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }
      id = R.id.tvResText;
      AppCompatTextView tvResText = ViewBindings.findChildViewById(rootView, id);
      if (tvResText == null) {
        break missingId;
      }
      id = R.id.flUnlockGroup;
      FrameLayout flUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockGroup == null) {
        break missingId;
      }
      id = R.id.btnUnlockAd;
      AppCompatTextView btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }
      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }
      id = R.id.ivComplete;
      AppCompatImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      return new ItemHighlightUnlockBinding((LinearLayout) rootView, circleImage, tvResText, flUnlockGroup, btnUnlockAd, llLoading, ivComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
