/*
 * Binds the main navigation layout to typed, final fields so callers reach its views without their
 * own lookups. Either inflate overload builds the view tree from the layout resource and passes
 * the root to bind. bind finds each required child by id in a fixed order and fails at the first
 * id it cannot find. The binding only holds references; the views belong to the hierarchy under
 * getRoot, and every field is non-null once construction succeeds.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.main.navigation.NavigationItem;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutNavigationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgNaviDiy;

  @NonNull
  public final FrameLayout flNaviDiy;

  @NonNull
  public final AppCompatImageView ivNaviDiy;

  /**
   * The four navigation entries share one custom type, so the only difference between them here is
   * the id each was found under in bind.
   */
  @NonNull
  public final NavigationItem naviCoolFont;

  @NonNull
  public final NavigationItem naviHighlight;

  @NonNull
  public final NavigationItem naviKeyboard;

  @NonNull
  public final NavigationItem naviThemes;

  @NonNull
  public final AppCompatTextView tvNaviDiyGuide;

  private LayoutNavigationMainBinding(@NonNull ConstraintLayout rootView, @NonNull View bgNaviDiy,
      @NonNull FrameLayout flNaviDiy, @NonNull AppCompatImageView ivNaviDiy,
      @NonNull NavigationItem naviCoolFont, @NonNull NavigationItem naviHighlight,
      @NonNull NavigationItem naviKeyboard, @NonNull NavigationItem naviThemes,
      @NonNull AppCompatTextView tvNaviDiyGuide) {
    this.rootView = rootView;
    this.bgNaviDiy = bgNaviDiy;
    this.flNaviDiy = flNaviDiy;
    this.ivNaviDiy = ivNaviDiy;
    this.naviCoolFont = naviCoolFont;
    this.naviHighlight = naviHighlight;
    this.naviKeyboard = naviKeyboard;
    this.naviThemes = naviThemes;
    this.tvNaviDiyGuide = tvNaviDiyGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets LayoutInflater build layout params
    // suited to that parent without attaching the view; with a null parent the root gets no
    // parent-derived params.
    View root = inflater.inflate(R.layout.layout_navigation_main, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before every lookup, so after a break it still names the view that was not found;
    // if bgNaviDiy is present but flNaviDiy is absent, the block exits with id equal to
    // R.id.flNaviDiy and the later six lookups never run.
    missingId: {
      id = R.id.bgNaviDiy;
      View bgNaviDiy = ViewBindings.findChildViewById(rootView, id);
      if (bgNaviDiy == null) {
        break missingId;
      }

      id = R.id.flNaviDiy;
      FrameLayout flNaviDiy = ViewBindings.findChildViewById(rootView, id);
      if (flNaviDiy == null) {
        break missingId;
      }

      id = R.id.ivNaviDiy;
      AppCompatImageView ivNaviDiy = ViewBindings.findChildViewById(rootView, id);
      if (ivNaviDiy == null) {
        break missingId;
      }

      id = R.id.naviCoolFont;
      NavigationItem naviCoolFont = ViewBindings.findChildViewById(rootView, id);
      if (naviCoolFont == null) {
        break missingId;
      }

      id = R.id.naviHighlight;
      NavigationItem naviHighlight = ViewBindings.findChildViewById(rootView, id);
      if (naviHighlight == null) {
        break missingId;
      }

      id = R.id.naviKeyboard;
      NavigationItem naviKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (naviKeyboard == null) {
        break missingId;
      }

      id = R.id.naviThemes;
      NavigationItem naviThemes = ViewBindings.findChildViewById(rootView, id);
      if (naviThemes == null) {
        break missingId;
      }

      id = R.id.tvNaviDiyGuide;
      AppCompatTextView tvNaviDiyGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvNaviDiyGuide == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new LayoutNavigationMainBinding((ConstraintLayout) rootView, bgNaviDiy, flNaviDiy,
          ivNaviDiy, naviCoolFont, naviHighlight, naviKeyboard, naviThemes, tvNaviDiyGuide);
    }
    // getResourceName expands the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
