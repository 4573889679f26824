package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.bralerix.app.view.StatusPageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of activity_recommend_layout. */
public final class ActivityRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivMika;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout clBuzzword;

  @NonNull
  public final TextView tvBuzzwordMore;

  @NonNull
  public final ImageView ivBuzzwordMore;

  @NonNull
  public final RecyclerView rvBuzzword;

  @NonNull
  public final TextView tvSticker;

  @NonNull
  public final TextView tvStickerMore;

  @NonNull
  public final ImageView ivStickerMore;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvThemeMore;

  @NonNull
  public final ImageView ivThemeMore;

  @NonNull
  public final RecyclerView rvTheme;

  @NonNull
  public final TextView tvCoolFont;

  @NonNull
  public final TextView tvCoolFontMore;

  @NonNull
  public final ImageView ivCoolFontMore;

  @NonNull
  public final RecyclerView rvCoolFont;

  @NonNull
  public final TextView tvWallPaper;

  @NonNull
  public final RecyclerView rvThemePack;

  @NonNull
  public final StatusPageView statusPage;

  private ActivityRecommendLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container,
      @NonNull ImageView ivMika,
      @NonNull ImageView ivTitle,
      @NonNull ImageView ivClose,
      @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout content,
      @NonNull LinearLayout clBuzzword,
      @NonNull TextView tvBuzzwordMore,
      @NonNull ImageView ivBuzzwordMore,
      @NonNull RecyclerView rvBuzzword,
      @NonNull TextView tvSticker,
      @NonNull TextView tvStickerMore,
      @NonNull ImageView ivStickerMore,
      @NonNull RecyclerView rvSticker,
      @NonNull TextView tvTheme,
      @NonNull TextView tvThemeMore,
      @NonNull ImageView ivThemeMore,
      @NonNull RecyclerView rvTheme,
      @NonNull TextView tvCoolFont,
      @NonNull TextView tvCoolFontMore,
      @NonNull ImageView ivCoolFontMore,
      @NonNull RecyclerView rvCoolFont,
      @NonNull TextView tvWallPaper,
      @NonNull RecyclerView rvThemePack,
      @NonNull StatusPageView statusPage) {
    this.rootView = rootView;
    this.container = container;
    this.ivMika = ivMika;
    this.ivTitle = ivTitle;
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.content = content;
    this.clBuzzword = clBuzzword;
    this.tvBuzzwordMore = tvBuzzwordMore;
    this.ivBuzzwordMore = ivBuzzwordMore;
    this.rvBuzzword = rvBuzzword;
    this.tvSticker = tvSticker;
    this.tvStickerMore = tvStickerMore;
    this.ivStickerMore = ivStickerMore;
    this.rvSticker = rvSticker;
    this.tvTheme = tvTheme;
    this.tvThemeMore = tvThemeMore;
    this.ivThemeMore = ivThemeMore;
    this.rvTheme = rvTheme;
    this.tvCoolFont = tvCoolFont;
    this.tvCoolFontMore = tvCoolFontMore;
    this.ivCoolFontMore = ivCoolFontMore;
    this.rvCoolFont = rvCoolFont;
    this.tvWallPaper = tvWallPaper;
    this.rvThemePack = rvThemePack;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivMika;
      ImageView ivMika = ViewBindings.findChildViewById(rootView, id);
      if (ivMika == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.clBuzzword;
      LinearLayout clBuzzword = ViewBindings.findChildViewById(rootView, id);
      if (clBuzzword == null) {
        break missingId;
      }

      id = R.id.tvBuzzwordMore;
      TextView tvBuzzwordMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzwordMore == null) {
        break missingId;
      }

      id = R.id.ivBuzzwordMore;
      ImageView ivBuzzwordMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBuzzwordMore == null) {
        break missingId;
      }

      id = R.id.rvBuzzword;
      RecyclerView rvBuzzword = ViewBindings.findChildViewById(rootView, id);
      if (rvBuzzword == null) {
        break missingId;
      }

      id = R.id.tvSticker;
      TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
        break missingId;
      }

      id = R.id.tvStickerMore;
      TextView tvStickerMore = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerMore == null) {
        break missingId;
      }

      id = R.id.ivStickerMore;
      ImageView ivStickerMore = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerMore == null) {
        break missingId;
      }

      id = R.id.rvSticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvThemeMore;
      TextView tvThemeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeMore == null) {
        break missingId;
      }

      id = R.id.ivThemeMore;
      ImageView ivThemeMore = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeMore == null) {
        break missingId;
      }

      id = R.id.rvTheme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.tvCoolFont;
      TextView tvCoolFont = ViewBindings.findChildViewById(rootView, id);
      if (tvCoolFont == null) {
        break missingId;
      }

      id = R.id.tvCoolFontMore;
      TextView tvCoolFontMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCoolFontMore == null) {
        break missingId;
      }

      id = R.id.ivCoolFontMore;
      ImageView ivCoolFontMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCoolFontMore == null) {
        break missingId;
      }

      id = R.id.rvCoolFont;
      RecyclerView rvCoolFont = ViewBindings.findChildViewById(rootView, id);
      if (rvCoolFont == null) {
        break missingId;
      }

      id = R.id.tvWallPaper;
      TextView tvWallPaper = ViewBindings.findChildViewById(rootView, id);
      if (tvWallPaper == null) {
        break missingId;
      }

      id = R.id.rvThemePack;
      RecyclerView rvThemePack = ViewBindings.findChildViewById(rootView, id);
      if (rvThemePack == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      return new ActivityRecommendLayoutBinding((FrameLayout) rootView, container, ivMika, ivTitle, ivClose, scrollView, content, clBuzzword, tvBuzzwordMore, ivBuzzwordMore, rvBuzzword, tvSticker, tvStickerMore, ivStickerMore, rvSticker, tvTheme, tvThemeMore, ivThemeMore, rvTheme, tvCoolFont, tvCoolFontMore, ivCoolFontMore, rvCoolFont, tvWallPaper, rvThemePack, statusPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
