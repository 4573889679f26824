/*
 * Builds a keyboard popup with four horizontal theme rows: custom themes, installed themes,
 * recommended online themes and liked themes. Each row has its own item list and MenuThemeAdapter.
 * The constructor creates the adapters first and then fills the rows. Online items are gathered on
 * an IO worker into a staging list and appended on the UI thread. Liked items come first from the
 * cached likes and are rebuilt again by a callback. The custom and installed rows are rebuilt now
 * and on every ThemeManager theme change, and action tiles open store, creation, download and
 * liked screens while clicks are logged under the source set by setSource.
 */
package app.ui.themepopup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.app.data.model.common.Item;
import com.bralerix.app.splash.SplashArgs;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationGate;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.KeyboardThemeItem;
import com.bralerix.menu.model.LikedThemeItem;
import com.bralerix.menu.model.OnlineThemeItem;
import com.bralerix.theme.like.ThemeLike;
import com.bralerix.ui.LikedThemesActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.adapter.MenuThemeAdapter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.GcHelper;

import app.process.PackageUtils;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;
import app.theme.ThemeScanManager;

import app.theme2.ThemeItem;

import app.theme.pack.PackTheme;
import app.theme.apk.ApkTheme;
import app.theme.builtin.DefaultTheme;

import keyboard.extras.AnalyticsReporter;

import keyboard.host.KeyboardHostEntryManage;

import drametec.ThemeLikeCallback;
import drametec.ThemeLikeManager;

/**
 * Also serves as a ThemeManager listener: the constructor registers it, and it stays registered
 * until unregister is called.
 */
public class QuickThemePopup extends BaseViewHolder implements ThemeScanManager.ThemeChangeListener {
    /**
     * The adapters hold these same list objects, so each refresh clears and refills a list in
     * place and then notifies its adapter instead of replacing the list.
     */
    private final List<Item> customItems = new ArrayList<>();
    private final List<Item> myItems = new ArrayList<>();
    private final List<Item> onlineItems = new ArrayList<>();
    private final List<Item> likedItems = new ArrayList<>();
    /**
     * Staging list filled on the IO worker by loadOnlineThemes and copied into onlineItems only on
     * the UI thread, so the adapter's own list is changed only on the main thread.
     */
    private final List<Item> loadedOnlineItems = new ArrayList<>();
    private final Runnable themeStoreAction;
    private Context context;
    private LatinIME ime;
    private MenuThemeAdapter customThemesAdapter;
    private MenuThemeAdapter myThemesAdapter;
    private MenuThemeAdapter onlineThemesAdapter;
    private MenuThemeAdapter likedThemesAdapter;
    /**
     * Prefix for click logging; it stays null until setSource is called.
     */
    private String source;

    private QuickThemePopup(Context context, View view, LatinIME ime) {
        super(view);
        this.context = context;
        this.ime = ime;

        // One themed color shared by all section titles and the liked title.
        final int skinHightColorInt = ThemeManager.getInstance().getColor("colorSuggested", 0);

        TextView tvCustomThemes = view.findViewById(R.id.customThemeTV);
        TextView tvMyThemes = view.findViewById(R.id.myThemeTV);
        TextView tvOnlineThemes = view.findViewById(R.id.onlineThemeTV);
        tvMyThemes.setTextColor(skinHightColorInt);
        tvCustomThemes.setTextColor(skinHightColorInt);
        tvOnlineThemes.setTextColor(skinHightColorInt);

        themeStoreAction = this::openThemeMore;
        Runnable moreAction = this::openThemeMoreFromThird;
        // The online row starts with a store tile before the async load runs; loaded themes are
        // appended after this tile.
        onlineItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_store, moreAction));

        // Adapters must exist before the refresh calls below, because each refresh ends with
        // notifyDataSetChanged on its adapter.
        setupAdapters(view, skinHightColorInt);

        // Load online theme items off the main thread
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), type -> loadOnlineThemes(moreAction, type))
                .submit(WorkMode.UI(), this::onOnlineThemesLoaded);

        // Shows the likes ThemeLikeManager already holds straight away, then forces a refresh
        // whose result arrives in onLikedChanged and rebuilds the row.
        refreshLikedItems(ThemeLikeManager.getInstance().getLikes());
        ThemeLikeManager.getInstance().refreshForced(true);
        ThemeLikeCallback callback = this::onLikedChanged;
        ThemeLikeManager.getInstance().requestLikes(callback);

        refreshAll();

        ThemeManager.getInstance().addThemeChangeListener(this);
        // The listener is registered before the scan, so a theme change reported by the scan
        // reaches onThemeChange and rebuilds the rows.
        ThemeManager.getInstance().scanThemes(null);

    }

    /**
     * Opens the downloads screen filtered to themes, wrapped in NavigationActivity when
     * NavigationGate is enabled; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    private void openDownloadedThemes() {
        Intent intent = MyDownloadsActivity.newIntent(context, "theme");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent navIntent = NavigationActivity.newIntent(context.getApplicationContext(), intent);
        context.startActivity(NavigationGate.isEnabled() ? navIntent : intent);
    }

    /**
     * Logs a click to EventLogger and, as source_additional, to AnalyticsReporter; for example
     * source "toolbar" with "add_diy" gives "toolbar_add_diy". Recommended-theme clicks under the
     * toolbar source are not logged at all.
     */
    private void trackClick(String additional) {
        if ("toolbar".equals(source) && "theme_recom".equals(additional)) {
            return;
        }
        EventLogger.logEvent(context, source, additional, "click");
        AnalyticsReporter.getInstance().logEvent(source + "_" + additional, 2);
    }

    /**
     * Works like trackClick but adds package_name when the given value is non-empty; the installed
     * row passes the theme title here.
     */
    private void trackClickWithPackage(String additional, String packageName) {
        if ("toolbar".equals(source) && "theme_recom".equals(additional)) {
            return;
        }
        EventLogger.EventParams params = EventLogger.newParams();
        if (!TextUtils.isEmpty(packageName)) {
            params.put("package_name", packageName);
        }
        EventLogger.logEventWithParams(context, source, additional, "click", params);
        AnalyticsReporter.getInstance().logEventWithFlags(source + "_" + additional, params.toBundle(), 2);
    }

    /**
     * Rebuilds the custom row as a create tile, at most ten custom themes and an optional more
     * tile. size counts every theme, not only the ones added. With 12 themes the row holds the
     * create tile, 10 themes and the more tile; with 9 there is no more tile, and with exactly 10
     * there is one.
     */
    private void refreshCustomItems() {
        List<ThemeItem> customThemeItems = ThemeManager.getInstance().getCustomThemes();
        customItems.clear();
        customItems.add(new ActionItem(R.color.accent_color, true, R.drawable.ic_customize, this::openCreateTheme));

        int size = 0;

        for (KeyboardTheme theme : customThemeItems) {
            if (size++ < 10) {
                customItems.add(new KeyboardThemeItem(theme));
            }
        }

        if (size >= 10) {
            customItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, this::openDiyDownloads));
        }

        customThemesAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the given list in place by ThemeLike's natural order and then takes the first ten. The
     * leading tile and the trailing more tile both open the liked themes screen, and an empty list
     * leaves only the leading tile.
     */
    private void refreshLikedItems(List<ThemeLike> likes) {
        likedItems.clear();
        Runnable action = this::openLikedThemes;
        likedItems.add(new ActionItem( R.drawable.img_card_bg,false, R.drawable.ic_likes_empty, action));
        if (!likes.isEmpty()) {
            Collections.sort(likes);
            int size = 0;
            for (ThemeLike like : likes) {
                if (size++ < 10) {
                    likedItems.add(new LikedThemeItem(like));
                }
            }
            if (size >= 10) {
                likedItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, action));
            }
        }
        likedThemesAdapter.notifyDataSetChanged();
    }

    private void refreshAll() {
        refreshCustomItems();
        refreshMyItems();
    }

    /**
     * Fills the installed row with pack, then APK, then default themes, using one counter shared
     * across the three loops. Pack themes therefore take the ten slots first: 8 pack and 5 APK
     * themes show all 8 pack themes, 2 APK themes, no defaults, and the more tile.
     */
    private void refreshMyItems() {
        List<PackTheme> packThemes = ThemeManager.getInstance().getPackThemes();
        List<ApkTheme> apkThemes = ThemeManager.getInstance().getApkThemes();
        List<DefaultTheme> defaultThemes = ThemeManager.getInstance().getThemes();

        myItems.clear();
        myItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_add, themeStoreAction));
        int size = 0;
        for (KeyboardTheme theme : packThemes) {
            if (size++ < 10) {
                myItems.add(new KeyboardThemeItem(theme));
            }
        }

        for (KeyboardTheme theme : apkThemes) {
            if (size++ < 10) {
                myItems.add(new KeyboardThemeItem(theme));
            }
        }

        for (KeyboardTheme defaultTheme : defaultThemes) {
            if (size++ < 10) {
                myItems.add(new KeyboardThemeItem(defaultTheme));
            }
        }

        if (size >= 10) {
            myItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, this::openDownloadedThemes));
        }
        myThemesAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the popup layout without a parent and builds the popup around it.
     */
    public static QuickThemePopup create(Context context, LatinIME ime) {
        View view = View.inflate(context, R.layout.popup_quick_theme_new, null);
        return new QuickThemePopup(context, view, ime);
    }

    /**
     * Creates one adapter per row over its backing list; each anonymous subclass only adds click
     * logging under its own event name. The liked title and row are made visible here.
     */
    private void setupAdapters(View view, int skinHightColorInt) {
        // custom themes
        RecyclerView customThemeRV = view.findViewById(R.id.customizedThemesRV);
        customThemesAdapter = new MenuThemeAdapter(customItems, ime) {
            @Override
            protected void onActionItemClick() {
                trackClick("add_diy");
            }

            @Override
            protected void onKeyboardThemeClick(KeyboardTheme theme) {
                trackClick("apply_diy");
            }
        };
        bindRecycler(customThemeRV, customThemesAdapter);

        RecyclerView myThemesRV = view.findViewById(R.id.myThemesRV);
        myThemesAdapter = new MenuThemeAdapter(myItems, ime) {
            @Override
            protected void onActionItemClick() {
                trackClick("add_my");
            }

            @Override
            protected void onKeyboardThemeClick(KeyboardTheme theme) {
                // Default themes log apply_default; any other theme logs apply_downloaded with its
                // title.
                if (theme instanceof DefaultTheme) {
                    trackClick("apply_default");
                } else {
                    trackClickWithPackage("apply_downloaded", theme.getTitle());
                }
            }
        };
        bindRecycler(myThemesRV, myThemesAdapter);

        RecyclerView onlineThemesRV = view.findViewById(R.id.onlineThemesRV);
        onlineThemesAdapter = new MenuThemeAdapter(onlineItems, ime) {
            @Override
            protected void onActionItemClick() {
                trackClick("theme_more");
            }

            @Override
            protected void onOnlineThemeClick() {
                trackClick("theme_recom");
            }
        };
        bindRecycler(onlineThemesRV, onlineThemesAdapter);

        RecyclerView likedThemesRV = view.findViewById(R.id.likedThemesRV);
        likedThemesAdapter = new MenuThemeAdapter(likedItems, ime) {
            @Override
            protected void onActionItemClick() {
                trackClick("my_collections");
            }

            @Override
            protected void onLikedThemeItemClick() {
                trackClick("liked_click");
            }
        };
        bindRecycler(likedThemesRV, likedThemesAdapter);
        TextView tvLikedThemes = view.findViewById(R.id.likedThemeTV);
        tvLikedThemes.setVisibility(View.VISIBLE);
        likedThemesRV.setVisibility(View.VISIBLE);
        tvLikedThemes.setTextColor(skinHightColorInt);
    }

    /**
     * Sets a horizontal, non-reversed layout; each time scrolling comes to rest, a garbage
     * collection is scheduled through GcHelper.
     */
    private void bindRecycler(RecyclerView recyclerView, MenuThemeAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GcHelper.scheduleGc();
                }
            }
        });
    }

    private void openThemeMore() {
        Intent intent = NavigationActivity.newIntent(context, "theme_more");
        intent.setClass(context, NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as openThemeMore plus a from_third extra; it is the action behind the online row's
     * store tile and more tile.
     */
    private void openThemeMoreFromThird() {
        Intent intent = NavigationActivity.newIntent(context, "theme_more");
        intent.setClass(context, NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_third", true);
        context.startActivity(intent);
    }

    /** Load cached online themes and filter by install state. Runs off main thread. */
    private Void loadOnlineThemes(Runnable moreAction, Class type) {
        // Skips themes with an empty package name and themes whose package is installed on the
        // device. When AppConfig.checkInstalled is set, it also skips themes ThemeManager reports
        // as installed. size counts only themes that pass these filters, so ten or more passing
        // themes add a more tile after the first ten. The null return fills the unused Void
        // result.
        List<Theme> items = app.theme3.ThemeManager.getInstance().getThemes();
        int size = 0;
        if (items != null && !items.isEmpty()) {
            for (Theme item : items) {
                String pkg = item.pkg_name;
                if (TextUtils.isEmpty(pkg)) continue;
                if (PackageUtils.isInstalled(AppContext.getInstance().getContext(), pkg)) continue;
                if (AppConfig.checkInstalled && ThemeManager.getInstance().isThemeInstalled(pkg)) continue;
                if (size++ < 10) {
                    loadedOnlineItems.add(new OnlineThemeItem(item));
                }
            }
            if (size >= 10) {
                loadedOnlineItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, moreAction));
            }
        }
        return null;
    }

    /** Notify adapter after online items loaded on main thread. */
    private void onOnlineThemesLoaded(Void unused) {
        // Appends after the store tile added in the constructor; the load is submitted only once,
        // in the constructor.
        onlineItems.addAll(loadedOnlineItems);
        onlineThemesAdapter.notifyDataSetChanged();
    }

    /** Handle liked themes change callback. */
    private void onLikedChanged(List<ThemeLike> data) {
        refreshLikedItems(data);
    }

    @Override
    public void onThemeChange() {
        // Rebuilds only the custom and installed rows; the online and liked rows stay as they are.
        refreshAll();
    }

    private void openCreateTheme() {
        TrackSpec trackSpec = new TrackSpec();
        // Launches the theme creator through the host splash flow, using the menu_diy_theme and
        // keyboard_diy_theme splash arguments.
        KeyboardHostEntryManage.launchWithSplash(CreateThemeActivity.newIntent(context, trackSpec), new SplashArgs("menu_diy_theme", "keyboard_diy_theme"), false);
    }

    private void openDiyDownloads() {
        // Target of the custom row's more tile; opens downloads filtered to DIY themes, without
        // the NavigationActivity wrapper used by the other download and liked screens.
        Intent intent = MyDownloadsActivity.newIntent(context, "diy");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openLikedThemes() {
        Intent intent = new Intent(context, LikedThemesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent navIntent = NavigationActivity.newIntent(context.getApplicationContext(), intent);
        context.startActivity(NavigationGate.isEnabled() ? navIntent : intent);
    }

    public void unregister() {
        // Removes the listener added in the constructor; until then ThemeManager keeps this popup
        // as a listener.
        ThemeManager.getInstance().removeThemeChangeListener(this);
    }

    public void setSource(String source) {
        this.source = source;
    }
}
