/*
 * Binds the fragment_highlight_group layout, with a ConstraintLayout root, to a ViewPager2, a
 * TabLayout and a StatusPageView. inflate builds the view tree from the resource and delegates to
 * bind. bind looks up the three children in order and either returns a binding holding all of them
 * or throws a NullPointerException for the first one missing. The binding only holds references;
 * it does not connect the pager and the tabs.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentHighlightGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pagerThemes;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final StatusPageView viewStatus;

  private FragmentHighlightGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pagerThemes, @NonNull TabLayout tabLayout,
      @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.pagerThemes = pagerThemes;
    this.tabLayout = tabLayout;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighlightGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller receives a detached root with no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighlightGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the layout's top view and not the parent, then attaches
    // manually when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_highlight_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighlightGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.pagerThemes;
      ViewPager2 pagerThemes = ViewBindings.findChildViewById(rootView, id);
      if (pagerThemes == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout root is of another type.
      return new FragmentHighlightGroupBinding((ConstraintLayout) rootView, pagerThemes, tabLayout,
          viewStatus);
    }
    // id still names the lookup that broke out. If pagerThemes is absent, the message reports
    // pagerThemes and the tab and status lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
