package editorinfo;

import android.view.inputmethod.EditorInfo;

/**
 * The editor the keyboard last showed for: its app and input type.
 */
public class EditorInfoTracker {

    private static String packageName;
    private static int inputType;

    public static void update(EditorInfo editorInfo) {
        packageName = editorInfo.packageName;
        inputType = editorInfo.inputType;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static int getInputType() {
        return inputType;
    }
}
