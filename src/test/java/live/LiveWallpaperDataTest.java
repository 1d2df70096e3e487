/*
 * Checks the live wallpaper data layer without any screen. It covers the lists PicListLoader
 * builds from raw JSON per effect, the download and favorite Room tables keyed by URL, the
 * unpacking of a parallax zip into layers and factors, and RenderSettings' two slots. Each test
 * stands alone, and Room calls go through io so they run off the main thread.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.fenvaro.lib_data.db.DaoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.gallery.PicListLoader;
import app.model2.PicSingleBean;
import effects.EffectFileUtils;
import entity.CollectEntity;
import entity.PicItem;
import settings.RenderSettings;

/** The live wallpapers' data: the lists by effect, the Room tables, effect packages, settings. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Room refuses the main thread, as on a device. */
    private static <T> T io(Callable<T> work) throws Exception {
        return LiveTests.io(work);
    }

    @Test
    public void listsByEffectComeFromTheRawJson() {
        List<PicSingleBean> ripple = PicListLoader.INSTANCE.loadPicList(app, 10, true);
        assertEquals(5, ripple.size());
        for (PicSingleBean bean : ripple) {
            assertEquals(10, bean.getEffect());
            // the featured video is the VIP one
            assertEquals(bean.getResource().endsWith("featured_1.jpg"), bean.getVip());
        }
        List<PicSingleBean> parallax = PicListLoader.INSTANCE.loadPicList(app, 30, true);
        assertEquals(1, parallax.size());
        // Parallax entries carry the zip package in resource2 and have type 6. It is the same
        // package URL the favorites screen puts in KEY_RESOURCE2 for a stored parallax picture.
        assertEquals("https://res.example/wallpaperParallax3D/parallax_1.zip", parallax.get(0).getResource2());
        assertEquals(6, parallax.get(0).getType());
    }

    @Test
    public void ripplePicturesComeInANewOrderOnEachLoad() {
        Set<List<String>> orders = new HashSet<>();
        // Loads twenty times and collects each order of the resources that are not type 4. A fixed
        // order leaves one set entry, while a shuffle of two or more items is unlikely to repeat
        // all twenty times, so a false failure is rare.
        for (int i = 0; i < 20; i++) {
            List<String> ripple = new ArrayList<>();
            for (PicSingleBean bean : PicListLoader.INSTANCE.loadPicList(app, 10, true)) {
                if (bean.getType() != 4) {
                    ripple.add(bean.getResource());
                }
            }
            orders.add(ripple);
        }
        assertTrue(orders.size() > 1);
    }

    @Test
    public void downloadsAndFavoritesAreStoredByUrl() throws Exception {
        PicItem item = new PicItem("https://res.example/a.jpg", "/files/a", 2, 10, 5L, 1, 0);
        PicItem stored = io(() -> {
            DaoProvider.instance.getDownloadPicDao().insert(item);
            // The update uses the same URL with a new time and flag 0. Because getByUrl then reads
            // flag 0, the update matched the row inserted under that URL.
            DaoProvider.instance.getDownloadPicDao().update(item.copy(item.getResource(), item.getLocalPath(),
                    2, 10, 6L, 0, 0));
            return DaoProvider.instance.getDownloadPicDao().getByUrl(item.getResource());
        });
        assertEquals(0, stored.getAutoSwitch());
        PicSingleBean bean = PicSingleBean.Companion.fromBean(stored);
        assertEquals(item.getResource(), bean.getResource());
        assertNull(io(() -> {
            // The download table deletes by whole items, while the favorites table below deletes
            // by URL strings; after the delete, getByUrl gives null.
            DaoProvider.instance.getDownloadPicDao().deleteByUrls(Arrays.asList(stored));
            return DaoProvider.instance.getDownloadPicDao().getByUrl(item.getResource());
        }));
        int left = io(() -> {
            DaoProvider.instance.getCollectDao().insert(new CollectEntity("u1", 6, 30, 1L, 1));
            DaoProvider.instance.getCollectDao().insert(new CollectEntity("u2", 6, 40, 2L, 0));
            DaoProvider.instance.getCollectDao().deleteByUrls(Arrays.asList("u1"));
            // Of the two favorites, only u2 survives the delete of u1, giving 1.
            return DaoProvider.instance.getCollectDao().getAll().size();
        });
        assertEquals(1, left);
    }

    @Test
    public void parallaxPackageGivesLayersAndFactors() throws Exception {
        File zip = new File(app.getFilesDir(), "wallpaper/parallax_3d/p.zip");
        zip.getParentFile().mkdirs();
        // Layer names carry their scale after the underscore. The entries go in with 1_1.5.png
        // first, so the later order check shows that getSrcPaths does not follow zip order.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"1_1.5.png", "0_0.5.png", "config.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write((name.equals("config.txt") ? "0_0.5.png 1_1.5.png 4 6 0.5 true\n" : "x").getBytes());
                out.closeEntry();
            }
        }
        // extractArchive returns the folder the zip was unpacked into, and the later paths are
        // built on it.
        String base = EffectFileUtils.INSTANCE.extractArchive(app, zip.getPath());
        String[] layers = EffectFileUtils.INSTANCE.getSrcPaths(base);
        assertEquals(2, layers.length);
        assertTrue(layers[0].endsWith("0_0.5.png"));
        assertEquals(1.5f, EffectFileUtils.INSTANCE.getScales(layers)[1], 0f);
        ArrayList<String> src = new ArrayList<>(), dst = new ArrayList<>();
        ArrayList<Float> scales = new ArrayList<>();
        ArrayList<Boolean> anim = new ArrayList<>();
        // parseMeta fills the four lists from config.txt: dst gets the second name made absolute
        // under base, scales gets the three numbers, and anim gets the final true.
        EffectFileUtils.INSTANCE.parseMeta(EffectFileUtils.INSTANCE.readMeta(base), src, dst, scales, anim);
        assertEquals(new File(base, "1_1.5.png").getAbsolutePath(), dst.get(0));
        // the glasses-free renderer's range y, range x and pivot factor
        assertEquals(Arrays.asList(4f, 6f, 0.5f), scales);
        assertTrue(anim.get(0));
    }

    @Test
    public void settingsKeepEachServiceSlot() {
        RenderSettings.INSTANCE.initialize(app);
        // The boolean picks one of two service slots. The path saved under true is not seen under
        // false, which still reads empty, and the effect saved under false reads back as 30.
        RenderSettings.INSTANCE.saveVideoPath("/a", true);
        RenderSettings.INSTANCE.saveEffect(30, false);
        assertEquals("/a", RenderSettings.INSTANCE.getCurrentPath(true));
        assertEquals("", RenderSettings.INSTANCE.getCurrentPath(false));
        assertEquals(30, RenderSettings.INSTANCE.getEffectType(false));
        assertEquals(1, RenderSettings.INSTANCE.getAutoChangeTime(1));
    }
}
