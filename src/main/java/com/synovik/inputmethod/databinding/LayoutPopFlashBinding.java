/*
 * Binds the layout_pop_flash layout, a FrameLayout root containing a search field with its icon
 * and clear image, a keyword list inside its own container, a draggable content list inside a
 * container, a progress bar, and tip views made of text, image and arrow. Either inflate overload
 * builds the tree from the resource and passes it to bind. bind looks up thirteen children by id
 * in the order the fields are declared and stops at the first one missing, reporting its resource
 * name. Two of the children use the project's own view classes, so the views under those ids must
 * be of those types for binding to succeed.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.inputmethod.keyboard.pop.flash.view.DraggableRecyclerView;
import com.bralerix.widget.SearchEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutPopFlashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClearKeyword;

  /**
   * Holds the view found under content_list, which must be a DraggableRecyclerView, unlike
   * listKeyword, which is a plain RecyclerView.
   */
  @NonNull
  public final DraggableRecyclerView contentList;

  @NonNull
  public final SearchEditText editTextSearch;

  @NonNull
  public final ImageView imgSearchResTips;

  @NonNull
  public final RecyclerView listKeyword;

  @NonNull
  public final FrameLayout listKeywordContainer;

  @NonNull
  public final ProgressBar resLoadingView;

  @NonNull
  public final FrameLayout rvContainer;

  @NonNull
  public final RelativeLayout searchEditContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final FrameLayout tipContainer;

  @NonNull
  public final ImageView tipContainerArrow;

  @NonNull
  public final TextView tvSearchResTips;

  private LayoutPopFlashBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnClearKeyword, @NonNull DraggableRecyclerView contentList,
      @NonNull SearchEditText editTextSearch, @NonNull ImageView imgSearchResTips,
      @NonNull RecyclerView listKeyword, @NonNull FrameLayout listKeywordContainer,
      @NonNull ProgressBar resLoadingView, @NonNull FrameLayout rvContainer,
      @NonNull RelativeLayout searchEditContainer, @NonNull ImageView searchIcon,
      @NonNull FrameLayout tipContainer, @NonNull ImageView tipContainerArrow,
      @NonNull TextView tvSearchResTips) {
    this.rootView = rootView;
    this.btnClearKeyword = btnClearKeyword;
    this.contentList = contentList;
    this.editTextSearch = editTextSearch;
    this.imgSearchResTips = imgSearchResTips;
    this.listKeyword = listKeyword;
    this.listKeywordContainer = listKeywordContainer;
    this.resLoadingView = resLoadingView;
    this.rvContainer = rvContainer;
    this.searchEditContainer = searchEditContainer;
    this.searchIcon = searchIcon;
    this.tipContainer = tipContainer;
    this.tipContainerArrow = tipContainerArrow;
    this.tvSearchResTips = tvSearchResTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view bind received, already cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static LayoutPopFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets LayoutInflater build matching layout
    // params without attaching; attaching happens below only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_pop_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFlashBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the missing child; if
    // btn_clear_keyword, content_list and edit_text_search are found but img_search_res_tips is
    // absent, the block exits with that id and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.btn_clear_keyword;
      ImageView btnClearKeyword = ViewBindings.findChildViewById(rootView, id);
      if (btnClearKeyword == null) {
        break missingId;
      }

      id = R.id.content_list;
      // The lookup is generic and returns whatever view carries this id; if that view is not a
      // DraggableRecyclerView, the assignment throws ClassCastException instead of taking the
      // missing-view path.
      DraggableRecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      // As with contentList, a view under edit_text_search that is not a SearchEditText fails here
      // with ClassCastException, not with the missing-view message.
      SearchEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.img_search_res_tips;
      ImageView imgSearchResTips = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchResTips == null) {
        break missingId;
      }

      id = R.id.list_keyword;
      RecyclerView listKeyword = ViewBindings.findChildViewById(rootView, id);
      if (listKeyword == null) {
        break missingId;
      }

      id = R.id.list_keyword_container;
      FrameLayout listKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (listKeywordContainer == null) {
        break missingId;
      }

      id = R.id.res_loading_view;
      // A progress bar is required like every other child; a layout without res_loading_view
      // cannot be bound even if the code never shows loading.
      ProgressBar resLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (resLoadingView == null) {
        break missingId;
      }

      id = R.id.rv_container;
      FrameLayout rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.search_edit_container;
      RelativeLayout searchEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchEditContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.tip_container;
      FrameLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.tip_container_arrow;
      ImageView tipContainerArrow = ViewBindings.findChildViewById(rootView, id);
      if (tipContainerArrow == null) {
        break missingId;
      }

      id = R.id.tv_search_res_tips;
      TextView tvSearchResTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResTips == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the root must be a FrameLayout or this
      // cast throws ClassCastException.
      return new LayoutPopFlashBinding((FrameLayout) rootView, btnClearKeyword, contentList,
          editTextSearch, imgSearchResTips, listKeyword, listKeywordContainer, resLoadingView,
          rvContainer, searchEditContainer, searchIcon, tipContainer, tipContainerArrow,
          tvSearchResTips);
    }
    // getResourceName expands the numeric id to its package:type/entry name, so the message
    // identifies the missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
