package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds typed references to the views of dialog_fragment_diy_background_unlock, the dialog that unlocks a DIY background with a rewarded ad.
 */
public final class DialogFragmentDiyBackgroundUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final ItemDiyDownloadProgressBinding progressLoading;

  private DialogFragmentDiyBackgroundUnlockBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPicture, @NonNull ImageView ivClose, @NonNull TextView btnUnlock, @NonNull ItemDiyDownloadProgressBinding progressLoading) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.ivClose = ivClose;
    this.btnUnlock = btnUnlock;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDiyBackgroundUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_diy_background_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDiyBackgroundUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      View progressLoading_ = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading_ == null) {
        break missingId;
      }
      ItemDiyDownloadProgressBinding progressLoading = ItemDiyDownloadProgressBinding.bind(progressLoading_);

      return new DialogFragmentDiyBackgroundUnlockBinding((FrameLayout) rootView, ivPicture, ivClose, btnUnlock, progressLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
