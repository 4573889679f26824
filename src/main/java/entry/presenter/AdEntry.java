/*
 * Binds the toolbar's ad button to the current theme, which is cast to ApkTheme. It swaps in the
 * theme's ad image when one exists. On click it opens the toolbar URL either externally or in an
 * in-app web page, then logs the click. bindEntry must run before any click, because the listener
 * reads the keyboard field that bindEntry sets.
 */
package entry.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.ui.WebPageActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.theme.apk.ApkTheme;
import app.support.AppInstaller;
import app.theme.ThemeManager;
import app.process.DeviceUtils;

public class AdEntry extends EntryPresenter {

    /**
     * Theme captured in bindEntry and read by the click listener at click time; it stays null
     * until bindEntry has run.
     */
    private ApkTheme keyboard;

    @Override
    public void bindEntry(EntryModel model) {
        // The cast throws ClassCastException if the current theme is not an ApkTheme.
        keyboard = (ApkTheme) ThemeManager.getInstance().getCurrentTheme();
        Drawable adDrawable = keyboard.getToolbarConfig().getDrawable("keyboard_toolbar_ad_image");
        // With no themed image, the button keeps whatever drawable the layout gave it.
        if (adDrawable != null) {
            aQuery.find(R.id.entry_image_button).setImageDrawable(adDrawable);
        }
        aQuery.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String openUrl = keyboard.getToolbarConfig().url;
            // No URL means the click does nothing and logs nothing.
            if (TextUtils.isEmpty(openUrl)) {
                return;
            }
            // An empty title sends the plain URL to AppInstaller.openUrl; a title selects
            // WebPageActivity, which gets the URL with a source appended plus the title.
            if(TextUtils.isEmpty(keyboard.getToolbarConfig().title)) {
                AppInstaller.openUrl(v.getContext(), openUrl);
            } else {
                Intent intent = WebPageActivity.newIntent(
                        v.getContext(),
                        DeviceUtils.appendSource(openUrl, "clavier"),
                        keyboard.getToolbarConfig().title,
                        "kb_toolbar");
                v.getContext().startActivity(intent);
            }

            // Logged after either branch, with the URL as configured, not the one with the source
            // appended.
            EventLogger.logWithExtra(v.getContext(), "keyboard", "extrend_button", "item",
                    EventLogger.newExtra()
                            .put("package_name", keyboard.getPackageName())
                            .put("url", openUrl)
                            .put("title", keyboard.getToolbarConfig().title)
            );
        }
    };
}
