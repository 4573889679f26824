/*
 * Wraps a view tree inflated from the dialog_privacy layout, exposing four looked-up children plus
 * the root itself. inflate builds the tree, and bind resolves each child and constructs the
 * binding. The ID constants come from three different R classes, all checked against the same
 * inflated tree. If any lookup fails, bind throws and names the missing resource.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.sdk.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final TextView no;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView yes;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView content,
      @NonNull TextView no, @NonNull LinearLayout privacy, @NonNull TextView text1,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.content = content;
    this.no = no;
    this.privacy = privacy;
    this.text1 = text1;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through a fully qualified R class, because the imported R here is a
    // different package's class.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.dialog_privacy,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws from bind if any child ID does not resolve in the inflated tree.
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This ID comes from the imported R class; the lookup succeeds only if that constant matches
      // the ID on the child in dialog_privacy.
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this role, so the same LinearLayout object ends up in
      // both rootView and privacy.
      LinearLayout privacy = (LinearLayout) rootView;

      // Taken from yet another package's R class; the lookup depends on this constant's value
      // matching the ID on the child.
      id = com.applovin.mediation.adapters.facebook.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DialogPrivacyBinding((LinearLayout) rootView, content, no, privacy, text1, yes);
    }
    // id holds the constant that failed, whichever R class it came from, and getResourceName
    // resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
