/*
 * Binds the font result layout: a ConstraintLayout root with back, color-pop and edit-color
 * images, a list, a status bar view, a try-now label and two plain bottom views. Either inflate
 * overload leads to bind, which resolves each child by id in a fixed order. bind throws on the
 * first one missing, so a returned instance has no null fields. getRoot returns the root layout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityFontResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivColorPop;

  @NonNull
  public final AppCompatImageView ivColorPopClose;

  @NonNull
  public final AppCompatImageView ivEditColor;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvTryNow;

  @NonNull
  public final View viewBottomAlpha;

  @NonNull
  public final View viewBottomControl;

  private ActivityFontResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivColorPop,
      @NonNull AppCompatImageView ivColorPopClose, @NonNull AppCompatImageView ivEditColor,
      @NonNull RecyclerView recyclerList, @NonNull FakeStatusBarView statusBarView,
      @NonNull AppCompatTextView tvTryNow, @NonNull View viewBottomAlpha,
      @NonNull View viewBottomControl) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivColorPop = ivColorPop;
    this.ivColorPopClose = ivColorPopClose;
    this.ivEditColor = ivEditColor;
    this.recyclerList = recyclerList;
    this.statusBarView = statusBarView;
    this.tvTryNow = tvTryNow;
    this.viewBottomAlpha = viewBottomAlpha;
    this.viewBottomControl = viewBottomControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent supplying only layout params, then added explicitly.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_font_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontResultBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup either succeeds or breaks out with id left at the id just tried. For example,
    // if ivBack and ivColorPop are found but ivColorPopClose is not, id is R.id.iv_color_pop_close
    // and the message names it.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The resource ids here use snake_case (iv_color_pop) while the fields use camelCase. To
      // find these views in the layout, search for the snake_case name.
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

      id = R.id.iv_edit_color;
      AppCompatImageView ivEditColor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditColor == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      AppCompatTextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      id = R.id.viewBottomAlpha;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View viewBottomAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomAlpha == null) {
        break missingId;
      }

      id = R.id.viewBottomControl;
      View viewBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomControl == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before a root that is not a ConstraintLayout would raise ClassCastException.
      return new ActivityFontResultBinding((ConstraintLayout) rootView, ivBack, ivColorPop,
          ivColorPopClose, ivEditColor, recyclerList, statusBarView, tvTryNow, viewBottomAlpha,
          viewBottomControl);
    }
    // Turns the last attempted id into a package:type/entry name, which is reported through a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
