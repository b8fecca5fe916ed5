package cn.dravilix.app.model;

/**
 * Answer of conf/tabs: which optional tabs the main screen shows.
 */
public class TabConfig {
    private String status;
    public Tabs list;

    public String getStatus() {
        return status;
    }

    public static class Tabs {
        public int tv_live_tab;
    }
}
