package model.loader;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

/**
 * A Basic {@link ModelLoader} for translating {@link GlideUrl} to
 * network urls.
 */
public class HttpGlideUrlLoader implements ModelLoader {

    /**
     * An integer option that is used to determine how long to wait for a response before timing out
     * a network request.
     */
    public static final Option TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Cache of urls shared by the loaders of one factory, may be null.
     */
    @Nullable
    public final ModelCache modelCache;

    /**
     * The cache may be null; buildLoadData then uses each model as given.
     */
    public HttpGlideUrlLoader(@Nullable ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(@NonNull Object model) {
        return handles((GlideUrl) model);
    }


    @CheckResult
    @Override
    @NonNull
    public ModelLoader.LoadData buildLoadData(
            @NonNull Object model, int width, int height, @NonNull Options options) {
        return buildLoadData((GlideUrl) model, width, height, options);
    }

    /**
     * Accepts every model. The cast in handles(Object) throws for any object that is not a GlideUrl.
     */
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    public ModelLoader.LoadData buildLoadData(@NonNull GlideUrl model,
                                 int width, int height, @NonNull Options options) {
        // Reuse a cached url equal to the model, or cache the model itself
        GlideUrl url = model;
        if (modelCache != null) {
            url = (GlideUrl) modelCache.get(model, 0, 0);
            // On a miss the model is stored under itself, so a later equal model gets this same
            // instance back.
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // The cast unboxes, so the option must yield a non-null Integer.
        int timeout = (Integer) options.get(TIMEOUT);
        return new ModelLoader.LoadData(url, new HttpUrlFetcher(url, timeout));
    }

    public static class Factory implements ModelLoaderFactory {
        /**
         * One cache per factory, shared by every loader this factory builds.
         */
        public final ModelCache modelCache = new ModelCache(500L);

        @NonNull
        @Override
        public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
