/*
 * Binds the fragment_mine_keyboard layout, rooted at a ConstraintLayout, to its single
 * RecyclerView rvKeyboardList. inflate creates the tree, and bind resolves that one child or
 * throws.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentMineKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvKeyboardList;

  private FragmentMineKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvKeyboardList) {
    this.rootView = rootView;
    this.rvKeyboardList = rvKeyboardList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout params declared on the root in the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the returned view is the layout root, not parent. The
    // parent.addView below attaches it when asked, and throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_mine_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineKeyboardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With only one lookup, id can hold nothing but R.id.rvKeyboardList when the block is left
    // early.
    missingId: {
      id = R.id.rvKeyboardList;
      RecyclerView rvKeyboardList = ViewBindings.findChildViewById(rootView, R.id.rvKeyboardList);
      if (rvKeyboardList == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new FragmentMineKeyboardBinding((ConstraintLayout) rootView, rvKeyboardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
