/*
 * Gives typed access to the bio details screen's views. inflate loads activity_bio_details and
 * always passes the resulting root to bind. bind resolves ten required child views, among them a
 * sticker list, several text views and a circular logo image, and stores them with the root in an
 * immutable instance. The first absent view aborts binding with a NullPointerException that
 * carries its resource name. The fields are final and set once, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityBioDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and handed out only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * A third-party circular image view. The lookup is typed to this class, so the layout must
   * declare this exact view class under the id.
   */
  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final AppCompatImageView ivHighlightMore;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvHighlight;

  @NonNull
  public final AppCompatTextView tvHighlightMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityBioDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatImageView ivBack,
      @NonNull CircleImageView ivFakeLogo, @NonNull AppCompatImageView ivHighlightMore,
      @NonNull RecyclerView rvSticker, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvHighlight,
      @NonNull AppCompatTextView tvHighlightMore, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.ivHighlightMore = ivHighlightMore;
    this.rvSticker = rvSticker;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvHighlight = tvHighlight;
    this.tvHighlightMore = tvHighlightMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBioDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the returned view is the layout root and not
    // the parent. parent still provides layout params. When attachToParent is true, parent must be
    // non-null, since addView is then invoked on it.
    View root = inflater.inflate(R.layout.activity_bio_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each id in a fixed order and stops at the first missing
   * one. The order of the checks therefore decides which id an error message names.
   */
  @NonNull
  public static ActivityBioDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.ivHighlightMore;
      AppCompatImageView ivHighlightMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlightMore == null) {
        break missingId;
      }

      id = R.id.rvSticker;
      // Only the view is bound here. Its adapter and layout manager are left for the caller to
      // set.
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvHighlight;
      AppCompatTextView tvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlight == null) {
        break missingId;
      }

      id = R.id.tvHighlightMore;
      AppCompatTextView tvHighlightMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout, and any other type fails with a ClassCastException.
      return new ActivityBioDetailsBinding((ConstraintLayout) rootView, adContainer, ivBack,
          ivFakeLogo, ivHighlightMore, rvSticker, tvContent, tvCopy, tvHighlight, tvHighlightMore,
          tvTitle);
    }
    // The labeled block ends in a return, so this code runs only after a break, when id still
    // names the failed lookup. For example, a missing tvCopy produces a message ending with
    // tvCopy's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
