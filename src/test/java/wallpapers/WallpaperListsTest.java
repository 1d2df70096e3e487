/*
 * Checks, under Robolectric, which wallpaper ids each OnlineWallpaperCategory yields. The first
 * test loads the online categories through the repository's suspending refreshCache, then compares
 * the per-category counts it returns and the ids that ids reads back. The second test writes
 * favorite, recent and auto-switch times for single ids through save, then reads the user's own
 * categories back through ids.
 */
package wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.wallpaper.repo.WallpaperCategoryRepository;

import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The lists the wallpaper screens show: online categories from the asset, the user's own from the saved times. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WallpaperCategoryRepository repository = new WallpaperCategoryRepository(app);

    private List<Long> ids(OnlineWallpaperCategory category) {
        return Lists.ids(app, category);
    }

    private void save(long id, Long favorite, Long recent, Long autoSwitch) {
        Lists.save(app, id, favorite, recent, autoSwitch);
    }

    @Test
    public void countsTheOnlineCategoriesOfTheAsset() throws InterruptedException {
        // runBlocking lets Java call the suspending refreshCache: the lambda gets the continuation
        // and passes it on, and this thread waits for the returned map.
        Map<OnlineWallpaperCategory, Integer> counts = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.refreshCache(continuation));
        assertEquals(Integer.valueOf(3), counts.get(OnlineWallpaperCategory.NATURE));
        assertEquals(Integer.valueOf(3), counts.get(OnlineWallpaperCategory.ABSTRACT));
        assertEquals(List.of(1L, 2L, 3L), ids(OnlineWallpaperCategory.NATURE));
    }

    @Test
    public void ownListsFollowTheSavedTimes() {
        save(4L, 100L, null, null);
        // A null time leaves the id out of that list: id 4 has only a favorite time, while id 5
        // has a recent time, which is read back under Download, and an auto-switch time.
        save(5L, null, 200L, 300L);

        assertTrue(ids(OnlineWallpaperCategory.FAVORITE).contains(4L));
        assertTrue(ids(OnlineWallpaperCategory.Download).contains(5L));
        assertTrue(ids(OnlineWallpaperCategory.AUTOSWITCH).contains(5L));
        // A favorite that was never added to auto switch stays out of the rotation.
        assertTrue(!ids(OnlineWallpaperCategory.AUTOSWITCH).contains(4L));

        // Setting all three times to null must drop id 5 from both lists it was in.
        save(5L, null, null, null);
        assertTrue(!ids(OnlineWallpaperCategory.Download).contains(5L));
        assertTrue(!ids(OnlineWallpaperCategory.AUTOSWITCH).contains(5L));
    }
}
