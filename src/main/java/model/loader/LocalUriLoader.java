package model.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A {@link ModelLoader} for {@link Uri}s accepted by {@link MediaStoreUtil#isMediaStoreImageUri(Uri)},
 * loaded only at the sizes accepted by {@link MediaStoreUtil#isThumbnailSize(int, int)}.
 */
public class LocalUriLoader implements ModelLoader {
    /**
     * Holds the application context, so a loader never keeps the Activity or other context it was
     * given.
     */
    public final Context appContext;

    public LocalUriLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull Object model) {
        return handles((Uri) model);
    }

    @CheckResult
    @Override
    @Nullable
    public ModelLoader.LoadData buildLoadData(
            @NonNull Object model,int width, int height,
            @NonNull Options options) {
        // May return null, so callers of buildLoadData must handle missing load data.
        return buildLoadData((Uri) model, width, height, options);
    }

    public boolean handles(@NonNull Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    

    public ModelLoader.LoadData buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        // Sizes rejected by MediaStoreUtil.isThumbnailSize give null instead of load data.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            return new ModelLoader.LoadData(
                    new ObjectKey(model), ThumbFetcher.buildImageFetcher(appContext, model));
        } else {
            return null;
        }
    }

    /**
     * The factory for {@link LocalUriLoader}s.
     */
    public static class Factory implements  ModelLoaderFactory {
        public final Context context;

        /**
         * The context is kept as given. Each loader converts it to the application context.
         */
        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new LocalUriLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
