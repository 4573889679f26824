/*
 * Binds the max_native_ad_with_media layout to typed fields. It has the same field set and lookup
 * order as the Media2 binding, and only the inflated layout resource differs. The root must be a
 * CardView, and it is exposed both through getRoot and as adLayout. Callers can inflate through
 * this class or pass an existing root to bind. Either way, the result is complete or bind throws.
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

public final class MaxNativeAdWithMediaBinding implements ViewBinding {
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
   * Same object as rootView. bind casts the root for both, so no child with this ID is searched
   * for.
   */
  @NonNull
  public final CardView adLayout;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final RelativeLayout rlAd;

  private MaxNativeAdWithMediaBinding(@NonNull CardView rootView, @NonNull AppCompatTextView adBody,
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
  public static MaxNativeAdWithMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the caller must place the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeAdWithMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, whatever the caller asked. Attaching is done manually so
    // bind always receives the inflated layout root itself, never the parent.
    View root = inflater.inflate(R.layout.max_native_ad_with_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxNativeAdWithMediaBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so that breaking out of the labelled block carries enough
    // context for the error message.
    int id;
    missingId: {
      id = R.id.adBody;
      // Each lookup casts to the field's declared type. A view of another class under this ID
      // fails with ClassCastException, not with the missing-view error.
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

      // The root cast happens after five lookups, so a missing adBody, adButton, adChoice,
      // headline or icon is reported before a wrong root type.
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

      return new MaxNativeAdWithMediaBinding((CardView) rootView, adBody, adButton, adChoice,
          adHeadline, adIcon, adLayout, mediaView, rlAd);
    }
    // For example, if everything up to mediaView is present but rlAd is absent, id is R.id.rlAd
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
