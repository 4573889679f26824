package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.coolfont.ui.widget.NoCoolFontEditText;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of activity_cool_font_content: a cool font's title, the try-out field and its styled echo, the letter grid, the ad and the unlock/add/apply action.
 */
public final class ActivityCoolFontContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final NoCoolFontEditText etTry;

  @NonNull
  public final AppCompatTextView tvTry;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView tvAction;

  private ActivityCoolFontContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvTitle,
      @NonNull NoCoolFontEditText etTry,
      @NonNull AppCompatTextView tvTry,
      @NonNull RecyclerView recyclerList,
      @NonNull FrameLayout adContainer,
      @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.etTry = etTry;
    this.tvTry = tvTry;
    this.recyclerList = recyclerList;
    this.adContainer = adContainer;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoolFontContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoolFontContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cool_font_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoolFontContentBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etTry;
      NoCoolFontEditText etTry = ViewBindings.findChildViewById(rootView, id);
      if (etTry == null) {
        break missingId;
      }

      id = R.id.tvTry;
      AppCompatTextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      return new ActivityCoolFontContentBinding((LinearLayout) rootView, ivClose, tvTitle, etTry, tvTry, recyclerList, adContainer, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

