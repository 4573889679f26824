/*
 * Wraps the view_ad_empty layout, whose root is a RatioCardView holding one required
 * AppCompatButton. The inflate overloads create the root and pass it to bind. bind finds
 * empty_button beneath the root and exposes the root twice: privately for getRoot and publicly as
 * emptyView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ViewAdEmptyBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AppCompatButton emptyButton;

  @NonNull
  public final RatioCardView emptyView;

  private ViewAdEmptyBinding(@NonNull RatioCardView rootView, @NonNull AppCompatButton emptyButton,
      @NonNull RatioCardView emptyView) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here, and setting attachToParent to true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_ad_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdEmptyBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed; the check throws at once, naming
    // empty_button, when the button is absent.
    AppCompatButton emptyButton = ViewBindings.findChildViewById(rootView, R.id.empty_button);
    if (emptyButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.empty_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // emptyView is the root itself, not a child, so it is the same object getRoot returns. The
    // cast fails with ClassCastException if the root is not a RatioCardView.
    RatioCardView emptyView = (RatioCardView) rootView;

    return new ViewAdEmptyBinding((RatioCardView) rootView, emptyButton, emptyView);
  }
}
