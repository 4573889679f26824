package app.performance;

import android.view.inputmethod.EditorInfo;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

/**
 * Reports each input the keyboard shows for: the app, then the kind of field.
 */
public class InputTracker {

    public static void onInputStart(EditorInfo editorInfo) {
        EventLogger.report(AppContext.getInstance().getContext(), "keyboard", "input_start", "tech",
                EventLogger.newParams().put("package", String.valueOf(editorInfo.packageName)));
    }

    public static void onInputFieldSet(EditorInfo editorInfo) {
        EventLogger.report(AppContext.getInstance().getContext(), "keyboard", "input_field", "tech",
                EventLogger.newParams().put("input_type", String.valueOf(editorInfo.inputType))
                        .put("ime_options", String.valueOf(editorInfo.imeOptions)));
    }
}
