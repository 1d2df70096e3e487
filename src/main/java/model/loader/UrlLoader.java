package model.loader;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.h_2;
import b3.n_2;
import b3.o_2;
import b3.r_2;

import java.io.InputStream;
import java.net.URL;

/**
 * A wrapper for {@link n_2}s for type {@link URL}s to load {@link InputStream}s
 * for those urls.
 *
 */
public class UrlLoader implements n_2 {
    public final n_2 urlLoader;

    /**
     * The wrapped loader does all the work. This class only turns a URL into an h_2.
     */
    public UrlLoader(n_2 urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean a(@NonNull Object model) {
        return handles((URL) model);
    }

    @CheckResult
    @Override
    @Nullable
    public n_2.a_2 b(
            @NonNull Object url, int width, int height,
            @NonNull v2.e_2 options) {
        return buildLoadData((URL) url, width, height, options);
    }

    public boolean handles(@NonNull URL model) {
        return true;
    }

    public n_2.a_2 buildLoadData(@NonNull URL url, int width, int height, @NonNull v2.e_2 options) {
        // The result, including null, comes straight from the wrapped loader for the same size and
        // options.
        return urlLoader.b(new h_2(url), width, height, options);
    }

    /**
     * The default factory for {@link URL}s.
     */
    public static class Factory implements o_2 {

        @NonNull
        @Override
        public n_2 d(@NonNull r_2 multiFactory) {
            // Uses whatever loader the multi-factory supplies for h_2 models to InputStream data.
            return new UrlLoader(multiFactory.d(h_2.class, InputStream.class));
        }
    }
}
