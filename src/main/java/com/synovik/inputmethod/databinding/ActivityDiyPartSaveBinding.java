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
import com.quaberia.diy.theme.preview.PreviewKeyboardView;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of activity_diy_part_save: the DIY theme saved with only its unlocked parts.
 */
public final class ActivityDiyPartSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final PreviewKeyboardView keyboardView;

  @NonNull
  public final LinearLayout llBackGroup;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatTextView btnSaveNow;

  @NonNull
  public final AppCompatTextView btnAction;

  @NonNull
  public final ItemDiyDownloadProgressBinding progressBar;

  private ActivityDiyPartSaveBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull FrameLayout adContainer, @NonNull PreviewKeyboardView keyboardView, @NonNull LinearLayout llBackGroup, @NonNull AppCompatTextView btnBack, @NonNull AppCompatTextView btnSaveNow, @NonNull AppCompatTextView btnAction, @NonNull ItemDiyDownloadProgressBinding progressBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.adContainer = adContainer;
    this.keyboardView = keyboardView;
    this.llBackGroup = llBackGroup;
    this.btnBack = btnBack;
    this.btnSaveNow = btnSaveNow;
    this.btnAction = btnAction;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyPartSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyPartSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_part_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyPartSaveBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.keyboardView;
      PreviewKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }
      id = R.id.llBackGroup;
      LinearLayout llBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBackGroup == null) {
        break missingId;
      }
      id = R.id.btnBack;
      AppCompatTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnSaveNow;
      AppCompatTextView btnSaveNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNow == null) {
        break missingId;
      }
      id = R.id.btnAction;
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }
      id = R.id.progressBar;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      ItemDiyDownloadProgressBinding progressBar = ItemDiyDownloadProgressBinding.bind(progressBarView);

      return new ActivityDiyPartSaveBinding((LinearLayout) rootView, ivBack, adContainer, keyboardView, llBackGroup, btnBack, btnSaveNow, btnAction, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
