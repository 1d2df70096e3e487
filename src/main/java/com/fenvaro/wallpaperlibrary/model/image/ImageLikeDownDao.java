/*
 * Response wrapper pairing a BaseData header with an ImageLikeDownData body that holds download
 * and like counts; both stay null until their setters run.
 */
package com.fenvaro.wallpaperlibrary.model.image;

import com.fenvaro.wallpaperlibrary.model.BaseData;

public class ImageLikeDownDao {
    private ImageLikeDownData data;
    private BaseData head;

    public ImageLikeDownData getData() {
        return data;
    }

    public BaseData getHead() {
        return head;
    }

    public void setData(ImageLikeDownData data) {
        this.data = data;
    }

    public void setHead(BaseData head) {
        this.head = head;
    }
}
