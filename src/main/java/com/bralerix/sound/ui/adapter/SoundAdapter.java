/*
 * Feeds a RecyclerView list of keyboard sounds, mapping each adapter position to an entry in
 * mLocalData and binding it as an add-entry row, a sound row or an optional leading download-size
 * tips row. setList replaces the data, filters it when mSource is 0, decides whether the tips row
 * is shown, and then calls updateCurrentSound to pick the entry matching the saved sound setting.
 * onBindNormalViewHolder draws selection, lock, delete and download-progress state for each sound
 * row. It routes clicks to an OnActionClickListener, passing the data index rather than the
 * adapter position.
 */
package com.bralerix.sound.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.application.AppContext;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.sound.ui.adapter.holder.SoundManagementViewHolder;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import app.keyboard.emoji.KeyboardSettings;
import app.sound2.SoundManager;
import app.support.RtlUtils;
import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import board.BoardModule;

import keyboard.extras.PurchaseManager;
import keyboard.extras.ResourceSizeFlag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoundAdapter extends AutoMoreRecyclerView.Adapter {

    public static final int TIPS = 3;
    /**
     * Lock object used only by setList around its replacement of mLocalData.
     */
    private final Object mObject = new Object();
    public final static int ADD = 0;
    public final static int ITEM = 1;
    private List<Sound> mLocalData;
    /**
     * Entry shown as selected; set by currentSound or updateCurrentSound and compared with equals
     * while binding.
     */
    private Sound currentSound;
    /**
     * Name or pkgName of the last matched entry, letting updateCurrentSound return early when the
     * stored setting equals it exactly; setList clears it to force a fresh match.
     */
    private String mCurrentSoundPkg;
    /**
     * Selects behaviour in several places: 0 filters the list and locks every row, 1 binds the
     * menu layout and VIP flag, and 2 can show the tips row.
     */
    private int mSource;
    private OnActionClickListener mOnActionClickListener;
    /**
     * While true, row clicks are ignored and type-3 entries show their delete button.
     */
    private boolean mEditing = false;

    public void setEditing(boolean editing) {
        mEditing = editing;
    }
    /**
     * When true, position 0 is the tips row and every data index is the adapter position minus
     * one.
     */
    private boolean isDownloadSizeTipsShow = false;

    private class DownloadSizeViewHolder extends RecyclerView.ViewHolder {
        DownloadSizeViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.space_left).setVisibility(View.GONE);
            itemView.findViewById(R.id.space_right).setVisibility(View.GONE);
            TextView tvResourceDownloadSize = itemView.findViewById(R.id.tv_resource_download_size);
            tvResourceDownloadSize.setText(R.string.resource_download_size_tips_under_100);
        }
    }

    public SoundAdapter(int source) {
        mSource = source;
        mLocalData = new ArrayList<>();
    }

    public void currentSound(Sound currentSound) {
        this.currentSound = currentSound;
    }

    @Override
    public int getNormalItemCount() {
        if(mLocalData == null) return 0;
        // For example, three sounds with the tips row shown give a count of 4.
        return mLocalData.size() + (isDownloadSizeTipsShow ? 1 : 0);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tips row needs no binding; its text is set once when the holder is created.
        if (holder instanceof DownloadSizeViewHolder) {
            return;
        }
        // With the tips row shown, adapter position 2 binds mLocalData index 1; that index p is
        // also what the click callbacks receive.
        int p = isDownloadSizeTipsShow ? position - 1 : position;
        if(mLocalData == null || p >= mLocalData.size()) return;
        Sound data = mLocalData.get(p);
        if(holder instanceof AddHolder){
            // The add row closes the keyboard window and board menu before opening the sound
            // screen; NEW_TASK is needed because the start comes from an application context
            // rather than an activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final LatinIME latinIME = LatinIME.getInstance();
                    latinIME.hideWindow();
                    BannerEventSender.closeModule(BoardModule.BOARD_MENU);

                    Intent intent = NavigationActivity.newIntent(AppContext.getInstance().getContext(), "keyboard_sound");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from_third_sound", true);
                    AppContext.getInstance().getContext().startActivity(intent);
                }
            });
        }
        if(holder instanceof SoundManagementViewHolder){
            SoundManagementViewHolder itemHolder = (SoundManagementViewHolder) holder;
            if (mSource == 1) {
                itemHolder.bindMenuView(data);
            } else {
                itemHolder.bindNormalView(data, p);
            }
            if (mEditing && data.type == 3) {
                itemHolder.mDeleteButtonAction.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mDeleteButtonAction.setVisibility(View.GONE);
            }
            if (mSource == 0) {
                itemHolder.mSelected.setBackgroundResource(R.drawable.img_vip_select);
            }

            // A row starts locked when the sound has vip_status 1 or the source is 0, and any
            // purchase then unlocks it; the hint image or VIP flag is set from the initial lock
            // state, before a purchase clears it.
            boolean hasLock = data.vip_status == 1 || mSource == 0;
            boolean selected = false;
            if (hasLock) {
                hasLock = !PurchaseManager.getInstance().hasAnyPurchase();
                if (mSource != 1) {
                    itemHolder.setPreviewHintImageRes(RtlUtils.isRtlLayout(itemHolder.itemView.getContext()) ?
                            R.drawable.ic_vip_theme_slice_rtl : R.drawable.ic_vip_theme_slice);
                } else {
                    itemHolder.setVIPFlag(true);
                }
            } else {
                itemHolder.setPreviewHintImageRes(0);
                itemHolder.setVIPFlag(false);
            }

            if (currentSound != null && data.equals(currentSound)) {
                itemHolder.mSelected.setVisibility(View.VISIBLE);
                selected = true;
            } else {
                itemHolder.mSelected.setVisibility(View.GONE);
            }

            // Progress is shown only for type-5 sounds that are not yet downloaded and are
            // currently downloading; other rows reset the bar to zero and hide it.
            if (data.type == 5 && !SoundManager.getInstance().isSoundDownloaded(data)) {
                if (data.isDownloading) {
                    itemHolder.progressBar.setProgress(data.progress);
                    itemHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                itemHolder.progressBar.setProgress(0);
                itemHolder.progressBar.setVisibility(View.GONE);
            }

            if (mOnActionClickListener != null) {
                // Locked rows other than the selected one go to onLockedItemClick; the selected
                // row gets no click listener at all.
                if (hasLock && !selected) {
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mEditing) {
                                return;
                            }
                            mOnActionClickListener.onLockedItemClick(itemHolder, p);
                        }
                    });
                } else {
                    itemHolder.itemView.setOnClickListener(selected ? null : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mEditing) {
                                return;
                            }
                            mOnActionClickListener.onItemClick(itemHolder, p);
                        }
                    });
                }
                // The delete button ignores mEditing and relies on the visibility set above.
                itemHolder.mDeleteButtonAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnActionClickListener.onDeleteClick(itemHolder, p);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case ADD:
                v = inflater.inflate(R.layout.item_fragment_add_sound, parent, false);
                return new AddHolder(v);
            case TIPS:
                v = inflater.inflate(R.layout.layout_resource_download_size, parent, false);
                return new DownloadSizeViewHolder(v);
            case ITEM:
                v = inflater.inflate(R.layout.sound_local_item, parent, false);
                return new SoundManagementViewHolder(v);
            // Unknown view types produce no holder.
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The tips check comes first so that position 0 never indexes the list while the tips row
        // is shown.
        if (position == 0 && isDownloadSizeTipsShow) {
            return TIPS;
        }
        // An empty list maps to ITEM without indexing, avoiding a lookup on no data.
        if(mLocalData == null || mLocalData.isEmpty()) return ITEM;
        Sound data = mLocalData.get(isDownloadSizeTipsShow ? position - 1 : position);
        // Entries of type 100 are rendered as the add row.
        if(data != null && data.type == 100){
            return ADD;
        }
        return ITEM;
    }

    public void setList(List<Sound> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        synchronized (mObject) {
            mLocalData.clear();
            // Source 0 drops entries with vip_status 0 by removing them from the caller's list in
            // place.
            if (mSource == 0) {
                Iterator<Sound> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().vip_status == 0) {
                        iterator.remove();
                    }
                }
            }
            // The tips row shows only for source 2, and only when the resource-size flag is
            // enabled.
            isDownloadSizeTipsShow = ResourceSizeFlag.isCategoryResourceSizeEnabled() && mSource == 2;
            mLocalData.addAll(list);
            // Clearing the remembered match defeats updateCurrentSound's early return so the new
            // list is matched; it is called without notifying because notifyDataSetChanged
            // follows.
            mCurrentSoundPkg = "";
            updateCurrentSound(false);
            notifyDataSetChanged();
        }
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    public class AddHolder extends RecyclerView.ViewHolder{
        AddHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnActionClickListener {
        void onItemClick(SoundManagementViewHolder holder, int position);
        void onDeleteClick(SoundManagementViewHolder holder, int position);
        void onLockedItemClick(SoundManagementViewHolder holder, int position);
    }

    /**
     * Marks the entry whose name or pkgName is a suffix of the stored sound name; for example, a
     * stored "pack.Rain" matches name "Rain". An unset setting reads as "Sound Off". When the current theme has no sound, a
     * stored "Theme.Sound" is rewritten to "Default", and "Default" is marked.
     */
    public void updateCurrentSound(boolean notify) {
        String defaultSoundName = "Default";
        String soundOffName = "Sound Off";
        KeyboardTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        String currentSound = KeyboardSettings.getKeyboardSoundName(AppContext.getInstance().getContext(), soundOffName);
        // This rewrite also saves "Default" back to the keyboard settings, so it persists beyond
        // this adapter.
        if ((currentTheme == null || !currentTheme.hasSound()) && "Theme.Sound".equals(currentSound)) {
            currentSound = defaultSoundName;
            KeyboardSettings.setKeyPressSoundName(AppContext.getInstance().getContext(), defaultSoundName);
        }
        if(!TextUtils.isEmpty(mCurrentSoundPkg) && mCurrentSoundPkg.equals(currentSound)){
            return;
        }
        // Every entry is checked and later matches overwrite earlier ones, so the last match in
        // list order wins. An entry matched by name skips its pkgName check, and with notify set
        // each match triggers its own refresh.
        for (Sound sound : mLocalData){
            if (!TextUtils.isEmpty(sound.name) && currentSound.endsWith(sound.name)){
                this.currentSound = sound;
                mCurrentSoundPkg = sound.name;
                if (notify) {
                    notifyDataSetChanged();
                }
                continue;
            }
            if(!TextUtils.isEmpty(sound.pkgName) && currentSound.endsWith(sound.pkgName)){
                this.currentSound = sound;
                mCurrentSoundPkg = sound.pkgName;
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }
    }
}
