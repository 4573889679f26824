/*
 * Drives the flash-pop toolbar button. The button is shown only when suggestions and flash are
 * both enabled, its icon switches between a flash icon and a close icon, and the one-time red dot
 * is cleared once seen. Pop state arrives as PopEvent messages on EventBus, so the presenter
 * registers itself in bindEntry and unregisters in unBind. A click posts ClickFlash and opens the
 * pop; this presenter's own ClickFlash handler records the time that the next click is measured
 * against, giving a 500 ms debounce. If the pop panel is already showing at bind time, the button
 * starts in the open state.
 */
package entry.presenter;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.view.FlashPopPanelView;
import com.bralerix.inputmethod.keyboard.pop.flash.view.PopEvent;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import popup.PopupManager;

import query.ViewQuery;
import app.theme.ThemeManager;
import app.process.BitmapUtils;
import app.process.PrefsUtils;
import keyboard.extras.FlashPopManager;
import keyboard.extras.PopupState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlashPopEntry extends EntryPresenter {

    /**
     * Uptime in ms of the last delivered ClickFlash event; it is 0 until one arrives, so the first
     * click passes the 500 ms check.
     */
    private long lastFlashClickTime;
    /**
     * Found in bindEntry; setIcon writes to it, so setIcon needs bindEntry to have run first.
     */
    private ThemeButton button;

    @Override
    public void bindEntry(EntryModel model) {
        button = (ThemeButton) aQuery.find(R.id.entry_image_button).getView();
        setIcon(R.drawable.fpopup_ic_flash_white);
        aQuery.setOnClickListener(clickListener);
        // Both the flow controller and the host must allow flash, or the entry is hidden; later
        // PopEvents other than BtnGone make it visible again.
        boolean flashEnabled = FlashPopManager.getInstance().getFlowController().isSuggestionEnabled()
                && FlashPopManager.getInstance().getHostCallback().isFlashEnabled();
        aQuery.setVisibility(flashEnabled ? View.VISIBLE : View.GONE);

        // The guard lets bindEntry run again on a still-registered presenter, since EventBus
        // throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 小红点
        if (PopupManager.getInstance().isCurrent(FlashPopPanelView.class) && PopupManager.getInstance().isShowing()) {
            ViewQuery redDotVQ = aQuery.find(R.id.entry_red_dot);
            // The red dot is cleared only while visible: its animator, kept as the view's tag, is
            // cancelled and the tag dropped, then the dot is hidden and flash_pop_new_tag is saved
            // as true.
            if (redDotVQ.isVisible()) {
                if (redDotVQ.getView() != null) {
                    View redDot = redDotVQ.getView();
                    Object tag = redDot.getTag();
                    if (tag instanceof ObjectAnimator) {
                        ObjectAnimator objectAnimator = (ObjectAnimator) tag;
                        if (objectAnimator.isRunning()) {
                            objectAnimator.cancel();
                        }
                        redDot.setTag(null);
                    }
                }
                redDotVQ.gone();
                PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "flash_pop_new_tag", true);
            }

            // The panel is already open, so the button starts with the close icon and is forced
            // visible even if the flash check above hid it.
            setIcon(R.drawable.newpop_ic_close_white);
            aQuery.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void unBind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setIcon(int res) {
        // Only the two flash-pop icons are tinted, by drawing a bitmap in colorSuggested (fallback
        // 0); any other resource is set untinted.
        if (res == R.drawable.fpopup_ic_flash_white || res == R.drawable.newpop_ic_close_white) {
            int color = ThemeManager.getInstance().getColor("colorSuggested", 0);
            Bitmap bitmap = BitmapUtils.tintBitmap(button.getResources(), res, color);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(button.getResources(), bitmap);
            button.setImageDrawable(bitmapDrawable);
        } else {
            button.setImageResource(res);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Suppression blocks this click outright, unlike the clipboard, cool-font and voice
            // entries, which let the candidate and tryout states through.
            if (PopupState.shouldSuppressPopup()) return;
            // Debounce example: with lastFlashClickTime at 10,000 ms, a click at 10,300 ms is
            // dropped (300 < 500) and one at 10,600 ms proceeds.
            if (SystemClock.uptimeMillis() - lastFlashClickTime < 500L) {
                return;
            }
            // This presenter's own subscriber receives ClickFlash and stamps lastFlashClickTime
            // for the next debounce check.
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.ClickFlash));
            FlashPopManager.getInstance().showFlashPop("lighting");

            // 小红点
            ViewQuery redDotVQ = aQuery.find(R.id.entry_red_dot);
            // Same red-dot clearing as in bindEntry; tapping the button counts as having seen the
            // dot.
            if (redDotVQ.isVisible()) {
                if (redDotVQ.getView() != null) {
                    View redDot = redDotVQ.getView();
                    Object tag = redDot.getTag();
                    if (tag instanceof ObjectAnimator) {
                        ObjectAnimator objectAnimator = (ObjectAnimator) tag;
                        if (objectAnimator.isRunning()) {
                            objectAnimator.cancel();
                        }
                        redDot.setTag(null);
                    }
                }
                redDotVQ.gone();
                PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "flash_pop_new_tag", true);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PopEvent popEvent) {
        Log.e("FA:", popEvent.type + "");

        // Maps each pop state to visibility and icon; every handled case except BtnGone makes the
        // button visible.
        switch (popEvent.type) {
            case BtnVisible:
            case Show:
                aQuery.setVisibility(View.VISIBLE);
                break;
            case BtnGone:
                aQuery.setVisibility(View.GONE);
                break;
            // Opening clears the red dot as on click, notifies PopupManager, then shows the close
            // icon.
            case Open:
                aQuery.setVisibility(View.VISIBLE);

                // 小红点
                ViewQuery redDotVQ = aQuery.find(R.id.entry_red_dot);
                if (redDotVQ.isVisible()) {
                    if (redDotVQ.getView() != null) {
                        View redDot = redDotVQ.getView();
                        Object tag = redDot.getTag();
                        if (tag instanceof ObjectAnimator) {
                            ObjectAnimator objectAnimator = (ObjectAnimator) tag;
                            if (objectAnimator.isRunning()) {
                                objectAnimator.cancel();
                            }
                            redDot.setTag(null);
                        }
                    }
                    redDotVQ.gone();
                    PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "flash_pop_new_tag", true);
                }

                // 切换到open图标
                PopupManager.getInstance().onOpened();
                setIcon(R.drawable.newpop_ic_close_white);
                break;
            case Close:
                // 切换到初始图标
                aQuery.setVisibility(View.VISIBLE);
                setIcon(R.drawable.fpopup_ic_flash_white);
                break;
            // The time is taken when the event is delivered on the main thread, not at the click.
            // FlashSuggestionEntry also posts this event, so its clicks restart the debounce
            // window too.
            case ClickFlash:
                aQuery.setVisibility(View.VISIBLE);
                lastFlashClickTime = SystemClock.uptimeMillis();
                break;
            // Dismiss resets the button the same way as Close.
            case Dismiss:
                aQuery.setVisibility(View.VISIBLE);
                setIcon(R.drawable.fpopup_ic_flash_white);
                break;
            default:
                break;
        }
    }

}
