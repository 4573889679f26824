package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.model.Sticker2;

import java.util.List;

import app.process.DimenUtils;
import app.support.TaskExecutor;
import app.theme.ThemeManager;
import keyboard.extras.StickerGroupTasks;

/**
 * The sticker page of the fun panel: a tab row of the sticker groups the user added (in the
 * store) over a StickerPanelView of the chosen group's stickers (a tap sends one, a long press
 * previews it); without groups the panel's empty view. The groups are read each time it shows.
 * The intent it is opened with is not read.
 */
public class Sticker2ContainerLayout extends LinearLayout {

    private final LinearLayout tabs;
    private final StickerPanelView panel;

    public Sticker2ContainerLayout(Context context, Intent intent) {
        super(context);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        HorizontalScrollView tabRow = new HorizontalScrollView(context);
        tabRow.addView(tabs);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel = new StickerPanelView(context);
        panel.ensureAdapter();
        panel.attachAdapter();
        panel.setColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0));
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void show() {
        setVisibility(VISIBLE);
        new StickerGroupTasks.QueryTask(getContext(), (task, groups) -> {
            if (isAttachedToWindow()) {
                showGroups(groups);
            }
        }).executeOnExecutor(TaskExecutor.executor);
    }

    private void showGroups(List<Sticker2.StickerGroup> groups) {
        tabs.removeAllViews();
        if (groups == null || groups.isEmpty()) {
            panel.setSticker2Group(new Sticker2.StickerGroup());
            return;
        }
        int padding = DimenUtils.dpToPx(getContext(), 8);
        for (Sticker2.StickerGroup group : groups) {
            TextView tab = new TextView(getContext());
            tab.setText(group.name);
            tab.setTextColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> select(tab, group));
            tabs.addView(tab);
        }
        select(tabs.getChildAt(0), groups.get(0));
    }

    private void select(View tab, Sticker2.StickerGroup group) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == tab);
        }
        KeyboardListBaseView list = panel;
        ((Sticker2Adapter) list.getAdapter()).clear();
        panel.setSticker2Group(group);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** The page is hidden: a sticker preview goes. */
    public void onStop() {
        panel.endPreview();
    }

    public void onDestroy() {
        panel.detachAdapter();
    }
}
