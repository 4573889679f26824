/*
 * Binds the GIF search and results panel: a search field with its icon and clear button, a keyword
 * list with its container, a draggable content list, a loading spinner, and a tip area with a
 * results text. bind resolves all eleven child views by id, and both inflate overloads end there.
 * The first missing child aborts with a NullPointerException that names its resource.
 * LayoutPopFlashContainerBinding calls bind on its included panel view, so a failure here surfaces
 * while the container is being bound.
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

public final class LayoutPopFlashGifsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClearKeyword;

  /**
   * The lookup in bind is generic and the type is only checked when the result is assigned, so a
   * view with this id of another class throws ClassCastException there.
   */
  @NonNull
  public final DraggableRecyclerView contentList;

  @NonNull
  public final SearchEditText editTextSearch;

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
  public final TextView tvSearchResTips;

  private LayoutPopFlashGifsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnClearKeyword, @NonNull DraggableRecyclerView contentList,
      @NonNull SearchEditText editTextSearch, @NonNull RecyclerView listKeyword,
      @NonNull FrameLayout listKeywordContainer, @NonNull ProgressBar resLoadingView,
      @NonNull FrameLayout rvContainer, @NonNull RelativeLayout searchEditContainer,
      @NonNull ImageView searchIcon, @NonNull FrameLayout tipContainer,
      @NonNull TextView tvSearchResTips) {
    this.rootView = rootView;
    this.btnClearKeyword = btnClearKeyword;
    this.contentList = contentList;
    this.editTextSearch = editTextSearch;
    this.listKeyword = listKeyword;
    this.listKeywordContainer = listKeywordContainer;
    this.resLoadingView = resLoadingView;
    this.rvContainer = rvContainer;
    this.searchEditContainer = searchEditContainer;
    this.searchIcon = searchIcon;
    this.tipContainer = tipContainer;
    this.tvSearchResTips = tvSearchResTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopFlashGifsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFlashGifsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent but not attached, so it takes that parent's layout
    // params; attaching happens below only when the flag is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.layout_pop_flash_gifs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFlashGifsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block and skips the return, landing on the error path with id
    // left at the lookup that failed. For example, if search_icon is absent, the first eight
    // lookups succeed, id holds R.id.search_icon, and the message ends with that entry's name.
    missingId: {
      id = R.id.btn_clear_keyword;
      ImageView btnClearKeyword = ViewBindings.findChildViewById(rootView, id);
      if (btnClearKeyword == null) {
        break missingId;
      }

      id = R.id.content_list;
      // ViewBindings.findChildViewById searches the descendants of rootView, so the root's own id
      // is never matched.
      DraggableRecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      SearchEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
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

      id = R.id.tv_search_res_tips;
      TextView tvSearchResTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResTips == null) {
        break missingId;
      }

      // Reaching this point means all eleven lookups returned non-null, which keeps the @NonNull
      // promise on every field; the root itself must be a FrameLayout or the cast throws.
      return new LayoutPopFlashGifsBinding((FrameLayout) rootView, btnClearKeyword, contentList,
          editTextSearch, listKeyword, listKeywordContainer, resLoadingView, rvContainer,
          searchEditContainer, searchIcon, tipContainer, tvSearchResTips);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
