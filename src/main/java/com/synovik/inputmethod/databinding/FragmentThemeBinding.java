package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of fragment_theme. */
public final class FragmentThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pagerThemes;

  private FragmentThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMine,
      @NonNull ImageView ivSubscribe,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 pagerThemes) {
    this.rootView = rootView;
    this.ivMine = ivMine;
    this.ivSubscribe = ivSubscribe;
    this.tabLayout = tabLayout;
    this.pagerThemes = pagerThemes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivMine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }
      id = R.id.ivSubscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.pagerThemes;
      ViewPager2 pagerThemes = ViewBindings.findChildViewById(rootView, id);
      if (pagerThemes == null) {
        break missingId;
      }
      return new FragmentThemeBinding((ConstraintLayout) rootView, ivMine, ivSubscribe, tabLayout, pagerThemes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
