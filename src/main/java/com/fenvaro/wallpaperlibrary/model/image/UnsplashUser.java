/*
 * Holds a photo author's username, display name, links and profile picture, each null until its
 * setter is called.
 */
package com.fenvaro.wallpaperlibrary.model.image;

import java.io.Serializable;

/**
 * The author of an Unsplash photo.
 */
public class UnsplashUser implements Serializable {
    private String username;
    private String name;
    /**
     * Default serialization also writes links and profile_image, so their classes must be
     * Serializable too, or writing this user fails.
     */
    private UnsplashLinks links;
    private UnsplashProfleImage profile_image;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UnsplashLinks getLinks() {
        return links;
    }

    public void setLinks(UnsplashLinks links) {
        this.links = links;
    }

    public UnsplashProfleImage getProfile_image() {
        return profile_image;
    }

    /**
     * Stores the given object itself, not a copy, so later changes to it show through this user.
     */
    public void setProfile_image(UnsplashProfleImage profile_image) {
        this.profile_image = profile_image;
    }
}
