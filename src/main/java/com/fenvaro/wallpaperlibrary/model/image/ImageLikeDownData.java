/*
 * Plain holder for two int counters, downloads and like_num, each 0 until set; no bounds or
 * consistency checks are applied.
 */
package com.fenvaro.wallpaperlibrary.model.image;

public class ImageLikeDownData {
    private int downloads;
    private int like_num;

    public int getDownloads() {
        return downloads;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }
}
