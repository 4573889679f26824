/*
 * Binds the views of the emoji detail layout to typed fields so callers can reach them without
 * doing their own lookups. The inflate overloads inflate the layout without attaching it, attach
 * it by hand when asked, and pass the root to bind. bind looks up each required child by id in a
 * fixed order and either builds the holder or throws, naming the first id it could not find. Every
 * field is set once in the constructor and never changes, and getRoot returns the same
 * CoordinatorLayout object that rootLayout holds.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.adapters.facebook.R;
import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.SwipeBackLayout;

import im.amomo.loading.LoadingIndicatorView;

public final class ActivityEmojiDetailBinding implements ViewBinding {
  /**
   * The root handed to bind, returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View btnBack;

  @NonNull
  public final FrameLayout buttonDownload;

  @NonNull
  public final TextView buttonDownloadTv;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar downloadProgressCircle;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final AppCompatImageView imagePreviewAdTag;

  @NonNull
  public final RelativeLayout layoutDesigner;

  @NonNull
  public final SwipeBackLayout layoutMain;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LoadingIndicatorView loading;

  @NonNull
  public final AppCompatTextView placeHolder;

  /**
   * Not found by id: bind fills it with the root view itself, cast to CoordinatorLayout, so it is
   * the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout roundContainer;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final AppCompatTextView textAuthor;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found; the constructor stores them without further checks.
   */
  private ActivityEmojiDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View btnBack, @NonNull FrameLayout buttonDownload,
      @NonNull TextView buttonDownloadTv, @NonNull RelativeLayout container,
      @NonNull ProgressBar downloadProgressCircle, @NonNull AppCompatImageView imageAvatar,
      @NonNull RatioImageView imagePreview, @NonNull AppCompatImageView imagePreviewAdTag,
      @NonNull RelativeLayout layoutDesigner, @NonNull SwipeBackLayout layoutMain,
      @NonNull LinearLayout llShare, @NonNull LoadingIndicatorView loading,
      @NonNull AppCompatTextView placeHolder, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout roundContainer, @NonNull RecyclerView rvShare,
      @NonNull AppCompatTextView textAuthor, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.buttonDownload = buttonDownload;
    this.buttonDownloadTv = buttonDownloadTv;
    this.container = container;
    this.downloadProgressCircle = downloadProgressCircle;
    this.imageAvatar = imageAvatar;
    this.imagePreview = imagePreview;
    this.imagePreviewAdTag = imagePreviewAdTag;
    this.layoutDesigner = layoutDesigner;
    this.layoutMain = layoutMain;
    this.llShare = llShare;
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.rootLayout = rootLayout;
    this.roundContainer = roundContainer;
    this.rvShare = rvShare;
    this.textAuthor = textAuthor;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout parameters for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching, so inflate returns the layout's own
    // root rather than the parent; the root is then added by hand. When attachToParent is true,
    // parent must be non-null because it is dereferenced.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.activity_emoji_detail,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout that contains every listed id; a view found under an id
   * but of a different type fails when it is assigned to the typed local.
   */
  @NonNull
  public static ActivityEmojiDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump straight to the exception below, with id
    // still holding the id that failed; only a run in which every lookup succeeds reaches the
    // return.
    missingId: {
      // Lookups run in declaration order and stop at the first miss, so if ad_container and
      // btn_back are both absent, only ad_container is reported.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.button_download;
      FrameLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.button_download_tv;
      TextView buttonDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadTv == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.download_progress_circle;
      ProgressBar downloadProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressCircle == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.image_avatar;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.image_preview;
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.image_preview_ad_tag;
      AppCompatImageView imagePreviewAdTag = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewAdTag == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.layout_designer;
      RelativeLayout layoutDesigner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesigner == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.layout_main;
      SwipeBackLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.loading;
      LoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.place_holder;
      AppCompatTextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // Needs no lookup because it is the root itself. The cast throws ClassCastException if the
      // layout's root is another type, and because id is not updated here, that failure is not
      // reported as a missing view.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.round_container;
      LinearLayout roundContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundContainer == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.text_author;
      AppCompatTextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // rootView and rootLayout both receive the same root object.
      return new ActivityEmojiDetailBinding((CoordinatorLayout) rootView, adContainer, btnBack,
          buttonDownload, buttonDownloadTv, container, downloadProgressCircle, imageAvatar,
          imagePreview, imagePreviewAdTag, layoutDesigner, layoutMain, llShare, loading,
          placeHolder, rootLayout, roundContainer, rvShare, textAuthor, tvShareTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
