package net.fenvaro.android.xmlparser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.ServerSetting;

/**
 * Loads a gift's icon: a cached icon comes back at once, any other is downloaded in the background
 * and handed to the callback on the main thread (null when the download fails).
 */
public class ImageLoader {
    public interface Callback {
        void onLoaded(String url, Bitmap bitmap);
    }

    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    /** The ad source names where the gift list came from; the icon is found by its URL alone. */
    public Bitmap load(String adSource, GiftItem item, Callback callback) {
        String url = item.getIconUrl();
        if (url == null) {
            return null;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            return cached;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
            if (bitmap != null) {
                CACHE.put(url, bitmap);
            }
            Bitmap result = bitmap;
            main.post(() -> callback.onLoaded(url, result));
        }).start();
        return null;
    }
}
