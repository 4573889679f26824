package keyboard.extras;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.effect.BannerEventSender;
import board.BoardModule;

/**
 * The text last copied while the keyboard was away. It is offered once, as the clipboard extra over
 * the keys, when the keyboard next shows; typing or closing it resets it.
 */
public class ClipboardHistory implements ClipboardManager.OnPrimaryClipChangedListener {

    private static final int MAX_HISTORY = 20;

    private static ClipboardHistory instance;

    private ClipboardManager clipboard;
    private String pending;
    /** The texts copied while the keyboard ran, newest first; the clipboard board lists them. */
    private final List<String> history = new ArrayList<>();

    public static synchronized ClipboardHistory getInstance() {
        if (instance == null) {
            instance = new ClipboardHistory();
        }
        return instance;
    }

    /** Listens to the clipboard of the running keyboard (again after each restart of it). */
    public void listen(Context context) {
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(this);
        }
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.addPrimaryClipChangedListener(this);
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboard.getPrimaryClip();
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        pending = TextUtils.isEmpty(text) ? null : text.toString();
        if (pending != null) {
            history.remove(pending);
            history.add(0, pending);
            if (history.size() > MAX_HISTORY) {
                history.remove(MAX_HISTORY);
            }
        }
    }

    public List<String> getHistory() {
        return new ArrayList<>(history);
    }

    public boolean hasClipboardContent() {
        return pending != null;
    }

    /** Forgets the pending text; with clearClip the system clipboard is emptied too. */
    public void reset(boolean clearClip) {
        pending = null;
        if (clearClip && clipboard != null) {
            clipboard.clearPrimaryClip();
        }
    }

    /** Shows the pending text in the clipboard extra. */
    public void show() {
        if (pending == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_extra_content", pending);
        BannerEventSender.send(BoardModule.EXTRA_CLIPBOARD, intent);
    }
}
