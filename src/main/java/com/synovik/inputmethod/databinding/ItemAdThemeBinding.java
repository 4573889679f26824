/*
 * Binds the eight identified child views of the item_ad_theme layout, which has a RatioCardView
 * root, to public final fields. inflate builds the view tree and hands its root to bind, and bind
 * may also be called on a view inflated elsewhere from the same layout. Lookups run in a fixed
 * order, and the first absent id aborts the bind with a NullPointerException naming it, so a
 * returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import im.amomo.loading.LoadingIndicatorView;

public final class ItemAdThemeBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  /**
   * Typed as FrameLayout, so the view with this id must be a FrameLayout or a subclass; otherwise
   * the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatButton buttonTry;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final RelativeLayout layoutDesigner;

  @NonNull
  public final LoadingIndicatorView loading;

  @NonNull
  public final AppCompatTextView placeHolder;

  @NonNull
  public final AppCompatTextView textAuthor;

  private ItemAdThemeBinding(@NonNull RatioCardView rootView, @NonNull FrameLayout adContainer,
      @NonNull AppCompatButton buttonTry, @NonNull AppCompatImageView imageAvatar,
      @NonNull RatioImageView imagePreview, @NonNull RelativeLayout layoutDesigner,
      @NonNull LoadingIndicatorView loading, @NonNull AppCompatTextView placeHolder,
      @NonNull AppCompatTextView textAuthor) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.buttonTry = buttonTry;
    this.imageAvatar = imageAvatar;
    this.imagePreview = imagePreview;
    this.layoutDesigner = layoutDesigner;
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.textAuthor = textAuthor;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned detached and its layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return parent instead of the card,
    // so the root is attached below, and only on request.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_ad_theme,
        parent, false);
    // A null parent combined with attachToParent true fails at addView, so callers that ask to
    // attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdThemeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // For example, if loading and place_holder are both absent, the error names loading, because
    // it is looked up first.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.button_try;
      AppCompatButton buttonTry = ViewBindings.findChildViewById(rootView, id);
      if (buttonTry == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.image_avatar;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.image_preview;
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.layout_designer;
      RelativeLayout layoutDesigner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesigner == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.loading;
      LoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.place_holder;
      AppCompatTextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.text_author;
      AppCompatTextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      // All eight children have been found, and only now is the root cast to RatioCardView, so a
      // root of the wrong type surfaces as ClassCastException rather than as a missing-view error.
      return new ItemAdThemeBinding((RatioCardView) rootView, adContainer, buttonTry, imageAvatar,
          imagePreview, layoutDesigner, loading, placeHolder, textAuthor);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
