/*
 * Gives typed access to ivBack, ivThemeLogo and tvTitle from the tryout_toolbar_layout layout
 * after that layout has been placed inside a parent. inflate adds the layout's views straight into
 * the given parent and then binds against that parent, so the parent becomes the root. bind checks
 * the three IDs in order and throws a NullPointerException naming the first one it cannot find.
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

import com.bralerix.ui.adapter.holder.RoundImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.Objects;

public final class TryoutToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RoundImageView ivThemeLogo;

  @NonNull
  public final AppCompatTextView tvTitle;

  private TryoutToolbarLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView ivBack,
      @NonNull RoundImageView ivThemeLogo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivThemeLogo = ivThemeLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TryoutToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated into it and it then serves as the root,
    // so there is no parent-less overload.
    Objects.requireNonNull(parent, "parent");
    // This inflate call attaches to parent, since a non-null root means attaching. Its return
    // value is not kept because the views are found again through parent.
    inflater.inflate(R.layout.tryout_toolbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TryoutToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivThemeLogo;
      RoundImageView ivThemeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TryoutToolbarLayoutBinding(rootView, ivBack, ivThemeLogo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
