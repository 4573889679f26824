/*
 * A menu entry like the image entry, but inflated from the sound layout, with the red-dot view
 * doubling as a badge holder. Values set before createView are stored and applied when the layout
 * inflates, and later setter calls update the view directly. Setting a badge after inflation also
 * makes the marker visible. onShow re-evaluates the marker from an optional condition and needs
 * createView to have run first.
 */
package app.menu2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.push.PushRedDots;
import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SoundMenuItem extends BaseMenuItem {

    @DrawableRes
    protected int iconRes;
    protected Drawable icon;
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

    public SoundMenuItem() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        super.createView(inflater);
        view = inflater.inflate(R.layout.layout_menu_item_sound_new, null);
        setTitle(title);
        // Example: the builder's default iconRes of -1 fails this test, so setIcon runs with icon.
        // If icon is null, that clears the image.
        if (iconRes > 0) {
            setIconRes(iconRes);
        } else {
            setIcon(icon);
        }
        redPointView = (ImageView) view.findViewById(R.id.menu_red_point);
        // The badge calls here make the marker visible, but applyRedPointVisibility runs next and
        // has the final say. Example: badgeRes set with redPointEnabled false ends GONE.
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
                    clickListener.onClick(SoundMenuItem.this);
                }
            }
        };
        return view;
    }

    /**
     * Only a value of exactly 1 turns the dot on. The field is applied at createView, or later
     * through applyRedPointVisibility.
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
        // Multiplies the resource icon by the theme colour "colorSuggested" (default 0). Drawables
        // set through setIcon stay untinted.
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

    public void setBadgeRes(@DrawableRes int badgeRes) {
        this.badgeRes = badgeRes;
        if (this.view == null) {
            return;
        }
        redPointView.setImageResource(badgeRes);
        // After inflation a new badge is shown at once, overriding an earlier GONE.
        redPointView.setVisibility(View.VISIBLE);
    }

    public void setBadge(Drawable drawable) {
        this.badge = drawable;
        if (this.view == null) {
            return;
        }
        redPointView.setImageDrawable(badge);
        redPointView.setVisibility(View.VISIBLE);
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
     * Requires createView first, since redPointView is assigned there.
     */
    public void applyRedPointVisibility(boolean redPointEnabled) {
        this.redPointEnabled = redPointEnabled;
        if (this.redPointEnabled) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // With a condition set, each show overrides both the stored flag and any visibility a
        // badge forced.
        if (visibilityCondition != null) {
            if (visibilityCondition.isVisible()) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
    }

    public interface ClickListener {
        void onClick(SoundMenuItem item);
    }

    public interface VisibilityCondition {
        boolean isVisible();
    }


}
