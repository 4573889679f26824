/*
 * Binds the fragment_diy_resource layout, whose root is a FrameLayout, to two typed children: a
 * RecyclerView and a StatusPageView. inflate builds the tree and calls bind; bind looks up both
 * children and returns a binding only when both exist. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentDiyResourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final StatusPageView statusPage;

  private FragmentDiyResourceBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull StatusPageView statusPage) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand afterwards, so that root stays the inflated layout's own
    // top view rather than the parent LayoutInflater would return; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_diy_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyResourceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here; a root of any other type fails with
      // ClassCastException.
      return new FragmentDiyResourceBinding((FrameLayout) rootView, recyclerList, statusPage);
    }
    // id holds whichever lookup failed: recyclerList if both are absent, statusPage if only that
    // one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
