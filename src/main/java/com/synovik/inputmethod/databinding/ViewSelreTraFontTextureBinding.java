package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bralerix.app.ui.ins.story.widget.AlphaSlideView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of view_selre_tra_font_texture: the font panel's texture page.
 */
public final class ViewSelreTraFontTextureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTextureList;

  @NonNull
  public final AlphaSlideView alphaSlideView;

  private ViewSelreTraFontTextureBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTextureList, @NonNull AlphaSlideView alphaSlideView) {
    this.rootView = rootView;
    this.rvTextureList = rvTextureList;
    this.alphaSlideView = alphaSlideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelreTraFontTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelreTraFontTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_selre_tra_font_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelreTraFontTextureBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.rvTextureList;
      RecyclerView rvTextureList = ViewBindings.findChildViewById(rootView, id);
      if (rvTextureList == null) {
        break missingId;
      }
      id = R.id.alphaSlideView;
      AlphaSlideView alphaSlideView = ViewBindings.findChildViewById(rootView, id);
      if (alphaSlideView == null) {
        break missingId;
      }

      return new ViewSelreTraFontTextureBinding((LinearLayout) rootView, rvTextureList, alphaSlideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
