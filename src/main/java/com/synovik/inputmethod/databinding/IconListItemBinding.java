/*
 * Binds the eleven identified child views of the icon_list_item layout to public final fields, so
 * callers reach them without their own lookups. inflate creates the layout and hands its root to
 * bind, or bind can be called on a view already inflated from that layout. bind looks each id up
 * in a fixed order and stops at the first one absent, throwing an exception with that id's
 * resource name. Only when all eleven are found does it cast the root to ConstraintLayout and
 * build the binding, so every field of a returned binding is set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class IconListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIV;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final FrameLayout ctaLayout;

  @NonNull
  public final CardView dstCard;

  @NonNull
  public final AppCompatImageView dstIV;

  @NonNull
  public final AppCompatImageView editIV;

  @NonNull
  public final AppCompatTextView installTV;

  @NonNull
  public final CardView srcCard;

  @NonNull
  public final AppCompatImageView srcIV;

  @NonNull
  public final LinearLayoutCompat unlockLayout;

  @NonNull
  public final AppCompatTextView unlockTV;

  /**
   * Private, so a binding can only be obtained through bind, which passes only views it has
   * already found non-null.
   */
  private IconListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView arrowIV,
      @NonNull AppCompatCheckBox checkbox, @NonNull FrameLayout ctaLayout,
      @NonNull CardView dstCard, @NonNull AppCompatImageView dstIV,
      @NonNull AppCompatImageView editIV, @NonNull AppCompatTextView installTV,
      @NonNull CardView srcCard, @NonNull AppCompatImageView srcIV,
      @NonNull LinearLayoutCompat unlockLayout, @NonNull AppCompatTextView unlockTV) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.checkbox = checkbox;
    this.ctaLayout = ctaLayout;
    this.dstCard = dstCard;
    this.dstIV = dstIV;
    this.editIV = editIV;
    this.installTV = installTV;
    this.srcCard = srcCard;
    this.srcIV = srcIV;
    this.unlockLayout = unlockLayout;
    this.unlockTV = unlockTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return the parent
    // instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.icon_list_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconListItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Lookups run in declaration order, so if both dstIV and srcIV are missing, the exception
    // names dstIV because it is checked first.
    missingId: {
      id = R.id.arrowIV;
      AppCompatImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      id = com.applovin.sdk.R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      FrameLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.dstCard;
      CardView dstCard = ViewBindings.findChildViewById(rootView, id);
      if (dstCard == null) {
        break missingId;
      }

      id = R.id.dstIV;
      AppCompatImageView dstIV = ViewBindings.findChildViewById(rootView, id);
      if (dstIV == null) {
        break missingId;
      }

      id = R.id.editIV;
      AppCompatImageView editIV = ViewBindings.findChildViewById(rootView, id);
      if (editIV == null) {
        break missingId;
      }

      id = R.id.installTV;
      AppCompatTextView installTV = ViewBindings.findChildViewById(rootView, id);
      if (installTV == null) {
        break missingId;
      }

      id = R.id.srcCard;
      CardView srcCard = ViewBindings.findChildViewById(rootView, id);
      if (srcCard == null) {
        break missingId;
      }

      id = R.id.srcIV;
      AppCompatImageView srcIV = ViewBindings.findChildViewById(rootView, id);
      if (srcIV == null) {
        break missingId;
      }

      id = R.id.unlockLayout;
      LinearLayoutCompat unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlockTV;
      AppCompatTextView unlockTV = ViewBindings.findChildViewById(rootView, id);
      if (unlockTV == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed, so a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new IconListItemBinding((ConstraintLayout) rootView, arrowIV, checkbox, ctaLayout,
          dstCard, dstIV, editIV, installTV, srcCard, srcIV, unlockLayout, unlockTV);
    }
    // Reached only through a break, with id holding the first id that was not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
