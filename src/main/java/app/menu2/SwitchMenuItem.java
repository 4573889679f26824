/*
 * An on/off menu entry built on ImageMenuItem. createView inflates its own switch layout instead
 * of calling the parent's, picks the starting state, and each selection flips the state before
 * notifying a switch-specific listener. setChecked swaps the main icon between onIconRes and
 * offIconRes and shows one of two indicator views, so it needs createView to have run. onShow
 * resyncs the state from keyboard settings when the preference key is "vibrate_on". The nested
 * builder configures one item directly and returns it from build.
 */
package app.menu2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SwitchMenuItem extends ImageMenuItem {
    protected SharedPreferences preferences;

    protected int onIconRes;
    protected int offIconRes;
    /**
     * Kept apart from the inherited clickListener because this ClickListener type receives a
     * SwitchMenuItem. This class's listener calls only this one.
     */
    protected ClickListener clickListener2;
    protected ImageView onIconView;
    protected ImageView offIconView;
    /**
     * Current state. It is overwritten in createView whenever a default provider is set.
     */
    protected boolean checked = false;
    protected String preferenceKey;
    private DefaultValueProvider defaultValueProvider;

    public SwitchMenuItem(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public View createView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.layout_menu_switch_new, null);
        // The red-dot and on/off views must be found before setChecked, which dereferences
        // onIconView and offIconView.
        this.redPointView = (ImageView) view.findViewById(R.id.menu_red_point);
        this.onIconView = (ImageView) view.findViewById(R.id.on);
        this.offIconView = (ImageView) view.findViewById(R.id.off);
        setTitle(title);
        // Whatever iconRes holds here is replaced by the on or off icon when setChecked runs right
        // after.
        setIconRes(iconRes);

        // The provider is consulted on every inflation, so a rebuilt view starts from its value
        // rather than from the last toggled state.
        if (defaultValueProvider != null) {
            checked = defaultValueProvider.getDefaultValue();
        }
        setChecked(checked);

        listener = new MenuItemListener() {
            @Override
            public void onItemSelected(MenuItem2 item) {
                // The state flips before the callback runs, so isChecked inside onClick already
                // returns the new value (false becomes true).
                setChecked(!checked);
                if (clickListener2 != null) {
                    clickListener2.onClick(SwitchMenuItem.this);
                }
            }
        };
        return view;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setOffIconRes(int offIconRes) {
        this.offIconRes = offIconRes;
    }

    public void setDefaultValueProvider(DefaultValueProvider defaultValueProvider) {
        this.defaultValueProvider = defaultValueProvider;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Only the "vibrate_on" key is resynced. The parent's onShow has already applied the
        // red-dot condition.
        if (TextUtils.equals(preferenceKey, "vibrate_on")) {
            setChecked(((KeyboardSettings) ServiceRouter.get(
                    ServiceType.SERVICE_SETTING)).isVibrateOn());
        }
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public void setOnIconRes(int onIconRes) {
        this.onIconRes = onIconRes;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener2 = clickListener;
    }

    /**
     * Example: true makes onIconRes the main icon, shows the on view and hides the off view; false
     * does the reverse with offIconRes. Requires createView first.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setIconRes(onIconRes);
            onIconView.setVisibility(View.VISIBLE);
            offIconView.setVisibility(View.GONE);
        } else {
            setIconRes(offIconRes);
            onIconView.setVisibility(View.GONE);
            offIconView.setVisibility(View.VISIBLE);
        }
    }


    public static class SwitchMenuItemBuilder {
        /**
         * The builder holds one item, and build returns that same instance, so calling build twice
         * yields the same object.
         */
        protected SwitchMenuItem item;

        public SwitchMenuItemBuilder(Context context) {
            item = new SwitchMenuItem(context);
        }

        public SwitchMenuItem build() {
            return item;
        }

        public SwitchMenuItemBuilder setOffIconRes(@DrawableRes int offIconRes) {
            item.setOffIconRes(offIconRes);
            return this;
        }

        public SwitchMenuItemBuilder setDefaultValueProvider(DefaultValueProvider defaultValueProvider) {
            item.setDefaultValueProvider(defaultValueProvider);
            return this;
        }

        public SwitchMenuItemBuilder setPreferenceKey(String preferenceKey) {
            item.setPreferenceKey(preferenceKey);
            return this;
        }

        public SwitchMenuItemBuilder setOnIconRes(@DrawableRes int resId) {
            item.setOnIconRes(resId);
            return this;
        }


        public SwitchMenuItemBuilder setClickListener(
                SwitchMenuItem.ClickListener clickListener) {
            item.setClickListener(clickListener);
            return this;
        }


        public SwitchMenuItemBuilder setTitle(String title) {
            // The item has no view yet, so this only stores the title for createView.
            item.setTitle(title);
            return this;
        }
    }

    public interface DefaultValueProvider {
        boolean getDefaultValue();
    }


    public interface ClickListener {
        void onClick(SwitchMenuItem item);
    }

}
