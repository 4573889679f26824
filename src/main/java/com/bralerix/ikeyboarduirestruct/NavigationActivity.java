package com.bralerix.ikeyboarduirestruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bralerix.ui.fragment.StickerStoreFragment;
import com.bralerix.ui.fragment.StoreFragment;
import com.bralerix.ui.fragment.UserMineFragment;
import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment;
import com.synovik.inputmethod.databinding.ActivityNavigationNewBinding;

import app.process.PrefsUtils;
import app.theme.ThemeInstallManager;
import guide.PopGuideCallback;
import config.ConfigManager;

/**
 * The legacy store's host: bottom tabs (store, content, user, vip) over one fragment container.
 * Started from the keyboard and from pushes either with a source name or wrapping another screen's
 * intent, which it starts on top of itself so Back returns to the store.
 */
public class NavigationActivity extends AppCompatActivity {

    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_TARGET = "target_intent";

    /** Names the screen the store page opens on ("theme", "sticker", "emoji", "fonts"). */
    public static final String EXTRA_CURRENT_FRAGMENT = "currentFragment";

    private ActivityNavigationNewBinding binding;
    private View selectedTab;

    public static Intent newIntent(Context context, String source) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    /**
     * Wraps target. Callers start the result from a non-activity context, so it takes the target's
     * task flags.
     */
    public static Intent newIntent(Context context, Intent target) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.addFlags(target.getFlags());
        intent.putExtra(EXTRA_TARGET, target);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNavigationNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.storeTab.setOnClickListener(this::selectTab);
        binding.contentTab.setOnClickListener(this::selectTab);
        binding.userTab.setOnClickListener(this::selectTab);
        binding.vipTab.setOnClickListener(this::selectTab);
        selectTab(binding.storeTab);
        if (savedInstanceState == null) {
            startTarget(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        startTarget(intent);
    }

    /** The wrapped screen opens in this task, above this activity. */
    private void startTarget(Intent intent) {
        Intent target = intent.getParcelableExtra(EXTRA_TARGET);
        if (target == null) {
            return;
        }
        target.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(target);
    }

    private void selectTab(View tab) {
        if (tab == selectedTab) {
            return;
        }
        selectedTab = tab;
        Fragment page = newTabFragment(tab);
        if (page != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), page)
                    .commitNow();
        }
        setTabSelected(binding.storeTab, binding.storeTabSelectedBg, binding.storeTabIndicator);
        setTabSelected(binding.contentTab, binding.contentTabSelectedBg, binding.contentTabIndicator);
        setTabSelected(binding.userTab, binding.userTabSelectedBg, binding.userTabIndicator);
        setTabSelected(binding.vipTab, binding.vipTabSelectedBg, binding.vipTabIndicator);
    }

    /**
     * The page each bottom tab shows; null leaves the current page in place. The store opens on its
     * theme page when the intent names it (currentFragment "theme", or the keyboard's "more themes");
     * the VIP tab shows the VIP themes, the category the store's own VIP page lists.
     */
    private Fragment newTabFragment(View tab) {
        if (tab == binding.userTab) {
            return new UserMineFragment();
        }
        if (tab == binding.storeTab) {
            StoreFragment store = new StoreFragment();
            if ("theme".equals(getIntent().getStringExtra(EXTRA_CURRENT_FRAGMENT))
                    || "theme_more".equals(getIntent().getStringExtra(EXTRA_SOURCE))) {
                store.selectThemeTab();
            }
            return store;
        }
        if (tab == binding.contentTab) {
            return new StickerStoreFragment();
        }
        if (tab == binding.vipTab) {
            return CategoryBrandedNewFragment.newInstance("XlLGp0JRjW");
        }
        return null;
    }

    private void setTabSelected(View tab, View selectedBg, View indicator) {
        int visibility = tab == selectedTab ? View.VISIBLE : View.INVISIBLE;
        selectedBg.setVisibility(visibility);
        indicator.setVisibility(visibility);
        tab.setSelected(tab == selectedTab);
    }

    public void setFabDownloadVisibility(boolean visible) {
        binding.fabToDownload.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFabHowToUseVisibility(boolean visible) {
        binding.fabHowToUse.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The download button's red dot: the "n_t_g" config is "1", the user came from a theme APK's
     * install, has not yet tapped the store's download entry, and the button is shown.
     */
    public void updateDownloadRetDotVisibility() {
        boolean newDownloadGuide = "1".equals(ConfigManager.getInstance().getString("n_t_g", "0"));
        boolean fromThemeApkInstall = ThemeInstallManager.INSTANCE.isFromInstallFromThemeApk();
        boolean hasClickInHome = PrefsUtils.getBoolean(this, "store_download_entry_clicked", false);
        boolean isDownloadButtonShow = binding.fabToDownload.getVisibility() == View.VISIBLE;
        binding.downloadRedDotIV.setVisibility(newDownloadGuide && fromThemeApkInstall
                && !hasClickInHome && isDownloadButtonShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows text with the icon resId in a bubble above target (below it when downArrow is false)
     * over a dimmed screen; a tap anywhere closes it and tells listener.
     */
    public void showPopGuide(View target, String text, int resId, boolean downArrow,
                             PopGuideCallback listener) {
        TextView bubble = new TextView(this);
        bubble.setText(text);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        bubble.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        binding.bubbleContainer.removeAllViews();
        binding.bubbleContainer.addView(bubble);

        int[] targetAt = new int[2];
        int[] containerAt = new int[2];
        target.getLocationInWindow(targetAt);
        binding.popContainer.getLocationInWindow(containerAt);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) binding.bubbleContainer.getLayoutParams();
        params.leftMargin = targetAt[0] - containerAt[0];
        params.topMargin = targetAt[1] - containerAt[1] + (downArrow ? -target.getHeight() : target.getHeight());
        binding.bubbleContainer.setLayoutParams(params);

        binding.popContainer.setVisibility(View.VISIBLE);
        binding.popContainer.setOnClickListener(v -> {
            binding.popContainer.setVisibility(View.GONE);
            binding.bubbleContainer.removeAllViews();
            listener.onGuideDone(text);
        });
    }

    /** Closes the bubble showPopGuide opened, without telling its listener. */
    public void dismissPopGuide() {
        binding.popContainer.setVisibility(View.GONE);
        binding.bubbleContainer.removeAllViews();
    }
}
