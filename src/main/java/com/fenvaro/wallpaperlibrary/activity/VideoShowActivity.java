/*
 * Lets the user browse local .mp4 videos in a pager, share the current one or apply it as a live
 * wallpaper. initPager attaches an empty adapter and starts LoadVideosTask. That task scans the
 * video folder off the main thread, then hands the list to the adapter and selects the item
 * matching the path extra. currentPosition is shared by paging, share, apply, onPause and
 * onActivityResult, so each acts on the video in view. Controls stay disabled from an apply tap
 * until the activity resumes.
 */
package com.fenvaro.wallpaperlibrary.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import wallpaper.lib.core.R;
import wallpaper.lib.core.adapter.VideoPagerAdapter;
import wallpaper.lib.core.utils.DeviceUtils;
import wallpaper.lib.core.utils.LogUtils;
import wallpaper.lib.core.utils.PrefUtils;
import wallpaper.lib.core.utils.ServiceUtils;
import wallpaper.lib.core.utils.StoragePaths;

import com.fenvaro.wallpaperlibrary.model.SettingWallpaperData;
import com.fenvaro.wallpaperlibrary.service.VideoLiveWallpaper;
import com.fenvaro.wallpaperlibrary.view.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoShowActivity extends WallpaperBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    // ViewPager
    private CustomViewPager viewPager;
    private VideoPagerAdapter adapter;
    // Top Tool
    private ImageView backButton, shareButton;
    private TextView titleView;
    // Bottom Tool
    private Button wallpaperButton;

    /**
     * Filled on the background thread by loadVideos and given to the adapter only in
     * onPostExecute; the same instance is cleared and reused on each load.
     */
    private List<SettingWallpaperData> wallpapers = new ArrayList<>();
    private VideoLiveWallpaper liveWallpaper;
    /**
     * True from an apply tap until the next onResume with loaded videos. It blocks a second apply
     * and tells onResume to re-enable the controls.
     */
    private boolean applying = false;
    private int currentPosition;
    /**
     * A value of -1 means onPause returns no result. readIntentExtras replaces it with the
     * resultCode extra, which defaults to 0.
     */
    private int resultCode = -1;
    /**
     * Path of the video to show first; when it is found in the loaded list, it takes precedence
     * over the position extra.
     */
    private String path;


    private ProgressBar progressBar;


    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        bindViews();
        readIntentExtras();
        initPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The result is set on every pause, not only at finish, so the caller gets whichever video
        // was current when the screen was left. For example, after swiping from item 0 to 2, item
        // 2's path is returned.
        if (wallpapers != null && currentPosition < wallpapers.size() && resultCode != -1) {
            Intent intent = new Intent();
            intent.putExtra("path", wallpapers.get(currentPosition).getPath());
            setResult(resultCode, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Controls are re-enabled only if an apply was in progress, and only once the adapter
        // exists and videos are loaded; with an empty list, applying keeps its value.
        if (adapter != null && wallpapers.size() > 0) {
            if (applying) {
                setControlsEnabled(true);
            }
            applying = false;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            currentPosition = intent.getIntExtra("position", 0);
            resultCode = intent.getIntExtra("resultCode", 0);
            path = intent.getStringExtra("path");
        }
    }

    /**
     * Keeps a file only if it ends in .mp4, exists, is readable and is non-empty. A null from
     * listFiles leaves the list empty.
     */
    private void loadVideos() {
        if (wallpapers.size() > 0) {
            wallpapers.clear();
        }
        File dictionary = new File(StoragePaths.videoDir);
        if (dictionary.isDirectory() && dictionary.exists()) {
            File[] files = dictionary.listFiles();
            if (files == null) return;
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                File checkFile = new File(filePath);
                if (filePath.endsWith(".mp4") && checkFile.exists() && checkFile.canRead() && checkFile.length() > 0) {
                    SettingWallpaperData video = new SettingWallpaperData();
                    video.setName(checkFile.getName());
                    video.setPath(checkFile.getPath());
                    video.setImageId(false);
                    video.setVideo(true);
                    wallpapers.add(video);
                }
                // drop empty video files
                if (file.length() == 0) {
                    file.delete();
                }
            }
        }
    }

    private void initPager() {
        liveWallpaper = VideoLiveWallpaper.getInstance();
        adapter = new VideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(this);

        titleView.setText(getResources().getText(R.string.set_wallpaper));
        new LoadVideosTask().execute();
    }

    class LoadVideosTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            loadVideos();
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The list is passed only here, after loadVideos has finished filling it on the worker
            // thread.
            if (adapter != null) {
                adapter.setVideos(wallpapers);
                selectCurrentVideo();
            }
        }
    }


    private void bindViews() {
        viewPager = findViewById(R.id.video_show_view_pager);
        // Top Tool
        backButton = findViewById(R.id.iv_global_back);
        titleView = findViewById(R.id.tv_global_title);
        shareButton = findViewById(R.id.iv_global_right);
        // Bottom Tool
        wallpaperButton = findViewById(R.id.btn_video_wallpaper);
        progressBar = findViewById(R.id.video_show_progressBar);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);

    }

    /**
     * Looks up the path extra by exact string match; if nothing matches, the position extra (or 0)
     * is kept. For example, if the path names the third loaded file, currentPosition becomes 2.
     */
    private void selectCurrentVideo() {
        if (wallpapers != null && path != null && !path.isEmpty()) {
            for (int i = 0; i < wallpapers.size(); i++) {
                if (wallpapers.get(i).getPath().equals(path)) {
                    currentPosition = i;
                    break;
                }
            }
        }
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        viewPager.setCurrentItem(currentPosition);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_global_back) {
            if (videoView != null) videoView.pause();
            // Finishes with the slide-out animation only if the activity is not already finishing
            // or destroyed, so repeated back taps do not finish twice.
            if (!isDestroyed() && !isFinishing()) {
                finish();
                overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
            }

        } else if (viewId == R.id.iv_global_right) {
            if (wallpapers.size() > 0 && currentPosition >= 0 && currentPosition < wallpapers.size()) {
                ServiceUtils.shareFile(this, wallpapers.get(currentPosition).getPath(), "video/*");
            }
        } else if (viewId == R.id.btn_video_wallpaper) {
            if (!applying) {
                if (videoView != null) videoView.pause();
                applying = true;
                // Controls are disabled before the wallpaper call and stay disabled until
                // onResume, so the user cannot swipe away or tap apply again meanwhile.
                setControlsEnabled(false);
                if (wallpapers != null && currentPosition < wallpapers.size()) {
                    if (!TextUtils.isEmpty(wallpapers.get(currentPosition).getPath())) {
                        liveWallpaper.setWallpaperFromActivity(this, wallpapers.get(currentPosition).getPath());
                    }
                }
            }
        }
    }

    /**
     * control the controls enabled or not.
     *
     * @param enabled true or false
     */
    private void setControlsEnabled(boolean enabled) {
        // Acts only when all four views are bound. Pager swiping follows the same flag, and the
        // progress bar is visible exactly while controls are disabled.
        if (wallpaperButton != null && backButton != null && viewPager != null && progressBar != null) {
            wallpaperButton.setEnabled(enabled);
            backButton.setEnabled(enabled);
            viewPager.setScroll(enabled);
            if (enabled) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("VideoShowActivity", "onActivityResult =" + requestCode + "=" + resultCode + ",data:" + data);
        try {
            // Here resultCode is the parameter, not the field. The current video's path is stored
            // under identity on every result when DeviceUtils.ignoresResultCode() is true, and
            // otherwise only for request 1001 with RESULT_OK.
            if (DeviceUtils.ignoresResultCode()) {
                PrefUtils.putString(this, "identity", wallpapers.get(currentPosition).getPath());
            } else {
                if (requestCode == 1001 && resultCode == RESULT_OK) {
                    PrefUtils.putString(this, "identity", wallpapers.get(currentPosition).getPath());
                }
            }


        } catch (Exception e) {
            // An empty list or out-of-range currentPosition makes get throw. The exception is
            // printed and the preference is left unchanged.
            e.printStackTrace();
        }

    }
}
