/*
 * Binds the menu_theme_card_new layout, rooted at a RelativeLayout, to its action icon, ad badge,
 * card image and selection marker. bind finds each required child in turn and throws on the first
 * one that is absent. The root itself doubles as recommedLayout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class MenuThemeCardNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIv;

  @NonNull
  public final AppCompatImageView cardAd;

  @NonNull
  public final ImageView cardImage;

  /**
   * Same object as rootView; bind casts the root here instead of searching children.
   */
  @NonNull
  public final RelativeLayout recommedLayout;

  @NonNull
  public final ImageView selected;

  private MenuThemeCardNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionIv,
      @NonNull AppCompatImageView cardAd, @NonNull ImageView cardImage,
      @NonNull RelativeLayout recommedLayout, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.actionIv = actionIv;
    this.cardAd = cardAd;
    this.cardImage = cardImage;
    this.recommedLayout = recommedLayout;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThemeCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThemeCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.menu_theme_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThemeCardNewBinding bind(@NonNull View rootView) {
    // Holds the most recent lookup's ID for the failure message after the labelled block.
    int id;
    missingId: {
      id = R.id.action_iv;
      ImageView actionIv = ViewBindings.findChildViewById(rootView, id);
      if (actionIv == null) {
        break missingId;
      }

      id = R.id.card_ad;
      AppCompatImageView cardAd = ViewBindings.findChildViewById(rootView, id);
      if (cardAd == null) {
        break missingId;
      }

      id = R.id.card_image;
      // The field is a plain ImageView, so any ImageView subclass under card_image satisfies this
      // lookup.
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      RelativeLayout recommedLayout = (RelativeLayout) rootView;

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new MenuThemeCardNewBinding((RelativeLayout) rootView, actionIv, cardAd, cardImage,
          recommedLayout, selected);
    }
    // Reached only when a lookup returns null; for example, a missing selected view yields the
    // resource name of R.id.selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
