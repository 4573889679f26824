/*
 * Binds the menu_theme_card layout, rooted at a RelativeLayout, to typed fields for its ad badge,
 * image, progress bar, manage-theme row, text label and selection marker. bind checks the required
 * children one at a time in a fixed order. The first missing child ends binding with an exception
 * naming its resource. The class keeps no state beyond these view references.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RoundedRatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class MenuThemeCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cardAd;

  /**
   * Declared as a RoundedRatioImageView, so the layout's card_image must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedRatioImageView cardImage;

  @NonNull
  public final ProgressBar cardProgress;

  @NonNull
  public final LinearLayout llManageTheme;

  @NonNull
  public final AppCompatTextView moreContentText;

  /**
   * Not a child: bind assigns the root RelativeLayout here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout recommedLayout;

  @NonNull
  public final AppCompatImageView selected;

  private MenuThemeCardBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView cardAd,
      @NonNull RoundedRatioImageView cardImage, @NonNull ProgressBar cardProgress,
      @NonNull LinearLayout llManageTheme, @NonNull AppCompatTextView moreContentText,
      @NonNull RelativeLayout recommedLayout, @NonNull AppCompatImageView selected) {
    this.rootView = rootView;
    this.cardAd = cardAd;
    this.cardImage = cardImage;
    this.cardProgress = cardProgress;
    this.llManageTheme = llManageTheme;
    this.moreContentText = moreContentText;
    this.recommedLayout = recommedLayout;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThemeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThemeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only on request. Requesting it with
    // a null parent fails inside addView.
    View root = inflater.inflate(R.layout.menu_theme_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThemeCardBinding bind(@NonNull View rootView) {
    // Updated before each search, so after a failed lookup it still names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.card_ad;
      AppCompatImageView cardAd = ViewBindings.findChildViewById(rootView, id);
      if (cardAd == null) {
        break missingId;
      }

      id = R.id.card_image;
      RoundedRatioImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_progress;
      ProgressBar cardProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.llManageTheme;
      LinearLayout llManageTheme = ViewBindings.findChildViewById(rootView, id);
      if (llManageTheme == null) {
        break missingId;
      }

      id = R.id.more_content_text;
      AppCompatTextView moreContentText = ViewBindings.findChildViewById(rootView, id);
      if (moreContentText == null) {
        break missingId;
      }

      // Cast after the first five lookups, so a root that is not a RelativeLayout fails only once
      // those children exist.
      RelativeLayout recommedLayout = (RelativeLayout) rootView;

      id = R.id.selected;
      AppCompatImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new MenuThemeCardBinding((RelativeLayout) rootView, cardAd, cardImage, cardProgress,
          llManageTheme, moreContentText, recommedLayout, selected);
    }
    // Example: with card_ad, card_image and card_progress present but llManageTheme absent, the
    // message ends with the resource name of R.id.llManageTheme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
