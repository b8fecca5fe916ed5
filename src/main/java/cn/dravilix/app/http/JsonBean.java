package cn.dravilix.app.http;

/**
 * Plain answer of a report request.
 */
public class JsonBean {
    public String status;
}
