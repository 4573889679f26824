/*
 * Binds the fragment_diy_theme layout, with a ConstraintLayout root, to three typed children: a
 * Lottie animation view, a RecyclerView and a CenterTextLayout. The inflate overloads produce the
 * view tree and route it to bind. bind checks the children in declaration order and builds an
 * instance only once all three are found. If one is missing, it throws a NullPointerException
 * whose message carries that child's resource name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentDiyThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final CenterTextLayout tvEmptyAdd;

  private FragmentDiyThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull RecyclerView recyclerList,
      @NonNull CenterTextLayout tvEmptyAdd) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerList = recyclerList;
    this.tvEmptyAdd = tvEmptyAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because an attaching inflate returns the parent instead of the
    // root that bind needs. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_diy_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyThemeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvEmptyAdd;
      CenterTextLayout tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException before an instance exists.
      return new FragmentDiyThemeBinding((ConstraintLayout) rootView, loadingView, recyclerList,
          tvEmptyAdd);
    }
    // Only the first failed lookup is reported. For example, with loadingView present and
    // recyclerList missing, the message names recyclerList even if tvEmptyAdd is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
