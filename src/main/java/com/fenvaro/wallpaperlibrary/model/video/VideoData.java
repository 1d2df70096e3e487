/*
 * Holds one video record: string ids, text, timestamps and a video URL, integer counts and
 * priority, and a nested VideoThumbData for thumbnails, each behind a plain getter and setter with
 * no checks. Beside these sit progress, isDownload and isDownloading, per-item state that any
 * holder of the object may change through their setters. Field names keep their underscored form,
 * and so do the accessor names built from them.
 */
package com.fenvaro.wallpaperlibrary.model.video;

public class VideoData {
    private String category_id;
    private String created_at;
    private String descript;
    private int downloads;
    private String id;
    private int likes;
    private String md5str;
    private String name;
    private int priority;
    private String promoted_at;
    private String updated_at;
    private String video_url;
    /**
     * A nested object rather than a string; it stays null until setThumbnails is called.
     */
    private VideoThumbData thumbnails;

    /**
     * Stored as given, with no range check; a new record starts at 0 and both flags below start
     * false.
     */
    private int progress;
    private boolean isDownload;
    private boolean isDownloading;
    /**
     * Sets nothing itself, so strings and thumbnails start null and numbers 0 until the setters
     * run.
     */
    public VideoData() {
        super();
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescript() {
        return descript;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getId() {
        return id;
    }

    public int getLikes() {
        return likes;
    }

    public String getMd5str() {
        return md5str;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public String getPromoted_at() {
        return promoted_at;
    }

    public VideoThumbData getThumbnails() {
        return thumbnails;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setMd5str(String md5str) {
        this.md5str = md5str;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPromoted_at(String promoted_at) {
        this.promoted_at = promoted_at;
    }

    public void setThumbnails(VideoThumbData thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


    /**
     * These accessors drop the field's "is" prefix from the setter name, and their parameter names
     * differ from the fields, so the assignments need no this.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


}
