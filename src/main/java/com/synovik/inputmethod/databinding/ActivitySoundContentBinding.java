package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivitySoundContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSoundContentClose;

  @NonNull
  public final AppCompatImageView ivSoundIcon;

  @NonNull
  public final AppCompatTextView tvSoundPlay;

  @NonNull
  public final AppCompatTextView viewUnlockFree;

  @NonNull
  public final AppCompatTextView tvSoundDownload;

  @NonNull
  public final AppCompatTextView tvSoundApply;

  @NonNull
  public final AppCompatTextView tvSoundApplied;

  @NonNull
  public final LinearLayout llDownloadProgress;

  @NonNull
  public final ProgressBar pbDownloadPercent;

  @NonNull
  public final AppCompatTextView tvDownloadPercent;

  private ActivitySoundContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSoundContentClose,
      @NonNull AppCompatImageView ivSoundIcon,
      @NonNull AppCompatTextView tvSoundPlay,
      @NonNull AppCompatTextView viewUnlockFree,
      @NonNull AppCompatTextView tvSoundDownload,
      @NonNull AppCompatTextView tvSoundApply,
      @NonNull AppCompatTextView tvSoundApplied,
      @NonNull LinearLayout llDownloadProgress,
      @NonNull ProgressBar pbDownloadPercent,
      @NonNull AppCompatTextView tvDownloadPercent) {
    this.rootView = rootView;
    this.ivSoundContentClose = ivSoundContentClose;
    this.ivSoundIcon = ivSoundIcon;
    this.tvSoundPlay = tvSoundPlay;
    this.viewUnlockFree = viewUnlockFree;
    this.tvSoundDownload = tvSoundDownload;
    this.tvSoundApply = tvSoundApply;
    this.tvSoundApplied = tvSoundApplied;
    this.llDownloadProgress = llDownloadProgress;
    this.pbDownloadPercent = pbDownloadPercent;
    this.tvDownloadPercent = tvDownloadPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sound_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sound_content_close;
      AppCompatImageView ivSoundContentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundContentClose == null) {
        break missingId;
      }

      id = R.id.iv_sound_icon;
      AppCompatImageView ivSoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundIcon == null) {
        break missingId;
      }

      id = R.id.tv_sound_play;
      AppCompatTextView tvSoundPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundPlay == null) {
        break missingId;
      }

      id = R.id.view_unlock_free;
      AppCompatTextView viewUnlockFree = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockFree == null) {
        break missingId;
      }

      id = R.id.tv_sound_download;
      AppCompatTextView tvSoundDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundDownload == null) {
        break missingId;
      }

      id = R.id.tv_sound_apply;
      AppCompatTextView tvSoundApply = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundApply == null) {
        break missingId;
      }

      id = R.id.tv_sound_applied;
      AppCompatTextView tvSoundApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundApplied == null) {
        break missingId;
      }

      id = R.id.ll_download_progress;
      LinearLayout llDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadProgress == null) {
        break missingId;
      }

      id = R.id.pb_download_percent;
      ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadPercent == null) {
        break missingId;
      }

      id = R.id.tv_download_percent;
      AppCompatTextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPercent == null) {
        break missingId;
      }

      return new ActivitySoundContentBinding((LinearLayout) rootView, ivSoundContentClose, ivSoundIcon, tvSoundPlay, viewUnlockFree, tvSoundDownload, tvSoundApply, tvSoundApplied, llDownloadProgress, pbDownloadPercent, tvDownloadPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

