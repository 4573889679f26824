package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calvelio.BigEmojiStats;
import app.keyboard.emoji.EmojiLoader;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.stats.track.NoneTracker;
import app.stats.track.ShowEventTracker;
import emoji.Emoji2;
import keyboard.event.KeyEventHolder;
import popup.FunPopup;
import popup.PopupManager;

/**
 * The emoji page of the fun panel: EmojiLoader's categories (the recent emojis first) as its
 * tabs, their emojis as items. A tapped emoji is typed into the editor, becomes the most recent
 * and, with big emojis on, asks the top bar for its big emojis. Also how its emojis are drawn
 * (with an emoji font, in a font style) and its popup, queued while the page is in front and
 * taken down when the panel goes.
 */
public class EmojiModel extends FunContentModel implements EmojiLoader.LoadListener, FunItemModel.OnItemClickListener {

    /** The data type of an emoji item (drawn by EmojiBitmapBinder). */
    public static final int DATA_TYPE_EMOJI = 1;

    /** The keyboard draws emojis with an emoji font rather than images. */
    public static boolean isUsingEmojiFont;
    /** The chosen emoji style is a font style. */
    public static boolean isFontStyleEmoji;

    private final ShowEventTracker eventSender = new NoneTracker();
    private final Map<String, List<Emoji2>> emojisByKey = new HashMap<>();
    private OnFetchCategoriesFinishListener categoriesListener;

    EmojiModel(FunModelBuilder builder) {
        super(builder);
    }

    /** The emoji page is in front: its popup is queued. */
    public static void showPop() {
        PopupManager.getInstance().submit(FunPopup.class, null);
    }

    /** The panel is taken down: the emoji page's popup goes if it shows. */
    public static void cancelEmojiPop() {
        if (PopupManager.getInstance().isShowing(FunPopup.class)) {
            PopupManager.getInstance().dismiss();
        }
    }

    private static EmojiLoader loader() {
        return ServiceRouter.get(ServiceType.SERVICE_EMOJI);
    }

    /** The categories come when EmojiLoader has (re)built them, at once when it has loaded. */
    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        categoriesListener = listener;
        loader().setLoadListener(this);
        loader().reload(false);
    }

    @Override
    public void onLoadFinish(List<FunCategoryModel> categories, Map<String, List<Emoji2>> categoryMap) {
        emojisByKey.clear();
        emojisByKey.putAll(categoryMap);
        if (categoriesListener != null) {
            categoriesListener.onFetchCategoryFinish(new ArrayList<>(categories));
        }
    }

    @Override
    public void cancelFetchCategories() {
        categoriesListener = null;
    }

    @Override
    public void fetchItems(FunCategoryModel categoryModel, OnItemFetchedListener listener) {
        if ("recent".equals(categoryModel.getKey())) {
            fetchRecentData(categoryModel, listener);
        } else {
            deliver(categoryModel, emojisByKey.get(categoryModel.getKey()), listener);
        }
    }

    @Override
    public void cancelFetchItems() {
    }

    @Override
    public void fetchRecentData(FunCategoryModel categoryModel, OnItemFetchedListener listener) {
        deliver(categoryModel, loader().getRecentEmojis(), listener);
    }

    /** Closing keys have no text: nothing to show or type. */
    private void deliver(FunCategoryModel categoryModel, List<Emoji2> emojis, OnItemFetchedListener listener) {
        List<FunItemModel> items = new ArrayList<>();
        if (emojis != null) {
            for (Emoji2 emoji : emojis) {
                if (!TextUtils.isEmpty(EmojiLoader.getKeyText(emoji))) {
                    FunItemModel item = new FunItemModel(categoryModel, emoji, DATA_TYPE_EMOJI);
                    item.setOnItemClickListener(this);
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            listener.onResultEmpty();
        } else {
            listener.onFetchFinish(items);
        }
    }

    @Override
    public ShowEventTracker getEventSender() {
        return eventSender;
    }

    /** The page shows the big-emoji switch (FunContentBasePresenter checks where big emojis are on). */
    @Override
    public boolean isShowingSearchIcon() {
        return true;
    }

    @Override
    public void onItemClick(View view, int position, FunItemModel model) {
        Emoji2 emoji = (Emoji2) model.dataItem;
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_CODE_TEXT,
                EmojiLoader.getKeyText(emoji)));
        loader().addRecentEmoji(emoji);
        if (BigEmojiStats.isEnabled() && !BigEmojiStats.isInputAllowed()) {
            BigEmojiStats.requestFetch(emoji);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position, FunItemModel model) {
        return false;
    }
}
