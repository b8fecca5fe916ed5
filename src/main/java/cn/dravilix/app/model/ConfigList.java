/*
 * Holds the parsed configuration answer; only its status and the ad click prompt text are exposed,
 * through getters.
 */
package cn.dravilix.app.model;

/**
 * Answer of conf/list.
 */
public class ConfigList {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ad_click_prompt;

        public String getAd_click_prompt() {
            return ad_click_prompt;
        }
    }
}
