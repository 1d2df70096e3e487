/*
 * Supplies two tabs, images then videos. Each is a LocalWallpaperFragment whose two flags pick its
 * media kind, and the page count and titles both come from the titles array.
 */
package wallpaper.library.core.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import wallpaper.lib.core.fragment.LocalWallpaperFragment;
import wallpaper.library.core.R;

/**
 * The local wallpapers in two tabs: downloaded images, then downloaded videos.
 */
public class LocalWallpaperPagerAdapter extends FragmentPagerAdapter {
    public final String[] titles;

    public LocalWallpaperPagerAdapter(FragmentManager fm, Context context) {
        // Only the visible tab's fragment reaches the resumed state; the other stays at most
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = new String[]{context.getString(R.string.wp_local_images), context.getString(R.string.wp_local_videos)};
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 gives (true, false) and position 1 gives (false, true); getCount never asks
        // for any other position.
        return LocalWallpaperFragment.newInstance(position == 0, position == 1);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
