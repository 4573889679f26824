/*
 * Gives typed access to the layout_notify_type_3 layout: a LinearLayout root containing an icon
 * image, five numbered images and a title text. The inflate overloads create the tree and hand it
 * to bind. bind resolves the seven children in declaration order and stops at the first id it
 * cannot find, naming that id in a NullPointerException. The binding holds references only, so
 * changing a view through a field changes the displayed layout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutNotifyType3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notifyIcon;

  /**
   * The five images are separate fields rather than an array, so code that treats them as a
   * sequence has to list notifyImg1 through notifyImg5 itself.
   */
  @NonNull
  public final ImageView notifyImg1;

  @NonNull
  public final ImageView notifyImg2;

  @NonNull
  public final ImageView notifyImg3;

  @NonNull
  public final ImageView notifyImg4;

  @NonNull
  public final ImageView notifyImg5;

  @NonNull
  public final TextView notifyTitle;

  private LayoutNotifyType3Binding(@NonNull LinearLayout rootView, @NonNull ImageView notifyIcon,
      @NonNull ImageView notifyImg1, @NonNull ImageView notifyImg2, @NonNull ImageView notifyImg3,
      @NonNull ImageView notifyImg4, @NonNull ImageView notifyImg5,
      @NonNull TextView notifyTitle) {
    this.rootView = rootView;
    this.notifyIcon = notifyIcon;
    this.notifyImg1 = notifyImg1;
    this.notifyImg2 = notifyImg2;
    this.notifyImg3 = notifyImg3;
    this.notifyImg4 = notifyImg4;
    this.notifyImg5 = notifyImg5;
    this.notifyTitle = notifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotifyType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_notify_type_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyType3Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Because id is assigned before each lookup, a break leaves it naming the missing view; with
    // notify_img1 and notify_img2 present but notify_img3 absent, the exception reports
    // notify_img3, and notify_img4, notify_img5 and notify_title are never searched.
    missingId: {
      id = R.id.notify_icon;
      ImageView notifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifyIcon == null) {
        break missingId;
      }

      id = R.id.notify_img1;
      ImageView notifyImg1 = ViewBindings.findChildViewById(rootView, id);
      if (notifyImg1 == null) {
        break missingId;
      }

      id = R.id.notify_img2;
      ImageView notifyImg2 = ViewBindings.findChildViewById(rootView, id);
      if (notifyImg2 == null) {
        break missingId;
      }

      id = R.id.notify_img3;
      ImageView notifyImg3 = ViewBindings.findChildViewById(rootView, id);
      if (notifyImg3 == null) {
        break missingId;
      }

      id = R.id.notify_img4;
      ImageView notifyImg4 = ViewBindings.findChildViewById(rootView, id);
      if (notifyImg4 == null) {
        break missingId;
      }

      id = R.id.notify_img5;
      ImageView notifyImg5 = ViewBindings.findChildViewById(rootView, id);
      if (notifyImg5 == null) {
        break missingId;
      }

      id = R.id.notify_title;
      TextView notifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutNotifyType3Binding((LinearLayout) rootView, notifyIcon, notifyImg1,
          notifyImg2, notifyImg3, notifyImg4, notifyImg5, notifyTitle);
    }
    // getResourceName expands the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
