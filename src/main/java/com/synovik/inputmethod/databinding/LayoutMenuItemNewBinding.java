/*
 * Binds the menu item layout, a LinearLayout root with a single ImageView child, to typed fields.
 * The inflate overloads inflate the layout and hand its root to bind. bind finds the child by ID,
 * casts the root and stores both. A missing child ends in a NullPointerException naming its ID,
 * and a root of another type ends in a ClassCastException.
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

public final class LayoutMenuItemNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuRedPoint;

  private LayoutMenuItemNewBinding(@NonNull LinearLayout rootView,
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
  public static LayoutMenuItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation lets the inflater still use the parent for layout
    // parameters. It also means the view passed to bind is always the inflated layout, never the
    // parent.
    View root = inflater.inflate(R.layout.layout_menu_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuItemNewBinding bind(@NonNull View rootView) {
    // The last ID looked up names the missing child in the exception.
    int id;
    missingId: {
      id = R.id.menu_red_point;
      ImageView menuRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (menuRedPoint == null) {
        break missingId;
      }

      // rootView is cast only after the child is found, so a missing child is reported before a
      // wrong root type would be.
      return new LayoutMenuItemNewBinding((LinearLayout) rootView, menuRedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
