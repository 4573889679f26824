package com.bralerix.ikeyboarduirestruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.synovik.inputmethod.databinding.ActivityNavigationNewBinding;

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
        selectedTab = tab;
        setTabSelected(binding.storeTab, binding.storeTabSelectedBg, binding.storeTabIndicator);
        setTabSelected(binding.contentTab, binding.contentTabSelectedBg, binding.contentTabIndicator);
        setTabSelected(binding.userTab, binding.userTabSelectedBg, binding.userTabIndicator);
        setTabSelected(binding.vipTab, binding.vipTabSelectedBg, binding.vipTabIndicator);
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
}
