/*
 * Holds typed references to the main menu layout's views so callers can reach them without their
 * own lookups. Either inflate overload produces the view tree and passes its root to bind. bind
 * resolves thirteen children by ID in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it. The mainMenu field is not looked up: it is the root itself,
 * so mainMenu and getRoot() return the same object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.menu.view.pop.PopViewGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutMenuMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final AppCompatImageView dismissBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivCheckInTips;

  /**
   * Same object as rootView, taken from the root in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout mainMenu;

  @NonNull
  public final AppCompatImageView manageThemeIv;

  @NonNull
  public final AppCompatImageView menuKika;

  @NonNull
  public final PopViewGroup popContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout tabAnimationContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvCheckInTips;

  @NonNull
  public final AppCompatImageView vipIV;

  @NonNull
  public final ImageView vipRedPoint;

  /**
   * Only bind calls this private constructor, after checking each child argument for null, so
   * every field stays non-null for the binding's lifetime.
   */
  private LayoutMenuMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull AppCompatImageView dismissBtn,
      @NonNull View divider, @NonNull AppCompatImageView ivCheckInTips,
      @NonNull LinearLayout mainMenu, @NonNull AppCompatImageView manageThemeIv,
      @NonNull AppCompatImageView menuKika, @NonNull PopViewGroup popContainer,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout tabAnimationContainer,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvCheckInTips,
      @NonNull AppCompatImageView vipIV, @NonNull ImageView vipRedPoint) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.dismissBtn = dismissBtn;
    this.divider = divider;
    this.ivCheckInTips = ivCheckInTips;
    this.mainMenu = mainMenu;
    this.manageThemeIv = manageThemeIv;
    this.menuKika = menuKika;
    this.popContainer = popContainer;
    this.recyclerView = recyclerView;
    this.tabAnimationContainer = tabAnimationContainer;
    this.title = title;
    this.tvCheckInTips = tvCheckInTips;
    this.vipIV = vipIV;
    this.vipRedPoint = vipRedPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes produce no LayoutParams until the
    // caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout parameters from it
    // while bind still receives the inflated root. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuMainBinding bind(@NonNull View rootView) {
    // The last ID looked up names the missing child in the exception.
    int id;
    // Each step sets id before searching, so breaking out leaves id holding the first missing
    // view. For example, if divider and title are both absent, the exception names divider,
    // because the search stops there.
    missingId: {
      id = R.id.back_btn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.dismiss_btn;
      AppCompatImageView dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so whatever view class carries this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_check_in_tips;
      AppCompatImageView ivCheckInTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInTips == null) {
        break missingId;
      }

      // The lookup helper searches below the root rather than the root itself, so mainMenu comes
      // straight from rootView. id is left unchanged because this step cannot report a missing
      // view, though a non-LinearLayout root throws ClassCastException here.
      LinearLayout mainMenu = (LinearLayout) rootView;

      id = R.id.manage_theme_iv;
      AppCompatImageView manageThemeIv = ViewBindings.findChildViewById(rootView, id);
      if (manageThemeIv == null) {
        break missingId;
      }

      id = R.id.menu_kika;
      AppCompatImageView menuKika = ViewBindings.findChildViewById(rootView, id);
      if (menuKika == null) {
        break missingId;
      }

      id = R.id.pop_container;
      PopViewGroup popContainer = ViewBindings.findChildViewById(rootView, id);
      if (popContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_animation_container;
      RelativeLayout tabAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabAnimationContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_check_in_tips;
      AppCompatTextView tvCheckInTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTips == null) {
        break missingId;
      }

      id = R.id.vipIV;
      AppCompatImageView vipIV = ViewBindings.findChildViewById(rootView, id);
      if (vipIV == null) {
        break missingId;
      }

      id = R.id.vip_red_point;
      ImageView vipRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vipRedPoint == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the
      // AppCompatImageView type, so a swap would still compile but bind the wrong views.
      return new LayoutMenuMainBinding((LinearLayout) rootView, backBtn, dismissBtn, divider,
          ivCheckInTips, mainMenu, manageThemeIv, menuKika, popContainer, recyclerView,
          tabAnimationContainer, title, tvCheckInTips, vipIV, vipRedPoint);
    }
    // Converts the numeric ID into its package:type/name form so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
