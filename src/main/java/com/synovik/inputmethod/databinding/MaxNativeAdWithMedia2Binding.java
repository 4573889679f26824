/*
 * Binds the max_native_ad_with_media2 layout, whose root is a CardView, to typed fields for the
 * body, button, choice label, headline, icon, media container and inner RelativeLayout. Inflation
 * and binding meet in bind, which checks each required child in declaration order. bind throws on
 * the first missing view instead of returning a partial object. Every public field is therefore
 * non-null once construction succeeds.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class MaxNativeAdWithMedia2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView adBody;

  @NonNull
  public final AppCompatButton adButton;

  @NonNull
  public final AppCompatTextView adChoice;

  @NonNull
  public final AppCompatTextView adHeadline;

  @NonNull
  public final AppCompatImageView adIcon;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * it.
   */
  @NonNull
  public final CardView adLayout;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final RelativeLayout rlAd;

  private MaxNativeAdWithMedia2Binding(@NonNull CardView rootView, @NonNull AppCompatTextView adBody,
      @NonNull AppCompatButton adButton, @NonNull AppCompatTextView adChoice,
      @NonNull AppCompatTextView adHeadline, @NonNull AppCompatImageView adIcon,
      @NonNull CardView adLayout, @NonNull FrameLayout mediaView, @NonNull RelativeLayout rlAd) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adButton = adButton;
    this.adChoice = adChoice;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.mediaView = mediaView;
    this.rlAd = rlAd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxNativeAdWithMedia2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeAdWithMedia2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without adding the
    // view; the optional addView below does the adding. A true flag with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.max_native_ad_with_media2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxNativeAdWithMedia2Binding bind(@NonNull View rootView) {
    // Shared by every lookup: each step stores its ID before searching, so the error path can name
    // the view that failed.
    int id;
    missingId: {
      id = R.id.adBody;
      AppCompatTextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adButton;
      AppCompatButton adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.adChoice;
      AppCompatTextView adChoice = ViewBindings.findChildViewById(rootView, id);
      // adChoice is required like the rest; a layout without it makes bind throw rather than leave
      // the field null.
      if (adChoice == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      AppCompatTextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adIcon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // The root is cast rather than found, so it does not need an ID of its own, but it must be a
      // CardView.
      CardView adLayout = (CardView) rootView;

      id = R.id.mediaView;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.rlAd;
      RelativeLayout rlAd = ViewBindings.findChildViewById(rootView, id);
      if (rlAd == null) {
        break missingId;
      }

      return new MaxNativeAdWithMedia2Binding((CardView) rootView, adBody, adButton, adChoice,
          adHeadline, adIcon, adLayout, mediaView, rlAd);
    }
    // Turns the numeric ID into its resource name, so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
