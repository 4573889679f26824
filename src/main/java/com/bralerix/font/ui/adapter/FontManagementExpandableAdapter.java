/*
 * Adapter for an expandable font list with two groups: real index 0 holds downloaded fonts and 1
 * local ones, while realGroupIndexList records which of them are shown. initGroupList fills both
 * lists, rebuilds that index, then refreshes and expands every group; binding maps each displayed
 * group position back to 0 or 1 to pick a list. Each bound row gets its preview typeface, a delete
 * button in editing mode and a selection check mark, and clicks and deletions go to a
 * FontActionListener. That listener is called without a null check when choosing the check mark
 * outside custom themes, so it needs to be set before the first bind.
 */
package com.bralerix.font.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.event.app.EventLogger;
import com.bralerix.font.Font;
import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.adapter.holder.FontViewHolder;
import com.bralerix.modularization.Theme;
import com.bralerix.ui.adapter.BaseExpandableItemAdapter;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.xinmei365.fontsdk.FontCenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

import app.process.DeviceUtils;
import app.theme.ThemeManager;
import app.theme2.ThemeItem;

public class FontManagementExpandableAdapter extends BaseExpandableItemAdapter<BaseLocalGroupHolder, AbstractExpandableItemViewHolder> {
    ArrayList<FontInfo> mLocalFontList = new ArrayList<>();
    ArrayList<FontInfo> mDownloadFontList = new ArrayList<>();

    /**
     * Used by expandAll to open groups; supplied by the constructor's caller.
     */
    private final RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private FontActionListener mListener;
    /**
     * While true, delete buttons show for deletable fonts, check marks are hidden and row clicks
     * are ignored; setEditing does not call notifyDataSetChanged itself.
     */
    private boolean mEditing;

    public interface FontActionListener {
        /**
         * apply is true when the deleted font is the one named in the saved font settings.
         */
        void actionDelete(boolean apply);

        String getSelectedFontPath();

        void onItemClick(FontInfo info, int groupPosition, int childPosition);
    }

    public FontManagementExpandableAdapter(String[] groupTitles, RecyclerViewExpandableItemManager itemManager) {
        super(groupTitles);
        mRecyclerViewExpandableItemManager = itemManager;
        setHasStableIds(true);
    }

    private void expandAll() {
        // Expands positions 0 up to the number of shown groups minus one, covering every group;
        // initGroupList calls it right after notifyDataSetChanged.
        for (int i = 0; i < (realGroupIndexList.size()); i++) {
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Example: with only local fonts realGroupIndexList holds just 1, so the single shown
        // group resolves to the local list; a real index other than 0 or 1 gives 0 children.
        int realPosition = getRealGroupIndex(groupPosition);
        int groupCount = 0;
        if (realPosition == 0) {
            groupCount = mDownloadFontList.size();
        } else if (realPosition == 1) {
            groupCount = mLocalFontList.size();
        }
        return groupCount;
    }

    public ArrayList<FontInfo> getDownloadFontList() {
        return mDownloadFontList;
    }

    public void initGroupList(ArrayList<FontInfo> downloadFonts, ArrayList<FontInfo> localFonts) {
        realGroupIndexList.clear();
        mDownloadFontList.clear();
        mLocalFontList.clear();

        // Null arguments are treated as empty lists, so a null download list simply leaves group 0
        // out.
        if (localFonts == null) {
            localFonts = new ArrayList<>();
        }

        if (downloadFonts == null) {
            downloadFonts = new ArrayList<>();
        }

        mLocalFontList.addAll(localFonts);
        mDownloadFontList.addAll(downloadFonts);

        // Group 0 holds downloaded fonts, group 1 local fonts; empty groups are left out
        if (mDownloadFontList.size() > 0) {
            realGroupIndexList.add(0);
        }
        if (mLocalFontList.size() > 0) {
            realGroupIndexList.add(1);
        }
        notifyDataSetChanged();
        expandAll();
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder abstractHolder, final int groupPosition, final int childPosition, int viewType) {
        FontViewHolder holder = (FontViewHolder) abstractHolder;
        int realPosition = getRealGroupIndex(groupPosition);
        FontInfo clickedInfo = null;
        if (realPosition == 0) {
            clickedInfo = mDownloadFontList.get(childPosition);
        }
        if (realPosition == 1) {
            clickedInfo = mLocalFontList.get(childPosition);
        }
        // A real index outside 0 and 1 leaves clickedInfo null, and the row is left unbound.
        if (clickedInfo == null) {
            return;
        }
        holder.bind(childPosition);

        holder.textFontPreview.setText(DeviceUtils.pickStringBySize(holder.textFontPreview.getContext(),
                R.string.font_preview_text_l,
                R.string.font_preview_text_s));
        holder.textFontPreview.setTypeface(clickedInfo.getTypeface(holder.textFontPreview.getContext()));
        // System fonts (type 1) cannot be deleted
        if (mEditing && clickedInfo.type != 1) {
            holder.actionDelete.setVisibility(View.VISIBLE);
        } else {
            holder.actionDelete.setVisibility(View.GONE);
        }

        // Under a custom theme only version 1 themes show a check mark, on the row equal to the
        // theme's stored font and only outside editing mode.
        if (ThemeManager.getInstance().isUsingCustomTheme()) {
            ThemeItem item = (ThemeItem) ThemeManager.getInstance().getCurrentTheme();
            if (item.getVersion() == 1) {
                boolean isSelected = clickedInfo.equals(item.getFont());
                holder.selected.setVisibility(!isSelected || mEditing ? View.GONE : View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
        } else {
            boolean hideSelected;
            if (ThemeManager.getInstance().isUsingCustomTheme()
                    && ((ThemeItem) ThemeManager.getInstance().getCurrentTheme()).canChangeFont()) {
                hideSelected = true;
            } else {
                String selectedFontPath = mListener.getSelectedFontPath();
                // With no selected path, the mark goes on rows whose path is empty, and only when
                // the Theme module is supported, has no theme font type and editing is off.
                if (selectedFontPath == null) {
                    hideSelected = !TextUtils.isEmpty(clickedInfo.path)
                            || !Theme.isSupport()
                            || Theme.getInstance().getThemeFontType() != null
                            || mEditing;
                } else if (ThemeManager.getInstance().isUsingCustomTheme()) {
                    if (Theme.getInstance().getThemeFontType() == null) {
                        hideSelected = !selectedFontPath.equals(clickedInfo.path)
                                || mEditing;
                    } else {
                        hideSelected = Font.isUsingThemeFont()
                                || !selectedFontPath.equals(clickedInfo.path)
                                || mEditing;
                    }
                } else {
                    // Otherwise the mark shows on the row whose path equals the selected path,
                    // outside editing mode.
                    hideSelected = !selectedFontPath.equals(clickedInfo.path) || mEditing;
                }
            }
            holder.selected.setVisibility(hideSelected ? View.GONE : View.VISIBLE);
        }

        final FontInfo info = clickedInfo;
        // The listener captures the positions given at bind time; after reporting the click it
        // redraws all rows so every check mark is recomputed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEditing) {
                    return;
                }
                if (mListener != null) {
                    mListener.onItemClick(info, groupPosition, childPosition);
                }
                notifyDataSetChanged();
            }
        });
        holder.actionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types other than 2 and 3 delete nothing, though the delete event below is still
                // logged.
                int type = info.type;
                if (type != 2) {
                    if (type == 3) {
                        FontCenter.getInstance().deleteFont(info.font);
                        // Removes the first entry equal to info, found through FontInfo.equals.
                        mDownloadFontList.remove(info);
                        // The download group is always the first group
                        if (mDownloadFontList.isEmpty()) {
                            // With an int argument, remove deletes by position, here the first
                            // entry of the group index.
                            realGroupIndexList.remove(0);
                        }
                        // The deleted font counts as the applied one when its name matches the
                        // saved font setting name; actionDelete then receives true.
                        if (!TextUtils.isEmpty(info.name)
                                && info.name.equals(com.bralerix.modularization.Font.readFontSettingName(null))) {
                            if (mListener != null) {
                                mListener.actionDelete(true);
                            }
                        } else if (mListener != null) {
                            mListener.actionDelete(false);
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    // Font shipped as an app package: ask the system to uninstall it
                    Uri uri = Uri.parse("package:" + info.packageName);
                    Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                    // NEW_TASK is needed because the activity is started from a view's context,
                    // which need not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    if (mListener != null) {
                        mListener.actionDelete(false);
                    }
                }
                EventLogger.logEvent(view.getContext(), "font_local", "font_delete", "item");
            }
        });
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v;
        // Every child row uses the same local font layout, whatever the view type.
        v = inflater.inflate(R.layout.home_item_font_local, parent, false);
        return new FontViewHolder(v);
    }

    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    public void setOnActionClickListener(FontActionListener listener) {
        mListener = listener;
    }
}
