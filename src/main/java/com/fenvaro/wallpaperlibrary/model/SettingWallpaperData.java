/*
 * Carries one wallpaper choice between Android components as a Parcelable: a path or id, a name, a
 * numeric id and three flags. writeToParcel and the protected Parcel constructor must stay in
 * step, because fields are read back purely by position.
 */
package com.fenvaro.wallpaperlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 壁纸设置
 */

public class SettingWallpaperData implements Parcelable {
    /*壁纸地址或id*/
    private String path;
    /* 文件名称 */
    private String name;
    private int id;
    private boolean isImageId;
    private boolean isVideo;
    private boolean isSelect;

    public SettingWallpaperData() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isImageId() {
        return isImageId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageId(boolean imageId) {
        isImageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public String toString() {
        // Only path and name appear; id and the three flags are left out of the text.
        return "SettingWallpaperData{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is path, name, id, then isImageId, isVideo and isSelect as single bytes 1 or
        // 0. Inserting or reordering a write here without the same change in the constructor
        // shifts every later field.
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeInt(id);
        parcel.writeByte(isImageId ? (byte) 1 : (byte) 0);
        parcel.writeByte(isVideo ? (byte) 1 : (byte) 0);
        parcel.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays when the data is unparcelled.
     */
    public static final Parcelable.Creator<SettingWallpaperData> CREATOR = new Parcelable.Creator<SettingWallpaperData>() {
        @Override
        public SettingWallpaperData createFromParcel(Parcel parcel) {
            return new SettingWallpaperData(parcel);
        }

        @Override
        public SettingWallpaperData[] newArray(int i) {
            return new SettingWallpaperData[i];
        }
    };

    protected SettingWallpaperData(Parcel parcel) {
        path = parcel.readString();
        name = parcel.readString();
        id = parcel.readInt();
        // Any nonzero byte reads as true, so a written 1 restores true and a 0 restores false.
        isImageId = parcel.readByte() != 0;
        isVideo = parcel.readByte() != 0;
        isSelect = parcel.readByte() != 0;
    }
}
