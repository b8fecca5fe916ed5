/*
 * Supplies the base address for API requests and a separate base address for static resources.
 * getHttpUrl picks the API host from the running app's package name and stores it in the public
 * static field HttpUrl, so callers that read the field directly see the last value chosen. The
 * static address is a plain field with a getter and setter.
 */
package cn.dravilix.app.constant;

import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.utils.Utils;

/**
 * @describe http请求接口配置文件
 */
public class HttpUrlConstants {

    private static String HttpStaticUrl = "http://static.app-one.example/";//静态接口地址
    public static String HttpUrl = "http://api.app-one.example:8090/";//正式接口地址


    /**
     * Matches three package names exactly; any other package leaves HttpUrl at its previous value,
     * which starts as the first host, so the method never returns null.
     */
    public static String getHttpUrl() {
        String packageName = Utils.getPackageName(VideoApplication.context);
        if (packageName.equals("cn.dravilix.app")) {
            HttpUrl = "http://api.app-one.example:8090/";
        } else if (packageName.equals("com.shudaxia.app")) {
            HttpUrl = "http://api.app-two.example:8090/";
        } else if (packageName.equals("cn.ruiergjx.app")) {
            HttpUrl = "http://api.app-three.example:8090/";
        }
        return HttpUrl;
    }

    public static String getHttpStaticUrl() {
        return HttpStaticUrl;
    }

    public static void setHttpStaticUrl(String httpStaticUrl) {
        HttpStaticUrl = httpStaticUrl;
    }

}
