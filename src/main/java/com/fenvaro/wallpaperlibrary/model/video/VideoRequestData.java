/*
 * Holds three int and three string query parameters as plain fields behind getters and setters
 * that check nothing.
 */
package com.fenvaro.wallpaperlibrary.model.video;

public class VideoRequestData {
    /**
     * Until set, limit, skip and s_asc are 0 and s_category, s_key and search are null, so a
     * caller sets the ones it needs.
     */
    private int limit;
    private int s_asc;
    private String s_category;
    private String s_key;
    private String search;
    private int skip;

    public int getLimit() {
        return limit;
    }

    public int getS_asc() {
        return s_asc;
    }

    public String getS_category() {
        return s_category;
    }

    public String getS_key() {
        return s_key;
    }

    public String getSearch() {
        return search;
    }

    public int getSkip() {
        return skip;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setS_asc(int s_asc) {
        this.s_asc = s_asc;
    }

    public void setS_category(String s_category) {
        this.s_category = s_category;
    }

    public void setS_key(String s_key) {
        this.s_key = s_key;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }
}
