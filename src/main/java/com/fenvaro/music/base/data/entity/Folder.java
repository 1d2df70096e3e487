/*
 * Holds a folder's fixed id, name and path, plus a count and a selected flag that screens can
 * change. It passes between activities as a Parcelable through CREATOR.
 */
package com.fenvaro.music.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder of audio files: the folder list groups the songs by parent directory. The id is the
 * position of the folder's first song in the list it was grouped from.
 */
public class Folder implements Parcelable {
    private final int id;
    private final String name;
    private final String path;
    private int count;
    /**
     * The public constructor does not set this, so a new folder starts unselected.
     */
    private boolean selected;

    public Folder(int id, String name, String path, int count) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.count = count;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side alone
     * shifts every later field.
     */
    protected Folder(Parcel in) {
        id = in.readInt();
        name = in.readString();
        path = in.readString();
        count = in.readInt();
        selected = in.readInt() != 0;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(count);
        // Written as 1 or 0 because the constructor reads it back by comparing readInt with 0.
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor.
        return 0;
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
