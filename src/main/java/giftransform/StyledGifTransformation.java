package giftransform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifTextStyle;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Keys a GIF load by the text (its hash) and style to be drawn on it, so each styled GIF gets its
 * own decoded drawable, whose frame decoder the text writer then steps through, instead of one
 * shared with the preview or another text. The frames themselves pass through unchanged.
 */
public class StyledGifTransformation implements Transformation<GifDrawable> {
    private final String key;

    public StyledGifTransformation(Context context, String textHash, KikaGifTextStyle style) {
        key = "giftransform.StyledGifTransformation:" + textHash + (style == null ? ""
                : ":" + style.text + ":" + style.stroke + ":" + style.strokeColor + ":" + style.textColor);
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StyledGifTransformation && key.equals(((StyledGifTransformation) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
