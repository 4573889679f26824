package image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bralerix.application.AppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Glide models for drawables held in some Resources (this app's or another installed package's,
 * such as an emoji style app's preview). The loader is registered with Glide when the first
 * model is made.
 */
public final class ImageResources {

    private static boolean registered;

    private ImageResources() {
    }

    private static synchronized void register() {
        if (!registered) {
            registered = true;
            Glide.get(AppContext.getInstance().getContext()).getRegistry()
                    .prepend(DrawableModel.class, Drawable.class, new Factory());
        }
    }

    /** The drawable id in resources; the two must come from the same package. */
    public static final class DrawableModel {
        final Resources resources;
        final int id;

        public DrawableModel(Resources resources, int id) {
            this.resources = resources;
            this.id = id;
            register();
        }
    }

    private static final class Factory implements ModelLoaderFactory<DrawableModel, Drawable> {
        @NonNull
        @Override
        public ModelLoader<DrawableModel, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<DrawableModel, Drawable>() {
                @Override
                public LoadData<Drawable> buildLoadData(@NonNull DrawableModel model, int width, int height,
                                                        @NonNull Options options) {
                    return new LoadData<>(new ObjectKey(System.identityHashCode(model.resources) + ":" + model.id),
                            new Fetcher(model));
                }

                @Override
                public boolean handles(@NonNull DrawableModel model) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static final class Fetcher implements DataFetcher<Drawable> {
        private final DrawableModel model;

        Fetcher(DrawableModel model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Drawable> callback) {
            try {
                callback.onDataReady(ResourcesCompat.getDrawable(model.resources, model.id, null));
            } catch (Resources.NotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
