/*
 * Lists installed emoji packs and default emojis in up to two expandable groups, each shown only
 * when it has entries. initGroupList fills both lists from EmojiPackageCache and records in
 * realGroupIndexList which real groups exist. getChildCount and binding translate visible group
 * positions back to real index 0 (installed) or 1 (default). Row taps and action-button taps go to
 * an EmojiActionListener; a row tap is ignored while editing and first requires the keyboard to be
 * set up.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.Emoji;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.bralerix.ui.adapter.holder.EmojiManagementViewHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import keyboard.extras.EmojiPackageCache;
import keyboard.extras.SetupWizardManager;

public class EmojiManagementExpandableAdapter extends BaseExpandableItemAdapter<BaseLocalGroupHolder,
        AbstractExpandableItemViewHolder> {

    private final RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    private boolean editing;
    private EmojiActionListener mOnActionClickListener;

    /**
     * Real group 1; its rows get white backgrounds.
     */
    ArrayList<Emoji> mLocalEmojiList = new ArrayList();
    /**
     * Real group 0; listed first when it has entries.
     */
    ArrayList<Emoji> mDownloadEmojiList = new ArrayList();

    public EmojiManagementExpandableAdapter(String[] group,
                                            RecyclerViewExpandableItemManager rvExpandableItemManager) {
        super(group);

        mRecyclerViewExpandableItemManager = rvExpandableItemManager;

        setHasStableIds(true);

        initGroupList();
    }

    /**
     * Expands visible positions 0 to n-1, one for each listed group.
     */
    private void expandAll() {
        for (int i = 0; i < realGroupIndexList.size(); i++) {
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }

    /**
     * Real indexes are added in the order 0 then 1, and only for non-empty lists: defaults without
     * installed emojis gives [1], both present gives [0, 1].
     */
    private void initGroupList() {
        realGroupIndexList.clear();

        mLocalEmojiList.clear();
        mDownloadEmojiList.clear();

        mDownloadEmojiList.addAll(EmojiPackageCache.getInstance().getInstalledEmojis());
        if (mDownloadEmojiList.size() > 0) {
            realGroupIndexList.add(0);
        }

        List<Emoji> localEmojis = EmojiPackageCache.getInstance().getDefaultEmojis();
        mLocalEmojiList.addAll(localEmojis);
        if (mLocalEmojiList.size() > 0) {
            realGroupIndexList.add(1);
        }
    }


    @Override
    public int getChildCount(int groupPosition) {
        // A real index other than 0 or 1 gives zero children.
        int index = getRealGroupIndex(groupPosition);
        switch (index) {
            case 0:
                return mDownloadEmojiList.size();
            case 1:
                return mLocalEmojiList.size();
            default:
                return 0;
        }
    }


    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder,
                                      int groupPosition,
                                      int childPosition,
                                      int viewType) {
        EmojiManagementViewHolder groupItemHolder = (EmojiManagementViewHolder) holder;

        // Any real index other than 0 or 1 leaves emoji null, so no listeners are set, but the
        // background below is still chosen.
        int realGroupPosition = getRealGroupIndex(groupPosition);
        Emoji emoji = null;
        if(realGroupPosition == 0){
            emoji = mDownloadEmojiList.get(childPosition);
        }
        if(realGroupPosition == 1){
            emoji = mLocalEmojiList.get(childPosition);
        }
        if (null != emoji) {
            groupItemHolder.bindNormalView(emoji, editing, childPosition);

            final Emoji clicked = emoji;
            groupItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps do nothing while editing; the action button below has no such
                    // check.
                    if (editing) {
                        return;
                    }

                    onItemClick(clicked);

                    // Runs even when onItemClick returned early for keyboard setup.
                    notifyDataSetChanged();
                }
            });
            groupItemHolder.buttonAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onViewClick(clicked);
                }
            });
        }

        // Set on every bind because holders are recycled: default emojis get white, every other
        // row transparent.
        if(realGroupPosition == 1){
            groupItemHolder.imageView.setBackgroundColor(groupItemHolder.itemView.getResources().getColor(R.color.white));
            groupItemHolder.systemPreView.setBackgroundColor(groupItemHolder.itemView.getResources().getColor(R.color.white));
        }else{
            groupItemHolder.imageView.setBackgroundColor(groupItemHolder.itemView.getResources().getColor(R.color.transparent));
            groupItemHolder.systemPreView.setBackgroundColor(groupItemHolder.itemView.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        v = inflater.inflate(R.layout.emoji_local_item, parent, false);
        return new EmojiManagementViewHolder(v);
    }


    /**
     * Stores the flag only; rows pick it up at their next bind.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setOnActionClickListener(EmojiActionListener listener) {
        this.mOnActionClickListener = listener;
    }

    /**
     * Rebuilds the lists before notifying so counts match, then expands each listed group.
     */
    public synchronized void updateUI() {
        initGroupList();

        notifyDataSetChanged();

        expandAll();
    }

    public void onItemClick(Emoji emoji) {
        // The setup check comes before the null check, so a tap while setup is pending shows the
        // step 3 dialog even for a null emoji.
        if (SetupWizardManager.getInstance().checkImeNotReady(AppContext.getInstance().getContext())) {
            SetupWizardManager.getInstance().showStep3Dialog(AppContext.getInstance().getContext());
            return;
        }

        if (emoji == null) {
            return;
        }

        if (mOnActionClickListener != null) {
            mOnActionClickListener.onEmojiClick(emoji);
        }
    }

    public void onViewClick(Emoji emoji) {
        if (emoji == null) {
            return;
        }

        if (mOnActionClickListener != null) {
            mOnActionClickListener.onEmojiButtonClick(emoji);
        }
    }


    public interface EmojiActionListener {
        void onEmojiClick(Emoji emoji);
        void onEmojiButtonClick(Emoji emoji);
    }
}
