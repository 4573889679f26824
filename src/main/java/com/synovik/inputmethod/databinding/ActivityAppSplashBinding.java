/*
 * Gives typed access to the splash screen's views. inflate loads the activity_app_splash layout
 * and passes its root to bind. bind looks up five required child views by id and stores them, with
 * the root, in an immutable instance. If any view is absent, bind throws a NullPointerException
 * naming it, so a returned binding always has every field non-null. Callers set getRoot as the
 * content view and use the public fields to drive the logo animation and the progress indicator.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityAppSplashBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ShadowLayout logoShadow;

  @NonNull
  public final LottieAnimationView lottieLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView tvAppName;

  private ActivityAppSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ShadowLayout logoShadow,
      @NonNull LottieAnimationView lottieLogo, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView tvAppName) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.logoShadow = logoShadow;
    this.lottieLogo = lottieLogo;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so inflate returns the layout root itself rather than the parent, while a
    // non-null parent still supplies layout params. With attachToParent true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_app_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.logoShadow;
      ShadowLayout logoShadow = ViewBindings.findChildViewById(rootView, id);
      if (logoShadow == null) {
        break missingId;
      }

      id = R.id.lottieLogo;
      LottieAnimationView lottieLogo = ViewBindings.findChildViewById(rootView, id);
      if (lottieLogo == null) {
        break missingId;
      }

      // This id comes from a library's R class rather than the app's. The lookup still searches
      // rootView's descendants by that integer.
      id = com.applovin.mediation.adapters.facebook.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatImageView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityAppSplashBinding((ConstraintLayout) rootView, flProgress, logoShadow,
          lottieLogo, progressBar, tvAppName);
    }
    // Reached only through a break, when id still holds the first lookup that failed. For example,
    // if flProgress exists but logoShadow does not, the message ends with logoShadow's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
