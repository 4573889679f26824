/*
 * Backs an expandable sound management list with up to two groups: downloaded sounds (real index
 * 0) and local sounds (real index 1). A group is listed only when it has entries. initGroupList
 * loads both lists; updateCurrentSound then resolves the stored keyboard sound and filters each
 * list down to Sound Off, Default, bought sounds and the selected one, before the groups are
 * rebuilt and expanded. The bought keys are read from preferences as a JSON string list when the
 * adapter is built and written back whenever they change. The delete button removes a downloaded
 * sound, resetting the keyboard to Sound Off if that sound was in use.
 */
package com.bralerix.sound.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.InputController;
import com.bluelinelabs.logansquare.LoganSquare;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.application.AppContext;
import com.bralerix.sound.ui.adapter.holder.SoundManagementViewHolder;
import com.bralerix.ui.adapter.BaseExpandableItemAdapter;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.RtlUtils;

import app.process.PrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.keyboard.emoji.KeyboardSettings;

import app.service.ServiceRouter;
import app.service.ServiceType;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import app.sound2.SoundManager;

import keyboard.extras.PurchaseManager;

public class SoundManagementExpandableAdapter
        extends BaseExpandableItemAdapter<BaseLocalGroupHolder, AbstractExpandableItemViewHolder> {

    /**
     * Keys that addDownloadData accepts for non-VIP users and that setCurrentSound lets through;
     * mirrored in the pref_local_bought_sounds preference as a JSON list.
     */
    private final HashSet<String> mBoughtSoundSet = new HashSet<>();
    ArrayList<Sound> mLocalSoundList = new ArrayList<>();
    ArrayList<Sound> mDownloadSoundList = new ArrayList<>();
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private SoundManagementActionListener mOnActionClickListener;

    private boolean mEditing;
    private String mCurrentSoundPkg;
    private Sound currentSound;

    public SoundManagementExpandableAdapter(String[] data,
                                            RecyclerViewExpandableItemManager expandableItemManager) {
        super(data);
        mRecyclerViewExpandableItemManager = expandableItemManager;
        setHasStableIds(true);
        // Bought keys must be loaded before initGroupList, because addDownloadData and
        // setCurrentSound filter on them.
        readBoughtSounds();
    }

    private void addDefaultData() {
        SoundService service = (SoundService) SystemContext.getInstance()
                .getSystemService("kika_sound");
        ArrayList<Sound> defaultSound = service.querySoundsFromLocal();
        // Order matters: local query results come first, then SoundManager's list, and the first
        // count entries of this combined list become free.
        defaultSound.addAll(SoundManager.getInstance().getSoundList());
        if (!defaultSound.isEmpty()) {
            // The first "count" sounds are free, the rest are VIP
            int count = SoundManager.getInstance().getHiddenCount(defaultSound);
            // Example: 10 sounds and a count of 4 give indices 0–3 vip_status 0 and indices 4–9
            // vip_status 1; the status is written onto the Sound objects themselves.
            for (int i = 0; i < defaultSound.size(); i++) {
                Sound sound = defaultSound.get(i);
                if (i < count) {
                    sound.vip_status = 0;
                    mLocalSoundList.add(sound);
                } else {
                    sound.vip_status = 1;
                    mLocalSoundList.add(defaultSound.get(i));
                }
            }
        }
    }

    private void addDownloadData() {
        ArrayList<String> downloadSoundList = SoundManager.getInstance().getRecentKeys();
        if (downloadSoundList == null || downloadSoundList.isEmpty()) {
            return;
        }
        for (String pkg : downloadSoundList) {
            Sound sound = SoundManager.getInstance().loadSound(pkg);
            if (sound == null) {
                continue;
            }
            // A VIP sound is skipped for a non-VIP user unless its recent key is in the bought
            // set.
            if ((sound.vip_status == 1) && (!PurchaseManager.getInstance().isVip())
                    && (!mBoughtSoundSet.contains(pkg))) {
                continue;
            }
            mDownloadSoundList.add(sound);
        }
    }

    private void expandAll() {
        // Groups are expanded by visible position, one per entry in realGroupIndexList.
        int groupCount = realGroupIndexList.size();
        for (int i = 0; i < groupCount; i++) {
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }

    private void readBoughtSounds() {
        String localBought = PrefsUtils.getString(AppContext.getInstance().getContext(),
                "pref_local_bought_sounds", "");
        try {
            // A null or empty parse leaves the set unchanged; an IOException is printed and also
            // leaves it unchanged.
            List<String> boughtSounds = LoganSquare.parseList(localBought, String.class);
            if (boughtSounds == null || boughtSounds.isEmpty()) {
                return;
            }
            mBoughtSoundSet.clear();
            mBoughtSoundSet.addAll(boughtSounds);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the visible groups from the current lists without reloading them, as used after a
     * delete. updateCurrentSound runs before the notify so the filter and selection are in place
     * when rows bind.
     */
    private void refreshData() {
        realGroupIndexList.clear();
        if (mDownloadSoundList.size() > 0) {
            realGroupIndexList.add(0);
        }
        if (mLocalSoundList.size() > 0) {
            realGroupIndexList.add(1);
        }
        updateCurrentSound();
        notifyDataSetChanged();
        expandAll();
    }

    private void removeBoughtSound(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        // Nothing to remove or persist when the key is empty or the set is already empty.
        if (mBoughtSoundSet.isEmpty()) {
            return;
        }
        mBoughtSoundSet.remove(pkg);
        try {
            // The whole remaining set is written back as a JSON list.
            String boughtString = LoganSquare.serialize(new ArrayList<>(mBoughtSoundSet));
            PrefsUtils.putString(AppContext.getInstance().getContext(),
                    "pref_local_bought_sounds", boughtString);
        } catch (IOException e) {
        }
    }

    // Keeps the built-in, bought and currently selected sounds; the selected one is recorded as bought
    private void setCurrentSound(ArrayList<Sound> list, String currentSoundPkg) {
        ArrayList<Sound> setList = new ArrayList<>();
        for (Sound sound : list) {
            // Matching is by suffix, name first, then pkgName, and a later match overwrites an
            // earlier one. currentSound is not cleared first, so a match from the local pass, or
            // one set through currentSound(Sound), still counts when the download list is
            // filtered.
            String pkgName = "";
            if (!TextUtils.isEmpty(sound.name) && currentSoundPkg.endsWith(sound.name)) {
                currentSound = sound;
                mCurrentSoundPkg = sound.name;
            } else if (!TextUtils.isEmpty(sound.pkgName) && currentSoundPkg.endsWith(sound.pkgName)) {
                currentSound = sound;
                mCurrentSoundPkg = sound.pkgName;
            }
            // The bought key is the name, falling back to pkgName when the name is empty.
            if (TextUtils.isEmpty(sound.name)) {
                pkgName = sound.pkgName;
            } else {
                pkgName = sound.name;
            }
            // Sound Off and Default are always kept. Any other sound is kept only if its key is
            // bought or it is the current sound, which is then recorded as bought. Example: an
            // unbought current "Click" is kept and written to preferences; an unbought "Pop" that
            // is not current is dropped.
            if (!"Sound Off".equals(sound.name)) {
                if (!"Default".equals(sound.name)) {
                    if (!mBoughtSoundSet.contains(pkgName)) {
                        if (sound == currentSound || sound.equals(currentSound)) {
                            setList.add(sound);
                            writeBoughtSounds(pkgName);
                        }
                        continue;
                    }
                }
            }
            setList.add(sound);
        }
        // The list is replaced in place, so the fields keep pointing at the same ArrayList.
        list.clear();
        list.addAll(setList);
    }

    private void updateCurrentSound() {
        final String SOUND_OFF_VALUE = "Sound Off";
        final String DEFAULT_VALUE = "Default";
        final String THEME_SOUND_VALUE = "Theme.Sound";
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        String currentSoundPkg = SOUND_OFF_VALUE;
        currentSoundPkg = KeyboardSettings.getKeyboardSoundName(AppContext.getInstance().getContext(),
                currentSoundPkg);
        // A stored Theme.Sound falls back to Default, and the fallback is saved, when no theme is
        // active or the theme has no sound.
        if ((theme == null || !theme.hasSound())
                && THEME_SOUND_VALUE.equals(currentSoundPkg)) {
            currentSoundPkg = DEFAULT_VALUE;
            KeyboardSettings.setKeyPressSoundName(AppContext.getInstance().getContext(),
                    DEFAULT_VALUE);
        }
        // The local list runs first, so a matching entry in the download list overrides the local
        // match.
        setCurrentSound(mLocalSoundList, currentSoundPkg);
        setCurrentSound(mDownloadSoundList, currentSoundPkg);
    }

    private void writeBoughtSounds(String pkg) {
        mBoughtSoundSet.add(pkg);
        try {
            String boughtString = LoganSquare.serialize(new ArrayList<>(mBoughtSoundSet));
            PrefsUtils.putString(AppContext.getInstance().getContext(),
                    "pref_local_bought_sounds", boughtString);
        } catch (IOException e) {
        }
    }

    public void currentSound(Sound sound) {
        this.currentSound = sound;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Visible group positions map to real indexes 0 (downloads) and 1 (local) through
        // realGroupIndexList; any other index has no children.
        int realPosition = getRealGroupIndex(groupPosition);
        switch (realPosition) {
            case 0:
                return mDownloadSoundList.size();
            case 1:
                return mLocalSoundList.size();
            default:
                return 0;
        }
    }

    public void initGroupList() {
        realGroupIndexList.clear();
        mDownloadSoundList.clear();
        mLocalSoundList.clear();
        addDefaultData();
        addDownloadData();
        // The filter in updateCurrentSound runs before the group indexes are built, so a group it
        // empties is not listed.
        updateCurrentSound();

        if (mDownloadSoundList.size() > 0) {
            realGroupIndexList.add(0);
        }
        if (mLocalSoundList.size() > 0) {
            realGroupIndexList.add(1);
        }
        notifyDataSetChanged();
        expandAll();
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, int groupPosition,
                                      final int childPosition, int viewType) {
        SoundManagementViewHolder viewHolder = (SoundManagementViewHolder) holder;
        int realGroupIndex = getRealGroupIndex(groupPosition);
        Sound sound = null;
        switch (realGroupIndex) {
            case 0:
                sound = mDownloadSoundList.get(childPosition);
                break;
            case 1:
                sound = mLocalSoundList.get(childPosition);
                break;
        }
        if (null == sound) {
            return;
        }
        viewHolder.bindNormalView(sound, childPosition);
        // Delete shows only in editing mode and only for type 5 sounds, the same type the delete
        // handler acts on.
        if (mEditing && sound.type == 5) {
            viewHolder.mDeleteButtonAction.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDeleteButtonAction.setVisibility(View.GONE);
        }
        boolean lock = false;
        // vip_status 1 always gets the VIP hint image but is locked only for a non-VIP user.
        if (sound.vip_status == 1) {
            lock = !PurchaseManager.getInstance().isVip();
            final int vipImageRes = RtlUtils.isRtlLayout(viewHolder.itemView.getContext())
                    ? R.drawable.ic_vip_theme_slice_rtl : R.drawable.ic_vip_theme_slice;
            viewHolder.setPreviewHintImageRes(vipImageRes);
        } else {
            viewHolder.setPreviewHintImageRes(0);
        }
        boolean isSettingSound = false;
        // The selection marker is hidden entirely while editing.
        if (currentSound != null && !mEditing) {
            if (sound.equals(currentSound)) {
                isSettingSound = true;
                viewHolder.mSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSelected.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mSelected.setVisibility(View.GONE);
        }
        if (mOnActionClickListener != null) {
            View itemView = viewHolder.itemView;
            View.OnClickListener onClickListener;
            // soundItem captures the bound entry for the callbacks; groupPosition and
            // childPosition are captured as of this bind.
            final Sound soundItem = sound;
            // The selected row gets no click listener. Locked and free rows both call onItemClick,
            // but only a free row then calls notifyDataSetChanged to redraw the selection.
            if (lock || isSettingSound) {
                onClickListener = !isSettingSound ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditing) {
                            return;
                        }
                        mOnActionClickListener.onItemClick(soundItem,
                                groupPosition, childPosition);
                    }
                } : null;
            } else {
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditing) {
                            return;
                        }
                        mOnActionClickListener.onItemClick(soundItem,
                                groupPosition, childPosition);
                        notifyDataSetChanged();
                    }
                };
            }
            itemView.setOnClickListener(onClickListener);
            viewHolder.mDeleteButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 5 sounds are removed here; onViewClick below is called for every
                    // type.
                    if (soundItem.type == 5) {
                        String currentSoundPkg = KeyboardSettings.getKeyboardSoundName(
                                AppContext.getInstance().getContext(),
                                "Sound Off");
                        // The stored name is compared with soundItem.name exactly. On a match the
                        // keyboard switches to Sound Off, sound output is turned off, and
                        // InputController drops and reloads its key sound.
                        if (!TextUtils.isEmpty(currentSoundPkg)
                                && currentSoundPkg.equals(soundItem.name)) {
                            mCurrentSoundPkg = null;
                            KeyboardSettings.setKeyPressSoundName(AppContext.getInstance().getContext(),
                                    "Sound Off");
                            KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(
                                    ServiceType.SERVICE_SETTING);
                            settings.setSoundOn(false);
                            InputController.getInstance().setKeySound(null);
                            InputController.getInstance().reloadSound();
                        }
                        // The recent key and bought record are removed by name, then refreshData
                        // rebuilds the groups, so an emptied download group disappears and the
                        // selection is resolved again.
                        SoundManager.getInstance().removeRecentKey(soundItem.name);
                        removeBoughtSound(soundItem.name);
                        mDownloadSoundList.remove(soundItem);
                        refreshData();
                    }
                    mOnActionClickListener.onViewClick(soundItem, groupPosition, childPosition);
                }
            });
        }
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent,
                                                                    int viewType) {
        // Every child uses the same layout, whatever viewType is.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_local_item,
                parent, false);
        return new SoundManagementViewHolder(v);
    }

    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    public void setOnActionClickListener(SoundManagementActionListener listener) {
        mOnActionClickListener = listener;
    }

    /**
     * parentId receives the visible group position and childId the child position within that
     * group.
     */
    public interface SoundManagementActionListener {
        void onItemClick(Sound sound, int parentId, int childId);

        void onViewClick(Sound sound, int parentId, int childId);
    }
}
