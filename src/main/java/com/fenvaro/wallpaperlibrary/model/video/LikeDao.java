/*
 * Pairs a BaseData head with a single LikeData payload; both start null and are stored and
 * returned exactly as given.
 */
package com.fenvaro.wallpaperlibrary.model.video;

import com.fenvaro.wallpaperlibrary.model.BaseData;

public class LikeDao {
    private LikeData data;
    private BaseData head;

    public LikeData getData() {
        return data;
    }

    public BaseData getHead() {
        return head;
    }

    public void setData(LikeData data) {
        this.data = data;
    }

    public void setHead(BaseData head) {
        this.head = head;
    }
}
