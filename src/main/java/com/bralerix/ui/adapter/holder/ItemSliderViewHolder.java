/*
 * Fills an image slider with one slide per item of a layout entry and reports slide taps with the
 * entry, the item and its index. setEntry stores the entry and rebuilds the slides. startAutoCycle
 * starts the automatic cycling, and clean stops it and empties the slider. Taps reach the caller
 * only once a SliderItemClickListener is set, and that listener is looked up at tap time.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.slider.SliderItemView;
import app.sliderview.ImageSliderView;

import com.daimajia.slider.library.SliderLayout;
import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

public class ItemSliderViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_slider;
    public SliderLayout sliderLayout;
    private SliderItemClickListener mOnSliderItemClickListener;
    private LayoutItemEntry mEntry;

    public ItemSliderViewHolder(View itemView) {
        super(itemView);
        sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_layout);
    }

    public static ItemSliderViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemSliderViewHolder(ItemSliderViewHolder.view(inflater, parent, viewType));
    }

    private void initSlider(List<Item> list) {
        if (null == sliderLayout) {
            return;
        }

        // A null or empty list returns before removeAllSliders, so the slides from the previous
        // entry stay in place.
        if (null == list || list.size() == 0) {
            return;
        }
        // Old slides are removed first so a rebind doesn't append to them, and visibility is set
        // to VISIBLE on every non-empty bind.
        sliderLayout.removeAllSliders();
        sliderLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            final ImageSliderView slider = new ImageSliderView(itemView.getContext());
            final Item item = list.get(i);
            slider.setImage(item.image);
            // A final copy of the loop index for the callback, so tapping the slide built from the
            // third item reports position 2.
            final int position = i;
            slider.setOnItemClickListener(new SliderItemView.OnItemClickListener() {
                @Override
                public void onItemClick(SliderItemView sliderItemView) {
                    if (mOnSliderItemClickListener != null) {
                        mOnSliderItemClickListener.onSliderItemClick(slider, mEntry, item, position);
                    }
                }
            });
            sliderLayout.addSlider(slider);
        }
    }

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(LAYOUT, parent, false);
    }

    public void clean() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // A null entry leaves mEntry and the current slides as they were.
        if (null == entry) {
            return;
        }

        mEntry = entry;
        initSlider(entry.getItems());
    }

    public void setOnSliderItemClickListener(SliderItemClickListener listener) {
        mOnSliderItemClickListener = listener;
    }

    /**
     * Cycles through the slides added by setEntry until clean stops it.
     */
    public void startAutoCycle() {
        sliderLayout.startAutoCycle();
    }

    public interface SliderItemClickListener {
        void onSliderItemClick(SliderItemView slider, LayoutItemEntry entry, Item item, int position);
    }
}
