/*
 * One feed item. Its field names follow the snake_case keys of the answer, such as video_url, and
 * it exposes getters only, no setters.
 */
package cn.dravilix.app.model;

/**
 * One video of the feed.
 */
public class VideoEntity {
    private String id;
    private String title;
    private String video_url;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCover() {
        return cover;
    }
}
