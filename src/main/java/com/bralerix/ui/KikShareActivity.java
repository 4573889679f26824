package com.bralerix.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a GIF to Kik, which takes media only from an activity: a local file as a stream, a link
 * (with its preview) as text. Finishes at once.
 */
public class KikShareActivity extends Activity {
    private static final String KIK = "kik.android";
    private static final String EXTRA_FILE = "file_path";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PREVIEW = "preview_url";

    public static Intent newIntent(Context context, String filePath) {
        return new Intent(context, KikShareActivity.class).putExtra(EXTRA_FILE, filePath)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent newIntent(Context context, String url, String previewUrl) {
        return new Intent(context, KikShareActivity.class).putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_PREVIEW, previewUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND).setPackage(KIK);
        String path = getIntent().getStringExtra(EXTRA_FILE);
        if (!TextUtils.isEmpty(path)) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider.files", new File(path));
            share.setType(path.endsWith(".mp4") ? "video/mp4" : "image/gif").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.setType("text/plain").putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(EXTRA_URL));
        }
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ignored) {
        }
        finish();
    }
}
