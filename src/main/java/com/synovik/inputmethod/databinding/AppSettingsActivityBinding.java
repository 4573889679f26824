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

/**
 * Holds the required views of app_settings_activity; no field is ever null.
 */
public final class AppSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView btnDictionary;

  @NonNull
  public final TextView btnLanguage;

  @NonNull
  public final TextView btnPreference;

  @NonNull
  public final TextView btnRateUs;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnUseGuid;

  @NonNull
  public final TextView btnTermsOfService;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnSubscribeManager;

  @NonNull
  public final TextView tvVersion;

  private AppSettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView btnDictionary, @NonNull TextView btnLanguage, @NonNull TextView btnPreference, @NonNull TextView btnRateUs, @NonNull TextView btnUpdate, @NonNull TextView btnFeedback, @NonNull TextView btnUseGuid, @NonNull TextView btnTermsOfService, @NonNull TextView btnPrivacy, @NonNull TextView btnSubscribeManager, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnDictionary = btnDictionary;
    this.btnLanguage = btnLanguage;
    this.btnPreference = btnPreference;
    this.btnRateUs = btnRateUs;
    this.btnUpdate = btnUpdate;
    this.btnFeedback = btnFeedback;
    this.btnUseGuid = btnUseGuid;
    this.btnTermsOfService = btnTermsOfService;
    this.btnPrivacy = btnPrivacy;
    this.btnSubscribeManager = btnSubscribeManager;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.btn_dictionary;
      TextView btnDictionary = ViewBindings.findChildViewById(rootView, id);
      if (btnDictionary == null) {
        break missingId;
      }

      id = R.id.btn_language;
      TextView btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_preference;
      TextView btnPreference = ViewBindings.findChildViewById(rootView, id);
      if (btnPreference == null) {
        break missingId;
      }

      id = R.id.btn_rate_us;
      TextView btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_use_guid;
      TextView btnUseGuid = ViewBindings.findChildViewById(rootView, id);
      if (btnUseGuid == null) {
        break missingId;
      }

      id = R.id.btn_terms_of_service;
      TextView btnTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfService == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_manager;
      TextView btnSubscribeManager = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeManager == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new AppSettingsActivityBinding((LinearLayout) rootView, ivBack, btnDictionary, btnLanguage, btnPreference, btnRateUs, btnUpdate, btnFeedback, btnUseGuid, btnTermsOfService, btnPrivacy, btnSubscribeManager, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

