/*
 * Same shape as VideoDao, but the head is a VideoHead instead of a BaseData; list and head start
 * null and are held as given.
 */
package com.fenvaro.wallpaperlibrary.model.video;

import java.util.List;

public class VideoGetData {
    private List<VideoData> data ;
    private VideoHead head ;

    public List<VideoData> getData() {
        return data;
    }

    public VideoHead getHead() {
        return head;
    }

    public void setData(List<VideoData> data) {
        this.data = data;
    }

    public void setHead(VideoHead head) {
        this.head = head;
    }
}
