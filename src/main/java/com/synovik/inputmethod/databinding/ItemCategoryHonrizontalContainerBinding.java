/*
 * Binds the item_category_honrizontal_container layout, which has a FrameLayout root with one
 * RecyclerView below it, so callers get the list view without a lookup. bind requires the
 * RecyclerView with id container and otherwise throws a NullPointerException carrying that id's
 * name.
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

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemCategoryHonrizontalContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView container;

  private ItemCategoryHonrizontalContainerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHonrizontalContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHonrizontalContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the FrameLayout root that bind casts;
    // attaching, if requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_honrizontal_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHonrizontalContainerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.container;
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Once the RecyclerView is found, the only remaining failure is the FrameLayout cast, which
      // throws ClassCastException for a root of another type.
      return new ItemCategoryHonrizontalContainerBinding((FrameLayout) rootView, container);
    }
    // Here id can only be R.id.container, the single required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
