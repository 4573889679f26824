/*
 * Wraps a view tree inflated from the dialog_limit_unlock layout and exposes fourteen required
 * children as typed final fields. Both inflate overloads create the tree and pass it to bind. bind
 * looks up each child in a fixed order, wraps the progressLoading child in an
 * ItemTemUnlockDownloadProgressBinding, and casts the root to ConstraintLayout. Only then does it
 * call the private constructor. If any lookup fails, bind stops at that child and throws, so a
 * partly filled binding is never returned.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogLimitUnlockBinding implements ViewBinding {
  /**
   * Private so the ViewBinding contract is met through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CenterTextLayout btnUnlockAd;

  @NonNull
  public final CenterTextLayout btnUseNow;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final FrameLayout flGetNow;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivVipGif;

  @NonNull
  public final AppCompatImageView ivVipKv;

  /**
   * A nested binding, so the progress item's inner views are reached as members of this field
   * rather than by further ID lookups.
   */
  @NonNull
  public final ItemTemUnlockDownloadProgressBinding progressLoading;

  @NonNull
  public final RecyclerView rvCheckbox;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCountDown;

  /**
   * Declared only as View, so whatever view class carries v_shadow in the layout is accepted
   * without a cast.
   */
  @NonNull
  public final View vShadow;

  private DialogLimitUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull CenterTextLayout btnUnlockAd, @NonNull CenterTextLayout btnUseNow,
      @NonNull CardView cardContent, @NonNull FrameLayout flGetNow,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivVipGif,
      @NonNull AppCompatImageView ivVipKv,
      @NonNull ItemTemUnlockDownloadProgressBinding progressLoading,
      @NonNull RecyclerView rvCheckbox, @NonNull Space spaceBottom, @NonNull Space spaceTop,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvCountDown,
      @NonNull View vShadow) {
    this.rootView = rootView;
    this.btnUnlockAd = btnUnlockAd;
    this.btnUseNow = btnUseNow;
    this.cardContent = cardContent;
    this.flGetNow = flGetNow;
    this.ivClose = ivClose;
    this.ivVipGif = ivVipGif;
    this.ivVipKv = ivVipKv;
    this.progressLoading = progressLoading;
    this.rvCheckbox = rvCheckbox;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvContent = tvContent;
    this.tvCountDown = tvCountDown;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root has no container, and the caller is responsible
    // for placing getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // the explicit addView below keeps the return value as the layout root instead of the parent.
    View root = inflater.inflate(R.layout.dialog_limit_unlock, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitUnlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order below decides which ID is reported when several are missing; for example,
    // if both iv_close and tv_content are absent, the message names iv_close, because it is
    // checked first.
    missingId: {
      id = R.id.btn_unlock_ad;
      CenterTextLayout btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.btn_use_now;
      CenterTextLayout btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      id = R.id.card_content;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.fl_get_now;
      FrameLayout flGetNow = ViewBindings.findChildViewById(rootView, id);
      if (flGetNow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_vip_gif;
      AppCompatImageView ivVipGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVipGif == null) {
        break missingId;
      }

      id = R.id.iv_vip_kv;
      AppCompatImageView ivVipKv = ViewBindings.findChildViewById(rootView, id);
      if (ivVipKv == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      // Reached only once the progressLoading view was found, so bind on the nested type always
      // receives a non-null view.
      ItemTemUnlockDownloadProgressBinding binding_progressLoading = ItemTemUnlockDownloadProgressBinding.bind(progressLoading);

      id = R.id.rv_checkbox;
      RecyclerView rvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckbox == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // Casting here means a layout whose root is not a ConstraintLayout throws a
      // ClassCastException, even though every child lookup succeeded.
      return new DialogLimitUnlockBinding((ConstraintLayout) rootView, btnUnlockAd, btnUseNow,
          cardContent, flGetNow, ivClose, ivVipGif, ivVipKv, binding_progressLoading, rvCheckbox,
          spaceBottom, spaceTop, tvContent, tvCountDown, vShadow);
    }
    // The failed constant is still in id, so its resource name, not a raw integer, appears in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
