package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.app.ui.ins.story.maker.PhotoMakerView;
import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds typed references to the children of activity_selre_tra_edit, the story editor. Every field
 * is non-null once an instance exists, because bind throws instead of building one when a child is
 * absent.
 */
public final class ActivitySelreTraEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView btnBackground;

  @NonNull
  public final AppCompatTextView btnEmoji;

  @NonNull
  public final AppCompatTextView btnFont;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final AppCompatTextView btnSticker;

  @NonNull
  public final AppCompatTextView btnText;

  @NonNull
  public final FrameLayout emojiPanel;

  @NonNull
  public final LinearLayout fontPanel;

  @NonNull
  public final ViewPager2 fontPager;

  @NonNull
  public final TabLayout fontTabs;

  @NonNull
  public final PhotoMakerView photoMaker;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout stickerPanel;

  private ActivitySelreTraEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatTextView btnBackground,
      @NonNull AppCompatTextView btnEmoji, @NonNull AppCompatTextView btnFont,
      @NonNull AppCompatTextView btnSave, @NonNull AppCompatTextView btnSticker,
      @NonNull AppCompatTextView btnText, @NonNull FrameLayout emojiPanel,
      @NonNull LinearLayout fontPanel, @NonNull ViewPager2 fontPager, @NonNull TabLayout fontTabs,
      @NonNull PhotoMakerView photoMaker, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout stickerPanel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackground = btnBackground;
    this.btnEmoji = btnEmoji;
    this.btnFont = btnFont;
    this.btnSave = btnSave;
    this.btnSticker = btnSticker;
    this.btnText = btnText;
    this.emojiPanel = emojiPanel;
    this.fontPanel = fontPanel;
    this.fontPager = fontPager;
    this.fontTabs = fontTabs;
    this.photoMaker = photoMaker;
    this.progressBar = progressBar;
    this.stickerPanel = stickerPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelreTraEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelreTraEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_selre_tra_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelreTraEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackground;
      AppCompatTextView btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btnEmoji;
      AppCompatTextView btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btnFont;
      AppCompatTextView btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSticker;
      AppCompatTextView btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btnText;
      AppCompatTextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.emojiPanel;
      FrameLayout emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      id = R.id.fontPanel;
      LinearLayout fontPanel = ViewBindings.findChildViewById(rootView, id);
      if (fontPanel == null) {
        break missingId;
      }

      id = R.id.fontPager;
      ViewPager2 fontPager = ViewBindings.findChildViewById(rootView, id);
      if (fontPager == null) {
        break missingId;
      }

      id = R.id.fontTabs;
      TabLayout fontTabs = ViewBindings.findChildViewById(rootView, id);
      if (fontTabs == null) {
        break missingId;
      }

      id = R.id.photoMaker;
      PhotoMakerView photoMaker = ViewBindings.findChildViewById(rootView, id);
      if (photoMaker == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stickerPanel;
      FrameLayout stickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (stickerPanel == null) {
        break missingId;
      }

      return new ActivitySelreTraEditBinding((LinearLayout) rootView, btnBack, btnBackground,
          btnEmoji, btnFont, btnSave, btnSticker, btnText, emojiPanel, fontPanel, fontPager,
          fontTabs, photoMaker, progressBar, stickerPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
