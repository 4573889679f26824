/*
 * Holds typed references to the setup guide screen's views: a back button, five step images, two
 * step texts, a title text and a toolbar, all under a LinearLayout root. inflate creates the
 * layout and hands it to bind, or callers pass an existing root to bind directly. bind finds each
 * child by ID in order and throws with the first missing one's resource name. Otherwise it builds
 * a holder whose public fields are all non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityHowToUseBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to LinearLayout, so the layout's root must
   * be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain ImageView, unlike the AppCompatImageView step images, so any ImageView
   * subclass under iv_back binds.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSetup1;

  @NonNull
  public final AppCompatImageView ivSetup2;

  @NonNull
  public final AppCompatImageView ivSetup3;

  @NonNull
  public final AppCompatImageView ivSetup4;

  @NonNull
  public final AppCompatImageView ivSetup5;

  @NonNull
  public final LinearLayout llEmojiSetup;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvSetup1;

  @NonNull
  public final TextView tvSetup2;

  /**
   * Private, so construction goes only through bind, after all eleven children have been found.
   */
  private ActivityHowToUseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivSetup1, @NonNull AppCompatImageView ivSetup2,
      @NonNull AppCompatImageView ivSetup3, @NonNull AppCompatImageView ivSetup4,
      @NonNull AppCompatImageView ivSetup5, @NonNull LinearLayout llEmojiSetup,
      @NonNull TextView name, @NonNull RelativeLayout toolbar, @NonNull TextView tvSetup1,
      @NonNull TextView tvSetup2) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSetup1 = ivSetup1;
    this.ivSetup2 = ivSetup2;
    this.ivSetup3 = ivSetup3;
    this.ivSetup4 = ivSetup4;
    this.ivSetup5 = ivSetup5;
    this.llEmojiSetup = llEmojiSetup;
    this.name = name;
    this.toolbar = toolbar;
    this.tvSetup1 = tvSetup1;
    this.tvSetup2 = tvSetup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowToUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below when requested, and
    // requesting it with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_how_to_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowToUseBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // IDs here are snake_case and each local takes the camelCase form; for example, iv_setup1
      // becomes ivSetup1 and tv_setup_1 becomes tvSetup1.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_setup1;
      AppCompatImageView ivSetup1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetup1 == null) {
        break missingId;
      }

      id = R.id.iv_setup2;
      AppCompatImageView ivSetup2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetup2 == null) {
        break missingId;
      }

      id = R.id.iv_setup3;
      AppCompatImageView ivSetup3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetup3 == null) {
        break missingId;
      }

      id = R.id.iv_setup4;
      AppCompatImageView ivSetup4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetup4 == null) {
        break missingId;
      }

      id = R.id.iv_setup5;
      AppCompatImageView ivSetup5 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetup5 == null) {
        break missingId;
      }

      id = R.id.ll_emoji_setup;
      LinearLayout llEmojiSetup = ViewBindings.findChildViewById(rootView, id);
      if (llEmojiSetup == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The toolbar ID comes from a library's R class, not R.id. The lookup succeeds only if
      // the layout's toolbar carries that same ID value, and the view must be a RelativeLayout or
      // the assignment throws ClassCastException.
      id = com.applovin.mediation.adapters.facebook.R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_setup_1;
      TextView tvSetup1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSetup1 == null) {
        break missingId;
      }

      id = R.id.tv_setup_2;
      TextView tvSetup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSetup2 == null) {
        break missingId;
      }

      // The cast runs only once every lookup succeeds; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityHowToUseBinding((LinearLayout) rootView, ivBack, ivSetup1, ivSetup2,
          ivSetup3, ivSetup4, ivSetup5, llEmojiSetup, name, toolbar, tvSetup1, tvSetup2);
    }
    // Reached only through a break, so id is the ID that failed; for example, if only
    // ll_emoji_setup is absent, the six lookups before it succeed and the message names
    // ll_emoji_setup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
