/*
 * Bundles the parameters for one Unsplash photo request: access key, page number, page size,
 * search text and a request URI. It has plain getters and setters and does no validation.
 */
package com.fenvaro.wallpaperlibrary.model.image;

public class UnspashRequestData {
    /* Unsplash提供开发者的访问权限 */
    private String access_key;
    /*请求页数 */
    private int page;
    /*每页数量 */
    private int imageCount;
    /*图片搜索*/
    private String search;
    /**
     * Unlike the other four fields, requestUri is not included in the toString output.
     */
    private String requestUri;

    public String getAccess_key() {
        return access_key;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getPage() {
        return page;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public String getSearch() {
        return search;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * No range check: page and imageCount stay 0 until set and accept any int, including
     * negatives.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public String toString() {
        return "UnspashRequestData{" +
                "access_key='" + access_key + '\'' +
                ", page=" + page +
                ", imageCount=" + imageCount +
                ", search='" + search + '\'' +
                '}';
    }
}
