package share;

import android.content.Context;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.inputmethod.latin.LatinIME;

import java.io.File;

/**
 * Sends media straight into the current editor through the keyboard's content commit, when the
 * editor says it takes that MIME type.
 */
public class ShareSupport {
    private static final String AUTHORITY = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files";

    /** True when the current editor accepts content of mimeType (wildcards as the editor gives them). */
    public static boolean isMimeSupported(String mimeType) {
        LatinIME ime = LatinIME.getInstance();
        return isMimeSupported(ime == null ? null : ime.getCurrentInputEditorInfo(), mimeType);
    }

    /** True when the editor described by info accepts content of mimeType. */
    public static boolean isMimeSupported(EditorInfo info, String mimeType) {
        if (info == null) {
            return false;
        }
        for (String accepted : EditorInfoCompat.getContentMimeTypes(info)) {
            if (android.content.ClipDescription.compareMimeTypes(mimeType, accepted)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Commits file as content into the current editor. False when the editor does not take
     * mimeType or refuses the content; the caller then shares by intent. appSource, when given,
     * becomes the content's description label.
     */
    public static boolean shareDirect(Context context, String appSource, String mimeType, File file) {
        if (!isMimeSupported(mimeType)) {
            return false;
        }
        LatinIME ime = LatinIME.getInstance();
        InputConnection ic = ime.getCurrentInputConnection();
        if (ic == null) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        InputContentInfoCompat content = new InputContentInfoCompat(uri,
                new android.content.ClipDescription(appSource == null ? file.getName() : appSource, new String[]{mimeType}), null);
        return InputConnectionCompat.commitContent(ic, ime.getCurrentInputEditorInfo(), content,
                InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
    }
}
