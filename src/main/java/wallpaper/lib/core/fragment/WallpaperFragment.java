/*
 * Feeds a VideoPagerAdapter with a list given by setWallpapers or setDownloadedWallpapers before
 * the view is made. It opens the pager at the given position and sets the current page as the
 * wallpaper when the set button is tapped. In downloads mode, a download-finished broadcast
 * rescans both folders and replaces this field as well as the pager's list, so setCurrentWallpaper
 * indexes the same list the pager shows.
 */
package wallpaper.lib.core.fragment;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvaro.wallpaperlibrary.model.SettingWallpaperData;
import com.fenvaro.wallpaperlibrary.service.VideoLiveWallpaper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import wallpaper.lib.core.R;
import wallpaper.lib.core.adapter.VideoPagerAdapter;
import wallpaper.lib.core.utils.LogUtils;
import wallpaper.lib.core.utils.PrefUtils;

/**
 * Pages through wallpapers from a start position and sets the current one: a video through the
 * video live wallpaper, an image (file or resource) on the home screen.
 */
public class WallpaperFragment extends Fragment {
    private static final String TAG = "WallpaperFragment";
    /**
     * Starts empty, so a fragment shown without either setter shows no page.
     */
    private List<SettingWallpaperData> wallpapers = new ArrayList<>();
    private int position;
    private ViewPager viewPager;
    private VideoPagerAdapter adapter;
    /**
     * Set only by setDownloadedWallpapers. The same flag decides both registering and
     * unregistering the receiver, so the two always pair.
     */
    private boolean downloads;
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            wallpapers = LocalWallpaperFragment.loadWallpapers(true, true);
            adapter.setVideos(wallpapers);
        }
    };

    /**
     * Call before the fragment is shown. A null list shows no wallpaper.
     */
    public void setWallpapers(List<SettingWallpaperData> wallpapers, int position) {
        // Keeps the caller's list itself, not a copy.
        this.wallpapers = wallpapers == null ? new ArrayList<>() : wallpapers;
        this.position = position;
    }

    /**
     * Shows the downloaded wallpapers, and takes up each download that finishes while the
     * fragment is shown. Call before the fragment is shown.
     */
    public void setDownloadedWallpapers() {
        setWallpapers(LocalWallpaperFragment.loadWallpapers(true, true), 0);
        downloads = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_fragment_wallpaper, container, false);
        viewPager = view.findViewById(R.id.wp_pager);
        adapter = new VideoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The list goes in before setCurrentItem, so the requested position already exists in the
        // adapter when the pager moves to it.
        adapter.setVideos(wallpapers);
        viewPager.setCurrentItem(position);
        view.findViewById(R.id.wp_set).setOnClickListener(v -> setCurrentWallpaper());
        if (downloads) LocalWallpaperFragment.registerDownloadReceiver(requireContext(), downloadReceiver);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (downloads) requireContext().unregisterReceiver(downloadReceiver);
    }

    private void setCurrentWallpaper() {
        int current = viewPager.getCurrentItem();
        // Guards the empty list, where the current item is 0 but there is no wallpaper to set.
        if (current >= wallpapers.size()) return;
        SettingWallpaperData wallpaper = wallpapers.get(current);
        if (wallpaper.isVideo()) {
            // A video goes to the video live wallpaper together with this fragment. This branch
            // starts no thread and shows no toast.
            VideoLiveWallpaper.getInstance().setWallpaperFromFragment(this, wallpaper.getPath());
            return;
        }
        // Uses the application context because the background thread may outlive the fragment.
        Context context = requireContext().getApplicationContext();
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // setResource and setStream decode and write the image, so they run off the main thread.
        new Thread(() -> {
            try {
                if (wallpaper.isImageId()) {
                    // For a resource wallpaper, the path holds the resource id as decimal digits.
                    manager.setResource(Integer.parseInt(wallpaper.getPath()));
                } else {
                    // try-with-resources closes the file whether setStream succeeds or throws.
                    try (InputStream in = new FileInputStream(wallpaper.getPath())) {
                        manager.setStream(in);
                    }
                }
                // The still wallpaper replaces the video wallpaper that the boot receiver would reopen.
                PrefUtils.put(context, "key_video_path", "");
            } catch (Exception e) {
                LogUtils.log(TAG, "set wallpaper failed: " + e.getMessage());
                // Any failure ends here, including a missing file or a path that is not a number.
                // The toast is posted to the main looper because this runs on a background thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.set_wallpaper_fail, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
