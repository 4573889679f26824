/*
 * Shows the user's custom keyboard themes as one expandable group whose first child always opens
 * the theme creator, and lets each row apply, delete or edit its theme. initGroupList builds
 * mCustomThemes from ThemeManager, and updateUI rebuilds that list, refreshes the views and
 * re-expands the groups; the delete handlers go through updateUI as well. A tap on a row applies
 * its theme unless mEditing is set, then reports to the DiyActionListener and logs analytics. The
 * row's action buttons are handled by ThemeItemClickListener, which keeps the theme and position
 * from bind time.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.bralerix.ui.adapter.holder.ThemeManagementItemHolder;
import com.bralerix.widget.LocalThemeView;
import com.bralerix.widget.SingleThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.ErrorLogger;
import app.process.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.keyboard.emoji.KeyboardSettings;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import keyboard.extras.SetupWizardManager;
import keyboard.extras.AnalyticsReporter;

import app.theme2.ThemeItem;

import app.theme.apk.ApkTheme;
import app.theme.pack.PackTheme;

public class DiyManagementExpandableAdapter extends BaseExpandableItemAdapter<BaseLocalGroupHolder, AbstractExpandableItemViewHolder>{


    /**
     * Used by expandAll to open each listed group after the data has been rebuilt.
     */
    private final RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    /**
     * The entry handler reads this at click time, so taps are ignored as soon as it is set; the
     * row visuals passed to buildUi only change when rows are bound again.
     */
    private boolean mEditing;
    private DiyActionListener mOnActionClickListener;

    /**
     * Children of the single group in display order: index 0 is always the type-6 creator entry,
     * followed by the stored custom themes.
     */
    ArrayList<ThemeItem> mCustomThemes = new ArrayList<>();

    public DiyManagementExpandableAdapter(String[] group, RecyclerViewExpandableItemManager rvExpandableItemManager) {
        super(group);

        mRecyclerViewExpandableItemManager = rvExpandableItemManager;

        setHasStableIds(true);

        initGroupList();
    }

    /**
     * Expands visible positions 0 to n-1, where n is the number of listed groups, not the real
     * indexes stored in realGroupIndexList.
     */
    private void expandAll(){
        for (int i =0;i < realGroupIndexList.size(); i++) {
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }


    /**
     * Both lists are cleared first so repeated calls from updateUI rebuild the data instead of
     * adding to it.
     */
    private void initGroupList(){
        realGroupIndexList.clear();

        mCustomThemes.clear();

        List<ThemeItem> themes = ThemeManager.getInstance().getCustomThemes();


        // the first entry (type 6) opens the theme creator
        ThemeItem tmp = new ThemeItem();
        tmp.setType(6);
        ArrayList<ThemeItem> allCustom  = new ArrayList<>();
        mCustomThemes.add(tmp);

        // With more than one stored theme, type-6 entries are dropped and the rest are inserted at
        // the front of allCustom, which reverses their order: stored [A, B, C] becomes [creator,
        // C, B, A]. With zero or one stored theme the list is copied as it is.
        if(themes.size() > 1){

            ListIterator<ThemeItem> iterator = themes.listIterator();
            while (iterator.hasNext()){
                tmp = iterator.next();
                if(6 == tmp.getType()){
                    // Removing through the iterator edits the list returned by getCustomThemes
                    // itself, not a copy made here.
                    iterator.remove();
                }else{
                    allCustom.add(0,tmp);
                }
            }

            mCustomThemes.addAll(allCustom);
        }else {
            mCustomThemes.addAll(themes);
        }

        // The creator entry was added above, so this check always passes and group 0 is listed
        // even with no stored themes.
        if(mCustomThemes.size() > 0) {
            realGroupIndexList.add(0);
        }
    }


    @Override
    public int getChildCount(int groupPosition) {
        // groupPosition is ignored; every group reports the whole theme list, and only group 0 is
        // ever listed.
        return mCustomThemes.size();
    }


    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, int groupPosition, int childPosition, int viewType) {

        ThemeManagementItemHolder groupItemHolder = (ThemeManagementItemHolder)holder;

        KeyboardTheme bean;
        // childPosition indexes mCustomThemes directly, so position 0 is the creator entry.
        bean = mCustomThemes.get(childPosition);

        if (bean == null) {
            return;
        }

        groupItemHolder.buildUi(bean,mEditing,childPosition);
        // The listener captures this theme and position at bind time; the next bind replaces it.
        groupItemHolder.item.setOnActionClickListener(new ThemeItemClickListener(bean,childPosition));

        groupItemHolder.setOnItemEntryClickListener(new ThemeManagementItemHolder.ItemEntryClickListener(){

            @Override
            public void onItemEntryClick(LocalThemeView localThemeView, KeyboardTheme theme) {

                if(mEditing){
                    return;
                }

                if(theme == null){
                    return;
                }

                // The type-6 creator entry opens CreateThemeActivity instead of applying anything.
                if (6 == theme.getType()) {
                    Context c = localThemeView.getContext();
                    c.startActivity(CreateThemeActivity.newIntent(c, new TrackSpec()));
                    return;
                }

                Context mContext = localThemeView.getContext();

                // If the keyboard is not set up yet, the setup screen opens and the theme is not
                // applied.
                if(SetupWizardManager.getInstance().checkImeNotReady(mContext)){
                    mContext.startActivity(SetupKeyboardActivity.newIntent(mContext, new Bundle()));
                    return;
                }

                String event = null;
                // Type 3 themes are logged as customized_apply, every other type as local_apply.
                if (theme.getType() == 3) {
                    event = "customized_apply";
                } else {
                    event = "local_apply";
                }

                ThemeManager.getInstance().applyTheme(theme,false);
                // Rebinds every row, so each one goes through buildUi again after the theme
                // changes.
                notifyDataSetChanged();

                // n is the group title and i the child position, e.g. 2 for the second stored
                // theme after the creator entry.
                EventLogger.EventParams params = new EventLogger.EventParams()
                        .put("n", group[0])
                        .put("i",String.valueOf(childPosition));
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onActionClick(DiyManagementExpandableAdapter.this, localThemeView, group[0], childPosition);
                }
                if(theme.getType() != 3){
                    params.put("theme_order_type", String.valueOf(KeyboardSettings.getKeyPosAdjustType()));
                    // Read after applyTheme, so it holds whatever ThemeManager reports once the
                    // new theme is applied; a null theme is sent as the text "null".
                    params.put("current_theme",(ThemeManager.getInstance().getCurrentTheme() == null) ? "null" : ThemeManager.getInstance().getCurrentTheme().getName());
                }
                EventLogger.logEvent(localThemeView.getContext(),"theme_local",event,"item",params);
                // The same params go to both loggers; here the event name gets a theme_local_
                // prefix, e.g. theme_local_local_apply.
                AnalyticsReporter.getInstance().logEventWithFlags("theme_local_" + event, params.build(), 2);
            }
        });

    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        v = inflater.inflate(R.layout.theme_local_lits_child_item, parent, false);
        return new ThemeManagementItemHolder(v);
    }


    /**
     * Only stores the flag; the adapter must be refreshed for rows to redraw in the new mode.
     */
    public void setEditing(boolean editing) {
        this.mEditing = editing;
    }

    public void setOnActionClickListener(DiyActionListener listener) {
        this.mOnActionClickListener = listener;
    }

    /**
     * The list is rebuilt before notifyDataSetChanged so counts match the new data, and groups are
     * expanded last. Synchronized so two updateUI calls cannot interleave their clear and add
     * steps.
     */
    public synchronized void updateUI(){
        initGroupList();

        notifyDataSetChanged();

        expandAll();
    }

    /**
     * Handles the delete and edit buttons of one row for the theme and position captured when that
     * row was bound.
     */
    class ThemeItemClickListener implements SingleThemeView.OnActionClickListener {
        private KeyboardTheme theme;
        private int position;

        public ThemeItemClickListener(KeyboardTheme bean, int position) {
            this.theme = bean;
            this.position = position;
        }


        @Override
        public void onClick(final View view) {
            if (theme == null) {
                return;
            }
            // The creator entry has no delete or edit action.
            if (6 == theme.getType()) {
                return;
            }

            String eventKey = "item";

            Context context = view.getContext();

            switch (view.getId()) {
                case R.id.delete_button_action:
                    // Types 1 and 2 take the else branch, types 3 and 5 are deleted through
                    // ThemeManager, and any other type returns without logging.
                    if ((theme.getType() != 1)
                            && (theme.getType() != 2)) {
                        if (theme.getType() == 3) {
                            try {
                                // A NullPointerException is only printed, and finally still
                                // rebuilds the list so it matches ThemeManager whether or not the
                                // deletion worked.
                                ThemeManager.getInstance().deleteThemeItem((ThemeItem) theme);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }finally {
                                updateUI();
                            }
                        } else if (theme.getType() == 5) {
                            try {
                                // Any exception, including a failed cast, goes to ErrorLogger; the
                                // delete event is logged only when deletePackTheme returns
                                // normally, and updateUI runs either way.
                                ThemeManager.getInstance().deletePackTheme((PackTheme) theme);
                                EventLogger.EventParams eventValue = EventLogger.newParams();
                                eventValue.put("i", String.valueOf(position));
                                eventValue.put("n", theme.getName());
                                EventLogger.logEvent(view.getContext(), "theme_local", "local_delete", "item", eventValue);
                            } catch (Exception ex) {
                                ErrorLogger.logException(ex, false);
                            }finally {
                                updateUI();
                            }
                        } else {
                            return;
                        }

                    } else {
                        // Type 2 themes are uninstalled as packages, while type 1 only gets the
                        // delete event; this branch does not call updateUI.
                        if(theme.getType() == 2) {
                            PackageUtils.uninstall(view.getContext(), ((ApkTheme) theme).getPackageName());
                        }
                        EventLogger.EventParams eventValue = EventLogger.newParams();
                        eventValue.put("i", String.valueOf(position));
                        eventValue.put("n", theme.getName());
                        EventLogger.logEvent(view.getContext(), "theme_local", "local_delete", "item", eventValue);
                    }
                    break;
                case R.id.edit_button_action: {
                    // Only type 3 themes can be edited; FLAG_ACTIVITY_CLEAR_TOP clears activities
                    // above an existing instance of the creator in the task.
                    if (theme.getType() == 3) {
                        Intent intent = CreateThemeActivity.newIntent(context, new TrackSpec());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        EventLogger.logEventWithParam(context, "theme_local", "customized_edit", eventKey, "i", String.valueOf(position));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Called after a row's theme has been applied, with the group title as category and the row's
     * child position.
     */
    public interface DiyActionListener {
        void onActionClick(DiyManagementExpandableAdapter adapter, View view, String category, int position);
    }
}
