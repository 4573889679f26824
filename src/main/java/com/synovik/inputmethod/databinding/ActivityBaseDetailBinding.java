/*
 * Gives typed access to the detail screen's views. It inflates activity_base_detail and binds
 * sixteen required child views plus the root. The static inflate overloads funnel into bind, which
 * checks each id in a fixed order and returns a fully populated immutable instance. If a view is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partly filled binding. rootLayout and the private root are the same CoordinatorLayout object, so
 * code may use either getRoot or the public field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.SwipeBackLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import im.amomo.loading.LoadingIndicatorView;

public final class ActivityBaseDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot and also mirrored by the public
   * rootLayout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed only as View, so callers can set click listeners and visibility but must cast to reach
   * any subclass behaviour.
   */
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
  public final LoadingIndicatorView loading;

  @NonNull
  public final AppCompatTextView placeHolder;

  /**
   * Holds the very same object as rootView, not a separate child found by id, so changes made
   * through it show up in getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout roundContainer;

  @NonNull
  public final AppCompatTextView textAuthor;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded. The argument
   * order must match the order of the field assignments.
   */
  private ActivityBaseDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View btnBack,
      @NonNull FrameLayout buttonDownload, @NonNull TextView buttonDownloadTv,
      @NonNull RelativeLayout container, @NonNull ProgressBar downloadProgressCircle,
      @NonNull AppCompatImageView imageAvatar, @NonNull RatioImageView imagePreview,
      @NonNull AppCompatImageView imagePreviewAdTag, @NonNull RelativeLayout layoutDesigner,
      @NonNull SwipeBackLayout layoutMain, @NonNull LoadingIndicatorView loading,
      @NonNull AppCompatTextView placeHolder, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout roundContainer, @NonNull AppCompatTextView textAuthor) {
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
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.rootLayout = rootLayout;
    this.roundContainer = roundContainer;
    this.textAuthor = textAuthor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params. This suits setContentView, which
    // attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the call returns the layout root, which
    // bind needs, rather than the parent. parent is still passed so that its layout params apply.
    // Attaching is then done by hand, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_base_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The ad container id is read from a library's R class. findChildViewById still searches
      // only rootView's descendants by that integer value.
      id = com.applovin.mediation.adapters.facebook.R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_download;
      FrameLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_download_tv;
      TextView buttonDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadTv == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.download_progress_circle;
      ProgressBar downloadProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressCircle == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_preview;
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.image_preview_ad_tag;
      AppCompatImageView imagePreviewAdTag = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewAdTag == null) {
        break missingId;
      }

      id = R.id.layout_designer;
      RelativeLayout layoutDesigner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesigner == null) {
        break missingId;
      }

      id = R.id.layout_main;
      SwipeBackLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.place_holder;
      AppCompatTextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // Needs no lookup and no null check, because it is the root itself. It throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.round_container;
      LinearLayout roundContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundContainer == null) {
        break missingId;
      }

      id = R.id.text_author;
      AppCompatTextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The same cast view is passed both
      // as the private root and as rootLayout.
      return new ActivityBaseDetailBinding((CoordinatorLayout) rootView, adContainer, btnBack,
          buttonDownload, buttonDownloadTv, container, downloadProgressCircle, imageAvatar,
          imagePreview, imagePreviewAdTag, layoutDesigner, layoutMain, loading, placeHolder,
          rootLayout, roundContainer, textAuthor);
    }
    // Reached only through a break, so id holds the first failing lookup in check order. If both
    // loading and text_author are missing, only loading is reported, because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
