package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.quaberia.diy.theme.preview.PreviewKeyboardView;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds typed references to the views of fragment_diy_preview, the DIY editor's keyboard preview with the control of the current tab.
 */
public final class FragmentDiyPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewKeyboardView kbLayout;

  @NonNull
  public final ImageView ivClose;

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

  private FragmentDiyPreviewBinding(@NonNull FrameLayout rootView, @NonNull PreviewKeyboardView kbLayout, @NonNull ImageView ivClose, @NonNull FrameLayout flKbControl, @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyButtonAlphaLayout diyAlphaLayout, @NonNull DiyFontColorLayout diyFontLayout, @NonNull TextView diySoundLayout) {
    this.rootView = rootView;
    this.kbLayout = kbLayout;
    this.ivClose = ivClose;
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
  public static FragmentDiyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diy_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kbLayout;
      PreviewKeyboardView kbLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      return new FragmentDiyPreviewBinding((FrameLayout) rootView, kbLayout, ivClose, flKbControl, diyBlurLayout, diyAlphaLayout, diyFontLayout, diySoundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
