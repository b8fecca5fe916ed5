/*
 * Hosts one rewarded video ad for a scenario chosen by the caller. onCreate reads the scenario
 * code, coin amount and prompt text from the intent, then showRewardAd picks a statistics label
 * and requests the ad. The cache callback schedules a handler message that shows the ad. The ad's
 * interaction callbacks apply the scenario's outcome by posting EventBus events, updating MMKV
 * counters and flags, and reporting statistics. Closing the ad or a load error finishes the
 * activity, and mRewardVerify and mDoublePosted carry state between the callbacks.
 */
package cn.dravilix.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.dravilix.app.R;
import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.event.AwardBalanceEvent;
import cn.dravilix.app.event.DoubleBalanceEvent;
import cn.dravilix.app.event.DoubleRewardBalanceEvent;
import cn.dravilix.app.event.DoubleVideoBalanceEvent;
import cn.dravilix.app.event.DoubleVideoBalanceOneEvent;
import cn.dravilix.app.event.DownLoadEvent;
import cn.dravilix.app.event.RestCurrentEvent;
import cn.dravilix.app.event.RestEvent;
import cn.dravilix.app.http.HttpCallback;
import cn.dravilix.app.http.MainHttpUtil;
import cn.dravilix.app.model.ConfigList;
import cn.dravilix.app.utils.ChannelAdId;
import cn.dravilix.app.utils.CustomToast;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.utils.Utils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RewardActivity extends Activity {
    /**
     * Scenario code from the "Download" extra, 0 when absent. Values 1 through 10 select the
     * statistics label in showRewardAd and the branch taken in each ad callback.
     */
    int Download;
    private TTRewardVideoAd mttRewardVideoAd;//穿山甲激励视频
    private String androidId;
    private long lastClickTime;
    private String ToastString = "点击下载试玩1分钟完成任务";
    /**
     * Coin amount from the caller. The doubling events for scenarios 3, 4, 5 and 10 are only
     * posted when it is above zero.
     */
    int mCoin = 0;
    /**
     * Last rewardVerify value reported by the ad. onAdClose reads it to decide whether scenarios 7
     * and 8 post their refresh event, so a close without verification posts nothing for them.
     */
    boolean mRewardVerify = false;
    /**
     * Set the first time DoubleRewardBalanceEvent is posted for scenario 5, whether from a bar
     * click or from reward verification. This keeps that event to one post per activity instance.
     */
    boolean mDoublePosted = false;
    private CustomToast toast;
    /**
     * Set by onRewardVideoCached; the handler shows the ad only once this is true.
     */
    private boolean mIsLoaded = false;
    private Toast mToast;
    /**
     * Label passed to every statistics call. It stays at its default when Download matches none of
     * the codes checked in showRewardAd.
     */
    private String AdPos = "未知";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // With the default of 0, no scenario matches, so the ad still loads and shows but no
        // reward branch runs in any callback.
        Download = getIntent().getIntExtra("Download", 0);
        mCoin = getIntent().getIntExtra("Coin", 0);
        // getStringExtra gives null when the extra is missing; the empty check below then restores
        // the default prompt.
        ToastString = getIntent().getStringExtra("ToastString");
        if (TextUtils.isEmpty(ToastString)) {
            ToastString = "点击下载试玩1分钟完成任务";
        }
        // The device ANDROID_ID is sent as the ad request's user id.
        androidId = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Loading starts at once; the activity ends itself when the ad closes or fails to load.
        showRewardAd();
    }

    /**
     * 穿山甲激励视频
     */
    private void showRewardAd() {
        // Maps the scenario code to the label used in statistics. For example, Download 8 is
        // reported under the treasure-chest label, and codes 1 and 2 share one label.
        if (Download == 1 || Download == 2) {
            AdPos = "下载任务";
        } else if (Download == 3) {
            AdPos = "签到奖励翻倍";
        } else if (Download == 4) {
            AdPos = "看视频得金币翻倍";
        } else if (Download == 5) {
            AdPos = "完成下载任务奖励翻倍";
        } else if (Download == 6) {
            AdPos = "领取会员";
        } else if (Download == 7) {
            AdPos = "解锁视频";
        } else if (Download == 8) {
            AdPos = "开宝箱";
        } else if (Download == 9) {
            AdPos = "解锁应用";
        } else if (Download == 10) {
            AdPos = "开宝箱翻倍";
        }
        String CodeId = new ChannelAdId().getRewardAdId();
        // 创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // The reward name and amount in the request are fixed and do not depend on mCoin, which is
        // what gates the doubling events below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeId)
                .setSupportDeepLink(true)//是否支持DeepLink，设置为true时会在回调里返回是否为DeepLink广告
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(30)//设置激励视频性代码位奖励的数量
                .setExpressViewAcceptedSize(100, 100)//期望模板广告view的size,单位dp
                .setUserID(androidId)//用户id,必传参数
                .setMediaExtra("media_extra") //设置自定义额外的参数
                .setOrientation(1)//设置期望视频播放的方向
                .build();
        // Every report for this ad passes the same network, format, code id and AdPos, so load,
        // show, click, skip and close records can be matched to one scenario.
        StatHelper.adLoadStart("穿山甲", "激励视频广告", CodeId, AdPos);
        //加载广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Uses the SDK message when there is one; otherwise only the error code is
                // reported.
                if (!TextUtils.isEmpty(s)) {
                    StatHelper.adLoadFail("穿山甲", "激励视频广告", CodeId, AdPos, s + "--错误code==" + i);
                } else {
                    StatHelper.adLoadFail("穿山甲", "激励视频广告", CodeId, AdPos, "重新加载视频广告code==" + i);
                }
                // A failed load ends the activity at once, so no scenario event is posted.
                finish();
            }

            @Override
            public void onRewardVideoCached() {
                // The delayed message gives the handler a chance to find both mIsLoaded and the ad
                // object from onRewardVideoAdLoad set before it shows the ad.
                mIsLoaded = true;
                //通知展示广告
                handler.sendEmptyMessageDelayed(1000, 100);
            }


            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                StatHelper.adLoadSuccess("穿山甲", "激励视频广告", CodeId, AdPos);
                // Kept in a field so the handler can show it. The handler clears the field after
                // showing, so a later message does not show the same ad twice.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setShowDownLoadBar(true); //设置是否展示下载提醒
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        StatHelper.adShowSuccess("穿山甲", "激励视频广告", CodeId, AdPos);
                        Map<String, String> map = new HashMap<>();
                        map.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                        map.put("chanelName", VideoApplication.CHANNEL);
                        MobclickAgent.onEvent(RewardActivity.this, "show_reward_adv", map);

                        // Each time the ad appears, the server config is fetched, and it may show
                        // the download prompt.
                        getConfig();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StatHelper.adClick("穿山甲", "激励视频广告", CodeId, AdPos);
                        StatHelper.adDownloadStart("穿山甲", "激励视频广告", CodeId, AdPos);
                        StatHelper.adDownloadCompleted("穿山甲", "激励视频广告", CodeId, AdPos);
                        Map<String, String> map = new HashMap<>();
                        map.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                        map.put("chanelName", VideoApplication.CHANNEL);
                        MobclickAgent.onEvent(RewardActivity.this, "click_reward_adv", map);
                        // Repeats the checks of onRewardVerify for scenarios 6 and 9, guarded by
                        // the stored AdvVideoNUm count, so whichever callback runs first advances
                        // it and the other skips. Example: in scenario 6 with a count of 1, a
                        // click stores 2 and sets LockVideo; a later verification reads 2 and does
                        // nothing.
                        if (Download == 6) {
                            int adVideoNum = MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0);
                            if (adVideoNum == 1) {
                                adVideoNum += 1;
                                MMKV.defaultMMKV().encode("AdvVideoNUm", adVideoNum);
                                MMKV.defaultMMKV().encode("LockVideo", true);
                                StatHelper.vipReceiveAds(1);
                                StatHelper.vipReceived();
                            }
                        } else if (Download == 9) {
                            int adVideoNum = MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0);
                            if (adVideoNum == 0) {
                                adVideoNum += 1;
                                MMKV.defaultMMKV().encode("AdvVideoNUm", adVideoNum);
                                StatHelper.appUnlockAds(1);
                                StatHelper.appUnlockCompleted();
                            }
                        } else if (Download == 7) {
                            StatHelper.videoUnlockCompleted();
                        } else if (Download == 1 || Download == 2) {
                            // For scenarios 1 and 2, a click on the download bar counts as the
                            // task being done. It posts the task number, reports start and
                            // completion, and stores LastDownTime as the current time.
                            DownLoadEvent event = new DownLoadEvent();
                            event.setNum(Download);
                            EventBus.getDefault().post(event);

                            StatHelper.downloadTaskStart(Download);
                            StatHelper.downloadTaskCompleted(Download);

                            MMKV.defaultMMKV().encode("LastDownTime", System.currentTimeMillis());
                        } else if (Download == 5) {
                            if (mCoin > 0 && !mDoublePosted) {
                                mDoublePosted = true;
                                EventBus.getDefault().post(new DoubleRewardBalanceEvent());
                                StatHelper.coinDoublingReceived("DownloadTask");
                            }
                        }
                        // lastClickTime is refreshed only when more than 200 * 1000 ms, that is
                        // 200 seconds, have passed since its stored value.
                        if (System.currentTimeMillis() - lastClickTime > 200 * 1000) {
                            lastClickTime = System.currentTimeMillis();
                        }
                        // Once the user has clicked, the download prompt is hidden.
                        if (toast != null) {
                            toast.hide();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StatHelper.adClose("穿山甲", "激励视频广告", CodeId, AdPos);
                        // Scenario 6 checks the stored LockVideo flag instead of mRewardVerify, so
                        // a flag already true in storage also posts RestEvent.
                        if (Download == 6) {//领取会员场景关闭广告
                            boolean hasLock = MMKV.defaultMMKV().decodeBool("LockVideo", false);
                            if (hasLock) {
                                EventBus.getDefault().post(new RestEvent());
                            }
                        } else if (Download == 7) {//解锁视频场景关闭广告
                            if (mRewardVerify) {
                                EventBus.getDefault().post(new RestCurrentEvent());
                            }
                        } else if (mRewardVerify && Download == 8) {//领取宝箱场景关闭广告
                            EventBus.getDefault().post(new RestEvent());
                        } else if (Download == 9) {//解锁应用场景关闭广告
                            StatHelper.appUnlockCompletedCloseAd();
                        }
                        if (toast != null) {
                            toast.hide();
                        }
                        // Every close path ends the activity, returning the user to the calling
                        // screen.
                        finish();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        StatHelper.adShowFail("穿山甲", "激励视频广告", CodeId, AdPos, "视频播放错-onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        StatHelper.adShowStart("穿山甲", "激励视频广告", CodeId, AdPos);
                        StatHelper.adShowValid("穿山甲", "激励视频广告", CodeId, AdPos);
                        // Stored before the early return, so onAdClose sees a failed verification
                        // as false.
                        mRewardVerify = rewardVerify;
                        if (!mRewardVerify) {
                            return;
                        }
                        // Each scenario applies its reward once the ad reports the reward as
                        // verified. The doubling scenarios also require a positive mCoin.
                        if (Download == 3) {
                            if (mCoin > 0) {
                                EventBus.getDefault().post(new DoubleBalanceEvent());
                                StatHelper.coinDoublingReceived("SignTask");
                            }
                        } else if (Download == 4 || Download == 10) {
                            if (mCoin > 0) {
                                EventBus.getDefault().post(new DoubleVideoBalanceEvent());
                            }
                        } else if (Download == 5) {
                            if (mCoin > 0 && !mDoublePosted) {
                                mDoublePosted = true;
                                EventBus.getDefault().post(new DoubleRewardBalanceEvent());
                                StatHelper.coinDoublingReceived("DownloadTask");
                            }
                        } else if (Download == 6) {//领取会员场景看视频
                            int adVideoNum = MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0);
                            if (adVideoNum == 1) {
                                adVideoNum += 1;
                                MMKV.defaultMMKV().encode("AdvVideoNUm", adVideoNum);
                                MMKV.defaultMMKV().encode("LockVideo", true);
                                StatHelper.vipReceiveAds(1);
                                StatHelper.vipReceived();
                            }
                        } else if (Download == 9) {//解锁应用场景看视频
                            int adVideoNum = MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0);
                            if (adVideoNum == 0) {
                                adVideoNum += 1;
                                MMKV.defaultMMKV().encode("AdvVideoNUm", adVideoNum);
                                StatHelper.appUnlockAds(1);
                                StatHelper.appUnlockCompleted();
                            }
                        } else if (Download == 7) {//解锁视频场景看视频
                            StatHelper.videoUnlockCompleted();
                        } else if (Download == 8) {
                            // Scenario 8 completes the award through Utils, posts
                            // AwardBalanceEvent and stores AwardShowDialog as true.
                            Utils.completeAward();
                            EventBus.getDefault().post(new AwardBalanceEvent());
                            MMKV.defaultMMKV().encode("AwardShowDialog", true);
                        } else if (Download == 9) {//解锁应用场景看视频
                            EventBus.getDefault().post(new DoubleVideoBalanceOneEvent());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StatHelper.adSkip("穿山甲", "激励视频广告", CodeId, AdPos);
                    }
                });
            }
        });
    }

    /**
     * Handles only message 1000, which shows the loaded ad over this activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Null before onRewardVideoAdLoad has run, or after the ad has already been
                    // shown.
                    if (mttRewardVideoAd == null) {
                        return;
                    }
                    if (mIsLoaded) {
                        mttRewardVideoAd.showRewardVideoAd(RewardActivity.this);
                        mttRewardVideoAd = null;
                    }
                    break;
            }
        }
    };

    /**
     * Fetches the config list. When the status is "ok" and ad_click_prompt is "1", it shows the
     * fixed download prompt through toastMessage.
     */
    private void getConfig() {
        MainHttpUtil.getConfigList(new HttpCallback<ConfigList>() {
            @Override
            public void onSuccess(Response<ConfigList> response) {
                ConfigList configList = response.body();
                if (configList.getStatus().equals("ok")) {
                    if (configList.getData().getAd_click_prompt().equals("1")) {
                        toastMessage("点击下载试玩1分钟完成任务");
                    }
                }
            }
        });
    }

    /**
     * Builds a long-duration toast from view_toast, centred and pushed 500 pixels down.
     */
    private Toast makeToast() {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 500);
        View view = LayoutInflater.from(this).inflate(R.layout.view_toast, null);
        toast.setView(view);
        return toast;
    }

    /**
     * Hides any earlier prompt before creating a new one in toast_custom_parent, so only one is
     * shown at a time. The field also lets the click and close callbacks hide it.
     */
    private void toastMessage(String text) {
        if (toast != null) {
            toast.hide();
        }
        toast = new CustomToast(this, (ViewGroup) findViewById(R.id.toast_custom_parent));
        // 15 * 1000 gives 15000 as the duration argument.
        toast.show(text, 15 * 1000);
    }

}
