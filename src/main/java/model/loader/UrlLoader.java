package model.loader;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;
import com.bumptech.glide.load.Options;

/**
 * A wrapper for {@link ModelLoader}s for type {@link URL}s to load {@link InputStream}s
 * for those urls.
 *
 */
public class UrlLoader implements ModelLoader {
    public final ModelLoader urlLoader;

    /**
     * The wrapped loader does all the work. This class only turns a URL into a GlideUrl.
     */
    public UrlLoader(ModelLoader urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean handles(@NonNull Object model) {
        return handles((URL) model);
    }

    @CheckResult
    @Override
    @Nullable
    public ModelLoader.LoadData buildLoadData(
            @NonNull Object url, int width, int height,
            @NonNull Options options) {
        return buildLoadData((URL) url, width, height, options);
    }

    public boolean handles(@NonNull URL model) {
        return true;
    }

    public ModelLoader.LoadData buildLoadData(@NonNull URL url, int width, int height, @NonNull Options options) {
        // The result, including null, comes straight from the wrapped loader for the same size and
        // options.
        return urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    /**
     * The default factory for {@link URL}s.
     */
    public static class Factory implements ModelLoaderFactory {

        @NonNull
        @Override
        public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Uses whatever loader the multi-factory supplies for GlideUrl models to InputStream data.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
