package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Views of activity_emoji_content (the emoji style page), plus the layout's variables: whether the
 * Google Play button shows and the click listener of every tappable view.
 */
public final class ActivityEmojiContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ImageView ivEmojiContentClose;
  @NonNull
  public final ImageView ivMoreTheme;
  @NonNull
  public final ImageView ivEmojiShare;
  @NonNull
  public final ImageView imagePreview;
  @NonNull
  public final ImageView ivEmojiThumbnail;
  @NonNull
  public final TextView tvEmojiName;
  @NonNull
  public final TextView tvEmojiApply;
  @NonNull
  public final TextView tvEmojiApplied;
  @NonNull
  public final TextView viewGetInGp;

  private boolean isGpDownloadVisible;
  @Nullable
  private View.OnClickListener onClickListener;

  private ActivityEmojiContentBinding(@NonNull RelativeLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.ivEmojiContentClose = (ImageView) views[0];
    this.ivMoreTheme = (ImageView) views[1];
    this.ivEmojiShare = (ImageView) views[2];
    this.imagePreview = (ImageView) views[3];
    this.ivEmojiThumbnail = (ImageView) views[4];
    this.tvEmojiName = (TextView) views[5];
    this.tvEmojiApply = (TextView) views[6];
    this.tvEmojiApplied = (TextView) views[7];
    this.viewGetInGp = (TextView) views[8];
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public boolean getIsGpDownloadVisible() {
    return isGpDownloadVisible;
  }

  public void setIsGpDownloadVisible(boolean visible) {
    isGpDownloadVisible = visible;
    viewGetInGp.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  /** listener gets the taps of every tappable view of the page. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    onClickListener = listener;
    for (View v : new View[]{ivEmojiContentClose, ivMoreTheme, ivEmojiShare, tvEmojiApply, viewGetInGp}) {
      v.setOnClickListener(listener);
    }
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_emoji_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id it does not find in rootView. */
  @NonNull
  public static ActivityEmojiContentBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.iv_emoji_content_close,
        R.id.iv_more_theme,
        R.id.iv_emoji_share,
        R.id.image_preview,
        R.id.iv_emoji_thumbnail,
        R.id.tv_emoji_name,
        R.id.tv_emoji_apply,
        R.id.tv_emoji_applied,
        R.id.view_get_in_gp
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ActivityEmojiContentBinding((RelativeLayout) rootView, views);
  }
}
