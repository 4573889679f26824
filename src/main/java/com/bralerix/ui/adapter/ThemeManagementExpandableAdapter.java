/*
 * Feeds an expandable RecyclerView that lists the device's keyboard themes under a sync header and
 * up to three groups: synced (collected) themes, downloaded apk and pack themes, and built-in
 * themes from ThemeManager. initGroupList copies ThemeManager's lists into fields and builds
 * realGroupIndexList, which maps each visible group position to a fixed real index, so child
 * counts, child themes, view types and titles all go through getRealGroupIndex. setCollectTheme
 * stores collected themes, and update must then be called to filter them, rebuild the groups,
 * redraw and expand them. Tapping a child applies the theme, opens a detail or creation page, or
 * routes through keyboard setup when the input method is not ready. The edit and delete buttons go
 * through ThemeActionListener, which calls update after deleting types 3, 5 and 7.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.event.app.EventLogger;
import com.bralerix.themetry.ui.TryoutKeyboardActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.bralerix.ui.adapter.holder.ThemeManagementItemHolder;
import com.bralerix.widget.LocalThemeView;
import com.bralerix.widget.SingleThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.RtlUtils;

import app.process.ErrorLogger;
import app.process.PackageUtils;
import app.process.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.keyboard.emoji.KeyboardSettings;

import app.theme.ThemeManager;
import app.theme.KeyboardTheme;
import app.theme.SimpleKeyboardTheme;

import app.theme.builtin.DefaultTheme;

import app.theme.apk.ApkTheme;

import app.theme.pack.PackTheme;

import app.theme2.ThemeItem;

import keyboard.extras.SetupWizardManager;
import keyboard.extras.AnalyticsReporter;

import app.theme.pack.ThemePackageManager;

import user.session.UserManager;

import config.AppConfig;


/**
 * Group holders are BaseLocalGroupHolder; children are always ThemeManagementItemHolder, created
 * by onCreateChildViewHolder and cast back in onBindChildViewHolder.
 */
public class ThemeManagementExpandableAdapter extends BaseExpandableItemAdapter<BaseLocalGroupHolder, AbstractExpandableItemViewHolder> {
    /**
     * Source tag for analytics and launched pages; the same literal "MyDownloads" is also written
     * inline in the methods below, so changing this constant alone does not change them.
     */
    public static final String EXTRA_SOURCE = "MyDownloads";

    /**
     * Callbacks to the hosting page: onSyncClick comes from either form of the sync header, and
     * onThemeApplied comes after a tap has applied a local theme, with the GROUP_NAME title of its
     * real group and its child position.
     */
    public interface OnItemClickListener {
        void onSyncClick();

        void onThemeApplied(ThemeManagementExpandableAdapter adapter, View itemView, String groupName, int position, KeyboardTheme theme);
    }

    /**
     * Snapshot of ThemeManager's apk themes, filled only while AppConfig.apkThemesEnabled; kept
     * apart from mPackThemes because the downloaded group indexes apk themes first.
     */
    private List<ApkTheme> mApkThemes;
    private OnItemClickListener mOnItemClickListener;
    private List<DefaultTheme> mInnerThemes;
    private List<PackTheme> mPackThemes;
    /**
     * Collected themes from setCollectTheme; unlike the other lists, initGroupList does not clear
     * it but removes entries whose package is already installed as an apk or pack theme, so those
     * removals last until setCollectTheme is called again.
     */
    private List<SimpleKeyboardTheme> mCollectThemes;
    ArrayList<ThemeItem> mCustomThemes;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * When true, child taps are ignored and buildUi receives the flag; setEditing only stores it,
     * so rows see the change when they are next bound.
     */
    private boolean mEditing = false;
    /**
     * Group view type of the sync header at group position 0; every other group gets view type 0.
     */
    private int SYNC = 1;
    // Indexed by real group index: 0 sync header, 1 synced, 2 downloaded, 3 pre-installed
    private final String[] GROUP_NAME = new String[]{"", "Synced", "downloaded", "Pre-installed"};

    /**
     * The group titles are indexed by real group index. ThemeManager rereads its theme lists before
     * initGroupList reads them; the scan's end is reported to the page, which updates the list.
     */
    public ThemeManagementExpandableAdapter(String[] group, RecyclerViewExpandableItemManager recyclerViewExpandableItemManager) {
        super(group);
        this.mApkThemes = new ArrayList();
        this.mInnerThemes = new ArrayList();
        this.mPackThemes = new ArrayList();
        this.mCollectThemes = new ArrayList();
        this.mCustomThemes = new ArrayList<>();
        ThemeManager.getInstance().refresh();
        this.mRecyclerViewExpandableItemManager = recyclerViewExpandableItemManager;
        setHasStableIds(true);
        initGroupList();
    }

    /**
     * Rebuilds the theme lists and realGroupIndexList. Real index 0 is always added; 1 only when
     * online and a collected theme survives filtering; 2 when the enabled apk and pack lists hold
     * any theme; 3 when there is a built-in theme. Example: online, two collected themes of which
     * one is installed as an apk, three apk themes, no packs and four built-in themes give [0, 1,
     * 2, 3]; offline the same data gives [0, 2, 3], so group position 1 shows the downloaded
     * group.
     */
    private void initGroupList() {
        // Everything is cleared first, so repeated calls through update never duplicate entries.
        this.realGroupIndexList.clear();
        this.mApkThemes.clear();
        this.mInnerThemes.clear();
        this.mPackThemes.clear();
        this.mCustomThemes.clear();
        if (AppConfig.apkThemesEnabled) {
            this.mApkThemes.addAll(ThemeManager.getInstance().getApkThemes());
        }
        if (AppConfig.packThemesEnabled) {
            this.mPackThemes.addAll(ThemeManager.getInstance().getPackThemes());
        }
        // Whether the synced group exists is decided here, so a change in online state only adds
        // or drops that group on the next update.
        boolean isOnline = UserManager.getInstance().isOnline();
        this.realGroupIndexList.add(0);
        if (isOnline && this.mCollectThemes != null && !this.mCollectThemes.isEmpty()) {
            // Drop synced themes that are already installed locally
            ListIterator<SimpleKeyboardTheme> iterator = this.mCollectThemes.listIterator();
            // The label lets a match in either inner loop skip straight to the next collected
            // theme, so each entry is removed at most once and the iterator is not advanced after
            // removal.
            collect:
            while (iterator.hasNext()) {
                String pkg = iterator.next().getPkgName();
                // Entries with an empty package are never matched and always stay.
                if (!TextUtils.isEmpty(pkg)) {
                    for (ApkTheme theme : this.mApkThemes) {
                        if (pkg.equals(theme.getPackageName())) {
                            iterator.remove();
                            continue collect;
                        }
                    }
                    for (PackTheme theme2 : this.mPackThemes) {
                        if (pkg.equals(theme2.getPackageName())) {
                            iterator.remove();
                            continue collect;
                        }
                    }
                }
            }
            if (!this.mCollectThemes.isEmpty()) {
                this.realGroupIndexList.add(1);
            }
        }
        // Same sum getChildCount uses for real index 2, so the group is listed exactly when it has
        // children.
        int downloadThemesSize = 0;
        if (AppConfig.apkThemesEnabled) {
            downloadThemesSize = 0 + this.mApkThemes.size();
        }
        if (AppConfig.packThemesEnabled) {
            downloadThemesSize += this.mPackThemes.size();
        }
        if (downloadThemesSize > 0) {
            this.realGroupIndexList.add(2);
        }
        // Built-in themes are not gated by any AppConfig flag.
        this.mInnerThemes.addAll(ThemeManager.getInstance().getThemes());
        if (this.mInnerThemes.size() > 0) {
            this.realGroupIndexList.add(3);
        }
    }

    /**
     * Returns the live list, creating it if null; changes made through it show up after the next
     * update.
     */
    public List<SimpleKeyboardTheme> getCollectThemes() {
        if (this.mCollectThemes == null) {
            this.mCollectThemes = new ArrayList();
        }
        return this.mCollectThemes;
    }

    /**
     * Replaces the collected list with one SimpleKeyboardTheme per Theme, each with type 7, the
     * value the bind and click code check for; a null list just empties it. Nothing is redrawn
     * here, so call update afterwards.
     */
    public void setCollectTheme(List<Theme> themeList) {
        if (this.mCollectThemes == null) {
            this.mCollectThemes = new ArrayList();
        }
        this.mCollectThemes.clear();
        if (themeList != null) {
            for (Theme headerItem : themeList) {
                SimpleKeyboardTheme item = new SimpleKeyboardTheme();
                item.setType(7);
                item.setKey(headerItem.key);
                item.setPkgName(headerItem.pkg_name);
                item.setVip(headerItem.vip ? 1 : 0);
                item.setPreview(headerItem.preview);
                this.mCollectThemes.add(item);
            }
        }
    }

    /**
     * Order matters: groups are rebuilt before notifyDataSetChanged so the RecyclerView reads the
     * new counts, and expandAll runs last because it walks the new realGroupIndexList.
     */
    public void update() {
        initGroupList();
        notifyDataSetChanged();
        expandAll();
    }

    /**
     * Expands every visible group by group position, including the sync header, which has no
     * children.
     */
    private void expandAll() {
        int i = 0;
        while (i < this.realGroupIndexList.size()) {
            this.mRecyclerViewExpandableItemManager.expandGroup(i);
            i++;
        }
    }

    public void setEditing(boolean editing) {
        this.mEditing = editing;
    }

    /**
     * Depends only on position, since position 0 always maps to real index 0.
     */
    public int getGroupItemViewType(int groupPosition) {
        if (groupPosition == 0) {
            return this.SYNC;
        }
        return 0;
    }

    /**
     * Child view type is 1 for children of every real group except 0; onCreateChildViewHolder
     * ignores it and inflates the same layout.
     */
    public int getChildItemViewType(int groupPosition, int childPosition) {
        int realGroupIndex = getRealGroupIndex(groupPosition);
        if (realGroupIndex != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Maps a visible group position to its real index. A position beyond realGroupIndexList
     * returns 0, which getTheme and getChildCount treat as having no themes; stored values are
     * clamped to 0..3, the bounds of GROUP_NAME, so GROUP_NAME lookups in the click handler stay
     * in range.
     */
    public int getRealGroupIndex(int groupPosition) {
        int realIndex = 0;
        if (groupPosition < this.realGroupIndexList.size()) {
            // Clamp to the range of GROUP_NAME
            realIndex = this.realGroupIndexList.get(groupPosition);
            if (realIndex >= this.GROUP_NAME.length) {
                realIndex = this.GROUP_NAME.length - 1;
            }
            if (realIndex < 0) {
                realIndex = 0;
            }
        }
        return realIndex;
    }

    /**
     * Holders are recycled between the sync header and normal groups, so each branch resets every
     * property the other sets: visibility of the sync icon, sync text, divider and indicator, text
     * colour and size, background and click listeners.
     */
    public void onBindGroupViewHolder(final BaseLocalGroupHolder holder, final int groupPosition, int viewType) {
        // The params object is changed in place and set back at the end so the new margins are
        // applied.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mContainer.getLayoutParams();
        if (viewType == this.SYNC) {
            params.setMargins(0, 0, 0, 0);
            // Online: a compact tinted banner whose whole row triggers onSyncClick. Offline: a 5dp
            // top margin, the description text and a separate sync button, with the row's own
            // listener cleared.
            if (UserManager.getInstance().isOnline()) {
                holder.mIvSync.setVisibility(View.VISIBLE);
                holder.mTvSync.setVisibility(View.GONE);
                holder.mViewDivider.setVisibility(View.GONE);
                holder.mGroupName.setTextColor(holder.mGroupName.getResources().getColor(R.color.theme_sync_text_color));
                holder.mGroupName.setTextSize(10.0f);
                holder.mContainer.setBackgroundColor(holder.mContainer.getResources().getColor(R.color.theme_sync_bkg_color));
                holder.mGroupName.setText(holder.mGroupName.getContext().getString(R.string.account_sync_themes));
                holder.mLlContainer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (ThemeManagementExpandableAdapter.this.mOnItemClickListener != null) {
                            ThemeManagementExpandableAdapter.this.mOnItemClickListener.onSyncClick();
                        }
                    }
                });
            } else {
                params.setMargins(0, DimenUtils.dp2px(holder.mContainer.getContext(), 5.0f), 0, 0);
                holder.mIvSync.setVisibility(View.GONE);
                holder.mTvSync.setVisibility(View.VISIBLE);
                holder.mGroupName.setText(holder.mGroupName.getContext().getString(R.string.account_sync_des));
                holder.mTvSync.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (ThemeManagementExpandableAdapter.this.mOnItemClickListener != null) {
                            ThemeManagementExpandableAdapter.this.mOnItemClickListener.onSyncClick();
                        }
                    }
                });
                holder.mGroupName.setTextColor(holder.mGroupName.getResources().getColor(R.color.accent_color));
                holder.mViewDivider.setVisibility(View.VISIBLE);
                holder.mContainer.setBackgroundColor(0);
                holder.mLlContainer.setOnClickListener(null);
                holder.mGroupName.setTextSize(13.0f);
            }
            // The header never shows an expand indicator, matching onCheckCanExpandOrCollapseGroup
            // refusing to toggle it.
            holder.mIndicator.setVisibility(View.GONE);
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.mIvSync.setVisibility(View.GONE);
            holder.mTvSync.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.GONE);
            holder.mIndicator.setVisibility(View.VISIBLE);
            holder.mContainer.setBackgroundColor(0);
            holder.mGroupName.setTextColor(holder.mGroupName.getResources().getColor(R.color.accent_color));
            holder.mLlContainer.setOnClickListener(null);
            holder.mGroupName.setTextSize(13.0f);
            // Normal groups let the base class finish the bind after the sync styling is undone.
            super.onBindGroupViewHolder(holder, groupPosition, viewType);
        }
        holder.mContainer.setLayoutParams(params);
    }

    /**
     * Runs the full bind, then for non-header groups sets the title from the group array given to
     * the constructor, indexed by real index and skipped when that index is past its end.
     */
    public void onBindGroupViewHolder(BaseLocalGroupHolder holder, int groupPosition, int viewType, List<Object> payloads) {
        onBindGroupViewHolder(holder, groupPosition, viewType);
        int realGroupIndex = getRealGroupIndex(groupPosition);
        int groupItemViewType = getGroupItemViewType(groupPosition);
        if (!(this.group == null || realGroupIndex >= this.group.length || groupItemViewType == this.SYNC)) {
            holder.mGroupName.setText(this.group[realGroupIndex]);
        }
        // Marks the row clickable so onCheckCanExpandOrCollapseGroup allows toggling it.
        holder.itemView.setClickable(true);
        // The indicator is updated only when the sign bit of the expand flags is set; the masks 4
        // and 8 then give isExpanded and animate.
        if ((Integer.MIN_VALUE & holder.getExpandStateFlags()) != 0) {
            boolean animate = (holder.getExpandStateFlags() & 8) != 0;
            boolean isExpanded = (holder.getExpandStateFlags() & 4) != 0;
            holder.mIndicator.setExpandedState(isExpanded, animate);
        }
    }

    /**
     * Returns the theme for a child, mirroring getChildCount: null for the sync header or an
     * unknown group, and null for a synced child past the list end. Real index 3 is read without a
     * bound check, so childPosition must be below the built-in count.
     */
    private KeyboardTheme getTheme(int childPosition, int groupPosition) {
        KeyboardTheme theme = null;
        int realGroupIndex = getRealGroupIndex(groupPosition);
        if (realGroupIndex != 0) {
            if (realGroupIndex != 1) {
                if (realGroupIndex != 2) {
                    if (realGroupIndex == 3) {
                        theme = (KeyboardTheme) this.mInnerThemes.get(childPosition);
                    }
                } else {
                    // Downloaded group lists apk themes first, then pack themes
                    if (AppConfig.apkThemesEnabled) {
                        if (childPosition < this.mApkThemes.size()) {
                            theme = (KeyboardTheme) this.mApkThemes.get(childPosition);
                        } else {
                            // Example: with three apk themes, child 4 becomes index 1 in
                            // mPackThemes.
                            childPosition -= this.mApkThemes.size();
                        }
                    }
                    if (theme != null) {
                        return theme;
                    }
                    // With packs disabled and the position past the apk list, the result is null.
                    if (AppConfig.packThemesEnabled) {
                        return (KeyboardTheme) this.mPackThemes.get(childPosition);
                    }
                    return theme;
                }
            } else if (this.mCollectThemes != null && childPosition < this.mCollectThemes.size()) {
                theme = (KeyboardTheme) this.mCollectThemes.get(childPosition);
            }
        }
        return theme;
    }

    /**
     * Pack and apk themes go straight to the tryout page with the "MyDownloads" source.
     */
    private void startTryoutKeyboardActivity(Context context, KeyboardTheme theme) {
        context.startActivity(TryoutKeyboardActivity.newKeyboardThemeIntent(context, "MyDownloads", theme));
    }

    /**
     * Used when the input method is not ready. Themes other than pack and apk go to
     * SetupKeyboardActivity with a bundle under "extra_theme_bundle" holding the source, a tryout
     * type, the package name and, for type 7, the theme key and VIP flag. The tryout type is 1 for
     * DefaultTheme, 3 for ThemeItem, 7 for SimpleKeyboardTheme and stays 0 for anything else.
     */
    private void tryoutKeyboardTheme(Context context, KeyboardTheme theme) {
        if ((theme instanceof PackTheme) || (theme instanceof ApkTheme)) {
            startTryoutKeyboardActivity(context, theme);
            return;
        }
        String packageName;
        int tryoutType = 0;
        if (theme instanceof DefaultTheme) {
            tryoutType = 1;
        } else if (theme instanceof ThemeItem) {
            tryoutType = 3;
        } else if (theme instanceof SimpleKeyboardTheme) {
            tryoutType = 7;
        }
        Bundle b = new Bundle();
        b.putString("key_source", "MyDownloads");
        b.putInt("key_tryout_type", tryoutType);
        // Collected themes carry their package in getPkgName, so that is used instead of
        // getPackageName.
        if (7 == tryoutType) {
            SimpleKeyboardTheme simpleKeyboardTheme = (SimpleKeyboardTheme) theme;
            b.putString("extra_theme_key", simpleKeyboardTheme.getKey());
            b.putBoolean("extra_theme_is_vip", simpleKeyboardTheme.isVip());
            packageName = simpleKeyboardTheme.getPkgName();
        } else {
            packageName = theme.getPackageName();
        }
        b.putString("key_package_name", packageName);

        // The bundle is attached as an extra rather than passed to newIntent, which gets an empty
        // Bundle.
        Intent i = SetupKeyboardActivity.newIntent(context, new Bundle());
        i.putExtra("extra_theme_bundle", b);
        context.startActivity(i);
    }

    /**
     * Every child in every group uses the same layout and holder; viewType is not consulted.
     */
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        int resId = R.layout.theme_local_lits_child_item;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ThemeManagementItemHolder(inflate);
    }

    /**
     * Binds one theme row; when getTheme returns null nothing is bound.
     */
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        ThemeManagementItemHolder themeViewHolder = (ThemeManagementItemHolder) holder;
        final KeyboardTheme theme = getTheme(childPosition, groupPosition);
        if (theme != null) {
            // Only VIP collected themes get the preview hint, mirrored for right-to-left layouts;
            // every other row resets it to 0 because holders are reused.
            if (7 == theme.getType() && (theme instanceof SimpleKeyboardTheme) && ((SimpleKeyboardTheme) theme).isVip()) {
                themeViewHolder.item.setPreviewHintImageRes(RtlUtils.isRtlLayout(themeViewHolder.item.getContext()) ? R.drawable.ic_vip_theme_slice_rtl : R.drawable.ic_vip_theme_slice);
            } else {
                themeViewHolder.item.setPreviewHintImageRes(0);
            }
            themeViewHolder.buildUi(theme, this.mEditing, childPosition);
            // Listeners are recreated on each bind so they capture this row's theme and positions,
            // not those of the row the holder showed before.
            themeViewHolder.item.setOnActionClickListener(new ThemeActionListener(theme, childPosition));
            themeViewHolder.setOnItemEntryClickListener(new ThemeManagementItemHolder.ItemEntryClickListener() {
                // Uses the theme the holder passes in, which shadows the bound one. Edit mode
                // ignores taps. Type 6 opens the theme creator; otherwise, if the input method is
                // not ready, the tap becomes a tryout; type 7 collected themes open their content
                // page; anything else is applied at once.
                public void onItemEntryClick(LocalThemeView view, KeyboardTheme theme) {
                    if (!ThemeManagementExpandableAdapter.this.mEditing) {
                        if (theme != null) {
                            Context context = view.getContext();
                            if (6 == theme.getType()) {
                                context.startActivity(CreateThemeActivity.newIntent(context, new TrackSpec()));
                                return;
                            } else if (SetupWizardManager.isImeNotReady(view.getContext())) {
                                ThemeManagementExpandableAdapter.this.tryoutKeyboardTheme(view.getContext(), theme);
                                return;
                            } else {
                                if (7 == theme.getType() && (theme instanceof SimpleKeyboardTheme)) {
                                    SimpleKeyboardTheme simpleKeyboardTheme = (SimpleKeyboardTheme) theme;
                                    Intent i = ThemeContentActivity.Companion.createPackageIntent(view.getContext(), "MyDownloads", false, simpleKeyboardTheme.getKey(), simpleKeyboardTheme.getPkgName(), simpleKeyboardTheme.isVip());
                                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                                    // content page in the task rather than stacking another copy.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    view.getContext().startActivity(i);
                                } else {
                                    // Type 3 is logged as a customised apply, every other type as
                                    // a local apply.
                                    String type = theme.getType() == 3 ? "customized_apply" : "local_apply";
                                    ThemeManager.getInstance().applyTheme(theme, false);

                                    // Rebinds every row after the apply.
                                    notifyDataSetChanged();
                                    // The group title comes from GROUP_NAME by real index, not
                                    // from the constructor's group array shown in the header.
                                    EventLogger.Params params = new EventLogger.Params().put("n", GROUP_NAME[ThemeManagementExpandableAdapter.this.getRealGroupIndex(groupPosition)]).put("i", String.valueOf(childPosition));
                                    if (ThemeManagementExpandableAdapter.this.mOnItemClickListener != null) {
                                        OnItemClickListener listener = ThemeManagementExpandableAdapter.this.mOnItemClickListener;
                                        ThemeManagementExpandableAdapter themeManagementExpandableAdapter = ThemeManagementExpandableAdapter.this;
                                        String[] groupNames = ThemeManagementExpandableAdapter.this.GROUP_NAME;
                                        listener.onThemeApplied(themeManagementExpandableAdapter, view, groupNames[ThemeManagementExpandableAdapter.this.getRealGroupIndex(groupPosition)], childPosition, theme);
                                    }
                                    // Non-type-3 events also record the key position setting and
                                    // the current theme's package, or "null" when there is none.
                                    if (theme.getType() != 3) {
                                        params.put("theme_order_type", String.valueOf(KeyboardSettings.getKeyPosAdjustType()));
                                        params.put("current_theme", ThemeManager.getInstance().getCurrentTheme() != null ? ThemeManager.getInstance().getCurrentTheme().getPackageName() : "null");
                                    }
                                    EventLogger.logEvent(view.getContext(), "theme_local", type, "item", params);
                                    AnalyticsReporter.getInstance().logEventWithFlags("theme_local_" + type, params.getValues(), 2);
                                    // The same params object is reused, so it is cleared before
                                    // building the theme_apply event; the package is added only
                                    // when non-empty.
                                    params.clear();
                                    params.put("panel", type);
                                    String pkgName = theme.getPackageName();
                                    if (!TextUtils.isEmpty(pkgName)) {
                                        params.put("package_name", pkgName);
                                    }
                                    AnalyticsReporter.getInstance().logEventWithFlags("theme_apply", params.getValues(), 2);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Must agree with getTheme: 0 for the header and unknown groups, the summed enabled apk and
     * pack sizes for the downloaded group, and the list sizes for the synced and built-in groups.
     */
    public int getChildCount(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        }
        int realGroupIndex = getRealGroupIndex(groupPosition);
        if (realGroupIndex != 0) {
            if (realGroupIndex != 1) {
                if (realGroupIndex != 2) {
                    if (realGroupIndex == 3) {
                        return this.mInnerThemes.size();
                    }
                    return 0;
                } else {
                    int downloadThemesSize = 0;
                    if (AppConfig.apkThemesEnabled) {
                        downloadThemesSize = 0 + this.mApkThemes.size();
                    }
                    if (AppConfig.packThemesEnabled) {
                        return downloadThemesSize + this.mPackThemes.size();
                    }
                    return downloadThemesSize;
                }
            }
            return this.mCollectThemes.size();
        }
        return 0;
    }

    /**
     * The sync header never expands or collapses; other groups toggle only while their row is
     * enabled and clickable, which the payload bind sets.
     */
    public boolean onCheckCanExpandOrCollapseGroup(BaseLocalGroupHolder holder, int groupPosition, int x, int y, boolean expand) {
        if (getGroupItemViewType(groupPosition) == this.SYNC) {
            return false;
        }
        if (holder.itemView.isEnabled() && holder.itemView.isClickable()) {
            return true;
        }
        return false;
    }
    /**
     * Handles a row's edit and delete buttons for the theme and child position captured at bind
     * time; the position is used only for logging.
     */
    class ThemeActionListener implements SingleThemeView.OnActionClickListener {
        private KeyboardTheme theme;
        private int position;

        public ThemeActionListener(KeyboardTheme theme, int position) {
            this.theme = theme;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (this.theme == null) {
                return;
            }
            Context context = v.getContext();
            int id = v.getId();
            // Edit acts only on type 3 themes, opening the theme creator with
            // FLAG_ACTIVITY_CLEAR_TOP.
            if (id == R.id.edit_button_action) {
                if (this.theme.getType() == 3) {
                    Intent i = CreateThemeActivity.newIntent(context, new TrackSpec());
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                    EventLogger.logEventWithParam(context, "theme_local", "customized_edit", "item", "i", String.valueOf(this.position));
                }
            } else if (id == R.id.delete_button_action) {
                // Types 1 and 2 are only logged, with type 2 also uninstalling its apk package; no
                // update follows in that branch.
                int type = this.theme.getType();
                if (type != 1 && type != 2) {
                    if (this.theme.getType() == 3) {
                        // update runs in finally so the list is rebuilt even when the deletion
                        // throws.
                        try {
                            ThemeManager.getInstance().deleteThemeItem((ThemeItem) this.theme);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } finally {
                            ThemeManagementExpandableAdapter.this.update();
                        }
                    } else if (this.theme.getType() == 5) {
                        try {
                            // The package is deleted through ThemePackageManager before
                            // ThemeManager drops the entry; any exception is logged and the list
                            // is still rebuilt.
                            String pkg = ((PackTheme) this.theme).getPackageName();
                            ThemePackageManager.getInstance().deleteTheme(pkg, false);
                            ThemeManager.getInstance().deletePackTheme((PackTheme) this.theme);
                            EventLogger.Params params = EventLogger.newParams();
                            params.put("i", String.valueOf(this.position));
                            params.put("n", this.theme.getPackageName());
                            EventLogger.logEvent(v.getContext(), "theme_local", "local_delete", "item", params);
                        } catch (Exception e2) {
                            ErrorLogger.logException(e2, false);
                        } finally {
                            ThemeManagementExpandableAdapter.this.update();
                        }
                    }
                } else {
                    if (this.theme.getType() == 2) {
                        PackageUtils.uninstall(v.getContext(), ((ApkTheme) this.theme).getPackageName());
                    }
                    EventLogger.Params params2 = EventLogger.newParams();
                    params2.put("i", String.valueOf(this.position));
                    params2.put("n", this.theme.getPackageName());
                    EventLogger.logEvent(v.getContext(), "theme_local", "local_delete", "item", params2);
                }
                // Runs after the branch above, which does nothing for type 7. The stored theme is
                // deleted by key, then the first collected entry with the same package is removed
                // so the rebuilt list no longer shows it; an empty package returns before update
                // and logging.
                if (7 == type && (this.theme instanceof SimpleKeyboardTheme)) {
                    ThemePackageManager.getInstance().deleteTheme(((SimpleKeyboardTheme) this.theme).getKey(), true);
                    String pkg2 = ((SimpleKeyboardTheme) this.theme).getPkgName();
                    if (TextUtils.isEmpty(pkg2)) {
                        return;
                    }
                    if (ThemeManagementExpandableAdapter.this.mCollectThemes != null) {
                        ListIterator<SimpleKeyboardTheme> iterator = ThemeManagementExpandableAdapter.this.mCollectThemes.listIterator();
                        while (iterator.hasNext()) {
                            if (pkg2.equals(iterator.next().getPkgName())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    ThemeManagementExpandableAdapter.this.update();
                    EventLogger.Params params3 = EventLogger.newParams();
                    params3.put("i", String.valueOf(this.position));
                    params3.put("n", this.theme.getPackageName());
                    EventLogger.logEvent(v.getContext(), "theme_local", "local_delete", "item", params3);
                }
            }
        }
    }

}
