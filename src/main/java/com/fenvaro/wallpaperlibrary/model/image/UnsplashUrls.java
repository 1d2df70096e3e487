/*
 * Holds one photo's addresses as five plain strings, one per size, each read and written through
 * its own getter and setter. The class is Serializable, so it can be written out along with an
 * object that holds it.
 */
package com.fenvaro.wallpaperlibrary.model.image;

import java.io.Serializable;

/**
 * Addresses of one Unsplash photo in its sizes.
 */
public class UnsplashUrls implements Serializable {
    /**
     * Every field starts null and stays null until its setter is called; no value is checked or
     * changed on the way in.
     */
    private String raw;
    private String full;
    private String regular;
    private String small;
    private String thumb;

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
