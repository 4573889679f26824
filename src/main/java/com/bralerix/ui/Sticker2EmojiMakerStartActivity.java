package com.bralerix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.support.AppInstaller;

/**
 * Starts the emoji maker, a separate app (EMOJI_MAKER_PACKAGE): opens it when installed,
 * otherwise its store page. Shows nothing itself.
 */
public class Sticker2EmojiMakerStartActivity extends Activity {

    public static final String EMOJI_MAKER_PACKAGE = "com.emoji.android.emojidiy";

    /** From the keyboard, so a new task. */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, Sticker2EmojiMakerStartActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent maker = getPackageManager().getLaunchIntentForPackage(EMOJI_MAKER_PACKAGE);
        if (maker != null) {
            startActivity(maker);
        } else {
            AppInstaller.openAppMarket(this, EMOJI_MAKER_PACKAGE);
        }
        finish();
    }
}
