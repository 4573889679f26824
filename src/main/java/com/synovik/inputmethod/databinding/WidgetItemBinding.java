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
import com.bralerix.widget.RatioCardView;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Typed handle to the views of widget_item: the card, its background and elements, the call to action and the added/delete icons. */
public final class WidgetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgIV;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final FrameLayout elementContainer;

  @NonNull
  public final TextView ctaTV;

  @NonNull
  public final ImageView addedIV;

  @NonNull
  public final ImageView deleteIV;

  private WidgetItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgIV, @NonNull RatioCardView cardView, @NonNull FrameLayout elementContainer, @NonNull TextView ctaTV, @NonNull ImageView addedIV, @NonNull ImageView deleteIV) {
    this.rootView = rootView;
    this.bgIV = bgIV;
    this.cardView = cardView;
    this.elementContainer = elementContainer;
    this.ctaTV = ctaTV;
    this.addedIV = addedIV;
    this.deleteIV = deleteIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgIV;
      ImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.cardView;
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      id = R.id.ctaTV;
      TextView ctaTV = ViewBindings.findChildViewById(rootView, id);
      if (ctaTV == null) {
        break missingId;
      }

      id = R.id.addedIV;
      ImageView addedIV = ViewBindings.findChildViewById(rootView, id);
      if (addedIV == null) {
        break missingId;
      }

      id = R.id.deleteIV;
      ImageView deleteIV = ViewBindings.findChildViewById(rootView, id);
      if (deleteIV == null) {
        break missingId;
      }

      return new WidgetItemBinding((FrameLayout) rootView, bgIV, cardView, elementContainer, ctaTV, addedIV, deleteIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
