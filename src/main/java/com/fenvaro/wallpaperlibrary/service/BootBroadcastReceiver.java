package com.fenvaro.wallpaperlibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import wallpaper.lib.core.utils.PrefUtils;
import wallpaper.lib.core.utils.ServiceUtils;

/**
 * 监听系统启动广播
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("BootBroadcastReceiver", "onReceive");

        // Reapplies only when the wallpaper service is not reported as running and a video is
        // saved; with none, the wallpaper stays as it is.
        if (!ServiceUtils.isServiceRunning(context, VideoLiveWallpaper.class.getName())) {
            String lastPathVideo = (String) PrefUtils.get(context, "key_video_path", "");
            if (!TextUtils.isEmpty(lastPathVideo))
                VideoLiveWallpaper.getInstance().setWallpaperFromContext(context, lastPathVideo);
        }
    }


}
