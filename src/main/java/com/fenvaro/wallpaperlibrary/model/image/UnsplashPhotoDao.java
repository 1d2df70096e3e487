/*
 * Response wrapper pairing a BaseData header with a list of UnsplashPhoto items; serializing it
 * succeeds only if the list and a non-null head are themselves Serializable.
 */
package com.fenvaro.wallpaperlibrary.model.image;

import com.fenvaro.wallpaperlibrary.model.BaseData;

import java.io.Serializable;
import java.util.List;

public class UnsplashPhotoDao implements Serializable {
    private List<UnsplashPhoto> data;
    private BaseData head;

    public List<UnsplashPhoto> getData() {
        return data;
    }

    public BaseData getHead() {
        return head;
    }

    public void setData(List<UnsplashPhoto> data) {
        this.data = data;
    }

    public void setHead(BaseData head) {
        this.head = head;
    }
}
