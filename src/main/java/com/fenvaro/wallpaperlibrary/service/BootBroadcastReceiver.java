package com.fenvaro.wallpaperlibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

        // Reapplies only when the wallpaper service is not reported as running. With an empty
        // saved path, the task still clears the current wallpaper but opens no picker.
        if (!ServiceUtils.isServiceRunning(context, VideoLiveWallpaper.class.getName())) {
            String lastPathVideo = (String) PrefUtils.get(context, "key_video_path", "");
            VideoLiveWallpaper.getInstance().setWallpaperFromContext(context, lastPathVideo);
        }
    }


}
