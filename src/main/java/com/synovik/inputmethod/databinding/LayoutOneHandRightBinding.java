/*
 * Binds the layout_one_hand_right layout, a LinearLayout holding three required image views with
 * the ids one_hand_cancel, one_hand_size and one_hand_switch. inflate builds the tree and calls
 * bind, which finds the three images by id and throws with the resource name of the first one
 * missing. The oneHandRight field needs no lookup because it is the root itself, so getRoot and
 * oneHandRight return the same object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutOneHandRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView oneHandCancel;

  @NonNull
  public final LinearLayout oneHandRight;

  @NonNull
  public final AppCompatImageView oneHandSize;

  @NonNull
  public final AppCompatImageView oneHandSwitch;

  private LayoutOneHandRightBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView oneHandCancel, @NonNull LinearLayout oneHandRight,
      @NonNull AppCompatImageView oneHandSize, @NonNull AppCompatImageView oneHandSwitch) {
    this.rootView = rootView;
    this.oneHandCancel = oneHandCancel;
    this.oneHandRight = oneHandRight;
    this.oneHandSize = oneHandSize;
    this.oneHandSwitch = oneHandSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOneHandRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneHandRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_one_hand_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneHandRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.one_hand_cancel;
      AppCompatImageView oneHandCancel = ViewBindings.findChildViewById(rootView, id);
      if (oneHandCancel == null) {
        break missingId;
      }

      // The root fills the oneHandRight role, so it is cast rather than searched; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout oneHandRight = (LinearLayout) rootView;

      id = R.id.one_hand_size;
      AppCompatImageView oneHandSize = ViewBindings.findChildViewById(rootView, id);
      if (oneHandSize == null) {
        break missingId;
      }

      id = R.id.one_hand_switch;
      AppCompatImageView oneHandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (oneHandSwitch == null) {
        break missingId;
      }

      return new LayoutOneHandRightBinding((LinearLayout) rootView, oneHandCancel, oneHandRight,
          oneHandSize, oneHandSwitch);
    }
    // id here names whichever of one_hand_cancel, one_hand_size or one_hand_switch was the first
    // not found; if only one_hand_switch is absent, the two earlier lookups succeed and the
    // message names one_hand_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
