package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of item_selre_tra_font_texture: one texture on the font panel's texture page.
 */
public final class ItemSelreTraFontTextureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutTextureContainer;

  @NonNull
  public final AppCompatImageView ivTexture;

  private ItemSelreTraFontTextureBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutTextureContainer, @NonNull AppCompatImageView ivTexture) {
    this.rootView = rootView;
    this.layoutTextureContainer = layoutTextureContainer;
    this.ivTexture = ivTexture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelreTraFontTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelreTraFontTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selre_tra_font_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelreTraFontTextureBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.ivTexture;
      AppCompatImageView ivTexture = ViewBindings.findChildViewById(rootView, id);
      if (ivTexture == null) {
        break missingId;
      }
      // The root itself is layoutTextureContainer.
      FrameLayout layoutTextureContainer = (FrameLayout) rootView;

      return new ItemSelreTraFontTextureBinding((FrameLayout) rootView, layoutTextureContainer, ivTexture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
