/*
 * Coordinates the flash pop GIF panel: it decides whether the panel may show, opens, refreshes or
 * dismisses it, and feeds typed text into the suggestion flow. A lazily created singleton builds
 * one set of collaborators at construction. All of them share the same config source and match
 * config, so the suggestion provider, input policy and flow see the same state. onStartInput must
 * run before canShowFlashPop can return true, because it sets the enabled flag. onTextUpdated
 * filters text through the policy and tag matching before handing the editor's text to the flow.
 */
package keyboard.extras;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashPopSuggest;
import com.bralerix.inputmethod.keyboard.pop.flash.view.FlashPopPanelView;

import app.ime.SuggestionManager;
import app.popup.PopupConfigLoader;
import app.popup.PopupSettings;
import app.popup.StickerSuggestionPolicy;
import app.zalvanor.api.IFlashPopSuggestionProvider;
import app.zalvanor.flow.FlashPopFlow;
import app.zalvanor.impl.FlashPopSuggestionProvider;
import inputstate.InputStateHolder;
import popup.PopupManager;
import ui.EditorInputListener;
import ui.FlashMatchConfig;
import ui.StickerConfigSource;

public class FlashPopManager {

    /**
     * Created lazily with the main looper. It is first requested while flashPopFlow is being
     * initialized.
     */
    private Handler mainHandler;
    private boolean enabled = false;

    /**
     * Initializers run in declaration order, so panelView and hostCallback must stay above the
     * three fields built from them, or those fields would receive null.
     */
    private volatile StickerConfigSource panelView = new PopupConfigLoader(AppContext.getInstance().getContext());
    private volatile FlashMatchConfig hostCallback = new PopupSettings();
    private volatile IFlashPopSuggestionProvider suggestionProvider = new FlashPopSuggestionProvider(panelView, hostCallback);
    private volatile EditorInputListener flowController = new StickerSuggestionPolicy(panelView, hostCallback);
    private volatile FlashPopFlow flashPopFlow = new FlashPopFlow(panelView, suggestionProvider,
            hostCallback, getMainHandler());
    private volatile static FlashPopManager instance;

    private FlashPopManager() {

    }

    /**
     * Double-checked locking on a volatile field, so only one instance is created across threads.
     */
    public static FlashPopManager getInstance() {
        if (instance == null) {
            synchronized (FlashPopManager.class) {
                if (instance == null) {
                    instance = new FlashPopManager();
                }
            }
        }
        return instance;
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (FlashPopManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * 检查是否可以显示闪电面板。
     */
    public boolean canShowFlashPop() {
        // Gates are checked in order: the enabled flag from onStartInput, the policy's suggestion
        // switch, its availability, and finally whether the popup manager suppresses this panel
        // type.
        if (!enabled) {
            return false;
        }
        if (!flowController.isSuggestionEnabled()) {
            return false;
        }
        if (!flowController.isAvailable()) {
            return false;
        }
        return !PopupManager.getInstance().isSuppressed(FlashPopPanelView.class);
    }

    /**
     * 如果闪电面板正在显示，则关闭它。
     *
     * @return 如果面板被关闭则返回 true，否则返回 false。
     */
    public boolean dismissPanelIfShowing() {
        if (PopupManager.getInstance().isShowing(FlashPopPanelView.class)) {
            // The flow is stopped only when the dismissal actually happened; a failed dismiss
            // leaves both the panel and the flow running.
            if (PopupManager.getInstance().dismiss()) {
                stopFlow();
                return true;
            }
        }
        return false;
    }

    public void handleInput(@NonNull Context context, @NonNull String input) {
        flashPopFlow.handleInput(context, input);
    }

    @WorkerThread
    public void handleInputInBackground(@NonNull Context context, @NonNull String input) {
        // Uses the flow's synchronous entry point; the annotation marks it for worker threads
        // only.
        flashPopFlow.handleInputSync(context, input);
    }

    public FlashMatchConfig getHostCallback() {
        return hostCallback;
    }

    public StickerConfigSource getPanelView() {
        return panelView;
    }

    public EditorInputListener getFlowController() {
        return flowController;
    }

    public void stopFlow() {
        flashPopFlow.stop();
    }

    public IFlashPopSuggestionProvider getSuggestionProvider() {
        return suggestionProvider;
    }

    public void onStartInput(EditorInfo editorInfo, boolean enabled) {
        // Stored for canShowFlashPop; each new editor session replaces it.
        this.enabled = enabled;
        flowController.onEditorInfo(editorInfo);
    }

    public void onPanelHidden() {
        panelView.onViewHidden();
        // Hiding the panel is also when the periodic GIF load report may be sent, subject to its
        // four-hour interval.
        GifSearchReporter.reportLoadStatsIfDue();
    }

    public void onSuggestion(String gif, int type) {
        flashPopFlow.onSuggestion(gif, type);
    }

    public void showFlashPop(String from) {
        // A showing panel is dismissed and nothing else happens, so this call toggles the panel.
        // The refresh branch below is reached only when the panel was showing but dismiss()
        // returned false.
        if (FlashPopManager.getInstance().dismissPanelIfShowing()) {
            return;
        }
        boolean isGifPanelShowing = PopupManager.getInstance().isShowing(FlashPopPanelView.class);
        if (isGifPanelShowing) {
            // gif 面板已展开，更新 GIF 数据
            PopupManager.getInstance().refresh(from);
        } else {
            // gif 面板未展开
            if (TextUtils.isEmpty(from)) {
                // from 为空，组装数据打开面板
                FlashPopSuggest suggest = new FlashPopSuggest();
                // An empty from opens the panel as if from were "lighting".
                suggest.flashPopupGifPanel = "lighting";
                flashPopFlow.showPanel(suggest,
                        LatinIME.getInstance().getCurrentInputEditorInfo(), "");
            } else {
                // from 为 “lighting”/“lighting_suggest” 时打开面板
                if ("lighting".equals(from)
                        || "lighting_suggest".equals(from)) {
                    // Any other non-empty from, such as "toolbar", leaves the panel closed.
                    FlashPopSuggest suggest = new FlashPopSuggest();
                    suggest.flashPopupGifPanel = from;
                    flashPopFlow.showPanel(suggest,
                            LatinIME.getInstance().getCurrentInputEditorInfo(), "");
                }
            }
        }
    }

    public void onTextUpdated(CharSequence text) {
        if (InputStateHolder.getInstance().isSuspended()) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        CharSequence input = text.toString();
        if (this.flowController.isAvailable()) {
            // The provider sees every non-empty update while the policy is available, including
            // ones the checks below reject, such as text ending in two spaces.
            this.suggestionProvider.onTextChanged(text.toString());
        }

        // 2个空格时return
        if (text.toString().endsWith("  ")) {
            return;
        }

        // 只有在输入等待期间才能刷新推荐
        if (!this.flowController.shouldShowOnInput()) {
            return;
        }

        // 没检索到tag-gif列表
        if (TextUtils.isEmpty(suggestionProvider.matchTag(text.toString()))) {
            // Text that matches no tag stops any running flow.
            stopFlow();
            return;
        }

        // The flow is fed the editor's whole text, not the text argument.
        input = SuggestionManager.getInstance().getCurrentInput().getText();

        // 只有在等待期间才能刷新推荐
        if (this.flowController.shouldShowOnInput()) {
            handleInput(LatinIME.getInstance(), input.toString());
        }
    }
}
