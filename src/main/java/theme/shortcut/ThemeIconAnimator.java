/*
 * Shows a short ripple highlight around the theme toolbar icon in a popup window. show clears any
 * pending or visible highlight and schedules showRunnable 300 ms later on the anchor view. The
 * runnable rechecks keyboard state, builds a popup holding the host's icon and click listener,
 * centers it on the anchor, and starts a four-ring ripple that dismisses the popup when it ends.
 * cancel removes the pending runnable and dismisses the popup if it is showing.
 */
package theme.shortcut;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bralerix.application.AppContext;
import com.bralerix.widget.RippleView;

import app.effect.BannerEventSender;
import popup.PopupManager;
import app.process.ErrorLogger;
import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import inputstate.InputStateHolder;
import keyboard.extras.PopupState;

/**
 * Theme icon animation.
 */
public class ThemeIconAnimator {
    private final ThemeEntryCard host;
    private final View anchorView;
    /**
     * Only the most recently created popup is kept, so cancel can dismiss only that one.
     */
    private PopupWindow popupWindow;

    public ThemeIconAnimator(ThemeEntryCard host) {
        this.host = host;
        this.anchorView = host.getEntryImage();
    }

    public void show() {
        // anchorView is fixed at construction, so a null here means the host had no entry image
        // then, and the animator stays inert.
        if (anchorView == null) {
            return;
        }
        // Clearing first keeps repeated show calls from stacking delayed runnables or overlapping
        // popups.
        cancel();
        anchorView.postDelayed(showRunnable, 300);
    }

    public void cancel() {
        if (anchorView == null) {
            return;
        }
        anchorView.removeCallbacks(showRunnable);
        // Exceptions from dismissal are reported through ErrorLogger instead of reaching the event
        // handler or unbind caller.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.getContentView().clearAnimation();
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.reportError(e, 1);
        }
    }

    // Shows a ripple popup centered over the entry icon
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // State can change during the 300 ms delay: a null window token means the anchor is
            // detached, and the next check skips when the input view is hidden or another board or
            // popup is up.
            if (anchorView == null || anchorView.getWindowToken() == null) {
                return;
            }
            if (!InputStateHolder.getInstance().isInputViewVisible() || BannerEventSender.isBoardOpen() ||
                    PopupState.shouldSuppressPopup() || PopupManager.getInstance().isShowing()) {
                return;
            }
            int suggestionHeight = AppContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.function_strip_height);
            Context context = anchorView.getContext();
            // For example, a 40 px strip height gives a 60 px square popup, and radius(size / 2)
            // makes the ripple fill it.
            int size = (int) (1.5F * suggestionHeight);
            int typedWordColor = ThemeManager.getInstance().getColor("colorTypedWord", 0);
            View animateView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.theme_icon_animate_effect, null);
            RippleView circleView = animateView.findViewById(R.id.background);
            ImageView iconView = animateView.findViewById(R.id.image);
            iconView.setImageDrawable(host.getEntryIcon());
            // Tapping the highlight behaves as a tap on the toolbar entry.
            animateView.setOnClickListener(host.createClickListener());

            popupWindow = new PopupWindow(animateView, size, size);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // showAsDropDown puts the popup's top at the anchor's bottom; with a 48x48 anchor and
            // size 60, dx = -6 and dy = -54, so the popup's center lands on the anchor's center.
            int dx = (anchorView.getWidth() - size) / 2;
            int dy = (-anchorView.getHeight() - size) / 2;
            try {
                popupWindow.showAsDropDown(anchorView, dx, dy);
                circleView.getBuilder()
                        .duration(200)
                        .startDelay(0)
                        .rippleCount(4)
                        .strokeWidth(2)
                        .radius(size / 2)
                        .color(typedWordColor)
                        .listener(new RippleView.OnRippleEndListener() {
                            @Override
                            public void onRippleEnd(RippleView rippleView) {
                                // Posting defers the dismissal until after the ripple's end
                                // callback has returned.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (popupWindow != null && popupWindow.isShowing()) {
                                            popupWindow.dismiss();
                                        }
                                    }
                                });
                            }
                        })
                        .start();
            } catch (Exception e) {
                ErrorLogger.reportError(e, 1);
            }
        }
    };
}
