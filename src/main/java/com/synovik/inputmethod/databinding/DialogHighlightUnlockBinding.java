/*
 * Wraps a view tree inflated from the dialog_highlight_unlock layout and exposes its ten required
 * children as typed final fields, so callers never search for them again. Both inflate overloads
 * build the tree and pass it to bind. bind finds each child by ID, wraps the download-progress
 * child in its own ItemDiyDownloadProgressBinding, and only then calls the private constructor. A
 * binding therefore exists only once every lookup has succeeded; if any child is absent, bind
 * throws before an object is created.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogHighlightUnlockBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which gives callers the concrete LinearLayoutCompat
   * type rather than a plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final AppCompatImageView ivUnlockState;

  @NonNull
  public final LinearLayout llUnlockGroup;

  @NonNull
  public final CenterTextLayout llUnlockNext;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * Holds a binding rather than a raw view, so the progress item's own children are reached
   * through this field's members.
   */
  @NonNull
  public final ItemDiyDownloadProgressBinding proDownload;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  private DialogHighlightUnlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnDownload, @NonNull AppCompatTextView btnOk,
      @NonNull FrameLayout flControl, @NonNull AppCompatImageView ivUnlockState,
      @NonNull LinearLayout llUnlockGroup, @NonNull CenterTextLayout llUnlockNext,
      @NonNull CenterTextLayout llUnlockVip, @NonNull ItemDiyDownloadProgressBinding proDownload,
      @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView tvUnlockTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnOk = btnOk;
    this.flControl = flControl;
    this.ivUnlockState = ivUnlockState;
    this.llUnlockGroup = llUnlockGroup;
    this.llUnlockNext = llUnlockNext;
    this.llUnlockVip = llUnlockVip;
    this.proDownload = proDownload;
    this.recyclerList = recyclerList;
    this.tvUnlockTitle = tvUnlockTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout params come from a container and nothing is attached; the
    // caller must add getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params without
    // adding the view; attaching separately below means the binding always wraps the layout's own
    // root, never the parent.
    View root = inflater.inflate(R.layout.dialog_highlight_unlock, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighlightUnlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Falling off the end of this labelled block is impossible, because it ends in a return; any
    // break skips to the error code with id still set to the constant that failed.
    missingId: {
      id = R.id.btnDownload;
      AppCompatTextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.ivUnlockState;
      AppCompatImageView ivUnlockState = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockState == null) {
        break missingId;
      }

      id = R.id.llUnlockGroup;
      LinearLayout llUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockGroup == null) {
        break missingId;
      }

      id = R.id.llUnlockNext;
      CenterTextLayout llUnlockNext = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockNext == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      CenterTextLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.proDownload;
      View proDownload = ViewBindings.findChildViewById(rootView, id);
      if (proDownload == null) {
        break missingId;
      }
      // Runs only after the lookup above has passed, turning the found view into its typed nested
      // binding.
      ItemDiyDownloadProgressBinding binding_proDownload = ItemDiyDownloadProgressBinding.bind(proDownload);

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws a
      // ClassCastException here, after all lookups have passed.
      return new DialogHighlightUnlockBinding((LinearLayoutCompat) rootView, btnDownload, btnOk,
          flControl, ivUnlockState, llUnlockGroup, llUnlockNext, llUnlockVip, binding_proDownload,
          recyclerList, tvUnlockTitle);
    }
    // id still holds the last constant tried, which is the missing one; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
