/*
 * Binds a navigation item layout that is inflated straight into a caller's parent, with that
 * parent serving as the root. inflate adds the layout's views to the parent and binds against the
 * parent, so getRoot returns the caller's own ViewGroup. bind finds the icon and text views below
 * whatever root it is given.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutNavigationItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvContent;

  private LayoutNavigationItemViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with a NullPointerException named "parent", because the layout
    // has no standalone root to inflate without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, so the result is
    // ignored and binding searches under parent itself.
    inflater.inflate(R.layout.layout_navigation_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutNavigationItemViewBinding bind(@NonNull View rootView) {
    // The last ID looked up names the missing child in the exception.
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, which lets any parent type
      // serve as root.
      return new LayoutNavigationItemViewBinding(rootView, ivIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
