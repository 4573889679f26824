/*
 * Binds the item_ad_mob_normal layout to an ad container and a progress bar, with the root card
 * also serving as the cardView field. inflate creates the view and passes it to bind, which
 * requires both children and fails with the first missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioCardView;

public final class ItemAdMobNormalBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AdViewLayout adContainer;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final ProgressBar progressBar;

  private ItemAdMobNormalBinding(@NonNull RatioCardView rootView, @NonNull AdViewLayout adContainer,
      @NonNull RatioCardView cardView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardView = cardView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdMobNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdMobNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the card itself, which bind must cast
    // to RatioCardView; when attaching is requested, it is done separately with addView.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_ad_mob_normal,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdMobNormalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_container;
      AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, since ViewBindings.findChildViewById searches
      // only below rootView. As a result, cardView and rootView are the same object, and a root of
      // another type throws ClassCastException before progress_bar is checked.
      RatioCardView cardView = (RatioCardView) rootView;

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemAdMobNormalBinding((RatioCardView) rootView, adContainer, cardView,
          progressBar);
    }
    // At this point id is ad_container or progress_bar, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
