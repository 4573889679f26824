/*
 * Feeds a RecyclerView list of keyboard sounds, where a sound of type 100 becomes an "add" tile
 * and every other sound a regular item. setList replaces the contents, drops sounds with
 * vip_status 0 when the source is 0, and calls updateCurrentSound. That method matches the stored
 * keyboard sound name against the list to pick the entry drawn as selected. onBindNormalViewHolder
 * then decides per row whether it is locked behind VIP, selected or free, and routes taps to the
 * SoundItemActionListener. VIP taps, normal taps and delete-button taps each go to their own
 * callback, and row taps are ignored while editing.
 */
package com.bralerix.sound.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.application.AppContext;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.sound.ui.adapter.holder.SoundItemViewHolder;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.RtlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.keyboard.emoji.KeyboardSettings;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import app.effect.BannerEventSender;

import board.BoardModule;

import keyboard.extras.PurchaseManager;

import app.sound2.SoundManager;

public class SoundFragmentAdapter extends AutoMoreRecyclerView.Adapter {
    public static final int ADD = 0;
    public static final int ITEM = 1;
    private final Object mObject = new Object();
    /**
     * Source mode: 0 keeps only VIP sounds in setList, treats every row as VIP-gated and uses the
     * VIP hint image; 1 shows a VIP flag instead of the hint image.
     */
    private int mSource;
    private List<Sound> mLocalData;
    private SoundItemActionListener mOnActionClickListener;
    private boolean mEditing = false;
    /**
     * Name or pkgName of the last matched sound; an empty value forces updateCurrentSound to
     * rescan instead of returning early.
     */
    private String mCurrentSoundPkg;
    /**
     * Entry drawn as selected, compared with equals while binding; it can also be set from outside
     * through currentSound(Sound).
     */
    private Sound currentSound;

    public SoundFragmentAdapter(int source) {
        mSource = source;
        mLocalData = new ArrayList<>();
    }

    public void currentSound(Sound sound) {
        currentSound = sound;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns ITEM for a null or empty list instead of calling get, which would throw on an
        // empty list.
        if ((mLocalData == null || mLocalData.isEmpty())) {
            return ITEM;
        }

        // Sounds of type 100 stand for the "add" entry
        Sound sound = mLocalData.get(position);
        if (sound != null && sound.type == 100) {
            return ADD;
        }
        return ITEM;
    }


    @Override
    public int getNormalItemCount() {
        return mLocalData == null ? 0 : mLocalData.size();
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the keyboard window, then opens NavigationActivity on the
                    // "keyboard_sound" page with the from_third_sound extra set.
                    LatinIME.getInstance().hideWindow();
                    BannerEventSender.send(BoardModule.BOARD_MENU, null);
                    Intent intent = NavigationActivity.newIntent(AppContext.getInstance().getContext(),
                            "keyboard_sound");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Android requires NEW_TASK when startActivity is called from a context that
                    // is not an Activity; CLEAR_TOP reuses an existing NavigationActivity by
                    // clearing activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from_third_sound", true);
                    AppContext.getInstance().getContext().startActivity(intent);
                }
            });
        } else if (holder instanceof SoundItemViewHolder) {
            // Skips a position that no longer exists after the list was replaced.
            if (mLocalData == null || position >= mLocalData.size()) {
                return;
            }
            Sound sound = mLocalData.get(position);
            final SoundItemViewHolder itemHolder = (SoundItemViewHolder) holder;
            itemHolder.bindNormalView(sound, position);
            // The delete button shows only in editing mode and only for type 3 sounds.
            if (mEditing && sound.type == 3) {
                itemHolder.mDeleteButtonAction.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mDeleteButtonAction.setVisibility(View.GONE);
            }
            if (mSource == 0) {
                itemHolder.mSelected.setBackgroundResource(R.drawable.img_vip_select);
            }
            // A row is locked when the sound has vip_status 1 or the source is 0, and the user is
            // not VIP; with source 0 every row goes through this branch.
            boolean lock = false;
            if (sound.vip_status == 1 || mSource == 0) {
                lock = !PurchaseManager.getInstance().isVip();
                if (mSource != 1) {
                    final int vipImageRes = RtlUtils.isRtlLayout(itemHolder.itemView.getContext())
                            ? R.drawable.ic_vip_theme_slice_rtl : R.drawable.ic_vip_theme_slice;
                    itemHolder.setPreviewHintImageRes(vipImageRes);
                } else {
                    itemHolder.setVIPFlag(true);
                }
            } else {
                // Free rows clear both VIP markers, since a recycled holder may still carry the
                // image or flag from an earlier row.
                itemHolder.setPreviewHintImageRes(0);
                itemHolder.setVIPFlag(false);
            }
            boolean isSettingSound = false;
            // equals decides the selection: the selected row gets ic_select_bg, every other row
            // the plain rounded background.
            if (currentSound != null && sound.equals(currentSound)) {
                isSettingSound = true;
                itemHolder.mSelected.setBackgroundResource(R.drawable.ic_select_bg);
            } else {
                itemHolder.mSelected.setBackgroundResource(R.drawable.bg_shape_f0f0f0_corners_4);
            }
            // Progress shows only for a type 5 sound that SoundManager does not report as
            // downloaded and whose isDownloading flag is set. Other type 5 sounds only hide the
            // bar. Every remaining sound also resets progress to 0, so a recycled holder starts
            // clean.
            if (sound.type == 5 && !SoundManager.getInstance().isSoundDownloaded(sound)) {
                if (sound.isDownloading) {
                    itemHolder.progressBar.setProgress(sound.progress);
                    itemHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                itemHolder.progressBar.setProgress(0);
                itemHolder.progressBar.setVisibility(View.GONE);
            }

            if (mOnActionClickListener != null) {
                View itemView = itemHolder.itemView;
                View.OnClickListener onClickListener;
                // Three cases: the selected sound gets no click listener, so tapping it does
                // nothing; a locked sound goes to onVIPItemClick; any other sound goes to
                // onItemClick. Example: vip_status 1, non-VIP user, not selected, so
                // onVIPItemClick.
                if (lock || isSettingSound) {
                    onClickListener = !isSettingSound ? new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mEditing) {
                                return;
                            }
                            mOnActionClickListener.onVIPItemClick(itemHolder, position);
                        }
                    } : null;
                } else {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mEditing) {
                                return;
                            }
                            mOnActionClickListener.onItemClick(itemHolder, position);
                        }
                    };
                }
                itemView.setOnClickListener(onClickListener);
                // The delete listener has no editing check; the button is visible only in editing
                // mode for type 3 sounds.
                itemHolder.mDeleteButtonAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnActionClickListener.onViewClick(itemHolder, position);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater layoutInflater,
                                                            ViewGroup parent, int viewType) {
        // getItemViewType only yields ADD or ITEM; any other value returns null.
        switch (viewType) {
            case ADD:
                View adView = layoutInflater.inflate(R.layout.item_fragment_add_sound, parent,
                        false);
                return new AddHolder(adView);
            case ITEM:
                View itemView = layoutInflater.inflate(R.layout.sound_fragment_local_item, parent,
                        false);
                return new SoundItemViewHolder((itemView));
            default:
                return null;
        }
    }

    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    public void setList(List<Sound> sounds) {
        if (sounds == null) {
            sounds = new ArrayList<>();
        }
        // mObject serializes concurrent setList calls.
        synchronized (mObject) {
            mLocalData.clear();
            List<Sound> tempList = sounds;
            // For source 0 every sound with vip_status 0 is removed through the iterator from the
            // list that was passed in.
            if (mSource == 0) {
                for (Iterator<Sound> iterator = tempList.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().vip_status == 0) {
                        iterator.remove();
                    }
                }
            }
            mLocalData.addAll(tempList);
            // Clearing mCurrentSoundPkg defeats the early return in updateCurrentSound, so the new
            // list is always rescanned. false skips its own notify because notifyDataSetChanged
            // follows.
            mCurrentSoundPkg = "";
            updateCurrentSound(false);
            notifyDataSetChanged();
        }
    }

    public void setOnActionClickListener(SoundItemActionListener listener) {
        mOnActionClickListener = listener;
    }

    /**
     * Finds the entry for the stored sound name, which defaults to "Sound Off". If the stored name
     * is the theme sound but the current theme has none, "Default" is stored as the key press sound
     * and marked.
     */
    public void updateCurrentSound(boolean needNotify) {
        final String SOUND_OFF_VALUE = "Sound Off";
        final String DEFAULT_VALUE = "Default";
        final String THEME_SOUND_VALUE = "Theme.Sound";

        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        String currentSoundPkg = SOUND_OFF_VALUE;
        currentSoundPkg = KeyboardSettings.getKeyboardSoundName(AppContext.getInstance().getContext(),
                currentSoundPkg);
        if ((theme == null || !theme.hasSound())
                && THEME_SOUND_VALUE.equals(currentSoundPkg)) {
            currentSoundPkg = DEFAULT_VALUE;
            KeyboardSettings.setKeyPressSoundName(AppContext.getInstance().getContext(),
                    DEFAULT_VALUE);
        }
        // Returns early only when the stored value equals the last matched name or pkgName
        // exactly. Example: a stored "Default" matched by an entry named "Default" leaves
        // mCurrentSoundPkg "Default", so the next call stops here. A stored "abc.Click" matched by
        // name "Click" never equals it and is rescanned every time.
        if (!TextUtils.isEmpty(mCurrentSoundPkg) && mCurrentSoundPkg.equals(currentSoundPkg)) {
            return;
        }
        // previousSound lets a cleared selection still trigger a redraw below.
        Sound previousSound = currentSound;
        currentSound = null;
        mCurrentSoundPkg = "";
        // Matching is by suffix, name first, then pkgName. The loop does not stop at a match, so
        // the last matching entry wins, and notifyDataSetChanged may run once per match when
        // needNotify is set.
        for (Sound sound : mLocalData) {
            if (!TextUtils.isEmpty(sound.name) && currentSoundPkg.endsWith(sound.name)) {
                currentSound = sound;
                mCurrentSoundPkg = sound.name;
                if (needNotify) {
                    notifyDataSetChanged();
                }
            } else if (!TextUtils.isEmpty(sound.pkgName) && currentSoundPkg.endsWith(sound.pkgName)) {
                currentSound = sound;
                mCurrentSoundPkg = sound.pkgName;
                if (needNotify) {
                    notifyDataSetChanged();
                }
            }
        }
        // When nothing matched but a sound was selected before, redraw so the old highlight is
        // removed.
        if (needNotify && currentSound == null && previousSound != null) {
            notifyDataSetChanged();
        }
    }

    public interface SoundItemActionListener {
        void onVIPItemClick(SoundItemViewHolder holder, int position);

        void onItemClick(SoundItemViewHolder holder, int position);

        void onViewClick(SoundItemViewHolder holder, int position);
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View view) {
            super(view);
        }
    }
}
