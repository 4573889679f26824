/*
 * Binds the user_dictionary_add_word_fullscreen layout, whose root is a LinearLayout, to four
 * typed fields: a Spinner, two EditText fields and a TextView. The inflate overloads produce a
 * root and pass it to bind. bind looks the four children up in order and throws a
 * NullPointerException naming the first missing ID, so a returned binding never holds a null
 * field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class UserDictionaryAddWordFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner userDictionaryAddLocale;

  @NonNull
  public final EditText userDictionaryAddShortcut;

  @NonNull
  public final TextView userDictionaryAddShortcutLabel;

  @NonNull
  public final EditText userDictionaryAddWordText;

  private UserDictionaryAddWordFullscreenBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner userDictionaryAddLocale, @NonNull EditText userDictionaryAddShortcut,
      @NonNull TextView userDictionaryAddShortcutLabel,
      @NonNull EditText userDictionaryAddWordText) {
    this.rootView = rootView;
    this.userDictionaryAddLocale = userDictionaryAddLocale;
    this.userDictionaryAddShortcut = userDictionaryAddShortcut;
    this.userDictionaryAddShortcutLabel = userDictionaryAddShortcutLabel;
    this.userDictionaryAddWordText = userDictionaryAddWordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDictionaryAddWordFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDictionaryAddWordFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; attaching happens in the next step, so bind
    // always gets the inflated LinearLayout itself.
    View root = inflater.inflate(R.layout.user_dictionary_add_word_fullscreen, parent, false);
    // Setting attachToParent to true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDictionaryAddWordFullscreenBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that, after a break, the message names the missing view.
    // For example, a missing shortcut field leaves id at R.id.user_dictionary_add_shortcut.
    int id;
    missingId: {
      id = R.id.user_dictionary_add_locale;
      Spinner userDictionaryAddLocale = ViewBindings.findChildViewById(rootView, id);
      if (userDictionaryAddLocale == null) {
        break missingId;
      }

      id = R.id.user_dictionary_add_shortcut;
      EditText userDictionaryAddShortcut = ViewBindings.findChildViewById(rootView, id);
      if (userDictionaryAddShortcut == null) {
        break missingId;
      }

      id = R.id.user_dictionary_add_shortcut_label;
      TextView userDictionaryAddShortcutLabel = ViewBindings.findChildViewById(rootView, id);
      if (userDictionaryAddShortcutLabel == null) {
        break missingId;
      }

      id = R.id.user_dictionary_add_word_text;
      EditText userDictionaryAddWordText = ViewBindings.findChildViewById(rootView, id);
      if (userDictionaryAddWordText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all four children have been found.
      return new UserDictionaryAddWordFullscreenBinding((LinearLayout) rootView,
          userDictionaryAddLocale, userDictionaryAddShortcut, userDictionaryAddShortcutLabel,
          userDictionaryAddWordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
