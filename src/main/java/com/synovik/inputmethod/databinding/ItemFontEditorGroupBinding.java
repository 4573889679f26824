package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of one drawn part of a handwriting font. */
public final class ItemFontEditorGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final RecyclerView recyclerChars;

  private ItemFontEditorGroupBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvEdit, @NonNull RecyclerView recyclerChars) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvEdit = tvEdit;
    this.recyclerChars = recyclerChars;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontEditorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font_editor_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontEditorGroupBinding bind(@NonNull View rootView) {
    AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, R.id.tvEdit);
    if (tvEdit == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvEdit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    RecyclerView recyclerChars = ViewBindings.findChildViewById(rootView, R.id.recyclerChars);
    if (recyclerChars == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerChars);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemFontEditorGroupBinding((LinearLayout) rootView, tvName, tvEdit, recyclerChars);
  }
}
