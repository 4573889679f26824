/*
 * Inflates or wraps the batch unlock sheet layout and exposes its child views as typed, non-null
 * fields. Both inflate overloads end in bind, which looks up each required child by id under the
 * given root, wraps the progressLoading child in its own ItemDownloadProgressBinding, and throws a
 * NullPointerException naming the first id it cannot find. bind casts the root to
 * LinearLayoutCompat, so the layout's top view must be that type. The constructor is private and
 * called only from bind, so every instance holds views that were all found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentBatchUnlockSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final CenterTextLayout btnUnlockAd;

  @NonNull
  public final CardView cardUnlockAd;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * Holds the nested binding rather than the raw view, so the progress views inside the included
   * layout are reached through this object.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressLoading;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  @NonNull
  public final RecyclerView unlockProgressRV;

  private FragmentBatchUnlockSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnApply, @NonNull CenterTextLayout btnUnlockAd,
      @NonNull CardView cardUnlockAd, @NonNull LinearLayout llUnlockContent,
      @NonNull CenterTextLayout llUnlockVip, @NonNull ItemDownloadProgressBinding progressLoading,
      @NonNull AppCompatTextView tvUnlockTitle, @NonNull RecyclerView unlockProgressRV) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnUnlockAd = btnUnlockAd;
    this.cardUnlockAd = cardUnlockAd;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.progressLoading = progressLoading;
    this.tvUnlockTitle = tvUnlockTitle;
    this.unlockProgressRV = unlockProgressRV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchUnlockSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchUnlockSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is this layout's own root, not
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_batch_unlock_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchUnlockSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, and falls through to the throw. Success returns from inside the block.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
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

      id = R.id.progressLoading;
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      // Wrapping happens only after the null check above, so the nested binding is never built
      // from a null view.
      ItemDownloadProgressBinding binding_progressLoading = ItemDownloadProgressBinding.bind(progressLoading);

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.unlockProgressRV;
      RecyclerView unlockProgressRV = ViewBindings.findChildViewById(rootView, id);
      if (unlockProgressRV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayoutCompat.
      return new FragmentBatchUnlockSheetBinding((LinearLayoutCompat) rootView, btnApply,
          btnUnlockAd, cardUnlockAd, llUnlockContent, llUnlockVip, binding_progressLoading,
          tvUnlockTitle, unlockProgressRV);
    }
    // Turns the integer id into its full resource name in the form package:id/entry, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
