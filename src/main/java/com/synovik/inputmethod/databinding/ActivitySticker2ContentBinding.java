package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of the sticker group detail layout. An instance is built only after every view
 * below was found, so no field is ever null.
 */
public final class ActivitySticker2ContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSticker2Icon;

  @NonNull
  public final TextView tvSticker2Name;

  @NonNull
  public final RecyclerView rvSticker2List;

  @NonNull
  public final TextView tvSticker2Action;

  private ActivitySticker2ContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSticker2Icon, @NonNull TextView tvSticker2Name,
      @NonNull RecyclerView rvSticker2List, @NonNull TextView tvSticker2Action) {
    this.rootView = rootView;
    this.ivSticker2Icon = ivSticker2Icon;
    this.tvSticker2Name = tvSticker2Name;
    this.rvSticker2List = rvSticker2List;
    this.tvSticker2Action = tvSticker2Action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySticker2ContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySticker2ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sticker2_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySticker2ContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSticker2Icon;
      ImageView ivSticker2Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker2Icon == null) {
        break missingId;
      }

      id = R.id.tvSticker2Name;
      TextView tvSticker2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker2Name == null) {
        break missingId;
      }

      id = R.id.rvSticker2List;
      RecyclerView rvSticker2List = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker2List == null) {
        break missingId;
      }

      id = R.id.tvSticker2Action;
      TextView tvSticker2Action = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker2Action == null) {
        break missingId;
      }

      return new ActivitySticker2ContentBinding((LinearLayout) rootView, ivSticker2Icon,
          tvSticker2Name, rvSticker2List, tvSticker2Action);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
