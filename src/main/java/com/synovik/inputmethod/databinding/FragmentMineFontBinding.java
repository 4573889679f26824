/*
 * Binds the fragment_mine_font layout, rooted at a ConstraintLayout, to a RecyclerView rvFontList
 * and a NoContentView tvEmpty. inflate builds the tree and passes the root to bind, which finds
 * both children or throws, naming the first absent one.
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

public final class FragmentMineFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFontList;

  @NonNull
  public final NoContentView tvEmpty;

  private FragmentMineFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFontList, @NonNull NoContentView tvEmpty) {
    this.rootView = rootView;
    this.rvFontList = rvFontList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_font, parent, false);
    // Attachment happens here, after inflation, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineFontBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvFontList;
      RecyclerView rvFontList = ViewBindings.findChildViewById(rootView, R.id.rvFontList);
      if (rvFontList == null) {
        break missingId;
      }
      id = R.id.tvEmpty;
      // tvEmpty is looked up only after rvFontList is found, so a layout missing both reports
      // rvFontList.
      NoContentView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root has
      // another type.
      return new FragmentMineFontBinding((ConstraintLayout) rootView, rvFontList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
