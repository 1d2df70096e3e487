package com.fenvaro.music.base.data.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * One audio row of the MediaStore. The lyric search builds items with only a title and a path, and
 * marks the second source's results with a type.
 */
public class Music {
    private long id;
    private long artistId;
    private long albumId;
    private String title;
    private String artist;
    private String album;
    private String data;
    private int duration;
    private int size;
    private int year;
    private int dateAdded;
    private String displayName;
    private int type;

    public Music() {
    }

    /** An item known only by title and path, such as a search result or a lyric file. */
    public Music(String title, String data) {
        this.title = title;
        this.data = data;
        this.artist = "";
        this.album = "";
    }

    public Music(long id, long artistId, long albumId, String title, String artist, String album,
                 String data, int duration, int size) {
        this.id = id;
        this.artistId = artistId;
        this.albumId = albumId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.data = data;
        this.duration = duration;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public String title() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String artist() {
        return artist;
    }

    public String getArtistName() {
        return artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /** The file path (MediaStore _data). */
    public String getData() {
        return data;
    }

    public String getPath() {
        return data;
    }

    /** In milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The title, or the file name when the row has no title. */
    public String getDisplayTitle() {
        return TextUtils.isEmpty(title) ? displayName : title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }
}
