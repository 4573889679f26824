/*
 * Shows online emojis through an ad-capable base adapter that calls the normal-item hooks defined
 * here. setList replaces the data and refreshes the view. Binding draws each emoji with an
 * optional ad tag, passes button and container taps with the item position to an
 * OnItemActionListener, and reports each bound emoji as shown.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.Emoji;
import com.bralerix.ui.FontEventReporter;
import com.bralerix.ui.adapter.holder.EmojiOnlineViewHolder;
import com.bralerix.ui.OnItemActionListener;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import keyboard.extras.AdGate;

public class EmojiOnlineAdapter extends AdAdmobBaseAdapter{
    public static final int TYPE_EMOJI = 0;

    private int mSpanSize;
    /**
     * Read once in the constructor from AdGate, so later changes to that setting do not reach this
     * adapter.
     */
    private boolean mIsShowGoogleAdTag;

    private final Object mObject = new Object();

    private List<Emoji> mOnlineData = new ArrayList<>();

    private OnItemActionListener mOnItemClickListener;

    public EmojiOnlineAdapter(Context context, int span) {
        super(context);
        mSpanSize = span;
        mIsShowGoogleAdTag = AdGate.isAdEnabled();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every normal item uses TYPE_EMOJI.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EMOJI:
                return EmojiOnlineViewHolder.create(inflater, parent);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null || mOnlineData == null){
            return;
        }

        if(!(holder instanceof EmojiOnlineViewHolder)){
            return;
        }

        final Emoji emoji = mOnlineData.get(position);
        final EmojiOnlineViewHolder emojiHolder = (EmojiOnlineViewHolder) holder;
        // The ad tag drawable is passed only when ads were enabled at construction; otherwise 0 is
        // passed.
        emojiHolder.setAdTagRes(mIsShowGoogleAdTag ? R.drawable.img_google_ad_bottom : 0);
        emojiHolder.bindNormalView(emoji, position);

        // Listeners are attached only if one was registered before this bind, so a listener set
        // later needs a rebind; the position sent is the one from this bind.
        if (mOnItemClickListener != null) {
            emojiHolder.buttonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onActionClick(emojiHolder.buttonAction, position);
                }
            });

            emojiHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onViewClick(emojiHolder.container, position);
                }
            });
        }

        if (null != emoji) {
            // Reported on every bind, so a row that scrolls back into view is reported again.
            FontEventReporter.reportShow(emoji.key, 2);
        }
    }

    @Override
    public int getNormalItemCount() {
        return mOnlineData == null ? 0 : mOnlineData.size();
    }

    /**
     * Copies into the existing list while holding mObject, so concurrent setList calls cannot
     * interleave clear and addAll; the refresh is requested inside the lock.
     */
    public void setList(List<Emoji> list) {
        synchronized (mObject) {
            mOnlineData.clear();
            mOnlineData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnActionClickListener(OnItemActionListener listener) {
        this.mOnItemClickListener = listener;
    }
}
