/*
 * Holds typed references to the tutorial screen's eight child views so callers reach them without
 * repeated lookups. Both inflate methods end in bind, and a caller that already has an inflated
 * root can call bind directly. bind resolves each child by ID and fails with the missing view's
 * resource name if any is absent. Only when all are found does it build the immutable holder,
 * whose getRoot returns the root view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.widget.RatioLottieView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityFontTutorialBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts the incoming view to
   * ConstraintLayout, so a layout with any other root type cannot produce a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardShow;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final RatioLottieView tutorialLottie;

  @NonNull
  public final AppCompatTextView tvCreateNow;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFontTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardShow, @NonNull AppCompatImageView ivBack,
      @NonNull ProgressBar loadingBar, @NonNull FakeStatusBarView statusBarView,
      @NonNull RatioLottieView tutorialLottie, @NonNull AppCompatTextView tvCreateNow,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardShow = cardShow;
    this.ivBack = ivBack;
    this.loadingBar = loadingBar;
    this.statusBarView = statusBarView;
    this.tutorialLottie = tutorialLottie;
    this.tvCreateNow = tvCreateNow;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent only supply layout params and keeps the
    // returned view as the layout's own root; attaching happens by hand below. With attachToParent
    // true and a null parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_font_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontTutorialBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.cardShow;
      FrameLayout cardShow = ViewBindings.findChildViewById(rootView, id);
      if (cardShow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tutorialLottie;
      RatioLottieView tutorialLottie = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLottie == null) {
        break missingId;
      }

      id = R.id.tvCreateNow;
      AppCompatTextView tvCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNow == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast runs only after all eight lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityFontTutorialBinding((ConstraintLayout) rootView, cardShow, ivBack,
          loadingBar, statusBarView, tutorialLottie, tvCreateNow, tvDesc, tvTitle);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null; for
    // example, if only tvDesc is absent, the first seven lookups pass and the message names the
    // tvDesc ID in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
