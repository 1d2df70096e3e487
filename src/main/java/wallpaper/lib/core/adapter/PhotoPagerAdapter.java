/*
 * Maps each tab position of the wallpaper home to a newly built fragment and its title. TITLES
 * fixes both the page count and the tab order, so a new tab needs an entry there and a matching
 * case in getItem. Only the page on screen is resumed; the others stay started.
 */
package wallpaper.lib.core.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvaro.wallpaperlibrary.model.sql.WallpaperDao;

import wallpaper.lib.core.R;
import wallpaper.lib.core.fragment.LocalWallpaperFragment;
import wallpaper.lib.core.fragment.PhotoListFragment;
import wallpaper.lib.core.fragment.WallpaperFragment;

/**
 * The four pages of the wallpaper home, in the order its tabs use: online (the cached photo list),
 * find (the cached category photos), local (the downloaded wallpapers) and setting (set one of the
 * downloaded wallpapers).
 */
public class PhotoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i holds the title of page i, and the array's length is the page count, so getPageTitle
     * accepts positions 0 to 3.
     */
    private static final int[] TITLES = {R.string.wp_tab_online, R.string.wp_tab_find, R.string.wp_tab_local, R.string.wp_tab_setting};
    private final Context context;

    public PhotoPagerAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each page is built once per FragmentManager. The default branch serves position 3.
        switch (position) {
            case 0:
                return PhotoListFragment.newInstance(WallpaperDao.WALLPAPER_ALL_IMAGE);
            case 1:
                // The four category tables share one grid, and their cached rows are shown in this
                // order.
                return PhotoListFragment.newInstance(WallpaperDao.WALLPAPER_FASHION, WallpaperDao.WALLPAPER_NATURE,
                        WallpaperDao.WALLPAPER_ANIMALS, WallpaperDao.WALLPAPER_TEXTURE);
            case 2:
                // true, true: the grid lists both the downloaded images and the .mp4 videos.
                return LocalWallpaperFragment.newInstance(true, true);
            default:
                WallpaperFragment fragment = new WallpaperFragment();
                fragment.setDownloadedWallpapers();
                return fragment;
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
