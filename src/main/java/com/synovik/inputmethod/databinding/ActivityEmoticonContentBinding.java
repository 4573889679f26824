package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityEmoticonContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmoticonContentClose;

  @NonNull
  public final AppCompatImageView ivEmoticonIcon;

  @NonNull
  public final AppCompatTextView tvEmoticonName;

  @NonNull
  public final AppCompatImageView ivEmoticonShare;

  @NonNull
  public final RecyclerView rvEmoticonContent;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView tvEmoticonDownload;

  @NonNull
  public final AppCompatTextView tvEmoticonAdd;

  @NonNull
  public final AppCompatTextView tvEmoticonAdded;

  @NonNull
  public final LinearLayout llDownloadProgress;

  @NonNull
  public final ProgressBar pbDownloadPercent;

  @NonNull
  public final AppCompatTextView tvDownloadPercent;

  private ActivityEmoticonContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivEmoticonContentClose,
      @NonNull AppCompatImageView ivEmoticonIcon,
      @NonNull AppCompatTextView tvEmoticonName,
      @NonNull AppCompatImageView ivEmoticonShare,
      @NonNull RecyclerView rvEmoticonContent,
      @NonNull FrameLayout adContainer,
      @NonNull AppCompatTextView tvEmoticonDownload,
      @NonNull AppCompatTextView tvEmoticonAdd,
      @NonNull AppCompatTextView tvEmoticonAdded,
      @NonNull LinearLayout llDownloadProgress,
      @NonNull ProgressBar pbDownloadPercent,
      @NonNull AppCompatTextView tvDownloadPercent) {
    this.rootView = rootView;
    this.ivEmoticonContentClose = ivEmoticonContentClose;
    this.ivEmoticonIcon = ivEmoticonIcon;
    this.tvEmoticonName = tvEmoticonName;
    this.ivEmoticonShare = ivEmoticonShare;
    this.rvEmoticonContent = rvEmoticonContent;
    this.adContainer = adContainer;
    this.tvEmoticonDownload = tvEmoticonDownload;
    this.tvEmoticonAdd = tvEmoticonAdd;
    this.tvEmoticonAdded = tvEmoticonAdded;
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
  public static ActivityEmoticonContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmoticonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_emoticon_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmoticonContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_emoticon_content_close;
      AppCompatImageView ivEmoticonContentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonContentClose == null) {
        break missingId;
      }

      id = R.id.iv_emoticon_icon;
      AppCompatImageView ivEmoticonIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonIcon == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_name;
      AppCompatTextView tvEmoticonName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonName == null) {
        break missingId;
      }

      id = R.id.iv_emoticon_share;
      AppCompatImageView ivEmoticonShare = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonShare == null) {
        break missingId;
      }

      id = R.id.rv_emoticon_content;
      RecyclerView rvEmoticonContent = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoticonContent == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_download;
      AppCompatTextView tvEmoticonDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonDownload == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_add;
      AppCompatTextView tvEmoticonAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonAdd == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_added;
      AppCompatTextView tvEmoticonAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonAdded == null) {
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

      return new ActivityEmoticonContentBinding((LinearLayout) rootView, ivEmoticonContentClose, ivEmoticonIcon, tvEmoticonName, ivEmoticonShare, rvEmoticonContent, adContainer, tvEmoticonDownload, tvEmoticonAdd, tvEmoticonAdded, llDownloadProgress, pbDownloadPercent, tvDownloadPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

