package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.handwriting.view.CharacterView;
import com.bralerix.handwriting.view.DrawCharacterView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of the handwriting font maker. An instance is built only after every view below
 * was found, so no field is ever null.
 */
public final class ActivityCreateFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final LinearLayout characterGroup;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final CharacterView characterView;

  @NonNull
  public final DrawCharacterView drawCharacter;

  @NonNull
  public final ImageView ivStepPrevious;

  @NonNull
  public final ImageView ivStepNext;

  @NonNull
  public final ImageView ivStepDelete;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityCreateFontBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull TextView tvSave,
      @NonNull ProgressBar pbView,
      @NonNull TextView tvProgress,
      @NonNull LinearLayout characterGroup,
      @NonNull RecyclerView characterList,
      @NonNull CharacterView characterView,
      @NonNull DrawCharacterView drawCharacter,
      @NonNull ImageView ivStepPrevious,
      @NonNull ImageView ivStepNext,
      @NonNull ImageView ivStepDelete,
      @NonNull ImageView ivComplete,
      @NonNull ProgressBar loadingBar,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSave = tvSave;
    this.pbView = pbView;
    this.tvProgress = tvProgress;
    this.characterGroup = characterGroup;
    this.characterList = characterList;
    this.characterView = characterView;
    this.drawCharacter = drawCharacter;
    this.ivStepPrevious = ivStepPrevious;
    this.ivStepNext = ivStepNext;
    this.ivStepDelete = ivStepDelete;
    this.ivComplete = ivComplete;
    this.loadingBar = loadingBar;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFontBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.pbView;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.characterGroup;
      LinearLayout characterGroup = ViewBindings.findChildViewById(rootView, id);
      if (characterGroup == null) {
        break missingId;
      }

      id = R.id.characterList;
      RecyclerView characterList = ViewBindings.findChildViewById(rootView, id);
      if (characterList == null) {
        break missingId;
      }

      id = R.id.characterView;
      CharacterView characterView = ViewBindings.findChildViewById(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.drawCharacter;
      DrawCharacterView drawCharacter = ViewBindings.findChildViewById(rootView, id);
      if (drawCharacter == null) {
        break missingId;
      }

      id = R.id.ivStepPrevious;
      ImageView ivStepPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivStepPrevious == null) {
        break missingId;
      }

      id = R.id.ivStepNext;
      ImageView ivStepNext = ViewBindings.findChildViewById(rootView, id);
      if (ivStepNext == null) {
        break missingId;
      }

      id = R.id.ivStepDelete;
      ImageView ivStepDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivStepDelete == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      return new ActivityCreateFontBinding((LinearLayout) rootView, ivClose, tvSave, pbView, tvProgress, characterGroup, characterList, characterView, drawCharacter, ivStepPrevious, ivStepNext, ivStepDelete, ivComplete, loadingBar, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
