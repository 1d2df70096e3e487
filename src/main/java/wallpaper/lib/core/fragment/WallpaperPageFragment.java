/*
 * Reads its wallpaper from the arguments that newInstance sets, so the page can be rebuilt from
 * saved state. It fills either the VideoView or the ImageView of one shared layout.
 */
package wallpaper.lib.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fenvaro.wallpaperlibrary.model.SettingWallpaperData;

import wallpaper.lib.core.R;

/**
 * One wallpaper full screen: a looping video, or an image given by path or by resource id. A
 * video plays only while its page is the resumed one.
 */
public class WallpaperPageFragment extends Fragment {
    private static final String KEY_WALLPAPER = "wallpaper";
    /**
     * Null for an image page, which makes onResume and onPause do nothing.
     */
    private VideoView videoView;

    public static WallpaperPageFragment newInstance(SettingWallpaperData wallpaper) {
        WallpaperPageFragment fragment = new WallpaperPageFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_WALLPAPER, wallpaper);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_page_wallpaper, container, false);
        SettingWallpaperData wallpaper = requireArguments().getParcelable(KEY_WALLPAPER);
        if (wallpaper.isVideo()) {
            videoView = view.findViewById(R.id.wp_video);
            // The video view is made visible only for a video page.
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(wallpaper.getPath());
            // Looping is set on the MediaPlayer, which only exists once the video has been
            // prepared.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        } else {
            ImageView imageView = view.findViewById(R.id.wp_image);
            // The cast gives both branches the common type Object. An Integer parsed from the path
            // loads as a resource id, and a String loads as a file path.
            Glide.with(this).load(wallpaper.isImageId() ? (Object) Integer.valueOf(wallpaper.getPath()) : wallpaper.getPath()).into(imageView);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only its current page, so the video starts when its page becomes
        // current, and onPause stops it when the page is left.
        if (videoView != null) videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }
}
