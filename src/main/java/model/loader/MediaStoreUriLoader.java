/*
 * Glide model loader that serves thumbnails of media-store video Uris through ThumbFetcher's video
 * fetcher. The factory builds a loader holding the application context, and the Object overloads
 * cast and forward to the Uri overloads. Load data is made only for thumbnail-sized requests whose
 * target-frame option is exactly -1; any other request gets null.
 */
package model.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A {@link ModelLoader} for {@link Uri}s accepted by {@link MediaStoreUtil#isMediaStoreVideoUri(Uri)},
 * loaded only at the sizes accepted by {@link MediaStoreUtil#isThumbnailSize(int, int)}
 * and when the option {@link VideoDecoder#TARGET_FRAME} is -1.
 */
public class MediaStoreUriLoader implements ModelLoader {
    /**
     * Application context, so the loader never keeps an Activity alive.
     */
    public final Context appContext;

    public MediaStoreUriLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull Object model) {
        // A model that isn't a Uri throws ClassCastException here.
        return handles((Uri) model);
    }

    @CheckResult
    @Override
    @Nullable
    public ModelLoader.LoadData buildLoadData(
            @NonNull Object model,int width, int height,
            @NonNull Options options) {
        return buildLoadData((Uri) model, width, height, options);
    }

    

    public boolean handles(@NonNull Uri model) {
        // Only video Uris; media-store image Uris are matched by LocalUriLoader.
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    public ModelLoader.LoadData buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        // Both checks must pass. Otherwise null is returned, so callers of buildLoadData must handle it.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isMediaStoreRequest(options)) {
            // The cache key is the Uri alone, wrapped in ObjectKey.
            return new ModelLoader.LoadData(
                    new ObjectKey(model), ThumbFetcher.buildVideoFetcher(appContext, model));
        } else {
            return null;
        }
    }

    /**
     * Only a TARGET_FRAME of exactly -1 qualifies; a null or any other frame time makes
     * buildLoadData return null.
     */
    public final boolean isMediaStoreRequest(Options options) {
        Long period = (Long) options.get(VideoDecoder.TARGET_FRAME);
        return period != null && period == -1;
    }

    /**
     * The factory for {@link MediaStoreUriLoader}s.
     */
    public static class Factory implements  ModelLoaderFactory {
        public final Context context;

        public Factory(Context context) {
            // Stored as given; each loader converts it to the application context.
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build call returns a new loader, and teardown has nothing to release.
            return new MediaStoreUriLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
