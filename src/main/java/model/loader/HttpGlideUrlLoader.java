package model.loader;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.h_2;
import b3.m_2;
import b3.n_2;
import b3.o_2;
import b3.r_2;

import com.bumptech.glide.load.data.HttpUrlFetcher;

/**
 * A Basic {@link n_2} for translating {@link h_2} to
 * network urls.
 */
public class HttpGlideUrlLoader implements n_2 {

    /**
     * An integer option that is used to determine how long to wait for a response before timing out
     * a network request.
     */
    public static final v2.d_2 TIMEOUT = v2.d_2.f("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Cache of urls shared by the loaders of one factory, may be null.
     */
    @Nullable
    public final m_2 modelCache;

    /**
     * The cache may be null; buildLoadData then uses each model as given.
     */
    public HttpGlideUrlLoader(@Nullable m_2 modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean a(@NonNull Object model) {
        return handles((h_2) model);
    }


    @CheckResult
    @Override
    @NonNull
    public n_2.a_2 b(
            @NonNull Object model, int width, int height, @NonNull v2.e_2 options) {
        return buildLoadData((h_2) model, width, height, options);
    }

    /**
     * Accepts every model. The cast in a() throws for any object that is not h_2.
     */
    public boolean handles(@NonNull h_2 model) {
        return true;
    }

    public n_2.a_2 buildLoadData(@NonNull h_2 model,
                                 int width, int height, @NonNull v2.e_2 options) {
        // Reuse a cached url equal to the model, or cache the model itself
        h_2 url = model;
        if (modelCache != null) {
            url = (h_2) modelCache.a(model, 0, 0);
            // On a miss the model is stored under itself, so a later equal model gets this same
            // instance back.
            if (url == null) {
                modelCache.b(model, 0, 0, model);
                url = model;
            }
        }
        // The cast unboxes, so the option must yield a non-null Integer.
        int timeout = (Integer) options.a(TIMEOUT);
        return new n_2.a_2(url, new HttpUrlFetcher(url, timeout));
    }

    public static class Factory implements o_2 {
        /**
         * One cache per factory, shared by every loader this factory builds.
         */
        public final m_2 modelCache = new m_2(500L);

        @NonNull
        @Override
        public n_2 d(@NonNull r_2 multiFactory) {
            return new HttpGlideUrlLoader(modelCache);
        }
    }
}
