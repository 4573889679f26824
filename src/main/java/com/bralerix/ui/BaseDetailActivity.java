package com.bralerix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A store item's detail page: its preview picture and one download/apply button. The page is built
 * from the item (buildUi); "key_source" in the intent names where it was opened from.
 */
public abstract class BaseDetailActivity<T> extends AppCompatActivity implements View.OnClickListener {

    protected TextView buttonDownloadTv;
    protected ImageView mImagePreview;
    protected String itemName;
    protected String key;
    protected String source;
    /** True once the page comes back to the front after having been left. */
    protected boolean onActivityReSeen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        getWindow().setStatusBarColor(getStatusBarColor());
        source = getIntent().getStringExtra("key_source");
        buttonDownloadTv = findViewById(R.id.button_download);
        mImagePreview = findViewById(R.id.image_preview);
        findViewById(R.id.detail_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onActivityReSeen = true;
    }

    protected void showDialog(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), getPageName());
    }

    /** Loads the item with this key when the page was opened by key only. */
    protected abstract void fetchItem(String key);

    protected abstract void buildUi(T item);

    protected abstract String getKoalaOid();

    protected abstract String getAdmobId();

    public abstract String getPageItemId();

    public abstract String getPageName();

    protected abstract int getStatusBarColor();

    protected abstract String getKAEDetail();

    protected abstract String getKAEFrom();

    protected abstract String getSourceFrom();

    protected abstract boolean showAuthor();
}
