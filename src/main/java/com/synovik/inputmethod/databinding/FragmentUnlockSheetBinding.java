package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.bralerix.app.view.CenterTextLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of fragment_unlock_sheet: title, the subscribe and rewarded-ad choices, the limited-unlock entry, download bar, retry and apply buttons and an ad card.
 */
public final class FragmentUnlockSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final CenterTextLayout btnUnlockAd;

  @NonNull
  public final CardView cardUnlockAd;

  @NonNull
  public final FrameLayout flTemUnlock;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  @NonNull
  public final ItemUnlockDownloadProgressBinding progressBarDownload;

  @NonNull
  public final ItemDownloadProgressBinding progressLoading;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  private FragmentUnlockSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnApply,
      @NonNull AppCompatButton btnDownload,
      @NonNull CenterTextLayout btnUnlockAd,
      @NonNull CardView cardUnlockAd,
      @NonNull FrameLayout flTemUnlock,
      @NonNull LinearLayout llUnlockContent,
      @NonNull CenterTextLayout llUnlockVip,
      @NonNull ItemUnlockDownloadProgressBinding progressBarDownload,
      @NonNull ItemDownloadProgressBinding progressLoading,
      @NonNull AppCompatTextView tvUnlockTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDownload = btnDownload;
    this.btnUnlockAd = btnUnlockAd;
    this.cardUnlockAd = cardUnlockAd;
    this.flTemUnlock = flTemUnlock;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.progressBarDownload = progressBarDownload;
    this.progressLoading = progressLoading;
    this.tvUnlockTitle = tvUnlockTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unlock_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockSheetBinding bind(@NonNull View rootView) {
    // The id of the first view not found names it in the exception.
    int id;
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnUnlockAd;
      CenterTextLayout btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.cardUnlockAd;
      CardView cardUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (cardUnlockAd == null) {
        break missingId;
      }

      id = R.id.flTemUnlock;
      FrameLayout flTemUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flTemUnlock == null) {
        break missingId;
      }

      id = R.id.llUnlockContent;
      LinearLayout llUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockContent == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      CenterTextLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      View progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }
      ItemUnlockDownloadProgressBinding binding_progressBarDownload = ItemUnlockDownloadProgressBinding.bind(progressBarDownload);

      id = R.id.progressLoading;
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      ItemDownloadProgressBinding binding_progressLoading = ItemDownloadProgressBinding.bind(progressLoading);

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      return new FragmentUnlockSheetBinding((LinearLayoutCompat) rootView, btnApply, btnDownload, btnUnlockAd, cardUnlockAd, flTemUnlock, llUnlockContent, llUnlockVip, binding_progressBarDownload, binding_progressLoading, tvUnlockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
