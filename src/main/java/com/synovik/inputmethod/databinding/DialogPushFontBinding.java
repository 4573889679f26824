package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of dialog_push_font. */
public final class DialogPushFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llGetNow;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView tvCoolFontContent;

  @NonNull
  public final TextView tvCoolFontTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogPushFontBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer,
      @NonNull ImageView ivClose,
      @NonNull LinearLayout llGetNow,
      @NonNull ProgressBar loadingBar,
      @NonNull TextView tvCoolFontContent,
      @NonNull TextView tvCoolFontTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivClose = ivClose;
    this.llGetNow = llGetNow;
    this.loadingBar = loadingBar;
    this.tvCoolFontContent = tvCoolFontContent;
    this.tvCoolFontTitle = tvCoolFontTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_push_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.llGetNow;
      LinearLayout llGetNow = ViewBindings.findChildViewById(rootView, id);
      if (llGetNow == null) {
        break missingId;
      }
      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      id = R.id.tvCoolFontContent;
      TextView tvCoolFontContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCoolFontContent == null) {
        break missingId;
      }
      id = R.id.tvCoolFontTitle;
      TextView tvCoolFontTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoolFontTitle == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new DialogPushFontBinding((LinearLayout) rootView, adContainer, ivClose, llGetNow, loadingBar, tvCoolFontContent, tvCoolFontTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
