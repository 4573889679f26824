/*
 * Inflates or wraps the sound category layout, exposing the download tips row, the list, and the
 * download size text as non-null fields. Both inflate overloads pass the inflated root to bind.
 * bind checks the three ids in a fixed order and stops at the first one missing, reporting it by
 * name in a NullPointerException. On success it casts the root to LinearLayout and builds the
 * binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentCategorySoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDownloadTips;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  @NonNull
  public final TextView tvResourceDownloadSize;

  private FragmentCategorySoundBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDownloadTips, @NonNull UltimateRecyclerView recyclerView,
      @NonNull TextView tvResourceDownloadSize) {
    this.rootView = rootView;
    this.llDownloadTips = llDownloadTips;
    this.recyclerView = recyclerView;
    this.tvResourceDownloadSize = tvResourceDownloadSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategorySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the returned root is always this layout's own
    // view. That needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_category_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorySoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The order of checks decides the error message. If both ll_download_tips and recycler_view
    // are missing, only ll_download_tips is reported, because the first null breaks out right
    // away.
    missingId: {
      // Looks up by the underscored resource id; the Java fields use camel case, so names differ
      // between the layout and the code.
      id = R.id.ll_download_tips;
      LinearLayout llDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadTips == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      UltimateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_resource_download_size;
      TextView tvResourceDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceDownloadSize == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The tips row is also a LinearLayout, but it
      // is a separate child found by its own id.
      return new FragmentCategorySoundBinding((LinearLayout) rootView, llDownloadTips, recyclerView,
          tvResourceDownloadSize);
    }
    // getResourceName also throws if id is not a valid resource, but id here always holds one of
    // the three ids set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
