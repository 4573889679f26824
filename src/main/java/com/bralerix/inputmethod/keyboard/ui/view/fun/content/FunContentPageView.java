package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One tab's page of a fun content panel (layout fun_content_page_view): the tab's items, a loading
 * wheel, an error or empty view, and a more button some tabs show.
 */
public class FunContentPageView extends FunContentView {

    private RecyclerView recyclerView;
    private View moreView;
    private FunContentAdapter adapter;

    public FunContentPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.recycler_view);
        moreView = findViewById(R.id.fun_content_page_more);
    }

    @Override
    protected int bodyId() {
        return R.id.recycler_view;
    }

    public void setRecyclerViewAdapter(FunContentAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /** Space kept at the end of the list (px). */
    public void setRecyclerViewEdge(int edge) {
        recyclerView.setPadding(0, 0, 0, edge);
        recyclerView.setClipToPadding(false);
    }

    public void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setDataList(List<FunItemModel> items) {
        if (adapter != null) {
            adapter.setDataList(items);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The more button shows once it has a listener. */
    public void setMoreClickListener(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
        moreView.setVisibility(VISIBLE);
    }

    /** The page goes: its items are dropped and the list lets go of the adapter. */
    public void release() {
        if (adapter != null) {
            adapter.clear();
        }
        recyclerView.setAdapter(null);
    }
}
