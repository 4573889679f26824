/*
 * Holds typed references to the twenty-two child views of the highlight details screen, covering
 * ads, expandable text, lists, download progress and save actions. Callers get an instance from
 * inflate, which inflates the layout and optionally attaches it to a parent, or from bind, given a
 * root they already have. bind looks up every child in a fixed order and stops at the first one
 * missing, throwing with that ID's resource name. Only a complete set of views reaches the private
 * constructor, so every public field is non-null once a binding exists.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.HorizontalRecyclerView;
import com.bralerix.app.view.expandable.ExpandableTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityHighlightDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the root it receives to ConstraintLayout,
   * so the layout's root element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout cardBios;

  @NonNull
  public final ExpandableTextLayout expandLayout;

  @NonNull
  public final AppCompatTextView expandableText;

  @NonNull
  public final FrameLayout flHeadGroup;

  @NonNull
  public final AppCompatImageView ivAddSelect;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivExpandState;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final ConstraintLayout layoutDownload;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final HorizontalRecyclerView selectList;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvExpandMore;

  @NonNull
  public final AppCompatTextView tvSaveAgain;

  @NonNull
  public final AppCompatTextView tvSaveToPhoto;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewSpace;

  /**
   * Private, so the only way to build one is through bind after every lookup has returned a view.
   */
  private ActivityHighlightDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout cardBios,
      @NonNull ExpandableTextLayout expandLayout, @NonNull AppCompatTextView expandableText,
      @NonNull FrameLayout flHeadGroup, @NonNull AppCompatImageView ivAddSelect,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivExpandState,
      @NonNull CircleImageView ivFakeLogo, @NonNull ConstraintLayout layoutDownload,
      @NonNull RecyclerView optionList, @NonNull ProgressBar progressDownload,
      @NonNull ProgressBar progressIcon, @NonNull AppCompatTextView progressText,
      @NonNull HorizontalRecyclerView selectList, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvExpandMore,
      @NonNull AppCompatTextView tvSaveAgain, @NonNull AppCompatTextView tvSaveToPhoto,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardBios = cardBios;
    this.expandLayout = expandLayout;
    this.expandableText = expandableText;
    this.flHeadGroup = flHeadGroup;
    this.ivAddSelect = ivAddSelect;
    this.ivBack = ivBack;
    this.ivExpandState = ivExpandState;
    this.ivFakeLogo = ivFakeLogo;
    this.layoutDownload = layoutDownload;
    this.optionList = optionList;
    this.progressDownload = progressDownload;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.selectList = selectList;
    this.tvCopy = tvCopy;
    this.tvDesc = tvDesc;
    this.tvExpandMore = tvExpandMore;
    this.tvSaveAgain = tvSaveAgain;
    this.tvSaveToPhoto = tvSaveToPhoto;
    this.tvTitle = tvTitle;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighlightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is inflated without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view stays the layout root; attaching is
    // done separately when asked, and asking with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_highlight_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighlightDetailsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each step stores the ID in id before searching so the shared failure path after the block
    // knows which lookup failed. A view of the wrong class under a matching ID is not reported
    // here; its assignment throws ClassCastException instead.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cardBios;
      FrameLayout cardBios = ViewBindings.findChildViewById(rootView, id);
      if (cardBios == null) {
        break missingId;
      }

      id = R.id.expandLayout;
      ExpandableTextLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      // This ID is written in snake_case; the local and field names use its camelCase form,
      // expandableText.
      id = R.id.expandable_text;
      AppCompatTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.flHeadGroup;
      FrameLayout flHeadGroup = ViewBindings.findChildViewById(rootView, id);
      if (flHeadGroup == null) {
        break missingId;
      }

      id = R.id.ivAddSelect;
      AppCompatImageView ivAddSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSelect == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivExpandState;
      AppCompatImageView ivExpandState = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandState == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      // The view under ivFakeLogo must be a CircleImageView from the imported library, or this
      // assignment throws ClassCastException.
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      ConstraintLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.optionList;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.selectList;
      // Typed as the custom HorizontalRecyclerView rather than RecyclerView, so a plain
      // RecyclerView under selectList would fail the assignment.
      HorizontalRecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExpandMore;
      AppCompatTextView tvExpandMore = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandMore == null) {
        break missingId;
      }

      id = R.id.tvSaveAgain;
      AppCompatTextView tvSaveAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAgain == null) {
        break missingId;
      }

      id = R.id.tvSaveToPhoto;
      AppCompatTextView tvSaveToPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      // Declared as plain View, so any view class carrying the viewSpace ID satisfies this lookup;
      // only its absence can fail it.
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityHighlightDetailsBinding((ConstraintLayout) rootView, adContainer, cardBios,
          expandLayout, expandableText, flHeadGroup, ivAddSelect, ivBack, ivExpandState, ivFakeLogo,
          layoutDownload, optionList, progressDownload, progressIcon, progressText, selectList,
          tvCopy, tvDesc, tvExpandMore, tvSaveAgain, tvSaveToPhoto, tvTitle, viewSpace);
    }
    // Reached only by a break, so id holds the first ID whose lookup returned null; for example,
    // if only tvCopy is missing, the fifteen lookups before it pass and getResourceName turns the
    // tvCopy ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
