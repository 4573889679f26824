package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.app.view.StatusPageView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of fragment_keyboard: the category tabs and pager, the entry buttons and the status page.
 */
public final class FragmentKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fbDiyTheme;

  @NonNull
  public final AppCompatImageView fbKeyboardActivate;

  @NonNull
  public final AppCompatImageView fbRecommend;

  @NonNull
  public final AppCompatImageView ivMine;

  @NonNull
  public final AppCompatImageView ivSubscribe;

  @NonNull
  public final ViewPager2 pagerKeyboards;

  @NonNull
  public final TabLayout tabKeyboards;

  @NonNull
  public final AppCompatTextView tvKeyboardActivate;

  @NonNull
  public final StatusPageView viewStatus;

  private FragmentKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fbDiyTheme,
      @NonNull AppCompatImageView fbKeyboardActivate,
      @NonNull AppCompatImageView fbRecommend,
      @NonNull AppCompatImageView ivMine,
      @NonNull AppCompatImageView ivSubscribe,
      @NonNull ViewPager2 pagerKeyboards,
      @NonNull TabLayout tabKeyboards,
      @NonNull AppCompatTextView tvKeyboardActivate,
      @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.fbDiyTheme = fbDiyTheme;
    this.fbKeyboardActivate = fbKeyboardActivate;
    this.fbRecommend = fbRecommend;
    this.ivMine = ivMine;
    this.ivSubscribe = ivSubscribe;
    this.pagerKeyboards = pagerKeyboards;
    this.tabKeyboards = tabKeyboards;
    this.tvKeyboardActivate = tvKeyboardActivate;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.fbDiyTheme;
      AppCompatImageView fbDiyTheme = ViewBindings.findChildViewById(rootView, id);
      if (fbDiyTheme == null) {
        break missingId;
      }

      id = R.id.fbKeyboardActivate;
      AppCompatImageView fbKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
      if (fbKeyboardActivate == null) {
        break missingId;
      }

      id = R.id.fbRecommend;
      AppCompatImageView fbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (fbRecommend == null) {
        break missingId;
      }

      id = R.id.ivMine;
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ivSubscribe;
      AppCompatImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.pagerKeyboards;
      ViewPager2 pagerKeyboards = ViewBindings.findChildViewById(rootView, id);
      if (pagerKeyboards == null) {
        break missingId;
      }

      id = R.id.tabKeyboards;
      TabLayout tabKeyboards = ViewBindings.findChildViewById(rootView, id);
      if (tabKeyboards == null) {
        break missingId;
      }

      id = R.id.tvKeyboardActivate;
      AppCompatTextView tvKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboardActivate == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new FragmentKeyboardBinding((ConstraintLayout) rootView, fbDiyTheme, fbKeyboardActivate, fbRecommend, ivMine, ivSubscribe, pagerKeyboards, tabKeyboards, tvKeyboardActivate, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
