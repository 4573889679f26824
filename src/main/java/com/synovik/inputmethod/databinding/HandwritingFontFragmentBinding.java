package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of handwriting_font_fragment: the preview input card, the font list, the sticker
 * pop, the empty-state add button and the loading view.
 */
public final class HandwritingFontFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final CardView cardEdit;
  @NonNull
  public final AppCompatEditText editFont;
  @NonNull
  public final AppCompatImageView ivClearInput;
  @NonNull
  public final RecyclerView recyclerFontList;
  @NonNull
  public final AppCompatImageView ivColorPop;
  @NonNull
  public final AppCompatImageView ivColorPopClose;
  @NonNull
  public final AppCompatTextView tvEmptyAdd;
  @NonNull
  public final ProgressBar loadingView;

  private HandwritingFontFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardEdit,
      @NonNull AppCompatEditText editFont,
      @NonNull AppCompatImageView ivClearInput,
      @NonNull RecyclerView recyclerFontList,
      @NonNull AppCompatImageView ivColorPop,
      @NonNull AppCompatImageView ivColorPopClose,
      @NonNull AppCompatTextView tvEmptyAdd,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.cardEdit = cardEdit;
    this.editFont = editFont;
    this.ivClearInput = ivClearInput;
    this.recyclerFontList = recyclerFontList;
    this.ivColorPop = ivColorPop;
    this.ivColorPopClose = ivColorPopClose;
    this.tvEmptyAdd = tvEmptyAdd;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandwritingFontFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandwritingFontFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handwriting_font_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandwritingFontFragmentBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.cardEdit;
      CardView cardEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardEdit == null) {
        break missingId;
      }
      id = R.id.editFont;
      AppCompatEditText editFont = ViewBindings.findChildViewById(rootView, id);
      if (editFont == null) {
        break missingId;
      }
      id = R.id.ivClearInput;
      AppCompatImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }
      id = R.id.recyclerFontList;
      RecyclerView recyclerFontList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFontList == null) {
        break missingId;
      }
      id = R.id.iv_color_pop;
      AppCompatImageView ivColorPop = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPop == null) {
        break missingId;
      }
      id = R.id.iv_color_pop_close;
      AppCompatImageView ivColorPopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPopClose == null) {
        break missingId;
      }
      id = R.id.tvEmptyAdd;
      AppCompatTextView tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      return new HandwritingFontFragmentBinding((ConstraintLayout) rootView, cardEdit, editFont, ivClearInput, recyclerFontList, ivColorPop, ivColorPopClose, tvEmptyAdd, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
