package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds typed references to the views of fragment_diy_preview_view, the DIY editor's preview page with its ad and the control of the current tab.
 */
public final class FragmentDiyPreviewViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout rootKbGroup;

  @NonNull
  public final FrameLayout adGroup;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout flKbControl;

  @NonNull
  public final DiyBgBlurLayout diyBlurLayout;

  @NonNull
  public final DiyButtonAlphaLayout diyAlphaLayout;

  @NonNull
  public final DiyFontColorLayout diyFontLayout;

  @NonNull
  public final TextView diySoundLayout;

  private FragmentDiyPreviewViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull FrameLayout rootKbGroup, @NonNull FrameLayout adGroup, @NonNull FrameLayout adContainer, @NonNull FrameLayout flKbControl, @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyButtonAlphaLayout diyAlphaLayout, @NonNull DiyFontColorLayout diyFontLayout, @NonNull TextView diySoundLayout) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rootKbGroup = rootKbGroup;
    this.adGroup = adGroup;
    this.adContainer = adContainer;
    this.flKbControl = flKbControl;
    this.diyBlurLayout = diyBlurLayout;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diy_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rootKbGroup;
      FrameLayout rootKbGroup = ViewBindings.findChildViewById(rootView, id);
      if (rootKbGroup == null) {
        break missingId;
      }

      id = R.id.adGroup;
      FrameLayout adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.flKbControl;
      FrameLayout flKbControl = ViewBindings.findChildViewById(rootView, id);
      if (flKbControl == null) {
        break missingId;
      }

      id = R.id.diyBlurLayout;
      DiyBgBlurLayout diyBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyBlurLayout == null) {
        break missingId;
      }

      id = R.id.diyAlphaLayout;
      DiyButtonAlphaLayout diyAlphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyAlphaLayout == null) {
        break missingId;
      }

      id = R.id.diyFontLayout;
      DiyFontColorLayout diyFontLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyFontLayout == null) {
        break missingId;
      }

      id = R.id.diySoundLayout;
      TextView diySoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (diySoundLayout == null) {
        break missingId;
      }

      return new FragmentDiyPreviewViewBinding((FrameLayout) rootView, ivClose, rootKbGroup, adGroup, adContainer, flKbControl, diyBlurLayout, diyAlphaLayout, diyFontLayout, diySoundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
