/*
 * Binds the views of the activity_qt_content layout to typed final fields, using the same flow as
 * the other bindings. Both inflate methods call bind, which looks up each required id in order and
 * builds an instance only when all of them exist. It throws a NullPointerException naming the
 * first id that is absent.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityQtContentBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a ConstraintLayout; bind casts the root it receives to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final AppCompatTextView btnUnlock;

  @NonNull
  public final CardView cardAction;

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Typed AppCompatTextView like the other text fields here, so the layout must declare a view of
   * that class under this id; any other class makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivShare;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvDownloading;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final StatusPageView viewDetailStatus;

  private ActivityQtContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull AppCompatTextView btnApply,
      @NonNull AppCompatTextView btnUnlock, @NonNull CardView cardAction,
      @NonNull FrameLayout cardContent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView ivShare, @NonNull RecyclerView recyclerList,
      @NonNull AppCompatTextView tvDownloading, @NonNull AppCompatTextView tvTitle,
      @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnApply = btnApply;
    this.btnUnlock = btnUnlock;
    this.cardAction = cardAction;
    this.cardContent = cardContent;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.recyclerList = recyclerList;
    this.tvDownloading = tvDownloading;
    this.tvTitle = tvTitle;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQtContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQtContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; attaching happens below, and only when
    // asked for, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qt_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQtContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each null lookup breaks out of this block with id still set to the missing view's id. For
    // example, if adContainer and btnApply exist but btnUnlock does not, R.id.btnUnlock is
    // reported and the remaining ids are not checked.
    missingId: {
      id = R.id.adContainer;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cardAction;
      CardView cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.cardContent;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvDownloading;
      AppCompatTextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloading == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child lookup has succeeded, so a root of
      // another type fails here with ClassCastException rather than the missing-view exception.
      return new ActivityQtContentBinding((ConstraintLayout) rootView, adContainer, btnApply,
          btnUnlock, cardAction, cardContent, ivClose, ivShare, recyclerList, tvDownloading, tvTitle,
          viewDetailStatus);
    }
    // Reached only through a break; the numeric id is turned into its full resource name so the
    // message identifies the view, and the throw keeps bind from returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
