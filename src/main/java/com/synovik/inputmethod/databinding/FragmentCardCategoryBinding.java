/*
 * Inflates or wraps the card category layout, whose root is a FrameLayout holding a single
 * UltimateRecyclerView. Both inflate overloads pass the inflated root to bind. bind looks up the
 * list by id and throws a NullPointerException naming the id if it is absent; otherwise it returns
 * a binding holding the cast root and the list.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentCardCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  private FragmentCardCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull UltimateRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so the method always gets this
    // layout's own root to bind. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_card_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The id here is recycler_view; the field name recyclerView does not change which id is
      // looked up.
      id = R.id.recycler_view;
      UltimateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root passed in is a FrameLayout.
      return new FragmentCardCategoryBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
