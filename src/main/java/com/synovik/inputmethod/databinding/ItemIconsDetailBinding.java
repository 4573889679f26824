package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of item_icons_detail. */
public final class ItemIconsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionTV;

  @NonNull
  public final TextView appTV;

  @NonNull
  public final CheckBox checkCB;

  @NonNull
  public final ImageView editIV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final TextView titleTV;

  private ItemIconsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionTV,
      @NonNull TextView appTV,
      @NonNull CheckBox checkCB,
      @NonNull ImageView editIV,
      @NonNull ImageView iconIV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.actionTV = actionTV;
    this.appTV = appTV;
    this.checkCB = checkCB;
    this.editIV = editIV;
    this.iconIV = iconIV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_icons_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionTV;
      TextView actionTV = ViewBindings.findChildViewById(rootView, id);
      if (actionTV == null) {
        break missingId;
      }
      id = R.id.appTV;
      TextView appTV = ViewBindings.findChildViewById(rootView, id);
      if (appTV == null) {
        break missingId;
      }
      id = R.id.checkCB;
      CheckBox checkCB = ViewBindings.findChildViewById(rootView, id);
      if (checkCB == null) {
        break missingId;
      }
      id = R.id.editIV;
      ImageView editIV = ViewBindings.findChildViewById(rootView, id);
      if (editIV == null) {
        break missingId;
      }
      id = R.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }
      return new ItemIconsDetailBinding((LinearLayout) rootView, actionTV, appTV, checkCB, editIV, iconIV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
