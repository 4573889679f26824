package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.app.main.diy.DiyActionCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of fragment_home_diy: the DIY tab's app bar (mine entry, VIP icon, font and keyboard makers, edit and done buttons, page tabs), its banner container and its pager.
 */
public final class FragmentHomeDiyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final AppBarLayout appBarLayout;
  @NonNull
  public final AppCompatImageView ivMine;
  @NonNull
  public final AppCompatImageView ivFontVip;
  @NonNull
  public final DiyActionCardView diyFont;
  @NonNull
  public final DiyActionCardView diyKeyboard;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final AppCompatImageView ivEdit;
  @NonNull
  public final AppCompatImageView ivDoneEdit;
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeDiyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView ivMine,
      @NonNull AppCompatImageView ivFontVip,
      @NonNull DiyActionCardView diyFont,
      @NonNull DiyActionCardView diyKeyboard,
      @NonNull TabLayout tabLayout,
      @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivDoneEdit,
      @NonNull FrameLayout adContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivMine = ivMine;
    this.ivFontVip = ivFontVip;
    this.diyFont = diyFont;
    this.diyKeyboard = diyKeyboard;
    this.tabLayout = tabLayout;
    this.ivEdit = ivEdit;
    this.ivDoneEdit = ivDoneEdit;
    this.adContainer = adContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDiyBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.ivMine;
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }
      id = R.id.ivFontVip;
      AppCompatImageView ivFontVip = ViewBindings.findChildViewById(rootView, id);
      if (ivFontVip == null) {
        break missingId;
      }
      id = R.id.diyFont;
      DiyActionCardView diyFont = ViewBindings.findChildViewById(rootView, id);
      if (diyFont == null) {
        break missingId;
      }
      id = R.id.diyKeyboard;
      DiyActionCardView diyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyboard == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }
      id = R.id.ivDoneEdit;
      AppCompatImageView ivDoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivDoneEdit == null) {
        break missingId;
      }
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentHomeDiyBinding((CoordinatorLayout) rootView, appBarLayout, ivMine, ivFontVip, diyFont, diyKeyboard, tabLayout, ivEdit, ivDoneEdit, adContainer, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
