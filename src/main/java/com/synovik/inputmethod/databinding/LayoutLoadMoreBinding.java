/*
 * Binds the load-more layout, a RelativeLayout root holding one LottieAnimationView, to typed
 * fields. Either inflate overload builds the view tree and passes its root to bind. bind finds the
 * child by ID and returns a binding holding both views, or throws a NullPointerException naming
 * the absent ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView progressBarBottom;

  private LayoutLoadMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView progressBarBottom) {
    this.rootView = rootView;
    this.progressBarBottom = progressBarBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root from its XML attributes,
    // so the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to addView below, so a true attachToParent with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.layout_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreBinding bind(@NonNull View rootView) {
    // The last ID looked up names the missing child in the exception.
    int id;
    missingId: {
      id = R.id.progress_bar_bottom;
      LottieAnimationView progressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBottom == null) {
        break missingId;
      }

      return new LayoutLoadMoreBinding((RelativeLayout) rootView, progressBarBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
