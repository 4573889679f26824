/*
 * Shows a list of settings rows, each bound from a ClickableItem that supplies the click listener,
 * the title and the icon resource. setList and clear change the list while holding the lock on
 * mObject, then redraw every row. A null list passed to setList leaves the current rows as they
 * are. Each bind also posts a layout step that resizes the icon container once the views have been
 * measured.
 */
package com.bralerix.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lock held while mSettingItemList is being changed.
     */
    private final Object mObject = new Object();

    private List<ClickableItem> mSettingItemList = new ArrayList<>();

    /**
     * Empties the list and redraws, so the view shows no rows.
     */
    public void clear() {
        synchronized (mObject) {
            mSettingItemList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mSettingItemList.size();
    }

    /**
     * Casts to ItemHolder, which onCreateViewHolder returns for every view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemHolder) viewHolder).bind(mSettingItemList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemHolder(inflater.inflate(R.layout.item_user_mine_setting, parent, false));
    }

    /**
     * A null list returns before clearing, so the existing rows stay and no redraw happens.
     */
    public void setList(List<ClickableItem> list) {
        synchronized (mObject) {
            if (list == null) {
                return;
            }
            mSettingItemList.clear();
            mSettingItemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    final class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private LinearLayout iconContainer;
        private LinearLayout rootLayout;

        ItemHolder(View rootView) {
            super(rootView);
            iconView = rootView.findViewById(R.id.iv_item_setting);
            titleView = rootView.findViewById(R.id.tv_item_setting);
            iconContainer = rootView.findViewById(R.id.ll_icon);
            rootLayout = rootView.findViewById(R.id.root_layout);
        }

        public void bind(ClickableItem clickableItem) {
            // A null entry leaves the row showing whatever it was last bound to.
            if (clickableItem == null) {
                return;
            }
            itemView.setOnClickListener(clickableItem.getClickListener());
            // Posted so it runs after layout, when getWidth reports measured sizes instead of 0 on
            // a freshly inflated row; e.g. a container 120 wide in a row 100 wide gets height 100.
            iconContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Make the icon container square, but no taller than the row is wide
                    ViewGroup.LayoutParams layoutParams = iconContainer.getLayoutParams();
                    layoutParams.height = iconContainer.getWidth();
                    if (layoutParams.height > rootLayout.getWidth()) {
                        layoutParams.height = rootLayout.getWidth();
                    }
                    iconContainer.setLayoutParams(layoutParams);
                }
            });
            titleView.setText(clickableItem.getTitle());
            // getType supplies the drawable resource id used as the icon.
            iconView.setImageResource(clickableItem.getType());
            Drawable wrapped = iconView.getDrawable();
            iconView.setImageDrawable(wrapped);
        }
    }
}
