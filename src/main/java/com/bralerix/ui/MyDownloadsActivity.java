package com.bralerix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.emoticon.ui.fragment.EmoticonManagementFragment;
import com.bralerix.ui.fragment.DiyManagementFragment;
import com.bralerix.ui.fragment.EmojiManagementFragment;
import com.bralerix.ui.fragment.Sticker2ManagementFragment;
import com.bralerix.ui.fragment.ThemeManagementFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import keyboard.event.KeyEventHolder;

/**
 * The user's downloads: one tab per kind of local item, each a management page. The menu's edit
 * item is offered while the shown page has something to delete; editing ends on leaving the page.
 */
public class MyDownloadsActivity extends AppCompatActivity {

    public static final String EXTRA_PAGE = "extra_page";

    /** Tab keys (as newIntent takes them), titles and pages, in tab order. */
    static final String[] PAGE_KEYS = {"theme", "diy", "emoticon", "emoji", "sticker"};
    private static final int[] PAGE_TITLES = {R.string.mine_download_tab_theme,
            R.string.my_downloads_tab_diy, R.string.my_downloads_tab_emoticon, R.string.my_downloads_tab_emoji,
            R.string.my_downloads_tab_sticker};

    private static Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new ThemeManagementFragment();
            case 1:
                return new DiyManagementFragment();
            case 2:
                return new EmoticonManagementFragment();
            case 3:
                return new EmojiManagementFragment();
            default:
                // the sticker page starts editable (as the store's own tab); here the menu turns editing on
                Sticker2ManagementFragment stickers = new Sticker2ManagementFragment();
                stickers.setEditing(false);
                return stickers;
        }
    }

    private ViewPager mViewPager;
    private boolean mEditing;

    public static Intent newIntent(Context context) {
        return newIntent(context, null);
    }

    /** @param page a tab key ("theme", "diy", ...); an unknown or null key opens the first tab. */
    public static Intent newIntent(Context context, String page) {
        Intent intent = new Intent(context, MyDownloadsActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_downloads);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return newPage(position);
            }

            @Override
            public int getCount() {
                return PAGE_KEYS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setEditing(false);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(mViewPager);

        String page = getIntent().getStringExtra(EXTRA_PAGE);
        for (int i = 0; i < PAGE_KEYS.length; i++) {
            if (PAGE_KEYS[i].equals(page)) {
                mViewPager.setCurrentItem(i, false);
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The page shown now, once the pager has made it. */
    private BaseFragment currentPage() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.getUserVisibleHint()) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    private void setEditing(boolean editing) {
        mEditing = editing;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isEditing() != editing
                    && (!editing || fragment.getUserVisibleHint())) {
                ((BaseFragment) fragment).setEditing(editing);
            }
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        BaseFragment page = currentPage();
        if (mEditing) {
            menu.add(0, R.id.action_done, 0, R.string.my_downloads_done)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (page != null && page.isShowMenu()) {
            menu.add(0, R.id.action_edit, 0, R.string.my_downloads_edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_edit || item.getItemId() == R.id.action_done) {
            setEditing(item.getItemId() == R.id.action_edit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mEditing) {
            setEditing(false);
            return;
        }
        super.onBackPressed();
    }

    /** A page asks for the menu again when its content or visibility changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder event) {
        if (event.type == KeyEventHolder.EventType.REFRESH_MENU) {
            invalidateOptionsMenu();
        }
    }
}
