package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web page in the app: a push's link (with the push id and its image) or a keyboard
 * toolbar link under its title.
 */
public class WebPageActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_PUB_ID = "pub_id";
    public static final String EXTRA_IMG_URL = "img_url";

    /** From a push: pubId names the message, imgUrl its picture. */
    public static Intent newIntent(Context context, int pubId, String url, String imgUrl) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_PUB_ID, pubId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        return intent;
    }

    public static Intent newIntent(Context context, String url, String title, String source) {
        Intent intent = new Intent(context, WebPageActivity.class);
        // Started from the keyboard's context, which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        // Links inside the page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
