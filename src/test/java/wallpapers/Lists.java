/*
 * Test helper that reads and writes wallpaper rows through a new WallpaperCategoryRepository,
 * blocking the test thread on each suspend call with runBlocking so the data is in place before
 * the next step runs.
 */
package wallpapers;

import android.content.Context;

import app.wallpaper.db.WallpaperEntity;
import app.wallpaper.repo.WallpaperCategoryRepository;

import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

/** Reads and writes the saved wallpaper times as the screens' repository does. */
final class Lists {
    private Lists() {
    }

    /**
     * Takes only the first value of the category's flow, so the call returns a snapshot instead of
     * following updates, and maps it to ids in emitted order. An interrupt fails the test as an
     * AssertionError.
     */
    static List<Long> ids(Context context, OnlineWallpaperCategory category) {
        WallpaperCategoryRepository repository = new WallpaperCategoryRepository(context);
        try {
            List<OnlineWallpaperResponse> list = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(repository.observeCategory(category), continuation));
            List<Long> ids = new ArrayList<>();
            for (OnlineWallpaperResponse wallpaper : list) {
                ids.add(wallpaper.getId());
            }
            return ids;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores one entity with its times in the order favorite, recent, auto-switch; any of the
     * three may be null, as in save(app, 10L, null, 100L, 100L), which gives no favorite time.
     */
    static void save(Context context, long id, Long favorite, Long recent, Long autoSwitch) {
        WallpaperCategoryRepository repository = new WallpaperCategoryRepository(context);
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    repository.addWallpaper(new WallpaperEntity(id, favorite, recent, autoSwitch), continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
