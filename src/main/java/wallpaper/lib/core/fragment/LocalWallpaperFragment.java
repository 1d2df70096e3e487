/*
 * Scans the two download folders into one list and shows it as a three-column grid of Glide
 * thumbnails. The grid is rescanned whenever a download-finished broadcast arrives while its view
 * exists. The receiver is registered in onCreateView after the adapter is made and unregistered in
 * onDestroyView, so a rescan always has an adapter to notify. WallpaperFragment also uses the
 * static loadWallpapers and registerDownloadReceiver, so both screens see the same files and the
 * same broadcasts.
 */
package wallpaper.lib.core.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvaro.wallpaperlibrary.activity.SettingWallpaperActivity;
import com.fenvaro.wallpaperlibrary.model.SettingWallpaperData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wallpaper.lib.core.R;
import wallpaper.lib.core.utils.StoragePaths;

/**
 * A grid of the downloaded wallpapers: images from StoragePaths.imageDir, videos (.mp4) from
 * StoragePaths.videoDir, or both. It takes up each download that finishes while it is shown, and
 * a tap opens the wallpaper for setting.
 */
public class LocalWallpaperFragment extends Fragment {
    private static final String KEY_IMAGES = "images";
    private static final String KEY_VIDEOS = "videos";
    /**
     * This is the one list the grid shows and the setting screen receives. reload clears and
     * refills it in place, so the adapter keeps holding the same reference.
     */
    private final ArrayList<SettingWallpaperData> wallpapers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Runs on the main thread for either action. It rescans the folders chosen by the
        // arguments and redraws the whole grid.
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
            adapter.notifyDataSetChanged();
        }
    };

    public static LocalWallpaperFragment newInstance(boolean images, boolean videos) {
        LocalWallpaperFragment fragment = new LocalWallpaperFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IMAGES, images);
        args.putBoolean(KEY_VIDEOS, videos);
        fragment.setArguments(args);
        return fragment;
    }

    /** The worker's broadcasts for a finished image or video download. */
    public static void registerDownloadReceiver(Context context, BroadcastReceiver receiver) {
        // Both actions go to the same receiver. RECEIVER_NOT_EXPORTED limits it to broadcasts sent
        // by this app. The caller must unregister the receiver.
        IntentFilter filter = new IntentFilter("hd.wallpaper.livewallpaper.IMAGE_DOWNLOAD_FINISH");
        filter.addAction("hd.wallpaper.livewallpaper.VIDEO_DOWNLOAD_FINISH");
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Readable, non-empty files of the chosen kinds, images first.
     */
    public static ArrayList<SettingWallpaperData> loadWallpapers(boolean images, boolean videos) {
        ArrayList<SettingWallpaperData> wallpapers = new ArrayList<>();
        // Images are added before videos, so with both kinds the image files come first. Within a
        // folder, the order is whatever listFiles returns.
        if (images) addFiles(wallpapers, StoragePaths.imageDir, false);
        if (videos) addFiles(wallpapers, StoragePaths.videoDir, true);
        return wallpapers;
    }

    private static void addFiles(List<SettingWallpaperData> wallpapers, String dir, boolean video) {
        File[] files = new File(dir).listFiles();
        // listFiles returns null when the folder is missing or cannot be listed, and then nothing
        // is added.
        if (files == null) return;
        for (File file : files) {
            // The name is lower-cased only for the extension check, so PHOTO.JPG and clip.MP4 also
            // match. The stored name keeps its case.
            String name = file.getName().toLowerCase();
            boolean wanted = video ? name.endsWith(".mp4") : name.endsWith(".png") || name.endsWith(".jpg");
            // Empty files and unreadable files are left out.
            if (wanted && file.canRead() && file.length() > 0) {
                SettingWallpaperData wallpaper = new SettingWallpaperData();
                wallpaper.setName(file.getName());
                wallpaper.setPath(file.getPath());
                wallpaper.setVideo(video);
                wallpapers.add(wallpaper);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.wp_fragment_list, container, false);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        reload();
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The item's root view is used as the ImageView, which the cast in
                // onBindViewHolder relies on.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.wp_item_image, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(LocalWallpaperFragment.this).load(wallpapers.get(position).getPath()).into((ImageView) holder.itemView);
                // Reads the holder's position when tapped, not when bound. It passes the whole
                // list so the setting screen can page on from the tapped wallpaper.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(getContext(), SettingWallpaperActivity.class)
                        .putParcelableArrayListExtra("list", wallpapers).putExtra("position", holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return wallpapers.size();
            }
        };
        list.setAdapter(adapter);
        // Registered last, after the adapter exists, because onReceive calls notifyDataSetChanged
        // on it.
        registerDownloadReceiver(requireContext(), downloadReceiver);
        return list;
    }

    private void reload() {
        wallpapers.clear();
        // Reads the arguments on every call, so the fragment must be attached when this runs.
        wallpapers.addAll(loadWallpapers(requireArguments().getBoolean(KEY_IMAGES), requireArguments().getBoolean(KEY_VIDEOS)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each view registers the receiver once
        // and removes it once.
        requireContext().unregisterReceiver(downloadReceiver);
    }
}
