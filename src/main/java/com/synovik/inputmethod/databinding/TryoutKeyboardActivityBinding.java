/*
 * Holds typed references to the views of the tryout_keyboard_activity layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new root to bind, or calls bind on a root it already has. bind looks
 * up nineteen views beneath the root in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that ID. A returned binding therefore has every field
 * non-null, and the root itself fills both rootView_ and rootView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.themetry.keyboard.KeyboardPreviewView;
import com.bralerix.themetry.keyboard.KeyboardView;
import com.bralerix.themetry.ui.TryToolBarLayout;
import com.bralerix.themetry.ui.chat.ChatEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class TryoutKeyboardActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final KeyboardPreviewView KeyboardContainer;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView bgIV;

  @NonNull
  public final ChatEditText etKeyboardTry;

  @NonNull
  public final FrameLayout flActivate;

  @NonNull
  public final FrameLayout flInputContainer;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final AppCompatImageView ivEmojiAction;

  @NonNull
  public final TextView keyPopupTV;

  @NonNull
  public final ImageView keyboardBackgroundIV;

  @NonNull
  public final ConstraintLayout keyboardParent;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final ImageView moreOptionIV;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * This field is not a looked-up child: bind fills it with the root view cast to
   * ConstraintLayout, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerIV;

  @NonNull
  public final FrameLayout stripeView;

  @NonNull
  public final TryToolBarLayout toolBar;

  @NonNull
  public final AppCompatTextView tvActivate;

  @NonNull
  public final View viewTryoutMask;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * view; it just stores the references it is given.
   */
  private TryoutKeyboardActivityBinding(@NonNull ConstraintLayout rootView_,
      @NonNull KeyboardPreviewView KeyboardContainer, @NonNull FrameLayout adContainer,
      @NonNull AppCompatImageView bgIV, @NonNull ChatEditText etKeyboardTry,
      @NonNull FrameLayout flActivate, @NonNull FrameLayout flInputContainer,
      @NonNull FrameLayout flPreview, @NonNull AppCompatImageView ivEmojiAction,
      @NonNull TextView keyPopupTV, @NonNull ImageView keyboardBackgroundIV,
      @NonNull ConstraintLayout keyboardParent, @NonNull KeyboardView keyboardView,
      @NonNull ImageView moreOptionIV, @NonNull RecyclerView recyclerList,
      @NonNull ConstraintLayout rootView, @NonNull ImageView stickerIV,
      @NonNull FrameLayout stripeView, @NonNull TryToolBarLayout toolBar,
      @NonNull AppCompatTextView tvActivate, @NonNull View viewTryoutMask) {
    this.rootView_ = rootView_;
    this.KeyboardContainer = KeyboardContainer;
    this.adContainer = adContainer;
    this.bgIV = bgIV;
    this.etKeyboardTry = etKeyboardTry;
    this.flActivate = flActivate;
    this.flInputContainer = flInputContainer;
    this.flPreview = flPreview;
    this.ivEmojiAction = ivEmojiAction;
    this.keyPopupTV = keyPopupTV;
    this.keyboardBackgroundIV = keyboardBackgroundIV;
    this.keyboardParent = keyboardParent;
    this.keyboardView = keyboardView;
    this.moreOptionIV = moreOptionIV;
    this.recyclerList = recyclerList;
    this.rootView = rootView;
    this.stickerIV = stickerIV;
    this.stripeView = stripeView;
    this.toolBar = toolBar;
    this.tvActivate = tvActivate;
    this.viewTryoutMask = viewTryoutMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static TryoutKeyboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryoutKeyboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout parameters for
    // that parent without adding the view. The add is done separately below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.tryout_keyboard_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryoutKeyboardActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still names the view that was
    // missing, which the error message below reports.
    int id;
    // Each lookup breaks out of this labeled block on the first null, so later IDs are never
    // searched. For example, if bgIV is absent, id stays at R.id.bgIV and only KeyboardContainer
    // and adContainer were found.
    missingId: {
      id = R.id.KeyboardContainer;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when no view
      // with that ID exists there.
      KeyboardPreviewView KeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (KeyboardContainer == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bgIV;
      AppCompatImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      // The resource ID is et_keyboard_try while the field is etKeyboardTry; the ID is what must
      // exist in the layout.
      id = R.id.et_keyboard_try;
      ChatEditText etKeyboardTry = ViewBindings.findChildViewById(rootView, id);
      if (etKeyboardTry == null) {
        break missingId;
      }

      id = R.id.flActivate;
      FrameLayout flActivate = ViewBindings.findChildViewById(rootView, id);
      if (flActivate == null) {
        break missingId;
      }

      id = R.id.flInputContainer;
      FrameLayout flInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (flInputContainer == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.ivEmojiAction;
      AppCompatImageView ivEmojiAction = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiAction == null) {
        break missingId;
      }

      id = R.id.keyPopupTV;
      TextView keyPopupTV = ViewBindings.findChildViewById(rootView, id);
      if (keyPopupTV == null) {
        break missingId;
      }

      id = R.id.keyboardBackgroundIV;
      ImageView keyboardBackgroundIV = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBackgroundIV == null) {
        break missingId;
      }

      id = R.id.keyboardParent;
      ConstraintLayout keyboardParent = ViewBindings.findChildViewById(rootView, id);
      if (keyboardParent == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.moreOptionIV;
      ImageView moreOptionIV = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionIV == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining IDs are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.stickerIV;
      ImageView stickerIV = ViewBindings.findChildViewById(rootView, id);
      if (stickerIV == null) {
        break missingId;
      }

      id = R.id.stripeView;
      FrameLayout stripeView = ViewBindings.findChildViewById(rootView, id);
      if (stripeView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      TryToolBarLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvActivate;
      AppCompatTextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.viewTryoutMask;
      View viewTryoutMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTryoutMask == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice: once as rootView_ and
      // once, through the cast above, as rootView.
      return new TryoutKeyboardActivityBinding((ConstraintLayout) rootView, KeyboardContainer,
          adContainer, bgIV, etKeyboardTry, flActivate, flInputContainer, flPreview, ivEmojiAction,
          keyPopupTV, keyboardBackgroundIV, keyboardParent, keyboardView, moreOptionIV, recyclerList,
          rootView_, stickerIV, stripeView, toolBar, tvActivate, viewTryoutMask);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception text
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
