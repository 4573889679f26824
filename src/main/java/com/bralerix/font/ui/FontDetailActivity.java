/*
 * Shows one font's detail page and lets the user download it and then apply it to the keyboard.
 * onCreate reads the Font from the launching Intent and passes it to buildUi, which loads the
 * preview image and wires the main button to a download or an apply listener. The choice depends
 * on whether the font center already lists the font as downloaded. Downloading passes the activity
 * itself as the callback, so onSucceed, onFailed and canceled swap the button and the progress
 * circle back. Applying writes the font settings and updates the keyboard typeface, then closes
 * this page and opens a keyboard tryout screen.
 */
package com.bralerix.font.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.font.FontInfo;
import com.bralerix.modularization.CoolFont;
import com.bralerix.modularization.Theme;
import com.bralerix.ui.BaseDetailActivity;
import com.bralerix.themetry.ui.TryoutKeyboardActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.app.dialog.GeneralDialogFragment;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;
import com.xinmei365.fontsdk.callback.FontDownloadCallBack;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import transform.RoundedCornersTransformation;

import keyboard.event.KeyEventHolder;

import app.process.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;

import keyboard.extras.SetupWizardManager;

import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.theme.ThemeManager;
import app.theme2.ThemeItem;

/**
 * Implements FontDownloadCallBack so the same instance can be handed to FontCenter.downloadFont
 * and receive that download's results; onDestroy unregisters it for mFont.
 */
public class FontDetailActivity extends BaseDetailActivity<Font> implements FontDownloadCallBack {
    /**
     * Font shown on this page, read from the "key_font" extra in onCreate; the listeners and
     * download callbacks dereference it without checks, and they are only wired when it is
     * non-null.
     */
    private Font mFont;
    /**
     * Circle shown in place of the main button while a download runs; it is looked up in onCreate
     * before buildUi wires any listener that uses it.
     */
    private ProgressBar mDownloadProgressBar;
    private Map<String, String[]> mPreinstallFonts = new HashMap<>();

    // Icon and preview image for each preinstalled font
    private void initPreinstallFontList() {
        mPreinstallFonts.put("GalaxyTextStd",
                new String[]{"https://cdn.media.example/picture/20190917/font_ic_GalaxyTextStd.jpg",
                        "https://cdn.media.example/picture/20190917/font_img_GalaxyTextStd.jpg"});
        mPreinstallFonts.put("Joker",
                new String[]{"https://cdn.media.example/picture/20190917/font_ic_Joker.jpg",
                        "https://cdn.media.example/picture/20190917/font_img_Joker.jpg"});
        mPreinstallFonts.put("MidoRound",
                new String[]{"https://cdn.media.example/picture/20190917/font_ic_MidoRound.jpg",
                        "https://cdn.media.example/picture/20190917/font_img_MidoRound.jpg"});
        mPreinstallFonts.put("Bronte", new String[]{"https://cdn.media.example/picture/20190917/font_ic_Bronte.jpg",
                "https://cdn.media.example/picture/20190917/font_img_Bronte.jpg"});
        mPreinstallFonts.put("Fassil", new String[]{"https://cdn.media.example/picture/20190917/font_ic_Fassil.jpg",
                "https://cdn.media.example/picture/20190917/font_img_Fassil.jpg"});
    }

    /**
     * Create an Intent for the FontDetailActivity.
     *
     * @param context invoke context
     * @param font    font object
     * @param source  invoke source
     * @return an Intent for FontDetailActivity
     */
    public static Intent newIntent(@NonNull Context context, @NonNull Font font, String source) {
        // The font travels as an extra under "key_font", which onCreate reads back with
        // getSerializableExtra; the source goes under "key_source".
        Intent intent = new Intent(context, FontDetailActivity.class);
        intent.putExtra("key_font", font);
        intent.putExtra("key_source", source);
        return intent;
    }

    @Override
    protected void fetchItem(String key) {

    }

    @Override
    protected void buildUi(Font item) {
        // itemName and key are fields of the base detail page; itemName is later sent as the "n"
        // parameter of the download event.
        itemName = item.getFontName();
        key = item.getFontKey();
        // Relies on the font center's downloaded list containing an equal Font; if it does, the
        // button becomes Apply at once, otherwise it keeps its text and starts a download when
        // tapped.
        if (FontCenter.getInstance().getDownloadedFonts().contains(item)) {
            buttonDownloadTv.setText(getString(R.string.action_apply_title));
            buttonDownloadTv.setOnClickListener(new ApplyFontClickListener());
        } else {
            buttonDownloadTv.setOnClickListener(new DownloadFontClickListener());
        }

        mImagePreview.setBackground(null);
        RequestManager requestManager = Glide.with(this);
        // Corners are rounded with the large card radius and a margin of 0; the same background
        // color is used as placeholder while loading and as the image when loading fails.
        RequestOptions glideOptions = new RequestOptions()
                .transform(
                        new RoundedCornersTransformation(
                                this,
                                this.getResources().getDimensionPixelOffset(R.dimen.card_view_corner_radius_big), 0
                        )
                ).placeholder(R.color.item_default_background);
        requestManager.load(item.getPreviewUrl()).apply(glideOptions.error(R.color.item_default_background))
                .into(mImagePreview);
    }

    @Override
    protected String getKoalaOid() {
        return "kk_comn_font_detl";
    }

    @Override
    protected String getAdmobId() {
        return "themeNativeBanner";
    }

    @Override
    public String getPageItemId() {
        // Returns null until onCreate has read the font from the Intent.
        if (mFont != null) {
            return mFont.getFontName();
        }
        return null;
    }

    @Override
    public String getPageName() {
        return "FontDetail";
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.theme_detail_background);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below API 26 (Android 8.0); on later releases no orientation
        // is requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initPreinstallFontList();

        mFont = (Font) getIntent().getSerializableExtra("key_font");
        mDownloadProgressBar = findViewById(R.id.download_progress_circle);
        // mutate gives this progress bar its own copy of the indeterminate drawable, so tinting it
        // white does not change other progress bars that share the same drawable state.
        mDownloadProgressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(this,
                R.color.white),
                PorterDuff.Mode.SRC_ATOP);
        // Without a font there is nothing to show, so the page closes instead of building the UI.
        if (mFont != null) {
            buildUi(mFont);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private class DownloadFontClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The network is checked first, so an offline tap only shows the failure toast and
            // leaves the button unchanged.
            if (!ScreenUtils.isNetworkConnected(AppContext.getInstance().getContext())) {
                BannerEventSender.showToast(R.string.download_failed_tip,
                        Toast.LENGTH_SHORT);
                return;
            }
            // When checkAndMarkSelectStep returns true, the step 2 setup dialog is shown and no
            // download starts.
            boolean noImeSelect = SetupWizardManager.getInstance().checkAndMarkSelectStep(FontDetailActivity.this);
            if (noImeSelect) {
                SetupWizardManager.getInstance().showStep2Dialog(FontDetailActivity.this);
                return;
            }

            // The event carries the font name, the launch source and whether the page was seen
            // again, as "1" or "0".
            EventParams params = EventLogger.newParams();
            params.put("n", itemName);
            params.put("from", source);
            params.put("return", onActivityReSeen ? "1" : "0");
            EventLogger.logEventWithParams(FontDetailActivity.this, getKAEDetail(), "download", "item",
                    params);
            // The button stays hidden and the circle visible until onSucceed, onFailed or canceled
            // restores the button.
            buttonDownloadTv.setVisibility(View.GONE);
            mDownloadProgressBar.setVisibility(View.VISIBLE);
            // Passing this activity makes it the callback for this font's download.
            FontCenter.getInstance().downloadFont(FontDetailActivity.this, mFont);
        }
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onUpgrade(String s, long l, long l1) {

    }

    @Override
    public void onSucceed(String s, String s1) {
        // On success the button returns as Apply, and the apply listener replaces the download
        // listener, so a second tap applies rather than downloads again.
        mDownloadProgressBar.setVisibility(View.GONE);
        buttonDownloadTv.setVisibility(View.VISIBLE);
        buttonDownloadTv.setText(getString(R.string.action_apply_title));
        buttonDownloadTv.setOnClickListener(new ApplyFontClickListener());
        BannerEventSender.showToast(R.string.download_success_tip,
                Toast.LENGTH_SHORT);
        // Posts a REFRESH_FONT event carrying the font on the default EventBus so any subscriber
        // can react to the new download.
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.REFRESH_FONT, mFont));
    }

    @Override
    public void onFailed(String s, int i, String s1) {
        // Restores the button but keeps the download listener, so tapping again retries the
        // download.
        mDownloadProgressBar.setVisibility(View.GONE);
        buttonDownloadTv.setVisibility(View.VISIBLE);
        BannerEventSender.showToast(R.string.download_failed_tip,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void canceled(String s) {
        // Cancellation restores the button the same way as a failure but shows no toast.
        mDownloadProgressBar.setVisibility(View.GONE);
        buttonDownloadTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void paused(String s) {

    }

    @Override
    public void waited(String s) {

    }

    @Override
    protected String getKAEDetail() {
        return "font_detail";
    }

    @Override
    protected String getKAEFrom() {
        return "font";
    }

    @Override
    protected String getSourceFrom() {
        // Example: a source of "home" gives "home_font_detail"; a null source gives
        // "null_font_detail" through string concatenation.
        return source + "_" + getKAEDetail();
    }

    @Override
    protected boolean showAuthor() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs when the page is destroyed. Download results that arrive after this no longer reach
        // this page's callbacks.
        FontCenter.getInstance().removeFontDownloadCallBack(this, mFont);
    }

    private class ApplyFontClickListener implements View.OnClickListener {

        @Override
        public void onClick(@NonNull final View view) {
            // When checkImeNotReady returns true, the step 3 setup dialog is shown and nothing is
            // applied.
            boolean noImeSelect = SetupWizardManager.getInstance().checkImeNotReady(FontDetailActivity.this);
            if (noImeSelect) {
                SetupWizardManager.getInstance().showStep3Dialog(FontDetailActivity.this);
                return;
            }
            // When a custom theme is active and its canChangeFont returns true, no font is
            // applied; the dialog offers to open the downloads page with "diy" as its argument,
            // and both buttons return true.
            if (ThemeManager.getInstance().isUsingCustomTheme()
                    && ((ThemeItem) ThemeManager.getInstance().getCurrentTheme()).canChangeFont()) {
                GeneralDialogFragment dialog = GeneralDialogFragment.Companion
                        .content(getString(R.string.msg_font_can_not_set_for_custom_theme))
                        .positiveText(getString(R.string.action_modify_custom_theme))
                        .positiveClick(() -> {
                                Intent i = MyDownloadsActivity.newIntent(view.getContext().getApplicationContext(),
                                        "diy");
                                startActivity(i);
                                return true;
                        })
                        .negativeText(getString(R.string.action_ok))
                        .negativeClick(() -> true)
                        .build();
                showDialog(dialog);
            } else {
                // A set cool font style is cleared by writing an empty style, so it is no longer
                // set when this font is applied.
                if (CoolFont.isSupport() && !TextUtils.isEmpty(CoolFont.getInstance().getCoolFontStyle())) {
                    CoolFont.getInstance().writeCoolFontStyle(FontDetailActivity.this, "");
                }
                // Type 3 is the type the list adapter deletes through FontCenter.deleteFont, and
                // attaching the Font object gives that deletion the object it needs.
                FontInfo fontInfo = new FontInfo(mFont.getFontName(),
                        mFont.getEnLocalPath(),
                        "hiFont",
                        getPackageName(),
                        false,
                        3);
                fontInfo.font = mFont;

                // When the APK theme supplies a font type, the flag for applying with an APK theme
                // is written and the theme's font type is cleared.
                if (Theme.isSupport() && Theme.getInstance().getThemeFontType() != null) {
                    com.bralerix.modularization.Font.writeFontSettingWithApkTheme(true);
                    Theme.getInstance().setThemeFontType(null);
                }

                if (ThemeManager.getInstance().isUsingCustomTheme()) {
                    ThemeItem item = (ThemeItem) ThemeManager.getInstance().getCurrentTheme();
                    // For version 1 custom themes the font is stored on the theme item; if the
                    // theme already holds an equal FontInfo the method returns here without
                    // writing settings, closing the page or opening the tryout screen.
                    if (item.getVersion() == 1) {
                        if (item.getFont() == null || !item.getFont().equals(fontInfo)) {
                            item.setFont(fontInfo);
                            com.bralerix.modularization.Font.writeFontSettingWithCustomTheme(true);
                        } else {
                            return;
                        }
                    }
                }
                // Persists package name, font name and local path, then marks the keyboard layout
                // as changed and sets the typeface built from the new FontInfo without changing
                // the theme font.
                com.bralerix.modularization.Font.writeFontSettingPackageName(getPackageName());
                com.bralerix.modularization.Font.writeFontSettingName(mFont.getFontName());
                com.bralerix.modularization.Font.writeFontSettingPath(mFont.getEnLocalPath());
                KeyboardSettings settings =
                        ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING));
                settings.setLayoutChanged(true);
                com.bralerix.font.Font.setFontTypeWithoutChangeThemeFont(fontInfo.getTypeface(getApplicationContext()));
                // finish is called before startActivity; the tryout screen is opened with "font"
                // and the current theme.
                finish();
                startActivity(TryoutKeyboardActivity.newKeyboardThemeIntent(
                        FontDetailActivity.this,
                        "font",
                        ThemeManager.getInstance().getCurrentTheme()));
            }
        }
    }
}
