/*
 * Wraps the view_ad_empty_tiny layout, a FrameLayout root with one required AppCompatButton.
 * inflate creates the root, and bind finds empty_button and exposes the root as both getRoot() and
 * emptyView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ViewAdEmptyTinyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton emptyButton;

  @NonNull
  public final FrameLayout emptyView;

  private ViewAdEmptyTinyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton emptyButton, @NonNull FrameLayout emptyView) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdEmptyTinyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdEmptyTinyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; the view is added below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ad_empty_tiny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdEmptyTinyBinding bind(@NonNull View rootView) {
    // A missing empty_button throws at once with its resource name; there is only one lookup, so
    // no ID needs tracking.
    AppCompatButton emptyButton = ViewBindings.findChildViewById(rootView, R.id.empty_button);
    if (emptyButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.empty_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root, not a child, becomes emptyView; a root other than a FrameLayout fails this cast
    // with ClassCastException.
    FrameLayout emptyView = (FrameLayout) rootView;

    return new ViewAdEmptyTinyBinding((FrameLayout) rootView, emptyButton, emptyView);
  }
}
