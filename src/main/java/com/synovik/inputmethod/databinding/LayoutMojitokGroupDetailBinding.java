/*
 * Binds the mojitok group detail layout: a FrameLayout root holding a title FrameLayout, a back
 * ImageView, a PreviewContainerLayout, a RecyclerView and a divider View. The inflate overloads
 * inflate the layout and hand the root to bind. bind finds the five children in declaration order
 * and stops at the first absent one. It then turns that ID into its resource name for a
 * NullPointerException, or wraps every view in a new binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.PreviewContainerLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutMojitokGroupDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMojitokDetailTitle;

  @NonNull
  public final ImageView ivMojitokDetailBack;

  /**
   * Typed as the custom PreviewContainerLayout, so the view found under this ID must be that class
   * or a subclass.
   */
  @NonNull
  public final PreviewContainerLayout rclMojitokDetailContainer;

  @NonNull
  public final RecyclerView rvMojitokDetail;

  /**
   * Declared as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewMojitokDetailDivider;

  private LayoutMojitokGroupDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMojitokDetailTitle, @NonNull ImageView ivMojitokDetailBack,
      @NonNull PreviewContainerLayout rclMojitokDetailContainer,
      @NonNull RecyclerView rvMojitokDetail, @NonNull View viewMojitokDetailDivider) {
    this.rootView = rootView;
    this.flMojitokDetailTitle = flMojitokDetailTitle;
    this.ivMojitokDetailBack = ivMojitokDetailBack;
    this.rclMojitokDetailContainer = rclMojitokDetailContainer;
    this.rvMojitokDetail = rvMojitokDetail;
    this.viewMojitokDetailDivider = viewMojitokDetailDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMojitokGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the FrameLayout root gets no LayoutParams from its XML until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMojitokGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment, when requested, happens through
    // addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.layout_mojitok_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMojitokGroupDetailBinding bind(@NonNull View rootView) {
    // The last ID looked up names the missing child in the exception.
    int id;
    // id is updated before each lookup so a break leaves it on the view that was not found. If
    // only the RecyclerView is absent, the first three lookups pass and the message names
    // rv_mojitok_detail.
    missingId: {
      id = R.id.fl_mojitok_detail_title;
      FrameLayout flMojitokDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (flMojitokDetailTitle == null) {
        break missingId;
      }

      id = R.id.iv_mojitok_detail_back;
      ImageView ivMojitokDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMojitokDetailBack == null) {
        break missingId;
      }

      id = R.id.rcl_mojitok_detail_container;
      // The lookup's generic return is cast to PreviewContainerLayout on assignment, so a view of
      // another class under this ID throws ClassCastException rather than being reported as
      // missing.
      PreviewContainerLayout rclMojitokDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (rclMojitokDetailContainer == null) {
        break missingId;
      }

      id = R.id.rv_mojitok_detail;
      RecyclerView rvMojitokDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvMojitokDetail == null) {
        break missingId;
      }

      id = R.id.view_mojitok_detail_divider;
      View viewMojitokDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMojitokDetailDivider == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five children resolve; a different root
      // type throws ClassCastException at this point.
      return new LayoutMojitokGroupDetailBinding((FrameLayout) rootView, flMojitokDetailTitle,
          ivMojitokDetailBack, rclMojitokDetailContainer, rvMojitokDetail,
          viewMojitokDetailDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
