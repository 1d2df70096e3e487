package android.launcher.hotapp;

import android.graphics.Bitmap;

import net.fenvaro.android.xmlparser.AppEntity;

/** A suggested app with its icon, for a store shortcut on the home screen. */
public class GiftEntityCompat {
    private final AppEntity mEntity;
    private final Bitmap mAppIcon;

    public GiftEntityCompat(AppEntity entity, Bitmap appIcon) {
        mEntity = entity;
        mAppIcon = appIcon;
    }

    public AppEntity getEntity() {
        return mEntity;
    }

    public Bitmap getAppIcon() {
        return mAppIcon;
    }
}
