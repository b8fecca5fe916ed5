package cn.dravilix.app.model;

/**
 * Answer of ad-new/report.
 */
public class AdBean {
    public String status;
}
