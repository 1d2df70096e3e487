/*
 * Keeps its own copy of the wallpaper list and builds one WallpaperPageFragment per position.
 * setVideos swaps the list and makes the pager rebuild every page.
 */
package wallpaper.lib.core.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvaro.wallpaperlibrary.model.SettingWallpaperData;

import java.util.ArrayList;
import java.util.List;

import wallpaper.lib.core.fragment.WallpaperPageFragment;

/**
 * One page per wallpaper (video or image). Only the current page is resumed, so only its video
 * plays.
 */
public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<SettingWallpaperData> videos = new ArrayList<>();

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the pager until the
     * next call. A null list empties the pager.
     */
    public void setVideos(List<SettingWallpaperData> videos) {
        this.videos.clear();
        if (videos != null) this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return WallpaperPageFragment.newInstance(videos.get(position));
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every existing page as gone. After setVideos, each page is then rebuilt from the
        // new list instead of keeping the old wallpaper at its position.
        return POSITION_NONE;
    }
}
