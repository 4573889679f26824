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

/** Holds the views of activity_theme_pack_preview. */
public final class ActivityThemePackPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView previewIV;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final ImageView infoIV;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView designerTV;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final LinearLayout downloadingGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityThemePackPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView previewIV,
      @NonNull ImageView closeIV,
      @NonNull ImageView infoIV,
      @NonNull LinearLayout infoLayout,
      @NonNull TextView titleTV,
      @NonNull TextView designerTV,
      @NonNull LinearLayout reportLayout,
      @NonNull TextView btnDownload,
      @NonNull TextView tvInstall,
      @NonNull LinearLayout downloadingGroup,
      @NonNull ProgressBar progressBar,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.previewIV = previewIV;
    this.closeIV = closeIV;
    this.infoIV = infoIV;
    this.infoLayout = infoLayout;
    this.titleTV = titleTV;
    this.designerTV = designerTV;
    this.reportLayout = reportLayout;
    this.btnDownload = btnDownload;
    this.tvInstall = tvInstall;
    this.downloadingGroup = downloadingGroup;
    this.progressBar = progressBar;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_pack_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemePackPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewIV;
      ImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }
      id = R.id.infoIV;
      ImageView infoIV = ViewBindings.findChildViewById(rootView, id);
      if (infoIV == null) {
        break missingId;
      }
      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }
      id = R.id.designerTV;
      TextView designerTV = ViewBindings.findChildViewById(rootView, id);
      if (designerTV == null) {
        break missingId;
      }
      id = R.id.reportLayout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }
      id = R.id.tvInstall;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }
      id = R.id.downloadingGroup;
      LinearLayout downloadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadingGroup == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      return new ActivityThemePackPreviewBinding((FrameLayout) rootView, previewIV, closeIV, infoIV, infoLayout, titleTV, designerTV, reportLayout, btnDownload, tvInstall, downloadingGroup, progressBar, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
