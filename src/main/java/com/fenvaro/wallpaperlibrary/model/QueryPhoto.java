/*
 * Holds one page of a photo search response: the overall image and page counts plus the photos on
 * the current page.
 */
package com.fenvaro.wallpaperlibrary.model;

import com.fenvaro.wallpaperlibrary.model.image.UnsplashPhoto;

import java.util.List;

public class QueryPhoto {
    private int total; // 总图片数
    private int total_pages; // 总页数
    /**
     * Null until setResults is called; getResults returns the stored list itself, not a copy.
     */
    private List<UnsplashPhoto> results; // 当前结果中的图片集

    public List<UnsplashPhoto> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setResults(List<UnsplashPhoto> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
}
