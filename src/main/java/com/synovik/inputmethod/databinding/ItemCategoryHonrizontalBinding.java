/*
 * Binds the item_category_honrizontal layout, which has a FrameLayout root and three identified
 * children (a card, a text view and a cover image), to fields. bind checks container, content and
 * cover in that order and throws an exception with the first id that is missing. Only after all
 * three are found is the root cast to FrameLayout and the binding built.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemCategoryHonrizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioCardView container;

  @NonNull
  public final TextView content;

  @NonNull
  public final RatioImageView cover;

  private ItemCategoryHonrizontalBinding(@NonNull FrameLayout rootView,
      @NonNull RatioCardView container, @NonNull TextView content, @NonNull RatioImageView cover) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, must reach bind, so the inflater never attaches. addView does
    // the attaching when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_category_honrizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // If both content and cover are absent, the message names content, since it is checked before
    // cover.
    missingId: {
      id = R.id.container;
      RatioCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.applovin.sdk.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      RatioImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type yields ClassCastException only
      // after all three children are found.
      return new ItemCategoryHonrizontalBinding((FrameLayout) rootView, container, content, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
