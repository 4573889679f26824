/*
 * Binds the fragment_management_recycler_view layout, rooted at a FrameLayout, to a FrameLayout,
 * an UltimateRecyclerView and a text view. The inflate overloads create the tree from that layout
 * and delegate to bind. bind looks up the three children in turn, stops at the first absent one
 * and reports it by resource name; otherwise it returns an instance holding all three with the
 * root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentManagementRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flStickerMakerGetMore;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvStickerMakerGetMore;

  private FragmentManagementRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flStickerMakerGetMore, @NonNull UltimateRecyclerView recyclerView,
      @NonNull AppCompatTextView tvStickerMakerGetMore) {
    this.rootView = rootView;
    this.flStickerMakerGetMore = flStickerMakerGetMore;
    this.recyclerView = recyclerView;
    this.tvStickerMakerGetMore = tvStickerMakerGetMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagementRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagementRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params even though attachment is left to
    // the addView call after it.
    View root = inflater.inflate(R.layout.fragment_management_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagementRecyclerViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_sticker_maker_get_more;
      // Lookups run in field order, so if both fl_sticker_maker_get_more and recycler_view are
      // absent, only fl_sticker_maker_get_more is named in the exception.
      FrameLayout flStickerMakerGetMore = ViewBindings.findChildViewById(rootView, R.id.fl_sticker_maker_get_more);
      if (flStickerMakerGetMore == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      UltimateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tv_sticker_maker_get_more;
      AppCompatTextView tvStickerMakerGetMore = ViewBindings.findChildViewById(rootView, R.id.tv_sticker_maker_get_more);
      if (tvStickerMakerGetMore == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null; the cast assumes the root is a
      // FrameLayout.
      return new FragmentManagementRecyclerViewBinding((FrameLayout) rootView,
          flStickerMakerGetMore, recyclerView, tvStickerMakerGetMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the full package-qualified resource name, ending in id/ and the entry name,
    // to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
