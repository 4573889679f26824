/*
 * Drives one bottom-bar tab of the fun panel for a fixed FunType: it selects the tab, keeps its
 * selected look in step with the other tabs, and shows or clears its red dot. Tabs coordinate
 * through the default EventBus. A click posts FUN_BOTTOM_CHECK_SELECT with this tab's type, and
 * each registered tab then marks itself selected only if the payload matches; FUN_BOTTOM_CHECK_RD
 * makes each tab recompute its dot. bindModel registers with the bus and unBind unregisters, so
 * the two must be paired. Dot state lives in PushRedDots and in preference strings that a click
 * flips to "1".
 */
package evtefen;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.event.KeyEventHolder;
import keyboard.extras.PopupState;
import feature.FeatureFlags;
import app.talriza.GifProvider;
import popup.PopupManager;
import popup.PopupMessage;
import app.process.PrefsUtils;
import app.push.PushRedDots;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunBottomBarPresenter extends FunPresenter {
    private final FunModel.FunType funType;
    private ImageView redDotView;
    private ImageButton bottomButton;
    private FunContainerView containerView;
    private PushRedDots.RedDotType redDotsType;

    public FunBottomBarPresenter(FunModel.FunType funType) {
        this.funType = funType;
    }

    /**
     * Starts from the push value, where 1 shows the dot. Two cases can then override it: the GIF
     * tab also shows its dot while its seen flag is "0" outside KIKA2 mode, and the emotion tab is
     * either hidden under popup suppression or shown with one of two icons.
     */
    private void updateRedDot() {
        if (redDotView == null || redDotsType == null) {
            return;
        }
        int num = PushRedDots.getRedDotValue(redDotsType);
        if (1 == num) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
        if (PushRedDots.RedDotType.RD_KB_GIF == redDotsType && "0".equals(PrefsUtils.getString(AppContext.getInstance().getContext(), "emoji_gif_tab_red", "0")) && GifProvider.getInstance().getApiMode() != GifProvider.ApiMode.KIKA2) {
            redDotView.setVisibility(View.VISIBLE);
        }
        boolean isEmoticonRedDot = PushRedDots.RedDotType.RD_KB_EMOTION == redDotsType;
        if (isEmoticonRedDot) {
            // Suppression wins over both flag checks. If none of the three branches matches, the
            // visibility set above is kept.
            if (PopupState.shouldSuppressPopup()) {
                redDotView.setVisibility(View.GONE);
            } else if (FeatureFlags.getFlag("keyboard_display_reddot_emoticon")
                    && FeatureFlags.getFlag("display_reddot_emoticon")
                    && FeatureFlags.isEnabled()) {
                redDotView.setVisibility(View.VISIBLE);
                redDotView.setImageResource(R.drawable.red_dot);
            } else if ("0".equals(PrefsUtils.getString(AppContext.getInstance().getContext(), "emoji_emotion_tab_red1", "0"))) {
                redDotView.setVisibility(View.VISIBLE);
                redDotView.setImageResource(R.drawable.menu_img_update);
            }
        }
    }

    /**
     * Looked up lazily from the root view and cached. It may stay null, and then onClick only
     * posts the event.
     */
    private FunContainerView getContainerView() {
        if (containerView == null) {
            View view = aQuery.getView().getRootView();
            containerView = (FunContainerView) view.findViewById(R.id.container_view);
        }
        return containerView;
    }

    @Override
    public void bindModel(FunModel originModel) {
        // The base call already registers this presenter as click listener on the same image id.
        super.bindModel(originModel);
        redDotView = aQuery.find(R.id.fun_bottom_red_dot).getImageView();
        bottomButton = aQuery.find(R.id.fun_bottom_image).getImageButton();
        bottomButton.setOnClickListener(this);
        redDotsType = originModel.getRedDotsType();
        updateRedDot();
        // Registered after the views are looked up, because onMessageEvent uses bottomButton.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        FunContainerView containerView = getContainerView();
        if (containerView != null) {
            containerView.selectFunType(funType);
        }
        // Every registered tab reacts, including this one; the direct setSelected below matches
        // what this tab's own handler will later do on the main thread.
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_BOTTOM_CHECK_SELECT, funType));
        bottomButton.setSelected(true);
        // Runs only for a visible dot. It hides the dot, stores push state 2, and sets the GIF or
        // emotion seen flag to "1", so updateRedDot no longer forces the dot on.
        if (redDotView != null && redDotView.getVisibility() == View.VISIBLE) {
            if (PushRedDots.RedDotType.RD_KB_EMOTION == redDotsType
                    && FeatureFlags.getFlag("keyboard_display_reddot_emoticon")
                    && FeatureFlags.getFlag("display_reddot_emoticon")
                    && FeatureFlags.isEnabled()) {
                // The feature-flagged emotion dot also submits a PopupMessage; the flag is cleared
                // right after, so a later visible dot on this tab skips this step.
                PopupManager.getInstance().submit(PopupMessage.class, null);
                FeatureFlags.setFlag("keyboard_display_reddot_emoticon", false);
            }
            redDotView.setVisibility(View.GONE);
            PushRedDots.setRedDot(redDotsType, 2);
            if (PushRedDots.RedDotType.RD_KB_GIF == redDotsType && "0".equals(PrefsUtils.getString(AppContext.getInstance().getContext(), "emoji_gif_tab_red", "0")) && GifProvider.getInstance().getApiMode() != GifProvider.ApiMode.KIKA2) {
                PrefsUtils.putString(AppContext.getInstance().getContext(), "emoji_gif_tab_red", "1");
            }
            if (PushRedDots.RedDotType.RD_KB_EMOTION == redDotsType && "0".equals(PrefsUtils.getString(AppContext.getInstance().getContext(), "emoji_emotion_tab_red1", "0"))) {
                PrefsUtils.putString(AppContext.getInstance().getContext(), "emoji_emotion_tab_red1", "1");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder eventHolder) {
        if (eventHolder.type == KeyEventHolder.EventType.FUN_BOTTOM_CHECK_SELECT) {
            // Deselects this tab whenever another tab's type is the payload, and also makes a
            // hidden button visible.
            bottomButton.setSelected(eventHolder.payload == funType);
            if (bottomButton.getVisibility() != View.VISIBLE) {
                bottomButton.setVisibility(View.VISIBLE);
            }
        } else if (eventHolder.type == KeyEventHolder.EventType.FUN_BOTTOM_CHECK_RD) {
            updateRedDot();
        }
    }

    @Override
    protected void unBind() {
        super.unBind();
        EventBus.getDefault().unregister(this);
    }
}
