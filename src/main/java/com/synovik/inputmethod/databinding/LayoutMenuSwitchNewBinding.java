/*
 * Binds the switch-style menu item layout: a LinearLayout root with a red-point ImageView and two
 * AppCompatImageView children named on and off. Both inflate overloads inflate the layout and call
 * bind. bind looks up the three children and either wraps them with the cast root or throws a
 * NullPointerException naming the first missing ID. The binding sets no state on these views; it
 * only holds them.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutMenuSwitchNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuRedPoint;

  @NonNull
  public final AppCompatImageView off;

  @NonNull
  public final AppCompatImageView on;

  private LayoutMenuSwitchNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuRedPoint, @NonNull AppCompatImageView off,
      @NonNull AppCompatImageView on) {
    this.rootView = rootView;
    this.menuRedPoint = menuRedPoint;
    this.off = off;
    this.on = on;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSwitchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, leaving the caller to add
    // and size the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSwitchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so the inflater gets the parent for layout parameters while
    // the returned view stays the layout's own root.
    View root = inflater.inflate(R.layout.layout_menu_switch_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSwitchNewBinding bind(@NonNull View rootView) {
    // The last ID looked up names the missing child in the exception.
    int id;
    // Children are looked up in the order red point, off, on, and the search stops at the first
    // miss. With off and on both absent, the message names off.
    missingId: {
      id = R.id.menu_red_point;
      ImageView menuRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (menuRedPoint == null) {
        break missingId;
      }

      id = R.id.off;
      AppCompatImageView off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.on;
      AppCompatImageView on = ViewBindings.findChildViewById(rootView, id);
      if (on == null) {
        break missingId;
      }

      // The root cast runs only once all three children are found; a root that is not a
      // LinearLayout throws ClassCastException.
      return new LayoutMenuSwitchNewBinding((LinearLayout) rootView, menuRedPoint, off, on);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
