package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.CircleViewLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of item_highlight_option: one cover of the detail page's grid. */
public final class ItemHighlightOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleViewLayout bgCircle;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final AppCompatImageView ivSelected;

  private ItemHighlightOptionBinding(@NonNull FrameLayout rootView, @NonNull CircleViewLayout bgCircle, @NonNull CircleImageView circleImage, @NonNull AppCompatImageView ivSelected) {
    this.rootView = rootView;
    this.bgCircle = bgCircle;
    this.circleImage = circleImage;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgCircle;
      CircleViewLayout bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }
      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }
      return new ItemHighlightOptionBinding((FrameLayout) rootView, bgCircle, circleImage, ivSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
