/*
 * Binds the fragment_mine_wallpaper layout, rooted at a ConstraintLayout, to a RecyclerView
 * recyclerView and a NoContentView statusPage. The inflate overloads create that tree and delegate
 * to bind. bind requires both ids beneath the root and names the first missing one in a
 * NullPointerException.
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

import com.bralerix.app.view.NoContentView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentMineWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NoContentView statusPage;

  private FragmentMineWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull NoContentView statusPage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot, and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the returned root, not parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_mine_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineWallpaperBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.statusPage;
      // If recyclerView was found but statusPage was not, id was updated just before this lookup,
      // so the error names statusPage.
      NoContentView statusPage = ViewBindings.findChildViewById(rootView, R.id.statusPage);
      if (statusPage == null) {
        break missingId;
      }

      // Both children are non-null here; the cast assumes the root is a ConstraintLayout.
      return new FragmentMineWallpaperBinding((ConstraintLayout) rootView, recyclerView,
          statusPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
