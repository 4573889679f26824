/*
 * Wraps the inflated feedback layout and keeps a typed reference to each of its views, so callers
 * look them up only once. Both inflate overloads end in bind. bind finds each required child by id
 * in a fixed order and throws on the first one that is absent, so a returned instance never holds
 * a null view. The root must be a RelativeLayout. It is stored twice: privately for getRoot, and
 * publicly as rootLayout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbComments;

  @NonNull
  public final RadioButton rbIdea;

  @NonNull
  public final RadioButton rbProblem;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatImageView sent;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatEditText etEmail,
      @NonNull ImageView ivBack, @NonNull TextView name, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbComments, @NonNull RadioButton rbIdea, @NonNull RadioButton rbProblem,
      @NonNull RelativeLayout rootLayout, @NonNull AppCompatImageView sent,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.ivBack = ivBack;
    this.name = name;
    this.radioGroup = radioGroup;
    this.rbComments = rbComments;
    this.rbIdea = rbIdea;
    this.rbProblem = rbProblem;
    this.rootLayout = rootLayout;
    this.sent = sent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. parent is passed only so the root gets layout params for it,
    // and attachment happens explicitly below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below while id still holds the id just tried, so
    // the message names the first missing view. For example, if etContent is found but etEmail is
    // not, id is R.id.etEmail when the block exits.
    missingId: {
      id = R.id.etContent;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing matches.
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbComments;
      RadioButton rbComments = ViewBindings.findChildViewById(rootView, id);
      if (rbComments == null) {
        break missingId;
      }

      id = R.id.rbIdea;
      RadioButton rbIdea = ViewBindings.findChildViewById(rootView, id);
      if (rbIdea == null) {
        break missingId;
      }

      id = R.id.rbProblem;
      RadioButton rbProblem = ViewBindings.findChildViewById(rootView, id);
      if (rbProblem == null) {
        break missingId;
      }

      // The cast runs before the sent and toolbar lookups. A root of another type therefore throws
      // ClassCastException here even if those views are also absent.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sent;
      AppCompatImageView sent = ViewBindings.findChildViewById(rootView, id);
      if (sent == null) {
        break missingId;
      }

      // This id is read from another package's R class, not R.id. The layout's toolbar must
      // carry that same value, or bind stops here.
      id = com.applovin.mediation.adapters.facebook.R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((RelativeLayout) rootView, etContent, etEmail, ivBack,
          name, radioGroup, rbComments, rbIdea, rbProblem, rootLayout, sent, toolbar);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than an inflation error, so callers
    // wrapping bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
