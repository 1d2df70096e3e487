package model.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.n_2;
import b3.o_2;
import b3.r_2;

/**
 * A {@link n_2} for {@link Uri}s accepted by {@link w2.b_2#b(Uri)},
 * loaded only at the sizes accepted by {@link w2.b_2#e(int, int)}.
 */
public class LocalUriLoader implements n_2 {
    /**
     * Holds the application context, so a loader never keeps the Activity or other context it was
     * given.
     */
    public final Context appContext;

    public LocalUriLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean a(@NonNull Object model) {
        return handles((Uri) model);
    }

    @CheckResult
    @Override
    @Nullable
    public n_2.a_2 b(
            @NonNull Object model,int width, int height,
            @NonNull v2.e_2 options) {
        // May return null, so callers of b must handle missing load data.
        return buildLoadData((Uri) model, width, height, options);
    }

    public boolean handles(@NonNull Uri model) {
        return w2.b_2.b(model);
    }

    

    public n_2.a_2 buildLoadData(@NonNull Uri model, int width, int height, @NonNull v2.e_2 options) {
        // Sizes rejected by w2.b_2.e give null instead of load data.
        if (w2.b_2.e(width, height)) {
            return new n_2.a_2(
                    new q3.d_2(model), w2.c_2.f(appContext, model));
        } else {
            return null;
        }
    }

    /**
     * The factory for {@link LocalUriLoader}s.
     */
    public static class Factory implements  o_2 {
        public final Context context;

        /**
         * The context is kept as given. Each loader converts it to the application context.
         */
        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public n_2 d(@NonNull r_2 multiFactory) {
            return new LocalUriLoader(context);
        }
    }
}
