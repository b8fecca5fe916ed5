/*
 * Immutable value holder: all three fields are final and set only by the constructor, which stores
 * its arguments as given, nulls included.
 */
package cn.dravilix.app.ui.playzhibo;

/**
 * One live channel: its id, title and stream url.
 */
public class ZhiBoRVItem {
    private final String itemId;
    private final String itemTitle;
    private final String itemUrl;

    public ZhiBoRVItem(String itemId, String itemTitle, String itemUrl) {
        this.itemId = itemId;
        this.itemTitle = itemTitle;
        this.itemUrl = itemUrl;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemUrl() {
        return itemUrl;
    }
}
