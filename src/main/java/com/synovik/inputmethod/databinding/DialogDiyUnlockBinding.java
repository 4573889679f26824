package com.synovik.inputmethod.databinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of dialog_diy_unlock: the DIY theme's unlock sheet (parts list, save, subscribe, apply, download progress).
 */
public final class DialogDiyUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivUnlockState;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout llUnlockNumber;

  @NonNull
  public final AppCompatTextView tvUnlockedNumber;

  @NonNull
  public final LinearLayout llUnlockVip;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final ItemDiyDownloadProgressBinding proDownload;

  private DialogDiyUnlockBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivUnlockState, @NonNull AppCompatTextView tvUnlockTitle, @NonNull RecyclerView recyclerList, @NonNull LinearLayout llUnlockNumber, @NonNull AppCompatTextView tvUnlockedNumber, @NonNull LinearLayout llUnlockVip, @NonNull AppCompatTextView btnApply, @NonNull ItemDiyDownloadProgressBinding proDownload) {
    this.rootView = rootView;
    this.ivUnlockState = ivUnlockState;
    this.tvUnlockTitle = tvUnlockTitle;
    this.recyclerList = recyclerList;
    this.llUnlockNumber = llUnlockNumber;
    this.tvUnlockedNumber = tvUnlockedNumber;
    this.llUnlockVip = llUnlockVip;
    this.btnApply = btnApply;
    this.proDownload = proDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiyUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiyUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diy_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyUnlockBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.ivUnlockState;
      AppCompatImageView ivUnlockState = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockState == null) {
        break missingId;
      }
      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }
      id = R.id.llUnlockNumber;
      LinearLayout llUnlockNumber = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockNumber == null) {
        break missingId;
      }
      id = R.id.tvUnlockedNumber;
      AppCompatTextView tvUnlockedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockedNumber == null) {
        break missingId;
      }
      id = R.id.llUnlockVip;
      LinearLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }
      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }
      id = R.id.proDownload;
      View proDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (proDownloadView == null) {
        break missingId;
      }
      ItemDiyDownloadProgressBinding proDownload = ItemDiyDownloadProgressBinding.bind(proDownloadView);

      return new DialogDiyUnlockBinding((LinearLayout) rootView, ivUnlockState, tvUnlockTitle, recyclerList, llUnlockNumber, tvUnlockedNumber, llUnlockVip, btnApply, proDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
