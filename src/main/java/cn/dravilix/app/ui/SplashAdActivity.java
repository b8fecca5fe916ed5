/*
 * Shows the launch screen. On create it fetches the user profile, keyed by the device's Android
 * ID, caches it in MMKV under "person_info" and registers its uid with StatHelper. Separately, a
 * one-second timer starts loading a splash ad from the ad SDK. The ad outcomes that end the screen
 * (load error, SDK timeout, skip, end of the ad's own countdown) all call goToMainActivity. That
 * method either plays a welcome video and opens MainNewActivity when it completes, or opens
 * MainNewActivity at once when the MMKV flag "LockVideo" is true. Nothing orders the profile
 * request against the ad flow, so the ad path may run before the profile is cached.
 */
package cn.dravilix.app.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import cn.dravilix.app.R;
import cn.dravilix.app.constant.HttpUrlConstants;
import cn.dravilix.app.http.HttpCallback;
import cn.dravilix.app.http.MainHttpUtil;
import cn.dravilix.app.model.MyInfoBean;
import cn.dravilix.app.ui.listvideo.ListVideoView;
import cn.dravilix.app.utils.ChannelAdId;
import cn.dravilix.app.utils.L;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.utils.Utils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class SplashAdActivity extends AppCompatActivity {

    private static final String SKIP_TEXT = "跳过 %d";

    private ListVideoView mVideoView;

    private TextView skipView;

    private FrameLayout splashContainer;

    /**
     * Milliseconds the SDK is given to load the splash ad before onTimeout is called; it is passed
     * as the last argument of loadSplashAd.
     */
    private int adTimeOut = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        mVideoView = findViewById(R.id.videoView);
        skipView = findViewById(R.id.skip_view);
        // Both views start hidden. goToMainActivity later checks the video view's visibility to
        // tell whether the welcome video has already been started.
        skipView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        // The profile request's callbacks run on their own schedule, independent of the ad timer
        // started below.
        MainHttpUtil.getMyInfo(Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID), new HttpCallback<MyInfoBean>() {
            @Override
            public void onSuccess(Response<MyInfoBean> response) {
                final MyInfoBean myinfoObject = response.body();
                // With status "ok", the server's file domain becomes the static URL base, which
                // goToMainActivity later prepends to the welcome video path. The server bean is
                // then cached as-is.
                if (myinfoObject.getStatus().equals("ok")) {
                    HttpUrlConstants.setHttpStaticUrl(myinfoObject.getFile_domain());
                    StatHelper.register(myinfoObject.getUid());
                    MMKV.defaultMMKV().encode("person_info", myinfoObject);
                } else {
                    // Any other status builds a fixed guest profile and caches it. Its file domain
                    // is copied from the current static base, so the base itself is left
                    // unchanged.
                    final MyInfoBean myinfo = new MyInfoBean();
                    myinfo.setFile_domain(HttpUrlConstants.getHttpStaticUrl());
                    myinfo.setNickname("访客用户");
                    myinfo.setUid("20291202");
                    myinfo.setSign("TA很懒，什么都没有留下！");
                    myinfo.setHost("https://home.example");
                    myinfo.setAvatar("avatar/boy/b13.jpg");
                    StatHelper.register(myinfo.getUid());
                    MMKV.defaultMMKV().encode("person_info", myinfo);
                }
            }
            @Override
            public void onError(Response<MyInfoBean> response) {
                // A failed request is retried once, and only when the network is reported
                // available. The base URL is switched to a second host before the same call is
                // repeated. With no network, nothing is registered or cached on this path.
                if (Utils.isNetworkAvailable(SplashAdActivity.this)) {
                    MainHttpUtil.setHttpUrl("http://backup.example:8088/");
                    MainHttpUtil.getMyInfo(Settings.Secure.getString(SplashAdActivity.this.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID), new HttpCallback<MyInfoBean>() {
                        @Override
                        public void onSuccess(Response<MyInfoBean> response) {
                            // Same handling as the first attempt: use the server profile on "ok",
                            // otherwise the fixed guest profile.
                            final MyInfoBean myinfoObject = response.body();
                            if (myinfoObject.getStatus().equals("ok")) {
                                HttpUrlConstants.setHttpStaticUrl(myinfoObject.getFile_domain());
                                StatHelper.register(myinfoObject.getUid());
                                MMKV.defaultMMKV().encode("person_info", myinfoObject);
                            } else {
                                final MyInfoBean myinfo = new MyInfoBean();
                                myinfo.setFile_domain(HttpUrlConstants.getHttpStaticUrl());
                                myinfo.setNickname("访客用户");
                                myinfo.setUid("20291202");
                                myinfo.setSign("TA很懒，什么都没有留下！");
                                myinfo.setHost("https://home.example");
                                myinfo.setAvatar("avatar/boy/b13.jpg");
                                StatHelper.register(myinfo.getUid());
                                MMKV.defaultMMKV().encode("person_info", myinfo);
                            }

                        }
                    });

                }
            }
        });

        // A single one-second interval whose onTick does nothing; onFinish starts the ad load. The
        // timer does not wait for the profile request, so the ad load starts whether or not that
        // request has returned.
        new CountDownTimer(1 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                skipView.setVisibility(View.GONE);
                loadSplashAd();

            }
        }.start();
    }

    private void loadSplashAd(){
        // The same CodeId is passed to every StatHelper ad event below, so each report can be
        // matched to this slot.
        final String CodeId = new ChannelAdId().getSplashAdId();
        L.e("CodeId==" + CodeId);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);


        // Asks for a 1080x1920 image, a full portrait frame.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeId)
                .setImageAcceptedSize(1080, 1920)
                .build();
        StatHelper.adLoadStart("穿山甲", "开屏广告",CodeId, "启动APP");
        // onError and onTimeout go straight to goToMainActivity. onSplashAdLoad only shows the ad
        // and leaves navigation to the interaction callbacks.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener(){

            @Override
            public void onError(int i, String s) {
                StatHelper.adLoadFail("穿山甲", "开屏广告",CodeId, "启动APP",s);
                // The show-failure reason is the SDK message when it is non-empty, otherwise text
                // built from the code. For example, code 4000 with an empty message reports
                // "自定义错误:错误代码=4000".
                if (!TextUtils.isEmpty(s)) {
                    StatHelper.adShowFail("穿山甲", "开屏广告",CodeId, "启动APP",s);
                } else {
                    StatHelper.adShowFail("穿山甲", "开屏广告",CodeId, "启动APP","自定义错误:错误代码="+i);
                }
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {

                //获取SplashView
                View view = ttSplashAd.getSplashView();
                //把SplashView 添加到ViewGroup中
                splashContainer.removeAllViews();
                splashContainer.addView(view);
                // The container was cleared just before adding, so it holds only this ad view.
                StatHelper.adLoadSuccess("穿山甲", "开屏广告",CodeId, "启动APP");
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StatHelper.adClick("穿山甲", "开屏广告",CodeId, "启动APP");
                        StatHelper.adDownloadStart("穿山甲", "开屏广告",CodeId, "启动APP");
                        StatHelper.adDownloadCompleted("穿山甲", "开屏广告",CodeId, "启动APP");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // One show reports the start, success and valid events together.
                        StatHelper.adShowStart("穿山甲", "开屏广告",CodeId, "启动APP");
                        StatHelper.adShowSuccess("穿山甲", "开屏广告",CodeId, "启动APP");
                        StatHelper.adShowValid("穿山甲", "开屏广告",CodeId, "启动APP");
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip reports close and skip, then leaves. onAdTimeOver leaves without
                        // reporting anything.
                        StatHelper.adClose("穿山甲", "开屏广告",CodeId, "启动APP");
                        StatHelper.adSkip("穿山甲", "开屏广告",CodeId, "启动APP");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }
        }, adTimeOut);
    }

    /**
     * 防止用户返回键退出APP
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back does not finish this screen. Any other key gets
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限相关
     */
    private final static int REQUECT_CODE_PERMISSION = 1024;

    /**
     * 检查和申请权限.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only those of the four permissions not yet granted, so the system dialog lists
        // just those. When all four are already granted, no request is made.
        List<String> permissionNeeded = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionNeeded.size() != 0) {
            String[] permissionsRequest = new String[permissionNeeded.size()];
            permissionNeeded.toArray(permissionsRequest);
            requestPermissions(permissionsRequest, REQUECT_CODE_PERMISSION);
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false at the first denied entry; an empty array yields true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 执行用户的授权请求
     *
     * @param requestCode  请求序列号
     * @param permissions  请求权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for another request code, or any denial, shows a toast, opens this app's
        // details page in system settings and finishes the activity.
        if (requestCode != REQUECT_CODE_PERMISSION || !hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(this
                    , "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。"
                    , Toast.LENGTH_LONG).show();


            Intent intent =
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI points the settings screen at this app's own entry.
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            this.startActivity(intent);
            this.finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBar() {
        Window window = getWindow();
        // Lets content draw behind a transparent status bar. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
        // which requests dark status icons, only takes effect from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void goToMainActivity() {
        // Several ad callbacks lead here. With "LockVideo" false (the default), the welcome video
        // is played and navigation waits for it to finish.
        if (!MMKV.defaultMMKV().decodeBool("LockVideo", false)) {
            // The URL is the static base plus a fixed relative path. If the profile request has
            // not returned yet, the base is whatever HttpUrlConstants held before.
            String video = HttpUrlConstants.getHttpStaticUrl() + "welfare/splash/video_419.mp4";
            // After the first call has made the video view visible, later calls return here
            // without restarting playback.
            if (mVideoView.getVisibility() == View.VISIBLE) {
                return;
            }
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoPath(video);
            mVideoView.setOnVideoCompletionListener(new ListVideoView.OnVideoCompletionListener() {
                @Override
                public void onCompletion() {
                    // The main screen opens only when the video completes. The ad container is
                    // cleared before this activity finishes.
                    Intent intent = new Intent(SplashAdActivity.this, MainNewActivity.class);
                    startActivity(intent);
                    splashContainer.removeAllViews();
                    SplashAdActivity.this.finish();
                }
            });
            // Plays the video once; preparation runs asynchronously, and the completion listener
            // above drives navigation.
            mVideoView.setLooping(false);
            mVideoView.prepareAsync();
        } else {
            // With "LockVideo" true, the video is skipped and the main screen opens at once.
            Intent intent = new Intent(SplashAdActivity.this, MainNewActivity.class);
            startActivity(intent);
            splashContainer.removeAllViews();
            SplashAdActivity.this.finish();
        }

    }

}
