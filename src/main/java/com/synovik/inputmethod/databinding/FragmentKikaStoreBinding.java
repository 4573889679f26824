/*
 * Binds the fragment_kika_store layout, whose root is a LinearLayout, to seven typed child
 * references: two search containers and a spacer, a TabLayout, an RtlViewPager, and a warning bar
 * with its text view. inflate builds the tree and hands the root to bind. bind resolves each child
 * by id in declaration order and builds the instance only once all seven are found, so a caller
 * never gets a binding with a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.widget.rtlviewpager.RtlViewPager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentKikaStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flThemeSearch;

  @NonNull
  public final LinearLayout llThemeSearch;

  @NonNull
  public final Space spaceThemeSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewPager;

  @NonNull
  public final FrameLayout warningBar;

  @NonNull
  public final AppCompatTextView warningBarText;

  private FragmentKikaStoreBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flThemeSearch, @NonNull LinearLayout llThemeSearch,
      @NonNull Space spaceThemeSearch, @NonNull TabLayout tabLayout,
      @NonNull RtlViewPager viewPager, @NonNull FrameLayout warningBar,
      @NonNull AppCompatTextView warningBarText) {
    this.rootView = rootView;
    this.flThemeSearch = flThemeSearch;
    this.llThemeSearch = llThemeSearch;
    this.spaceThemeSearch = spaceThemeSearch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.warningBar = warningBar;
    this.warningBarText = warningBarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKikaStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKikaStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. Passing false keeps inflate returning the layout root
    // rather than parent, and bind needs that root as its rootView.
    View root = inflater.inflate(R.layout.fragment_kika_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKikaStoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so when a find fails and the block is left early, id
    // names the first missing view. For example, if tab_layout is absent, the first three finds
    // succeed and the error reports tab_layout, never view_pager or a later one.
    missingId: {
      id = R.id.fl_theme_search;
      FrameLayout flThemeSearch = ViewBindings.findChildViewById(rootView, R.id.fl_theme_search);
      if (flThemeSearch == null) {
        break missingId;
      }
      id = R.id.ll_theme_search;
      LinearLayout llThemeSearch = ViewBindings.findChildViewById(rootView, R.id.ll_theme_search);
      if (llThemeSearch == null) {
        break missingId;
      }
      id = R.id.space_theme_search;
      Space spaceThemeSearch = ViewBindings.findChildViewById(rootView, R.id.space_theme_search);
      if (spaceThemeSearch == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.warning_bar;
      FrameLayout warningBar = ViewBindings.findChildViewById(rootView, R.id.warning_bar);
      if (warningBar == null) {
        break missingId;
      }
      id = R.id.warning_bar_text;
      AppCompatTextView warningBarText = ViewBindings.findChildViewById(rootView, R.id.warning_bar_text);
      if (warningBarText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a different root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentKikaStoreBinding((LinearLayout) rootView, flThemeSearch, llThemeSearch,
          spaceThemeSearch, tabLayout, viewPager, warningBar, warningBarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a layout lacking one of the ids fails at bind
    // time rather than later, at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
