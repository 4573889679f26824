/*
 * These are input-method lifecycle hooks for a keyboard host: setup, themed view creation, input
 * start and finish, selection and composing ranges, hide and window-hidden, pause, visibility,
 * configuration change, and destroy.
 */
package keyboard.host;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

public interface KeyboardLifecycle {
    void onInit();

    void onCreate();

    void onCreateView(Context themeContext);

    void onStartInput(EditorInfo editor, boolean restarting);

    void onStartInputView(EditorInfo editor, boolean restarting);

    void onUpdateRegion(int start, int end, int candidatesStart, int candidatesEnd, int newSelStart, int newSelEnd);

    void onFinishInput();

    void onContentViewChanged(android.view.View contentView);

    void onHide();

    void onWindowHidden();

    void onPause();

    void onVisibilityChanged(boolean visible);

    void onConfigurationChanged(android.content.res.Configuration newConfig);

    void onDestroy();
}
