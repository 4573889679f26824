/*
 * A menu entry showing an icon, a title, and a marker view that holds either the default red dot
 * or a supplied badge image. Resource icons are tinted; drawable icons are not. Values set before
 * createView are stored and applied when the layout inflates, and later calls update the view
 * directly. createView can also spin the icon once for the entry whose title matches the
 * location_title string, gated by shared ToggleFlags and OpportunityFeatureConfig state. onShow
 * re-evaluates the marker's visibility from an optional condition and needs createView to have
 * run.
 */
package app.menu2;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.config.OpportunityFeatureConfig;
import app.push.PushRedDots;
import app.theme.ThemeManager;
import com.bralerix.application.AppContext;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import keyboard.extras.ToggleFlags;

public class ImageMenuItem extends BaseMenuItem {

    @DrawableRes
    protected int iconRes;
    protected Drawable icon;
    /**
     * Badge resource id drawn into the red-dot view. createView uses it only when positive,
     * otherwise the badge drawable if one is set.
     */
    @DrawableRes
    protected int badgeRes;
    protected Drawable badge;
    protected String title;
    protected MenuItemListener listener;
    protected ImageView iconView;
    protected ImageView redPointView;
    protected ClickListener clickListener;
    protected VisibilityCondition visibilityCondition;
    private boolean redPointEnabled = false;

    public ImageMenuItem() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        super.createView(inflater);
        view = inflater.inflate(R.layout.layout_menu_item_new, null);
        setTitle(title);
        if (iconRes > 0) {
            setIconRes(iconRes);
        } else {
            setIcon(icon);
        }
        // Assigned before the badge calls and applyRedPointVisibility, all of which write to this
        // view.
        redPointView = (ImageView) view.findViewById(R.id.menu_red_point);
        // A badge only replaces the marker's image; whether it shows is still decided by the
        // red-dot flag below. Example: badge set with redPointEnabled false ends with the image
        // set but the view GONE.
        if (badgeRes > 0) {
            setBadgeRes(badgeRes);
        } else if (badge != null) {
            setBadge(badge);
        }

        applyRedPointVisibility(redPointEnabled);
        // Forwards a selection to clickListener with this entry. getListener returns null before
        // createView.
        listener = new MenuItemListener() {
            @Override
            public void onItemSelected(MenuItem2 item) {

                if (clickListener != null) {
                    clickListener.onClick(ImageMenuItem.this);
                }
            }
        };
        // The location entry may spin its icon, then updates the shared feature state
        if (AppContext.getInstance().getContext().getResources().getString(
                R.string.location_title).equals(title) && ToggleFlags.isFlagSet()) {
            // Inside this branch the spin needs clothes mode and a successful tryConsumeSecond.
            // The refresh and clearFlag run whenever the title matches and the flag was set, so
            // the flag is cleared even when no spin happens.
            if (OpportunityFeatureConfig.getInstance().isClothesMode()) {
                if (ToggleFlags.tryConsumeSecond()) {
                    rotateIcon();
                }
            }
            OpportunityFeatureConfig.getInstance().refresh();
            ToggleFlags.clearFlag();
        }
        return view;
    }

    /**
     * Only a red-dot value of exactly 1 turns the dot on. Only the field changes, so call this
     * before createView or follow it with applyRedPointVisibility.
     */
    public void setRedPointMode(PushRedDots.RedDotType callback) {
        this.redPointEnabled = PushRedDots.getRedDotValue(callback) == 1;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        if (this.view == null) {
            return;
        }
        this.iconView = (ImageView) view.findViewById(R.id.image);
        iconView.setImageResource(iconRes);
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

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setBadgeRes(@DrawableRes int badgeRes) {
        this.badgeRes = badgeRes;
        if (this.view == null) {
            return;
        }
        // Works only after createView has assigned redPointView. The view's visibility is left as
        // it is.
        redPointView.setImageResource(badgeRes);
    }

    public void setBadge(Drawable drawable) {
        this.badge = drawable;
        if (this.view == null) {
            return;
        }
        redPointView.setImageDrawable(badge);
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
     * Needs createView first, since redPointView is assigned there.
     */
    public void applyRedPointVisibility(boolean redPointEnabled) {
        this.redPointEnabled = redPointEnabled;
        if (this.redPointEnabled) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }


    private void rotateIcon() {
        if (iconView != null) {
            // Turns the icon one full revolution around its vertical axis over 1.2 s, played once.
            // The animator is not kept, so onDismiss does not stop it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotationY", 0, 360);
            animator.setDuration(1200);
            animator.start();
        }
    }


    @Override
    public void onShow() {
        super.onShow();
        // A set condition overrides the stored flag each time the menu shows. Without one, the
        // visibility chosen in createView stays.
        if (visibilityCondition != null) {
            if (visibilityCondition.isVisible()) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
    }

    public interface ClickListener {
        void onClick(ImageMenuItem item);
    }

    public interface VisibilityCondition {
        boolean isVisible();
    }


}
