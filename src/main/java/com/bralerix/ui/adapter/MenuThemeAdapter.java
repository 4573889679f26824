/*
 * Fills the keyboard menu's theme grid from a mixed list. Each of four item kinds is bound into
 * the same RecommendImgViewHolderNew layout and gets its own click behavior. Online and liked
 * themes load a preview through Glide and open an activity, keyboard themes are applied in place
 * after a selection animation, and action items handle their own clicks. Online, liked and action
 * clicks close the menu module and hide the input method window held in mLatinIME. Each path then
 * calls an empty protected hook that subclasses can override.
 */
package com.bralerix.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.app.data.model.common.Item;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationGate;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.KeyboardThemeItem;
import com.bralerix.menu.model.LikedThemeItem;
import com.bralerix.menu.model.OnlineThemeItem;
import com.bralerix.theme.like.ThemeLike;
import com.bralerix.ui.LikedThemesActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.adapter.holder.RecommendImgViewHolderNew;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import app.process.PackageUtils;
import anim.ViewAnimations;
import app.support.AppInstaller;
import app.theme.KeyboardTheme;
import app.theme.ThemeManager;
import board.BoardModule;
import referrer.ReferrerParams;
import log.LogUtils;

import java.util.List;

public class MenuThemeAdapter extends RecyclerView.Adapter<RecommendImgViewHolderNew> {

    /**
     * The caller's list is used directly without a copy, so the caller must notify the adapter
     * after changing it.
     */
    private final List<Item> items;
    /**
     * True while a selection animation runs, so taps on other keyboard themes are ignored until it
     * ends or is cancelled.
     */
    private boolean mDuringAnimation = false;

    private final LatinIME mLatinIME;

    public MenuThemeAdapter(List<Item> items, LatinIME latinIME) {
        this.items = items;
        mLatinIME = latinIME;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendImgViewHolderNew holder, int position) {
        // Items of any other kind are not bound and keep whatever the reused holder last showed.
        final Item item = items.get(position);
        if (item instanceof OnlineThemeItem) {
            final Theme theme = ((OnlineThemeItem) item).getTheme();
            bindOnlineThemeHolder(holder, theme);
        } else if (item instanceof KeyboardThemeItem) {
            final KeyboardTheme theme = ((KeyboardThemeItem) item).getKeyboardTheme();
            bindKeyboardThemeHolder(holder, theme);
        } else if (item instanceof ActionItem) {
            bindActionItemHolder(holder, (ActionItem) item);
        } else if (item instanceof LikedThemeItem) {
            bindLikedThemeHolder(holder, ((LikedThemeItem) item).getThemeLike());
        }
    }

    @NonNull
    @Override
    public RecommendImgViewHolderNew onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type uses the same layout, inflated from the input method service instance
        // rather than the parent's context.
        return RecommendImgViewHolderNew.holder(LayoutInflater.from(LatinIME.getInstance()), parent);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void bindOnlineThemeHolder(RecommendImgViewHolderNew holder, Theme theme) {
        // Each bind method sets the visibility of all three overlays because holders are shared
        // between item kinds.
        holder.actionIV.setVisibility(View.GONE);
        holder.selected.setVisibility(View.GONE);
        holder.adImg.setVisibility(View.VISIBLE);
        Glide.with(holder.preViewImg.getContext())
                .load(theme.preview)
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .into(holder.preViewImg);
        holder.itemView.setOnClickListener(v -> {
            try {
                final Context context = v.getContext();
                BannerEventSender.closeModule(BoardModule.BOARD_MENU);
                // Local entries open the store at their download URL. Other entries open the theme
                // content screen wrapped in a navigation intent, which needs
                // FLAG_ACTIVITY_NEW_TASK because the views come from the input method service and
                // not from an activity.
                if (theme.isLocalData) {
                    AppInstaller.openStore(context, theme.download_url, ReferrerParams.MORE_THEME);
                } else {
                    final Intent intent = NavigationActivity.newIntent(context,
                            ThemeContentActivity.Companion.createThemeIntent(context, theme, "keyboard_more_theme"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("from_third", true);
                    context.startActivity(intent);
                }
                mLatinIME.hideWindow();
                onOnlineThemeClick();
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        });
    }

    private void bindKeyboardThemeHolder(RecommendImgViewHolderNew holder, KeyboardTheme theme) {
        holder.actionIV.setVisibility(View.GONE);
        holder.adImg.setVisibility(View.GONE);
        holder.selected.setVisibility(ThemeManager.getInstance().isCurrentTheme(theme)
                ? View.VISIBLE : View.GONE);
        // Cancels any Glide load left from an online or liked binding so that it cannot overwrite
        // the theme icon set below.
        Glide.with(holder.preViewImg.getContext()).clear(holder.preViewImg);
        Drawable toolbarIcon = theme.getIcon();
        if (toolbarIcon != null) {
            holder.preViewImg.setImageDrawable(toolbarIcon);
        } else {
            holder.preViewImg.setImageResource(R.drawable.ic_generic_more_theme);
        }
        holder.itemView.setOnClickListener(v -> {
            // Taps on the current theme, or during an animation, do nothing. The check mark shows
            // at once, but the theme is applied only when the animation ends, not when it is
            // cancelled.
            if (!ThemeManager.getInstance().isCurrentTheme(theme)
                    && !mDuringAnimation) {
                holder.selected.setVisibility(View.VISIBLE);
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mDuringAnimation = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mDuringAnimation = false;
                        BannerEventSender.closeModule(BoardModule.BOARD_MENU);
                        ThemeManager.getInstance().applyTheme(theme, true);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        mDuringAnimation = true;
                    }
                };
                ViewAnimations.INSTANCE.play(holder.preViewImg, 0, listener);
                // The hook runs right after the animation starts, before the theme is applied.
                onKeyboardThemeClick(theme);
            }
        });
    }

    private void bindActionItemHolder(RecommendImgViewHolderNew holder, ActionItem item) {
        // Clears any earlier Glide load before the action item fills the holder itself.
        Glide.with(holder.preViewImg.getContext()).clear(holder.preViewImg);
        item.bind(holder);
        holder.itemView.setOnClickListener(v -> {
            mLatinIME.hideWindow();
            BannerEventSender.closeModule(BoardModule.BOARD_MENU);
            item.onClick();
            onActionItemClick();
        });
    }

    private void bindLikedThemeHolder(RecommendImgViewHolderNew holder, ThemeLike themeLike) {
        final String pkgName = themeLike.getName();
        final Context context = holder.itemView.getContext();
        // A theme counts as generic when either the theme manager or the package manager knows its
        // name; only themes that are not generic show the ad badge.
        final boolean isGenericTheme = ThemeManager.getInstance().isThemeInstalled(pkgName)
                || PackageUtils.isPackageInstalled(context, pkgName);
        holder.actionIV.setVisibility(View.GONE);
        holder.selected.setVisibility(View.GONE);
        holder.adImg.setVisibility(isGenericTheme ? View.GONE : View.VISIBLE);
        Glide.with(holder.preViewImg.getContext())
                .load(themeLike.getPreview())
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .into(holder.preViewImg);
        holder.itemView.setOnClickListener(v -> {
            try {
                final Context ctx = v.getContext();
                BannerEventSender.closeModule(BoardModule.BOARD_MENU);
                Intent intent = new Intent(ctx, LikedThemesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("key", themeLike.getKey());
                intent.putExtra("package_name", themeLike.getName());
                intent.putExtra("key_source", "keyboard_my_collections");
                intent.putExtra("key_for_vip", themeLike.isVip());
                // The navigation-wrapped intent is used only when NavigationGate is enabled;
                // otherwise the liked-themes screen is opened directly with the same extras.
                Intent i = NavigationActivity.newIntent(ctx.getApplicationContext(), intent);
                ctx.startActivity(NavigationGate.isEnabled() ? i : intent);
                mLatinIME.hideWindow();
                onLikedThemeItemClick();
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        });
    }

    /**
     * Hooks for subclasses, called after the matching click has been handled.
     */
    protected void onOnlineThemeClick() {

    }

    protected void onKeyboardThemeClick(KeyboardTheme theme) {

    }

    protected void onActionItemClick() {

    }

    protected void onLikedThemeItemClick() {

    }
}
