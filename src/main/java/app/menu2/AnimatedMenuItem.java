/*
 * A menu entry with an icon, a title and a red-dot marker that can play one short icon animation
 * when the menu shows. Setters store their value and touch the layout only after createView has
 * assigned view, so values set earlier take effect during createView. createView must run before
 * onShow or applyRedPointVisibility, because both use redPointView. onShow may start an animator,
 * which onDismiss cancels. The start is gated by ToggleFlags and OpportunityFeatureConfig state
 * that other entries also read and change.
 */
package app.menu2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.config.OpportunityFeatureConfig;
import app.push.PushRedDots;
import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import keyboard.extras.ToggleFlags;

public class AnimatedMenuItem extends BaseMenuItem {

    /**
     * Icon resource id. createView uses it only when it is positive and otherwise falls back to
     * the icon drawable.
     */
    @DrawableRes
    protected int iconRes;
    protected Drawable icon;
    protected String title;
    protected MenuItemListener listener;
    protected ImageView iconView;
    protected ImageView redPointView;
    protected ClickListener clickListener;
    protected VisibilityCondition visibilityCondition;
    /**
     * Stored red-dot choice. It reaches the screen only through applyRedPointVisibility, which
     * createView calls.
     */
    private boolean redPointEnabled = false;
    /**
     * Animator started by onShow, kept so onDismiss can cancel it.
     */
    protected ObjectAnimator animator;
    AnimationType animationType = AnimationType.NONE;

    public enum AnimationType {
        NONE, HEART_BEAT, TRANS_X, TRANS_Y
    }


    public AnimatedMenuItem() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        super.createView(inflater);
        view = inflater.inflate(R.layout.layout_menu_item_new, null);
        setTitle(title);
        // Example: the builder's default of -1 fails this test, so the drawable path runs with
        // whatever icon holds.
        if (iconRes > 0) {
            setIconRes(iconRes);
        } else {
            setIcon(icon);
        }
        redPointView = (ImageView) view.findViewById(R.id.menu_red_point);

        // Must come after the findViewById above, because applyRedPointVisibility dereferences
        // redPointView.
        applyRedPointVisibility(redPointEnabled);
        // A new listener is made on each inflation. It forwards a selection to clickListener with
        // this entry rather than the item argument. getListener returns null until createView has
        // run.
        listener = new MenuItemListener() {
            @Override
            public void onItemSelected(MenuItem2 item) {

                if (clickListener != null) {
                    clickListener.onClick(AnimatedMenuItem.this);
                }
            }
        };
        return view;
    }

    /**
     * The dot is on only when the push red-dot value is exactly 1; any other value turns it off.
     * Only the field changes, so after createView call applyRedPointVisibility to show the result.
     */
    public void setRedPointMode(PushRedDots.RedDotType callback) {
        this.redPointEnabled = PushRedDots.getRedDotValue(callback) == 1;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        if (this.view == null) {
            return;
        }
        this.iconView = (ImageView) view.findViewById(R.id.image);
        iconView.setImageResource(iconRes);
        // Tints the resource icon by multiplying it with the theme colour "colorSuggested" (0 if
        // absent). Drawables set through setIcon get no tint.
        iconView.setColorFilter(ThemeManager.getInstance().getColor("colorSuggested", 0),
                PorterDuff.Mode.MULTIPLY);
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        if (this.view == null) {
            return;
        }
        this.iconView = (ImageView) view.findViewById(R.id.image);
        iconView.setImageDrawable(drawable);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MenuItemListener getListener() {
        return listener;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setVisibilityCondition(VisibilityCondition condition) {
        this.visibilityCondition = condition;
    }

    public void setTitle(String title) {
        this.title = title;
        if (view == null) {
            return;
        }
        ((AppCompatTextView) view.findViewById(R.id.text)).setTextColor(
                ThemeManager.getInstance().getColor("colorSuggested", 0));
        ((AppCompatTextView) view.findViewById(R.id.text)).setText(title);
    }

    public void setRedPointEnabled(boolean redPointEnabled) {
        this.redPointEnabled = redPointEnabled;
    }

    /**
     * Stores the flag and updates the view at once. It needs createView first, since redPointView
     * is assigned there.
     */
    public void applyRedPointVisibility(boolean redPointEnabled) {
        this.redPointEnabled = redPointEnabled;
        if (this.redPointEnabled) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            // Nulling the field lets the next onShow build a fresh animator.
            animator = null;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        cancelAnimator();
    }

    @Override
    public void onShow() {
        super.onShow();
        // When a condition is set, it overrides the stored red-dot flag on every show.
        if (visibilityCondition != null) {
            if (visibilityCondition.isVisible()) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
        // The checks are nested in this order so that tryConsumeFirst is reached only when a type
        // is chosen, the flag is set and clothes mode is on. The token is therefore consumed only
        // when the animation actually starts, and the shared config is refreshed right after.
        if (this.animationType != AnimationType.NONE) {
            if (ToggleFlags.isFlagSet()) {
                if (OpportunityFeatureConfig.getInstance().isClothesMode()) {
                    if (ToggleFlags.tryConsumeFirst()) {
                        startAnimation(iconView, animationType);
                        OpportunityFeatureConfig.getInstance().refresh();
                    }
                }
            }
        }
    }

    public interface ClickListener {
        void onClick(AnimatedMenuItem item);
    }

    public interface VisibilityCondition {
        boolean isVisible();
    }


    /*
     * Starts the animation of the given type; the heart beat scales the icon view.
     * */
    private void startAnimation(View v, AnimationType animationType) {
        if (v != null) {
            // HEART_BEAT scales the icon to 120% and back on both axes. It targets the iconView
            // field, which is the same view onShow passes in.
            if (AnimationType.HEART_BEAT == animationType) {
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f);
                animator = ObjectAnimator.ofPropertyValuesHolder(iconView, pvhX, pvhY);
                // A repeat count of 3 plays the 800 ms cycle four times, about 3.2 s in all.
                animator.setRepeatCount(3);
                animator.setDuration(800);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animation.getDuration();
                    }
                });
                animator.setInterpolator(new LinearInterpolator());
            } else if (AnimationType.TRANS_X == animationType) {
                // Seven keyframes over 800 ms give six steps of about 133 ms each: hold, move 25
                // px left, return, left again, return, hold. TRANS_Y does the same upward.
                animator = ObjectAnimator.ofFloat(v, "translationX", 0, 0, -25, 0, -25, 0, 0);
                animator.setRepeatCount(3);
                animator.setDuration(800);
            } else if (AnimationType.TRANS_Y == animationType) {
                animator = ObjectAnimator.ofFloat(v, "translationY", 0, 0, -25, 0, -25, 0, 0);
                animator.setRepeatCount(3);
                animator.setDuration(800);
            }
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        }
    }

}
