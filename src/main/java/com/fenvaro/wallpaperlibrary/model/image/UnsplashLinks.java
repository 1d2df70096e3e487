package com.fenvaro.wallpaperlibrary.model.image;

import java.io.Serializable;

/**
 * Unsplash links of a photo or of its author.
 */
public class UnsplashLinks implements Serializable {
    private String self;
    private String html;
    private String photos;
    private String likes;

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
