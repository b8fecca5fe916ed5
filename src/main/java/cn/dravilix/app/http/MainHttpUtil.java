/*
 * Builds and sends OkGo HTTP requests for video lists, playback, user info, statistics, tab and
 * config settings, and ad events, handing each parsed response to the caller's callback. Three
 * requests use the mutable HttpUrl field as their base URL, while the rest read HttpUrlConstants
 * on every call. Requests that need a user id read a parcelable user record from the default MMKV
 * store and fall back to "1000". Paths are appended directly, so the base URL must end with a
 * slash.
 */
package cn.dravilix.app.http;

import android.provider.Settings;

import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.constant.HttpUrlConstants;
import cn.dravilix.app.model.AdBean;
import cn.dravilix.app.model.ConfigList;
import cn.dravilix.app.model.MyInfoBean;
import cn.dravilix.app.model.TabConfig;
import cn.dravilix.app.model.VideoBean;
import cn.dravilix.app.utils.L;
import cn.dravilix.app.utils.Utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

public class MainHttpUtil {
    /**
     * Read once when the class loads, so later changes in HttpUrlConstants reach this field only
     * through setHttpUrl.
     */
    private static String  HttpUrl=HttpUrlConstants.getHttpUrl();


    public static String getHttpUrl() {
        return HttpUrl;
    }

    /**
     * Only getVideoList, getVideoPlay and getMyInfo use this value, because the other requests
     * read HttpUrlConstants directly.
     */
    public static void setHttpUrl(String httpUrl) {
        HttpUrl = httpUrl;
    }

    /**
     * 视频列表
     */
    public static void getVideoList(int page, String tag, int first_page, HttpCallback<VideoBean> httpCallback) {
    // The record is decoded twice, once for the null test and once to read the uid. With no saved
    // "person_info", the request is sent with uid "1000".
    String uid = MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null ?
                MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getUid() : "1000";
    L.e("HttpUrl=="+HttpUrl);
        // Each page asks for five items, and first_page and type are passed through unchanged.
        OkGo.<VideoBean>get(getHttpUrl() + "welfare/video-list")
                .params("uid", uid)
                .params("page", page)
                .params("type", tag)
                .params("limit", 5)
                .params("first_page", first_page)
                .params("key", "YOUR_API_KEY")
                .params("mode", "auto")
                .execute(httpCallback);
    }
    /**
     * 视频播放
     */
    public static void getVideoPlay(String id, AbsCallback httpCallback){
        // Takes a raw AbsCallback rather than HttpCallback, so the caller decides how the body is
        // converted.
        String uid = MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null ?
                MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getUid() : "1000";
        OkGo.get(getHttpUrl() + "welfare/play")
                .params("uid", uid)
                .params("id", id)
                .execute(httpCallback);
    }
    /**
     * 个人信息
     */
    public static void getMyInfo(String deviceId, HttpCallback<MyInfoBean> httpCallback){
        OkGo.<MyInfoBean>get(getHttpUrl() + "welfare/my-info")
                .params("device_id", deviceId)
                .execute(httpCallback);
    }
    /**
     * 上传数据
     */
    public static void infoReport(String json, HttpCallback<JsonBean> httpCallback){
        // Posts the JSON string as the request body without changing it.
        OkGo.<JsonBean>post(HttpUrlConstants.getHttpUrl() + "stat/report")
                .upJson(json)
                .execute(httpCallback);
    }
    /**
     * 标签页配置
     */
    public  static void  tabConfig(HttpCallback<TabConfig> httpCallback){
        // Sends the UmChannel value and the app version as query parameters.
        OkGo.<TabConfig>get(HttpUrlConstants.getHttpUrl() + "conf/tabs")
                .params("channel", VideoApplication.UmChannel)
                .params("version",  Utils.getVersion())
                .execute(httpCallback);
    }
    /**
     * 广告上报
     */
    public static void adReport(String id,String adEvent){
        String uid = MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null ?
                MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getUid() : "1000";
        // VideoApplication.context must be set before this call, because it supplies both the
        // ANDROID_ID sent as device_id and the package name. app_channel comes from CHANNEL, not
        // from the UmChannel that tabConfig and getConfigList send.
        OkGo.<AdBean>get(HttpUrlConstants.getHttpUrl() + "ad-new/report")
                .params("uid", uid)
                .params("device_id", Settings.Secure.getString(VideoApplication.context.getContentResolver(),
                        Settings.Secure.ANDROID_ID))
                .params("id", id)
                .params("ad_event", adEvent)
                .params("app_mark", Utils.getPackageName(VideoApplication.context))
                .params("app_channel",VideoApplication.CHANNEL)
                .params("app_version",  Utils.getVersion())
                .execute(new HttpCallback<AdBean>() {
                    // The handler does nothing, so callers get no signal of success or failure.
                    @Override
                    public void onSuccess(Response<AdBean> response) {

                    }
                });
    }
    /**
     * 获取配置列表
     */
    public static void getConfigList(HttpCallback<ConfigList> httpCallback){
        // Identifies the app by package name, channel, version name and version code, which also
        // needs VideoApplication.context to be set.
        OkGo.<ConfigList>get(HttpUrlConstants.getHttpUrl() + "conf/list")
                .params("package_name", Utils.getPackageName(VideoApplication.context))
                .params("channel_name",VideoApplication.UmChannel)
                .params("version_name",Utils.getVersion())
                .params("version_code",Utils.getVersionCode())
                .execute(httpCallback);
    }


}
