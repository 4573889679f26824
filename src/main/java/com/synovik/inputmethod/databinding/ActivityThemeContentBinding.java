package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Views of activity_theme_content (the theme detail page), plus the layout's variables: which
 * action groups show, the download progress and the click listener of every tappable view.
 */
public final class ActivityThemeContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final RelativeLayout rlContentContainer;
  @NonNull
  public final NestedScrollView svContentContainer;
  @NonNull
  public final ImageView ivThemeContentClose;
  @NonNull
  public final ImageView ivMoreTheme;
  @NonNull
  public final ImageView ivThemeShare;
  @NonNull
  public final ImageView imagePreview;
  @NonNull
  public final ImageView ivThemeThumbnail;
  @NonNull
  public final TextView tvThemeName;
  @NonNull
  public final TextView tvThemeSize;
  @NonNull
  public final ImageView ivAuthorAvatar;
  @NonNull
  public final View viewAuthorNamePlaceholder;
  @NonNull
  public final TextView tvAuthorName;
  @NonNull
  public final ImageView ivGemsCount;
  @NonNull
  public final TextView tvGemsCount;
  @NonNull
  public final TextView tvThemeDownload;
  @NonNull
  public final TextView tvThemeApply;
  @NonNull
  public final TextView tvThemeApplied;
  @NonNull
  public final LinearLayout viewGemsPurchase;
  @NonNull
  public final TextView tvGemsPurchase;
  @NonNull
  public final TextView viewUnlockFree;
  @NonNull
  public final TextView viewGetInGp;
  @NonNull
  public final LinearLayout llDownloadProgress;
  @NonNull
  public final ProgressBar pbDownloadPercent;
  @NonNull
  public final TextView tvDownloadPercent;
  @NonNull
  public final ImageView ivDownloadComplete;

  private boolean isGemsVisible;
  private boolean isProgressGroupVisible;
  private boolean isPurchaseGroupVisible;
  private boolean isGpDownloadVisible;
  private int downloadProgress;
  @Nullable
  private String downloadPercent;

  private ActivityThemeContentBinding(@NonNull RelativeLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.rlContentContainer = (RelativeLayout) views[0];
    this.svContentContainer = (NestedScrollView) views[1];
    this.ivThemeContentClose = (ImageView) views[2];
    this.ivMoreTheme = (ImageView) views[3];
    this.ivThemeShare = (ImageView) views[4];
    this.imagePreview = (ImageView) views[5];
    this.ivThemeThumbnail = (ImageView) views[6];
    this.tvThemeName = (TextView) views[7];
    this.tvThemeSize = (TextView) views[8];
    this.ivAuthorAvatar = (ImageView) views[9];
    this.viewAuthorNamePlaceholder = (View) views[10];
    this.tvAuthorName = (TextView) views[11];
    this.ivGemsCount = (ImageView) views[12];
    this.tvGemsCount = (TextView) views[13];
    this.tvThemeDownload = (TextView) views[14];
    this.tvThemeApply = (TextView) views[15];
    this.tvThemeApplied = (TextView) views[16];
    this.viewGemsPurchase = (LinearLayout) views[17];
    this.tvGemsPurchase = (TextView) views[18];
    this.viewUnlockFree = (TextView) views[19];
    this.viewGetInGp = (TextView) views[20];
    this.llDownloadProgress = (LinearLayout) views[21];
    this.pbDownloadPercent = (ProgressBar) views[22];
    this.tvDownloadPercent = (TextView) views[23];
    this.ivDownloadComplete = (ImageView) views[24];
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public boolean getIsGemsVisible() {
    return isGemsVisible;
  }

  public void setIsGemsVisible(boolean visible) {
    isGemsVisible = visible;
    tvGemsCount.setVisibility(visible ? View.VISIBLE : View.GONE);
    ivGemsCount.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public boolean getIsProgressGroupVisible() {
    return isProgressGroupVisible;
  }

  public void setIsProgressGroupVisible(boolean visible) {
    isProgressGroupVisible = visible;
    llDownloadProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public boolean getIsPurchaseGroupVisible() {
    return isPurchaseGroupVisible;
  }

  /** The locked theme's ways to unlock: gems and VIP. */
  public void setIsPurchaseGroupVisible(boolean visible) {
    isPurchaseGroupVisible = visible;
    viewGemsPurchase.setVisibility(visible ? View.VISIBLE : View.GONE);
    viewUnlockFree.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public boolean getIsGpDownloadVisible() {
    return isGpDownloadVisible;
  }

  public void setIsGpDownloadVisible(boolean visible) {
    isGpDownloadVisible = visible;
    viewGetInGp.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public int getDownloadProgress() {
    return downloadProgress;
  }

  public void setDownloadProgress(int progress) {
    downloadProgress = progress;
    pbDownloadPercent.setProgress(progress);
  }

  @Nullable
  public String getDownloadPercent() {
    return downloadPercent;
  }

  public void setDownloadPercent(@Nullable String percent) {
    downloadPercent = percent;
    tvDownloadPercent.setText(percent);
  }

  /** listener gets the taps of every tappable view of the page. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    for (View v : new View[]{ivThemeContentClose, ivMoreTheme, ivThemeShare, imagePreview,
        ivAuthorAvatar, tvAuthorName, ivGemsCount, tvGemsCount, tvThemeDownload, tvThemeApply,
        viewGemsPurchase, viewUnlockFree, viewGetInGp}) {
      v.setOnClickListener(listener);
    }
  }

  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id it does not find in rootView. */
  @NonNull
  public static ActivityThemeContentBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.rl_content_container,
        R.id.sv_content_container,
        R.id.iv_theme_content_close,
        R.id.iv_more_theme,
        R.id.iv_theme_share,
        R.id.image_preview,
        R.id.iv_theme_thumbnail,
        R.id.tv_theme_name,
        R.id.tv_theme_size,
        R.id.iv_author_avatar,
        R.id.view_author_name_placeholder,
        R.id.tv_author_name,
        R.id.iv_gems_count,
        R.id.tv_gems_count,
        R.id.tv_theme_download,
        R.id.tv_theme_apply,
        R.id.tv_theme_applied,
        R.id.view_gems_purchase,
        R.id.tv_gems_purchase,
        R.id.view_unlock_free,
        R.id.view_get_in_gp,
        R.id.ll_download_progress,
        R.id.pb_download_percent,
        R.id.tv_download_percent,
        R.id.iv_download_complete
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ActivityThemeContentBinding((RelativeLayout) rootView, views);
  }
}
