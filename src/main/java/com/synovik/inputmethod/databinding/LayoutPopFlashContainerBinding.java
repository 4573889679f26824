/*
 * Binds the pop flash container layout to typed fields: a title image, an arrow image, and a
 * nested binding for the GIF panel it includes. Both inflate overloads end in bind, which callers
 * can also use directly on a view they already have. bind looks up every required child by id
 * before it builds the object. If a child is missing, construction stops with a
 * NullPointerException that names the resource, so a returned instance has every field set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutPopFlashContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFlashAppTitle;

  @NonNull
  public final LayoutPopFlashGifsBinding layoutFlashGifs;

  @NonNull
  public final ImageView tipContainerArrow;

  private LayoutPopFlashContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFlashAppTitle, @NonNull LayoutPopFlashGifsBinding layoutFlashGifs,
      @NonNull ImageView tipContainerArrow) {
    this.rootView = rootView;
    this.ivFlashAppTitle = ivFlashAppTitle;
    this.layoutFlashGifs = layoutFlashGifs;
    this.tipContainerArrow = tipContainerArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopFlashContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFlashContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets layout params from that
    // parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_pop_flash_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFlashContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_flash_app_title;
      ImageView ivFlashAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashAppTitle == null) {
        break missingId;
      }

      id = R.id.layout_flash_gifs;
      View layoutFlashGifs = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlashGifs == null) {
        break missingId;
      }
      // The nested panel is bound before the arrow lookup, so a child missing inside the panel
      // throws from LayoutPopFlashGifsBinding.bind with the panel's id and this method never
      // reaches the arrow check.
      LayoutPopFlashGifsBinding binding_layoutFlashGifs = LayoutPopFlashGifsBinding.bind(layoutFlashGifs);

      id = R.id.tip_container_arrow;
      ImageView tipContainerArrow = ViewBindings.findChildViewById(rootView, id);
      if (tipContainerArrow == null) {
        break missingId;
      }

      return new LayoutPopFlashContainerBinding((FrameLayout) rootView, ivFlashAppTitle,
          binding_layoutFlashGifs, tipContainerArrow);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
