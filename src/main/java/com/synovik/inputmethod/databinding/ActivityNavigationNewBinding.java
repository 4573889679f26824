/*
 * Binds the views of the activity_navigation_new layout to typed final fields so callers reach
 * them without repeated id lookups. Both inflate methods end in bind, and bind can also be given a
 * root that is already inflated. bind looks up every required id in a fixed order and builds an
 * instance only when all of them are found, so a finished binding never holds a null field. The
 * first absent id stops the search, and its resource name is reported in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.widget.bubble.BubbleLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityNavigationNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root it is given to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomTabContainer;

  @NonNull
  public final BubbleLayout bubbleContainer;

  /**
   * The content and user tabs each bind a FrameLayout plus a button, an indicator, a red dot and a
   * selected background as separate fields; the store and vip tabs bind the same parts except the
   * red dot.
   */
  @NonNull
  public final FrameLayout contentTab;

  @NonNull
  public final ImageView contentTabButton;

  @NonNull
  public final View contentTabIndicator;

  @NonNull
  public final ImageView contentTabReddot;

  @NonNull
  public final ImageView contentTabSelectedBg;

  @NonNull
  public final ImageView downloadRedDotIV;

  /**
   * These fields are typed FloatingActionButton, so the view under each id must be that class or a
   * subclass; a view of another class makes the assignment in bind throw ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final FloatingActionButton fabHowToUse;

  @NonNull
  public final FloatingActionButton fabToCustom;

  @NonNull
  public final FloatingActionButton fabToDownload;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final LinearLayout llGemsEntry;

  @NonNull
  public final RelativeLayout popContainer;

  @NonNull
  public final RelativeLayout rlGems;

  @NonNull
  public final RelativeLayout rlGemsEntry;

  @NonNull
  public final FrameLayout storeTab;

  @NonNull
  public final ImageView storeTabButton;

  @NonNull
  public final View storeTabIndicator;

  @NonNull
  public final ImageView storeTabSelectedBg;

  @NonNull
  public final TextView tvGems;

  @NonNull
  public final TextView tvTipsToCustom;

  @NonNull
  public final FrameLayout userTab;

  @NonNull
  public final ImageView userTabButton;

  @NonNull
  public final View userTabIndicator;

  @NonNull
  public final ImageView userTabReddot;

  @NonNull
  public final ImageView userTabSelectedBg;

  @NonNull
  public final FrameLayout vipTab;

  @NonNull
  public final ImageView vipTabButton;

  @NonNull
  public final View vipTabIndicator;

  @NonNull
  public final ImageView vipTabSelectedBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references and checks nothing itself.
   */
  private ActivityNavigationNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomTabContainer, @NonNull BubbleLayout bubbleContainer,
      @NonNull FrameLayout contentTab, @NonNull ImageView contentTabButton,
      @NonNull View contentTabIndicator, @NonNull ImageView contentTabReddot,
      @NonNull ImageView contentTabSelectedBg, @NonNull ImageView downloadRedDotIV,
      @NonNull FloatingActionButton fabHowToUse, @NonNull FloatingActionButton fabToCustom,
      @NonNull FloatingActionButton fabToDownload, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivGems, @NonNull LinearLayout llGemsEntry,
      @NonNull RelativeLayout popContainer, @NonNull RelativeLayout rlGems,
      @NonNull RelativeLayout rlGemsEntry, @NonNull FrameLayout storeTab,
      @NonNull ImageView storeTabButton, @NonNull View storeTabIndicator,
      @NonNull ImageView storeTabSelectedBg, @NonNull TextView tvGems,
      @NonNull TextView tvTipsToCustom, @NonNull FrameLayout userTab,
      @NonNull ImageView userTabButton, @NonNull View userTabIndicator,
      @NonNull ImageView userTabReddot, @NonNull ImageView userTabSelectedBg,
      @NonNull FrameLayout vipTab, @NonNull ImageView vipTabButton,
      @NonNull View vipTabIndicator, @NonNull ImageView vipTabSelectedBg) {
    this.rootView = rootView;
    this.bottomTabContainer = bottomTabContainer;
    this.bubbleContainer = bubbleContainer;
    this.contentTab = contentTab;
    this.contentTabButton = contentTabButton;
    this.contentTabIndicator = contentTabIndicator;
    this.contentTabReddot = contentTabReddot;
    this.contentTabSelectedBg = contentTabSelectedBg;
    this.downloadRedDotIV = downloadRedDotIV;
    this.fabHowToUse = fabHowToUse;
    this.fabToCustom = fabToCustom;
    this.fabToDownload = fabToDownload;
    this.fragmentContainer = fragmentContainer;
    this.ivGems = ivGems;
    this.llGemsEntry = llGemsEntry;
    this.popContainer = popContainer;
    this.rlGems = rlGems;
    this.rlGemsEntry = rlGemsEntry;
    this.storeTab = storeTab;
    this.storeTabButton = storeTabButton;
    this.storeTabIndicator = storeTabIndicator;
    this.storeTabSelectedBg = storeTabSelectedBg;
    this.tvGems = tvGems;
    this.tvTipsToCustom = tvTipsToCustom;
    this.userTab = userTab;
    this.userTabButton = userTabButton;
    this.userTabIndicator = userTabIndicator;
    this.userTabReddot = userTabReddot;
    this.userTabSelectedBg = userTabSelectedBg;
    this.vipTab = vipTab;
    this.vipTabButton = vipTabButton;
    this.vipTabIndicator = vipTabIndicator;
    this.vipTabSelectedBg = vipTabSelectedBg;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params and never attaches the
    // root itself; attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.activity_navigation_new, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not on parent, whether or not the root was attached.
    return bind(root);
  }

  /**
   * Looks up each required id below rootView in the order shown and returns a binding only if
   * every lookup succeeds; the first id that is missing ends the search and is named in the
   * exception.
   */
  @NonNull
  public static ActivityNavigationNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return inside it, so the
    // code after the block runs only when a view is missing, and id still holds that view's id.
    missingId: {
      // Example: if bottom_tab_container is found but bubble_container is not, id is
      // R.id.bubble_container when the break runs, so that name is reported and the later ids are
      // never looked up.
      id = R.id.bottom_tab_container;
      LinearLayout bottomTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabContainer == null) {
        break missingId;
      }

      id = R.id.bubble_container;
      BubbleLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.content_tab;
      FrameLayout contentTab = ViewBindings.findChildViewById(rootView, id);
      if (contentTab == null) {
        break missingId;
      }

      id = R.id.content_tab_button;
      ImageView contentTabButton = ViewBindings.findChildViewById(rootView, id);
      if (contentTabButton == null) {
        break missingId;
      }

      id = R.id.content_tab_indicator;
      View contentTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (contentTabIndicator == null) {
        break missingId;
      }

      id = R.id.content_tab_reddot;
      ImageView contentTabReddot = ViewBindings.findChildViewById(rootView, id);
      if (contentTabReddot == null) {
        break missingId;
      }

      id = R.id.content_tab_selected_bg;
      ImageView contentTabSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (contentTabSelectedBg == null) {
        break missingId;
      }

      // This id and the gems ids are spelled in camelCase in R.id, so the field names match them
      // exactly; the snake_case ids are mapped to camelCase fields.
      id = R.id.downloadRedDotIV;
      ImageView downloadRedDotIV = ViewBindings.findChildViewById(rootView, id);
      if (downloadRedDotIV == null) {
        break missingId;
      }

      id = R.id.fab_how_to_use;
      FloatingActionButton fabHowToUse = ViewBindings.findChildViewById(rootView, id);
      if (fabHowToUse == null) {
        break missingId;
      }

      id = R.id.fab_to_custom;
      FloatingActionButton fabToCustom = ViewBindings.findChildViewById(rootView, id);
      if (fabToCustom == null) {
        break missingId;
      }

      id = R.id.fab_to_download;
      FloatingActionButton fabToDownload = ViewBindings.findChildViewById(rootView, id);
      if (fabToDownload == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivGems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.llGemsEntry;
      LinearLayout llGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (llGemsEntry == null) {
        break missingId;
      }

      id = R.id.pop_container;
      RelativeLayout popContainer = ViewBindings.findChildViewById(rootView, id);
      if (popContainer == null) {
        break missingId;
      }

      id = R.id.rlGems;
      RelativeLayout rlGems = ViewBindings.findChildViewById(rootView, id);
      if (rlGems == null) {
        break missingId;
      }

      id = R.id.rlGemsEntry;
      RelativeLayout rlGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (rlGemsEntry == null) {
        break missingId;
      }

      id = R.id.store_tab;
      FrameLayout storeTab = ViewBindings.findChildViewById(rootView, id);
      if (storeTab == null) {
        break missingId;
      }

      id = R.id.store_tab_button;
      ImageView storeTabButton = ViewBindings.findChildViewById(rootView, id);
      if (storeTabButton == null) {
        break missingId;
      }

      id = R.id.store_tab_indicator;
      View storeTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (storeTabIndicator == null) {
        break missingId;
      }

      id = R.id.store_tab_selected_bg;
      ImageView storeTabSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (storeTabSelectedBg == null) {
        break missingId;
      }

      id = R.id.tvGems;
      TextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_tips_to_custom;
      TextView tvTipsToCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsToCustom == null) {
        break missingId;
      }

      id = R.id.user_tab;
      FrameLayout userTab = ViewBindings.findChildViewById(rootView, id);
      if (userTab == null) {
        break missingId;
      }

      id = R.id.user_tab_button;
      ImageView userTabButton = ViewBindings.findChildViewById(rootView, id);
      if (userTabButton == null) {
        break missingId;
      }

      id = R.id.user_tab_indicator;
      View userTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (userTabIndicator == null) {
        break missingId;
      }

      id = R.id.user_tab_reddot;
      ImageView userTabReddot = ViewBindings.findChildViewById(rootView, id);
      if (userTabReddot == null) {
        break missingId;
      }

      id = R.id.user_tab_selected_bg;
      ImageView userTabSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (userTabSelectedBg == null) {
        break missingId;
      }

      id = R.id.vip_tab;
      FrameLayout vipTab = ViewBindings.findChildViewById(rootView, id);
      if (vipTab == null) {
        break missingId;
      }

      id = R.id.vip_tab_button;
      ImageView vipTabButton = ViewBindings.findChildViewById(rootView, id);
      if (vipTabButton == null) {
        break missingId;
      }

      id = R.id.vip_tab_indicator;
      View vipTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vipTabIndicator == null) {
        break missingId;
      }

      id = R.id.vip_tab_selected_bg;
      ImageView vipTabSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (vipTabSelectedBg == null) {
        break missingId;
      }

      // This cast requires the root to be a RelativeLayout; a root of another type throws
      // ClassCastException here, even though all child lookups have already succeeded.
      return new ActivityNavigationNewBinding((RelativeLayout) rootView, bottomTabContainer,
          bubbleContainer, contentTab, contentTabButton, contentTabIndicator, contentTabReddot,
          contentTabSelectedBg, downloadRedDotIV, fabHowToUse, fabToCustom, fabToDownload,
          fragmentContainer, ivGems, llGemsEntry, popContainer, rlGems, rlGemsEntry, storeTab,
          storeTabButton, storeTabIndicator, storeTabSelectedBg, tvGems, tvTipsToCustom, userTab,
          userTabButton, userTabIndicator, userTabReddot, userTabSelectedBg, vipTab, vipTabButton,
          vipTabIndicator, vipTabSelectedBg);
    }
    // getResourceName turns the numeric id into its full name, one that ends in id/ followed by
    // the entry, such as id/bubble_container, so the message names the view as the layout declares
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly bound object and @NonNull on
    // bind holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
