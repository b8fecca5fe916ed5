package cn.dravilix.app.model;

import java.util.List;

/**
 * One page of welfare/video-list.
 */
public class VideoBean {
    public String status;
    public List<VideoEntity> list;
}
