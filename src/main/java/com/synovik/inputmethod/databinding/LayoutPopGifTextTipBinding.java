/*
 * Binds the GIF text tip layout, a FrameLayout holding an arrow image and a text view. Either
 * inflate overload creates the view and then calls bind, which looks up both children by id. If
 * one is missing, bind throws a NullPointerException that names it instead of returning a partly
 * filled object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutPopGifTextTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGifTextTipArrow;

  @NonNull
  public final TextView tvGifTextTip;

  private LayoutPopGifTextTipBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGifTextTipArrow, @NonNull TextView tvGifTextTip) {
    this.rootView = rootView;
    this.ivGifTextTipArrow = ivGifTextTipArrow;
    this.tvGifTextTip = tvGifTextTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopGifTextTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopGifTextTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent for layout params; the addView below attaches
    // only when the flag is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_pop_gif_text_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopGifTextTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow is looked up before the text, so when both are missing the message names the
      // arrow id.
      id = R.id.iv_gif_text_tip_arrow;
      ImageView ivGifTextTipArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGifTextTipArrow == null) {
        break missingId;
      }

      id = R.id.tv_gif_text_tip;
      TextView tvGifTextTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGifTextTip == null) {
        break missingId;
      }

      // Both children are known to be non-null here, and the root is cast to FrameLayout, which
      // throws ClassCastException for any other root type.
      return new LayoutPopGifTextTipBinding((FrameLayout) rootView, ivGifTextTipArrow, tvGifTextTip);
    }
    // getResourceName gives the full name of the id that caused the break, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
