/*
 * Binds the fragment_diy_preview_view layout to typed fields. The inflate overloads build the view
 * tree from that resource and then call bind. bind resolves thirteen child views by ID in a fixed
 * order and passes them, with the root, to a private constructor. The first ID that cannot be
 * found aborts binding with a NullPointerException that carries the resource name, so every public
 * field of a returned instance is non-null. The root must be a ConstraintLayout; it is exposed
 * through getRoot and is also stored as rootKbGroup.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.theme.preview.PreviewKeyboardView;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;
import com.quaberia.diy.theme.preview.layout.DiySoundLayout;
import com.bralerix.app.view.CircleViewLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentDiyPreviewViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as rootKbGroup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final NestedScrollView adGroup;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final DiyButtonAlphaLayout diyAlphaLayout;

  @NonNull
  public final DiyBgBlurLayout diyBlurLayout;

  @NonNull
  public final DiyFontColorLayout diyFontLayout;

  @NonNull
  public final DiySoundLayout diySoundLayout;

  @NonNull
  public final FrameLayout flKbControl;

  @NonNull
  public final FrameLayout flKbToolbar;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final CircleViewLayout ivClose;

  /**
   * Typed here as a plain FrameLayout, unlike the KeyboardViewLayout-typed kbLayout in
   * FragmentDiyPreviewBinding, so the two bindings' kbLayout fields cannot be used
   * interchangeably.
   */
  @NonNull
  public final FrameLayout kbLayout;

  @NonNull
  public final PreviewKeyboardView keyboardView;

  /**
   * bind fills this with the root view itself rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootKbGroup;

  /**
   * Private, so instances come only from bind, after all thirteen lookups have returned views.
   */
  private FragmentDiyPreviewViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull NestedScrollView adGroup,
      @NonNull AppCompatImageView background, @NonNull DiyButtonAlphaLayout diyAlphaLayout,
      @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyFontColorLayout diyFontLayout,
      @NonNull DiySoundLayout diySoundLayout, @NonNull FrameLayout flKbControl,
      @NonNull FrameLayout flKbToolbar, @NonNull AppCompatImageView icon1,
      @NonNull CircleViewLayout ivClose, @NonNull FrameLayout kbLayout,
      @NonNull PreviewKeyboardView keyboardView, @NonNull ConstraintLayout rootKbGroup) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adGroup = adGroup;
    this.background = background;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyBlurLayout = diyBlurLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
    this.flKbControl = flKbControl;
    this.flKbToolbar = flKbToolbar;
    this.icon1 = icon1;
    this.ivClose = ivClose;
    this.kbLayout = kbLayout;
    this.keyboardView = keyboardView;
    this.rootKbGroup = rootKbGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here because LayoutInflater would otherwise return the
    // parent, and bind needs the layout's own root. Passing parent still lets the inflater build
    // matching layout params for the root.
    View root = inflater.inflate(R.layout.fragment_diy_preview_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The root is added only after
      // inflation and before binding, so a missing child is reported only after the root has
      // already joined parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    // The order of the lookups below decides which ID is reported when several views are missing:
    // only the first absent one in this sequence is named.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adGroup;
      NestedScrollView adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.diyAlphaLayout;
      DiyButtonAlphaLayout diyAlphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyAlphaLayout == null) {
        break missingId;
      }

      id = R.id.diyBlurLayout;
      DiyBgBlurLayout diyBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyBlurLayout == null) {
        break missingId;
      }

      id = R.id.diyFontLayout;
      DiyFontColorLayout diyFontLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyFontLayout == null) {
        break missingId;
      }

      id = R.id.diySoundLayout;
      DiySoundLayout diySoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (diySoundLayout == null) {
        break missingId;
      }

      id = R.id.flKbControl;
      FrameLayout flKbControl = ViewBindings.findChildViewById(rootView, id);
      if (flKbControl == null) {
        break missingId;
      }

      id = R.id.flKbToolbar;
      FrameLayout flKbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flKbToolbar == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      CircleViewLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.kbLayout;
      FrameLayout kbLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbLayout == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      PreviewKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      // The root serves as rootKbGroup. This cast and the constructor-call cast throw
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootKbGroup = (ConstraintLayout) rootView;

      return new FragmentDiyPreviewViewBinding((ConstraintLayout) rootView, adContainer, adGroup,
          background, diyAlphaLayout, diyBlurLayout, diyFontLayout, diySoundLayout, flKbControl,
          flKbToolbar, icon1, ivClose, kbLayout, keyboardView, rootKbGroup);
    }
    // Reached only when a lookup breaks out. id still holds the ID that failed. For example, if
    // every view through flKbToolbar is found but icon1 is not, the message names icon1, and
    // ivClose, kbLayout and keyboardView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name has the package:id/entry form, so the message ends with, for example,
    // id/icon1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
