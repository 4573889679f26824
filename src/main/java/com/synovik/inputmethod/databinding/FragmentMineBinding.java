/*
 * Binds the fragment_mine layout, rooted at a ConstraintLayout, to twelve typed children, among
 * them a ViewPager2 with a TabLayout, several toolbar image views, a FakeStatusBarView and a
 * RatioCardView. inflate creates the tree and passes its root to bind, which requires all twelve
 * ids; the first one not found aborts binding with an exception naming it. The fields are public
 * and final, so callers read the views directly but cannot replace one after binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnMyDownload;

  @NonNull
  public final AppCompatImageView imgToolbarConfirm;

  @NonNull
  public final AppCompatImageView imgToolbarDelete;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ViewPager2 pagerDownload;

  @NonNull
  public final AppCompatImageView settingsIV;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final TabLayout tabDownload;

  @NonNull
  public final FrameLayout toolbarView;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final RatioCardView vipCard;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnMyDownload,
      @NonNull AppCompatImageView imgToolbarConfirm, @NonNull AppCompatImageView imgToolbarDelete,
      @NonNull AppCompatImageView ivBack, @NonNull ViewPager2 pagerDownload,
      @NonNull AppCompatImageView settingsIV, @NonNull FakeStatusBarView statusBarView,
      @NonNull TabLayout tabDownload, @NonNull FrameLayout toolbarView,
      @NonNull AppCompatTextView tvToolbarTitle, @NonNull RatioCardView vipCard) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnMyDownload = btnMyDownload;
    this.imgToolbarConfirm = imgToolbarConfirm;
    this.imgToolbarDelete = imgToolbarDelete;
    this.ivBack = ivBack;
    this.pagerDownload = pagerDownload;
    this.settingsIV = settingsIV;
    this.statusBarView = statusBarView;
    this.tabDownload = tabDownload;
    this.toolbarView = toolbarView;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, so the caller must add getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent generate the root's layout params while the return
    // value stays the layout root, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single failure exit: each null check breaks out with id still
    // holding the view just sought. For example, a missing pagerDownload leaves id as
    // R.id.pagerDownload after five successful finds.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches below rootView, so an id set on the root itself would not be
      // found.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.adContainer);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.btnMyDownload;
      AppCompatTextView btnMyDownload = ViewBindings.findChildViewById(rootView, R.id.btnMyDownload);
      if (btnMyDownload == null) {
        break missingId;
      }
      id = R.id.imgToolbarConfirm;
      AppCompatImageView imgToolbarConfirm = ViewBindings.findChildViewById(rootView, R.id.imgToolbarConfirm);
      if (imgToolbarConfirm == null) {
        break missingId;
      }
      id = R.id.imgToolbarDelete;
      AppCompatImageView imgToolbarDelete = ViewBindings.findChildViewById(rootView, R.id.imgToolbarDelete);
      if (imgToolbarDelete == null) {
        break missingId;
      }
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.pagerDownload;
      // The view type comes from the lookup's generic return. A view with the right id but another
      // class fails with ClassCastException at this assignment, not at the null check.
      ViewPager2 pagerDownload = ViewBindings.findChildViewById(rootView, R.id.pagerDownload);
      if (pagerDownload == null) {
        break missingId;
      }
      id = R.id.settingsIV;
      AppCompatImageView settingsIV = ViewBindings.findChildViewById(rootView, R.id.settingsIV);
      if (settingsIV == null) {
        break missingId;
      }
      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, R.id.statusBarView);
      if (statusBarView == null) {
        break missingId;
      }
      id = R.id.tabDownload;
      TabLayout tabDownload = ViewBindings.findChildViewById(rootView, R.id.tabDownload);
      if (tabDownload == null) {
        break missingId;
      }
      id = R.id.toolbarView;
      FrameLayout toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbarView);
      if (toolbarView == null) {
        break missingId;
      }
      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        break missingId;
      }
      id = R.id.vipCard;
      // vipCard is checked last, so its absence is reported only when all eleven earlier views are
      // present.
      RatioCardView vipCard = ViewBindings.findChildViewById(rootView, R.id.vipCard);
      if (vipCard == null) {
        break missingId;
      }

      // All twelve views exist at this point; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, adContainer, btnMyDownload,
          imgToolbarConfirm, imgToolbarDelete, ivBack, pagerDownload, settingsIV, statusBarView,
          tabDownload, toolbarView, tvToolbarTitle, vipCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, so several absent ids surface one at a time
    // across successive failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
