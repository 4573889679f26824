/*
 * Binds the fragment_keyboards_list layout to typed view references. Both inflate overloads build
 * the tree and pass its root to bind. bind finds rvThemeList and viewListStatus beneath that root
 * and stores them, with the root, in final fields of a new instance.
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

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentKeyboardsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvThemeList;

  @NonNull
  public final StatusPageView viewListStatus;

  private FragmentKeyboardsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvThemeList, @NonNull StatusPageView viewListStatus) {
    this.rootView = rootView;
    this.rvThemeList = rvThemeList;
    this.viewListStatus = viewListStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params, so the caller must place getRoot
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent only supplies layout params, and the addView below
    // does the attaching. That addView throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_keyboards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardsListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvThemeList;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view below carries the id.
      RecyclerView rvThemeList = ViewBindings.findChildViewById(rootView, R.id.rvThemeList);
      if (rvThemeList == null) {
        break missingId;
      }
      id = R.id.viewListStatus;
      StatusPageView viewListStatus = ViewBindings.findChildViewById(rootView, R.id.viewListStatus);
      if (viewListStatus == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentKeyboardsListBinding((ConstraintLayout) rootView, rvThemeList,
          viewListStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
