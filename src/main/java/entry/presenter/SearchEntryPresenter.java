/*
 * Drives the toolbar search entry: bind places a theme-tinted background image behind the entry
 * button, hooks the button's clicks and subscribes to EventBus. A KEYBOARD_SHOW_HIDE_SEARCH event
 * that carries the current EditorInfo shows or hides the whole entry. A click logs analytics and
 * posts FUNCTION_SWITCH_SEARCH, delayed when the flash pop panel is open. unBind removes the
 * subscription.
 */
package entry.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.pop.flash.view.FlashPopPanelView;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DimenUtils;
import app.theme.ThemeManager;
import inputstate.InputStateHolder;
import popup.PopupManager;
import keyboard.event.KeyEventHolder;
import keyboard.extras.PopupState;
import keyboard.extras.FlashPopManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchEntryPresenter extends BasePresenter implements View.OnClickListener {
    public static final String TAG = SearchEntryPresenter.class.getSimpleName();

    private ImageView searchButton;
    private ImageView maskImg;

    @Override
    protected void bind(Object o) {
        Context context = view.getContext();
        // One pixel size serves as both width and height, so the background is a square centered
        // in the parent.
        int margin = DimenUtils.dpToPx(context, 34.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin, margin);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A rebind would otherwise leave the previous background in the layout; detaching it first
        // keeps exactly one.
        if (maskImg != null && maskImg.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskImg.getParent()).removeView(maskImg);
        }
        maskImg = new ImageView(context);
        maskImg.setScaleType(ImageView.ScaleType.CENTER);
        maskImg.setLayoutParams(params);
        maskImg.setBackgroundResource(R.drawable.fun_entry_search_presenter_bg);
        // Tinting applies only when the drawable is a GradientDrawable; the theme color falls back
        // to 0 when missing, and alpha 51 of 255 makes the fill about 20% opaque.
        if (maskImg.getBackground() instanceof GradientDrawable) {
            int colorSuggested = ThemeManager.getInstance().getColor("colorSuggested", 0);
            GradientDrawable bg = (GradientDrawable) maskImg.getBackground();
            bg.setColor(colorSuggested);
            bg.setAlpha(51);
        }
        // Index 0 puts the background first among the children, so it is drawn under the entry
        // button.
        aQuery.addView(maskImg, 0);

        searchButton = aQuery.id(R.id.entry_image_button).getImageView();
        searchButton.setOnClickListener(this);
        aQuery.setVisibility(View.VISIBLE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder holder) {
        switch (holder.type) {
            case KEYBOARD_SHOW_HIDE_SEARCH:
                Object obj = holder.payload;
                if (obj instanceof EditorInfo) {
                    EditorInfo editorInfo = (EditorInfo) obj;
                    // Numeric password fields hide the search entry
                    aQuery.setVisibility(editorInfo.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) ? View.GONE : View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void unBind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while popups are suppressed or input is suspended, and nothing is
        // logged for them.
        if (PopupState.shouldSuppressPopup()) {
            return;
        }
        if (InputStateHolder.getInstance().isSuspended()) {
            return;
        }

        trackSearchClick();
        // With the flash pop panel showing, its flow is stopped first and the switch event is
        // posted 500 ms later instead of at once.
        if (PopupManager.getInstance().isShowing(FlashPopPanelView.class)) {
            FlashPopManager.getInstance().stopFlow();
            aQuery.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_SWITCH_SEARCH));
                }
            }, 500);
        } else {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_SWITCH_SEARCH));
        }
    }

    /**
     * Records the same click under the event name search_box_clk in both the app's event logger
     * and Firebase Analytics, with layout, item and operate_type parameters.
     */
    private void trackSearchClick() {
        EventLogger.logEvent(searchButton.getContext(), "keyboard_toolbar", "search_box_clk", "click");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(searchButton.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("layout", "keyboard_toolbar");
        bundle.putString("item", "search_box_clk");
        bundle.putString("operate_type", "click");
        analytics.logEvent("search_box_clk", bundle);
    }
}
