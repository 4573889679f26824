package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTif;

import java.util.ArrayList;
import java.util.List;

import app.stats.GifTextStats;
import keyboard.extras.KikaGifActionCache;

/**
 * The GIF text board's tabbed form: one page per tag (a two-column grid of its GIFs), titled by
 * the tag.
 */
public class GifTextPagerAdapter extends PagerAdapter {

    private final GifTextListener listener;
    private List<KikaTif> tifs = new ArrayList<>();
    private String keyword;

    public GifTextPagerAdapter(GifTextListener listener) {
        this.listener = listener;
    }

    public void setData(List<KikaTif> tifs, String keyword) {
        this.tifs = tifs != null ? tifs : new ArrayList<>();
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /** Reports the GIFs of the page the user settled on as shown. */
    public void reportCurrentPageItems(int page) {
        if (page < 0 || page >= tifs.size() || tifs.get(page).gifList == null) {
            return;
        }
        for (KikaGif gif : tifs.get(page).gifList) {
            GifTextStats.logItemShow();
            KikaGifActionCache.getInstance().addTextAction("SHOW", gif.gifId, 0, keyword, tifs.get(page).tag);
        }
    }

    @Override
    public int getCount() {
        return tifs.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tifs.get(position).tag;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(container.getContext());
        page.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        GifTextAdapter adapter = new GifTextAdapter(listener);
        adapter.setData(tifs.get(position).gifList, keyword, tifs.get(position).tag);
        page.setAdapter(adapter);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
