/*
 * Binds the fragment_diy_preview layout to typed fields. Both inflate overloads turn the layout
 * resource into a view tree and pass its root to bind. bind looks up seven child views by ID and
 * stores them, with the root, in a new instance whose fields never change. If any child is
 * missing, construction stops with a NullPointerException, so a returned binding holds only
 * non-null views. The root must be a ConstraintLayout, and it is stored twice, as rootView and as
 * rootKbGroup.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.theme.preview.KeyboardViewLayout;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;
import com.quaberia.diy.theme.preview.layout.DiySoundLayout;
import com.bralerix.app.view.CircleViewLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentDiyPreviewBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot; it is the same object that bind assigns to
   * rootKbGroup.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final CircleViewLayout ivClose;

  @NonNull
  public final KeyboardViewLayout kbLayout;

  /**
   * Not a separate child: bind assigns the layout's root here, so changes made through this field
   * affect the whole tree.
   */
  @NonNull
  public final ConstraintLayout rootKbGroup;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private FragmentDiyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiyButtonAlphaLayout diyAlphaLayout, @NonNull DiyBgBlurLayout diyBlurLayout,
      @NonNull DiyFontColorLayout diyFontLayout, @NonNull DiySoundLayout diySoundLayout,
      @NonNull FrameLayout flKbControl, @NonNull CircleViewLayout ivClose,
      @NonNull KeyboardViewLayout kbLayout, @NonNull ConstraintLayout rootKbGroup) {
    this.rootView = rootView;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyBlurLayout = diyBlurLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
    this.flKbControl = flKbControl;
    this.ivClose = ivClose;
    this.kbLayout = kbLayout;
    this.rootKbGroup = rootKbGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent instead of the
    // inflated root when it attaches. Adding the root by hand keeps root pointing at the layout's
    // own top view, while parent is still used to build its layout params.
    View root = inflater.inflate(R.layout.fragment_diy_preview, parent, false);
    if (attachToParent) {
      // Relies on parent being non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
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

      id = R.id.ivClose;
      CircleViewLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.kbLayout;
      KeyboardViewLayout kbLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbLayout == null) {
        break missingId;
      }

      // The root doubles as rootKbGroup. This cast, and the one in the constructor call, throw
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootKbGroup = (ConstraintLayout) rootView;

      return new FragmentDiyPreviewBinding((ConstraintLayout) rootView, diyAlphaLayout,
          diyBlurLayout, diyFontLayout, diySoundLayout, flKbControl, ivClose, kbLayout, rootKbGroup);
    }
    // Reached only through a break. At that point id still holds the ID of the first lookup that
    // failed. For example, if diyAlphaLayout is found but diyBlurLayout is not, the message names
    // diyBlurLayout and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:id/entry form, so a missing kbLayout yields a message
    // ending in id/kbLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
