/*
 * Callbacks a handwriting style host implements to receive border width and colour, canvas size,
 * preview bitmap, background colour and a Context, and to fetch a font's Intent.
 */
package app.handwriting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Size;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;

import com.bralerix.handwriting.model.BaseFontItem;

import kotlin.Result;

import kotlin.coroutines.Continuation;

public interface HandwritingStyleCallback {

    void setBorderWidthRes(@DimenRes int widthRes);

    void setBorderColor(@ColorInt int color);

    void setCanvasSize(Size size);

    void setPreviewBitmap(Bitmap bitmap);

    void setBackgroundColor(@ColorInt int color);

    void attachContext(Context context);

    /**
     * Kotlin suspend signature: it returns either the Result or the coroutine-suspended marker,
     * and in the second case resumes $completion later.
     */
    Object fetchFontIntent(BaseFontItem item, String name, Continuation<? super Result<? extends Intent>> $completion);
}
