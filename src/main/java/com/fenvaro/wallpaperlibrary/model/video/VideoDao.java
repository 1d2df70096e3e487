/*
 * Pairs a BaseData head with a list of VideoData items; both start null, and the same list object
 * that is set is the one returned.
 */
package com.fenvaro.wallpaperlibrary.model.video;

import com.fenvaro.wallpaperlibrary.model.BaseData;

import java.util.List;

public class VideoDao {
    private List<VideoData> data ;
    private BaseData head ;

    public List<VideoData> getData() {
        return data;
    }

    public BaseData getHead() {
        return head;
    }

    public void setData(List<VideoData> data) {
        this.data = data;
    }

    public void setHead(BaseData head) {
        this.head = head;
    }
}
