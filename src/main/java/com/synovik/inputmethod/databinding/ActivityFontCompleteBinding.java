/*
 * Binds the font-complete layout, whose root is a ConstraintLayout, by resolving each required
 * child into a typed final field. Either inflate overload leads to bind, which checks children in
 * declaration order and throws on the first missing one. An instance therefore exists only when
 * every view is present. The root is kept twice: the private rootView_ backs getRoot, and the
 * public rootView field exposes the same object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.coolfont.ui.widget.NoCoolFontEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityFontCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final CardView cardCharacter;

  @NonNull
  public final CardView cardEditName;

  @NonNull
  public final NoCoolFontEditText editName;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerFont1;

  @NonNull
  public final RecyclerView recyclerFont2;

  @NonNull
  public final RecyclerView recyclerFont3;

  /**
   * Not a child lookup but the root itself, so binding.rootView and binding.getRoot() give one
   * view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FakeStatusBarView statusBarView;

  /**
   * A constraint-layout Group is looked up by id like any other child, and bind requires it to
   * exist as well.
   */
  @NonNull
  public final Group tryGroup;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTryNow;

  @NonNull
  public final View viewBottomAlpha;

  @NonNull
  public final View viewBottomControl;

  private ActivityFontCompleteBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CardView cardCharacter, @NonNull CardView cardEditName,
      @NonNull NoCoolFontEditText editName, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivEdit, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView recyclerFont1, @NonNull RecyclerView recyclerFont2,
      @NonNull RecyclerView recyclerFont3, @NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBarView statusBarView, @NonNull Group tryGroup,
      @NonNull AppCompatTextView tvContinue, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTryNow,
      @NonNull View viewBottomAlpha, @NonNull View viewBottomControl) {
    this.rootView_ = rootView_;
    this.cardCharacter = cardCharacter;
    this.cardEditName = cardEditName;
    this.editName = editName;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.loadingBar = loadingBar;
    this.recyclerFont1 = recyclerFont1;
    this.recyclerFont2 = recyclerFont2;
    this.recyclerFont3 = recyclerFont3;
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.tryGroup = tryGroup;
    this.tvContinue = tvContinue;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvTryNow = tvTryNow;
    this.viewBottomAlpha = viewBottomAlpha;
    this.viewBottomControl = viewBottomControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFontCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, using parent only for layout params, and then added
    // explicitly. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_font_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below with id left at the id just tried. For example, if
    // all three RecyclerViews are found but statusBarView is not, id is R.id.statusBarView and the
    // message names it.
    missingId: {
      id = R.id.cardCharacter;
      CardView cardCharacter = ViewBindings.findChildViewById(rootView, id);
      if (cardCharacter == null) {
        break missingId;
      }

      id = R.id.cardEditName;
      CardView cardEditName = ViewBindings.findChildViewById(rootView, id);
      if (cardEditName == null) {
        break missingId;
      }

      id = R.id.editName;
      // The returned type is inferred from the assignment. If the view with this id has a
      // different class, the implicit cast throws ClassCastException rather than yielding null.
      NoCoolFontEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recyclerFont1;
      RecyclerView recyclerFont1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont1 == null) {
        break missingId;
      }

      id = R.id.recyclerFont2;
      RecyclerView recyclerFont2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont2 == null) {
        break missingId;
      }

      id = R.id.recyclerFont3;
      RecyclerView recyclerFont3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont3 == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails here before
      // statusBarView and the later views are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tryGroup;
      Group tryGroup = ViewBindings.findChildViewById(rootView, id);
      if (tryGroup == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      AppCompatTextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      id = R.id.viewBottomAlpha;
      View viewBottomAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomAlpha == null) {
        break missingId;
      }

      id = R.id.viewBottomControl;
      View viewBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomControl == null) {
        break missingId;
      }

      // Argument order matters. The cast root goes to the rootView_ parameter, and the local
      // rootView_ goes to the public rootView parameter, so both fields end up holding the same
      // object.
      return new ActivityFontCompleteBinding((ConstraintLayout) rootView, cardCharacter,
          cardEditName, editName, ivBack, ivEdit, loadingBar, recyclerFont1, recyclerFont2,
          recyclerFont3, rootView_, statusBarView, tryGroup, tvContinue, tvDesc, tvTitle, tvTryNow,
          viewBottomAlpha, viewBottomControl);
    }
    // Converts the last attempted id into a package:type/entry resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
