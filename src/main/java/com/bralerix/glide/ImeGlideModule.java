package com.bralerix.glide;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The app's image loading helpers. */
public final class ImeGlideModule {

    private ImeGlideModule() {
    }

    /** Observes a load and lets Glide show the image or the error drawable (both return false). */
    public abstract static class ImageLoadListener<T> implements RequestListener<T> {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target,
                                    boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource,
                                       boolean isFirstResource) {
            return false;
        }
    }
}
