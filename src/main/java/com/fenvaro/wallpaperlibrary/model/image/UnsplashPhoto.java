/*
 * Serializable model of one Unsplash photo. It combines service data (id, size, color, counts,
 * descriptions and nested urls, links and user objects) with local download state: a downloaded
 * flag, an in-progress flag, a progress value, a name and a url. Every field has a plain getter
 * and setter with no validation, and toString prints all of them.
 */
package com.fenvaro.wallpaperlibrary.model.image;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding or
 * removing members prevents reading instances serialized before the change.
 */
public class UnsplashPhoto implements Serializable {
    private String id;
    private String created_at;
    private int width;
    private int height;
    private String color;
    private int likes;
    /**
     * Stored separately from likes; nothing here keeps the two counts in step.
     */
    private int like_num;
    private int downloads;
    private String description;
    /**
     * Starts with a fixed non-null value instead of null, and getAlt_description returns it until
     * a setter replaces it.
     */
    private String alt_description = "11";
    /**
     * Java serialization of a photo fails with NotSerializableException if urls, links or user is
     * non-null and its class does not implement Serializable.
     */
    private UnsplashUrls urls;
    private UnsplashLinks links;
    private UnsplashUser user;

    /**
     * Download state is held in four independent fields; setting isDownloading does not change
     * isDownLoad or progress, so callers must update each one themselves.
     */
    private boolean isDownLoad;
    private boolean isDownloading;
    /**
     * Any int is accepted; the class enforces no range.
     */
    private int progress;
    private String name;

    /**
     * A single url string, kept apart from the nested urls object.
     */
    private String url;

    public String getAlt_description() {
        return alt_description;
    }

    public String getColor() {
        return color;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getLikes() {
        return likes;
    }

    public UnsplashLinks getLinks() {
        return links;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public UnsplashUrls getUrls() {
        return urls;
    }

    public UnsplashUser getUser() {
        return user;
    }

    public int getWidth() {
        return width;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setAlt_description(String alt_description) {
        this.alt_description = alt_description;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownLoad(boolean down_load) {
        isDownLoad = down_load;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLinks(UnsplashLinks links) {
        this.links = links;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrls(UnsplashUrls urls) {
        this.urls = urls;
    }

    public void setUser(UnsplashUser user) {
        this.user = user;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Nested objects are concatenated through their own toString, and null fields print as the
        // text null.
        return "UnsplashPhoto{" +
                "id='" + id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", color='" + color + '\'' +
                ", likes=" + likes +
                ", like_num=" + like_num +
                ", downloads=" + downloads +
                ", description='" + description + '\'' +
                ", alt_description='" + alt_description + '\'' +
                ", urls=" + urls +
                ", links=" + links +
                ", user=" + user +
                ", isDownLoad=" + isDownLoad +
                ", isDownloading=" + isDownloading +
                ", progress=" + progress +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
