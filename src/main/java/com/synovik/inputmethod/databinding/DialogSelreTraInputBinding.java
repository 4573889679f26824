/*
 * Wraps the view tree of the dialog_ins_story_input layout, giving typed access to a
 * NoCoolFontEditText input field, a done image and the frame around them. inflate creates the tree
 * and calls bind. bind finds the three children in order, casts the root to ConstraintLayout and
 * builds the binding. If a child is missing, bind throws with that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.coolfont.ui.widget.NoCoolFontEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogSelreTraInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as NoCoolFontEditText, so any behaviour that class adds is available directly, without a
   * cast at the call site.
   */
  @NonNull
  public final NoCoolFontEditText etInput;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final FrameLayout layoutInput;

  private DialogSelreTraInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoCoolFontEditText etInput, @NonNull AppCompatImageView ivDone,
      @NonNull FrameLayout layoutInput) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivDone = ivDone;
    this.layoutInput = layoutInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelreTraInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout params; callers
    // add getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelreTraInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, even when requested, so that the returned root is the layout root; the
    // request is honoured by the addView below.
    View root = inflater.inflate(R.layout.dialog_ins_story_input, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelreTraInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.etInput;
      NoCoolFontEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      FrameLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast fails with a ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new DialogSelreTraInputBinding((ConstraintLayout) rootView, etInput, ivDone,
          layoutInput);
    }
    // If layoutInput alone is missing, the earlier lookups pass, id ends at R.id.layoutInput, and
    // that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
