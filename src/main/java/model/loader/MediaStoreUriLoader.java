package model.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.n_2;
import b3.o_2;
import b3.r_2;

import e3.g0_2;

/**
 * A {@link n_2} for {@link Uri}s accepted by {@link w2.b_2#d(Uri)},
 * loaded only at the sizes accepted by {@link w2.b_2#e(int, int)}
 * and when the option {@link g0_2#d} is -1.
 */
public class MediaStoreUriLoader implements n_2 {
    public final Context appContext;

    public MediaStoreUriLoader(Context context) {
        // Holds the application context, so a loader never keeps the context it was given.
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
        return buildLoadData((Uri) model, width, height, options);
    }

    

    public boolean handles(@NonNull Uri model) {
        return w2.b_2.d(model);
    }

    public n_2.a_2 buildLoadData(@NonNull Uri model, int width, int height, @NonNull v2.e_2 options) {
        // Both checks must pass. Otherwise null is returned, so callers of b must handle it.
        if (w2.b_2.e(width, height) && isMediaStoreRequest(options)) {
            return new n_2.a_2(
                    new q3.d_2(model), w2.c_2.g(appContext, model));
        } else {
            return null;
        }
    }

    public final boolean isMediaStoreRequest(v2.e_2 options) {
        // A missing option fails the check. Only exactly -1 matches; any other period returns
        // false.
        Long period = (Long) options.a(g0_2.d);
        return period != null && period == -1;
    }

    /**
     * The factory for {@link MediaStoreUriLoader}s.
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
            return new MediaStoreUriLoader(context);
        }
    }
}
