package app.zalvanor.flow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashPopSuggest;
import com.bralerix.inputmethod.keyboard.pop.flash.view.FlashPopPanelView;

import app.zalvanor.api.IFlashPopSuggestionProvider;
import keyboard.extras.FlashPopManager;
import popup.PopupManager;
import popup.SuggestResult;
import recommend.MultiRecommendCallback;
import ui.FlashMatchConfig;
import ui.StickerConfigSource;

/**
 * From typed text to the flash-pop panel: once typing pauses for the config's delay, the tag the
 * text ends with is looked up and its stickers shown in the panel. stop() drops what is pending.
 */
public class FlashPopFlow {

    private final StickerConfigSource config;
    private final IFlashPopSuggestionProvider provider;
    private final Handler handler;
    private Runnable pending;
    /** Bumped by stop(); a load started before then is not shown. */
    private volatile int generation;

    public FlashPopFlow(StickerConfigSource config, IFlashPopSuggestionProvider provider,
                        FlashMatchConfig settings, Handler handler) {
        this.config = config;
        this.provider = provider;
        this.handler = handler;
    }

    public void handleInput(Context context, String input) {
        handler.removeCallbacks(pending);
        pending = () -> handleInputSync(context, input);
        handler.postDelayed(pending, config.getDelayWhenTyping());
    }

    public void handleInputSync(Context context, String input) {
        String tag = provider.matchTag(input);
        if (TextUtils.isEmpty(tag) || !FlashPopManager.getInstance().canShowFlashPop()) {
            return;
        }
        final int started = generation;
        provider.loadGroup(tag, new MultiRecommendCallback() {
            @Override
            public void onLoaded(MultiRecommendGroup group) {
                handler.post(() -> {
                    if (started != generation) {
                        return;
                    }
                    FlashPopSuggest suggest = new FlashPopSuggest();
                    suggest.keyWord = tag;
                    suggest.multiGroup = group;
                    showPanel(suggest, null, tag);
                });
            }

            @Override
            public void onFailed() {
            }
        });
    }

    public void stop() {
        generation++;
        handler.removeCallbacks(pending);
    }

    /** A word the suggestion strip offers GIFs for: the panel opens its GIF search for it. */
    public void onSuggestion(String gif, int type) {
        FlashPopSuggest suggest = new FlashPopSuggest();
        suggest.keyWord = gif;
        suggest.flashPopupGifPanel = "lighting_suggest";
        showPanel(suggest, null, gif);
    }

    /**
     * Hands the panel its arguments: 0 the suggestion, 1 the editor, 2 the word or source it
     * opens for.
     */
    public void showPanel(FlashPopSuggest suggest, EditorInfo editorInfo, String from) {
        SuggestResult args = new SuggestResult();
        args.put(0, suggest);
        args.put(1, editorInfo);
        args.put(2, from);
        PopupManager.getInstance().submit(FlashPopPanelView.class, args);
    }
}
