/*
 * Keyboard panel that shows one piece of copied text and lets the user send it with a tap or
 * dismiss it. readIntent takes the text from the launch or new intent and records when it arrived,
 * and createView shows it and wires the two taps. A tap on the panel posts the text as a text key
 * event on EventBus, closes the panel, resets the clipboard history and passes the content and its
 * arrival time to InputStatsReporter.
 */
package extra;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;

import board.BoardModule;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import app.effect.BannerEventSender;
import app.effect.InputStatsReporter;
import keyboard.event.KeyEventHolder;
import keyboard.extras.ClipboardHistory;
import app.board.BoardInputModule;
import app.module.Panel;

public class ExtraClipboardView extends Panel {

    private View view2;
    private String content;
    /**
     * SystemClock.elapsedRealtime at the moment the content arrived, which is unaffected by
     * wall-clock changes and keeps counting through deep sleep.
     */
    private long copiedAt;

    @Override
    public boolean isAvailable() {
        // Available only while the inflated view is actually on screen.
        return view2 != null && view2.isShown();
    }

    @Override
    public void onNewIntent(Intent intent) {
        readIntent(intent);
    }

    @Override
    public View createView(ViewGroup parent) {
        view2 = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_extra_clipboard, parent, false);
        TextView tv = view2.findViewById(R.id.tv_extra_clipboard);
        ImageView iv = view2.findViewById(R.id.iv_extra_clipboard_close);
        view2.setOnClickListener(this::copyContent);
        // The text is set only here, so content that arrives after the view is built does not
        // update it.
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
        iv.setOnClickListener(ExtraClipboardView::onCloseClick);
        return view2;
    }

    @Override
    public void onLaunch(Intent intent) {
        readIntent(intent);
    }

    private void copyContent(View view) {
        BannerEventSender.closeBoard(BoardModule.EXTRA_CLIPBOARD);
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_CODE_TEXT, content));
        ClipboardHistory.getInstance().reset(false);
        InputStatsReporter.reportCopyPasteTip(view.getContext(), content, copiedAt);
        // getBoard may return null when the input board is not present; in that case the function
        // strip is left alone.
        BoardInputModule boardModule = (BoardInputModule) BannerEventSender.getBoard(BoardModule.BOARD_INPUT);
        if (boardModule != null) {
            boardModule.getFunctionStrip().hide();
        }
    }

    /**
     * Static because it uses no instance state. Besides closing the panel and resetting history,
     * it refreshes the keyboard and logs a copy_paste_tip cancel event with channel click.
     */
    private static void onCloseClick(View view) {
        BannerEventSender.closeBoard(BoardModule.EXTRA_CLIPBOARD);
        ClipboardHistory.getInstance().reset(false);
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_REFRESH));
        EventLogger.EventParams params = EventLogger.createParams();
        params.put("channel", "click");
        EventLogger.logEvent(AppContext.getInstance().getContext(),
                "copy_paste_tip", "cancel", "click", params);
    }

    private void readIntent(Intent intent) {
        // An intent without the extra leaves both content and copiedAt unchanged.
        if (intent != null && intent.hasExtra("key_extra_content")) {
            content = intent.getStringExtra("key_extra_content");
            copiedAt = SystemClock.elapsedRealtime();
        }
    }
}
