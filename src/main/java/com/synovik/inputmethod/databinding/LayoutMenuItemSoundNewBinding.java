/*
 * Holds typed references for the sound menu item layout, a LinearLayout root with one ImageView
 * child, reached through the two inflate overloads or through bind on an existing view. bind looks
 * up the child, fails with the child's resource name if it is absent, and otherwise wraps the root
 * and the child.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutMenuItemSoundNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuRedPoint;

  private LayoutMenuItemSoundNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuRedPoint) {
    this.rootView = rootView;
    this.menuRedPoint = menuRedPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuItemSoundNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuItemSoundNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_menu_item_sound_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuItemSoundNewBinding bind(@NonNull View rootView) {
    // The last ID looked up names the missing child in the exception.
    int id;
    missingId: {
      // This is the same ID the plain menu item binding uses; bind searches only under the root it
      // is given, so each layout resolves its own copy.
      id = R.id.menu_red_point;
      ImageView menuRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (menuRedPoint == null) {
        break missingId;
      }

      // The cast assumes this layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutMenuItemSoundNewBinding((LinearLayout) rootView, menuRedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
