package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.app.ui.coolfonts.CoolFontTimerLayout;
import com.bralerix.app.view.StatusPageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of fragment_font: the Font tab's app bar (mine entry, subscribe banner, category tabs), its pager, the limited-unlock countdown, the recommend entry and the page status.
 */
public final class FragmentFontBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ivMine;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CoolFontTimerLayout timeLayout;

  @NonNull
  public final AppCompatImageView fbRecommend;

  @NonNull
  public final StatusPageView pageStatus;

  private FragmentFontBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView ivMine,
      @NonNull ConstraintLayout clUnlock,
      @NonNull FrameLayout tabLayoutContainer,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager,
      @NonNull CoolFontTimerLayout timeLayout,
      @NonNull AppCompatImageView fbRecommend,
      @NonNull StatusPageView pageStatus) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivMine = ivMine;
    this.clUnlock = clUnlock;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.timeLayout = timeLayout;
    this.fbRecommend = fbRecommend;
    this.pageStatus = pageStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontBinding bind(@NonNull View rootView) {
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

      id = R.id.clUnlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      CoolFontTimerLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.fbRecommend;
      AppCompatImageView fbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (fbRecommend == null) {
        break missingId;
      }

      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      return new FragmentFontBinding((CoordinatorLayout) rootView, appBarLayout, ivMine, clUnlock, tabLayoutContainer, tabLayout, viewPager, timeLayout, fbRecommend, pageStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

