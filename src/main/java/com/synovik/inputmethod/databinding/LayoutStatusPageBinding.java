package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of layout_status_page (a merge layout): loading, and the error group. */
public final class LayoutStatusPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout errorGroup;

  @NonNull
  public final AppCompatTextView errorTV;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView retryBtn;

  private LayoutStatusPageBinding(@NonNull View rootView, @NonNull LinearLayout errorGroup,
      @NonNull AppCompatTextView errorTV, @NonNull AppCompatImageView ivEmpty,
      @NonNull ProgressBar loadingView, @NonNull AppCompatTextView retryBtn) {
    this.rootView = rootView;
    this.errorGroup = errorGroup;
    this.errorTV = errorTV;
    this.ivEmpty = ivEmpty;
    this.loadingView = loadingView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** A merge layout: it is always inflated into parent. */
  @NonNull
  public static LayoutStatusPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    inflater.inflate(R.layout.layout_status_page, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStatusPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorGroup;
      LinearLayout errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }
      id = R.id.errorTV;
      AppCompatTextView errorTV = ViewBindings.findChildViewById(rootView, id);
      if (errorTV == null) {
        break missingId;
      }
      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.retryBtn;
      AppCompatTextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }
      return new LayoutStatusPageBinding(rootView, errorGroup, errorTV, ivEmpty, loadingView,
          retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
