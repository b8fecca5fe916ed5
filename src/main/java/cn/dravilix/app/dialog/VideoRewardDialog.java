/*
 * Shows a full-screen reward dialog with a coin amount, a doubling step and one feed ad below it.
 * The coin count and action type come from the fragment arguments. At first the confirm button
 * opens RewardActivity; once a DoubleVideoBalanceEvent arrives on the EventBus, confirm instead
 * adds the coins to local MMKV storage and closes the dialog. A four-second countdown holds back
 * the close control. The fragment registers with the EventBus in onActivityCreated and unregisters
 * in onDestroy, where it also cancels the timer and destroys any loaded ads.
 */
package cn.dravilix.app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravilix.app.R;
import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.event.DoubleVideoBalanceEvent;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.ChannelAdId;
import cn.dravilix.app.utils.CoinHelper;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.widget.DcTextViewRunNumber;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告奖励框
 */

public class VideoRewardDialog extends AbsDialogFragment {

    TextView confirm;


    TextView mClose;


    DcTextViewRunNumber coinNum;

    /**
     * Coin amount granted by this dialog, read from the "Coin" argument; stays 0 when there are no
     * arguments.
     */
    int Coin = 0;

    /**
     * False until DoubleVideoBalanceEvent is received; decides whether confirm opens
     * RewardActivity or credits the coins.
     */
    boolean isDouble;

    /**
     * Set only after a non-empty ad load, so onDestroy can release the ads; stays null if loading
     * failed or returned nothing.
     */
    List<TTNativeExpressAd> mAds;

    CountDownTimer timer;

    FrameLayout adContainer;

    TextView mIntro;
    ImageView adImage;
    TextView mInstallationTimes;

    LinearLayout advViewOne;


    ImageView redPacket;

    ScaleAnimation mAnimation;
    ScaleAnimation mHideAnimation;

    String mAdId;

    TextView actionText;

    /**
     * "1" selects the treasure chest flow (ad position label, Download extra 10, stat tag); any
     * other value, including null, selects the video flow.
     */
    String actionType;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_reward;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Sizes the window to the full default display width and height, centered, so the dialog
        // covers the whole screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            Coin = args.getInt("Coin", 0);
            actionType = args.getString("actionType");
        }
        // Paired with unregister in onDestroy; without that, the bus would keep a reference to
        // this fragment after it is gone.
        EventBus.getDefault().register(this);
        confirm = (TextView) findViewById(R.id.confirm);
        coinNum = (DcTextViewRunNumber) findViewById(R.id.coin_num);
        mClose = (TextView) findViewById(R.id.close);
        adContainer = (FrameLayout) findViewById(R.id.adv_view);
        mIntro = (TextView)findViewById(R.id.intro);
        adImage = (ImageView)findViewById(R.id.ad_image);
        mInstallationTimes = (TextView)findViewById(R.id.installation_times);
        advViewOne = (LinearLayout)findViewById(R.id.adv_view_one);
        // The second ad area stays hidden; only adContainer receives the feed ad.
        advViewOne.setVisibility(View.GONE);
        // Close is visible from the start, but it gets no click listener until the countdown
        // finishes.
        mClose
                .setVisibility(View.VISIBLE);
        coinNum.setText("+" + Coin);


        // Grows from 80% to full size around the view center over one second.
        mAnimation = new ScaleAnimation(0.8f, 1.0f,0.8f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());


        mHideAnimation = new ScaleAnimation(1.0f, 0.8f,1.0f, 0.8f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        mHideAnimation.setDuration(1000);
        mHideAnimation.setInterpolator(new LinearInterpolator());

        // The pulse on confirm starts only for these two channel values.
        boolean isOpenVoice = VideoApplication.CHANNEL.equals("渠道60")
                ||VideoApplication.CHANNEL.equals("渠道13");
        if(isOpenVoice){
            confirm.startAnimation(mAnimation);
        }

        // Each animation starts the other when it ends, so once started the button pulses 0.8 to
        // 1.0 and back in a two-second cycle with no end condition.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                confirm.startAnimation(mHideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                confirm.startAnimation(mAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // AdPos must be set before showFeedAd below, because every stat call in the ad callbacks
        // reads it.
        if(!TextUtils.isEmpty(actionType)&&actionType.equals("1")){
            AdPos="开宝箱奖励页面";
        }else{
            AdPos="看视频得金币翻倍";
        }

        // Counts 4 seconds in 1-second ticks. With about 3999 ms left, the first tick shows "03",
        // then "02" and "01"; the leading zero assumes a single-digit count.
        timer = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
                mClose.setText("0"+millisUntilFinished / 1000);
            }

            // Only now does close get a listener, so the close control cannot dismiss the dialog
            // during the first four seconds.
            public void onFinish() {
                mClose.setText("放弃翻倍");
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissAllowingStateLoss();
                    }
                });
            }
        }.start();

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before doubling, confirm hands off to RewardActivity with the coin amount; the
                // Download extra is 10 for the chest flow and 4 otherwise.
                if (!isDouble) {
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(actionType) && actionType.equals("1")) {
                        intent.putExtra("Download", 10);
                    } else {
                        intent.putExtra("Download", 4);
                    }
                    intent.putExtra("Coin", Coin);
                    intent.setClass(getActivity(), RewardActivity.class);
                    startActivity(intent);
                } else {
                    // After doubling, Coin is added to both stored totals. For example, Coin 100
                    // with TotalCoin 500 and coin 40 stores 600 and 140. ChangeBalanceEvent is
                    // then posted on the bus.
                    final int TotalCoin = MMKV.defaultMMKV().decodeInt("TotalCoin");
                    MMKV.defaultMMKV().encode("TotalCoin",TotalCoin + Coin);
                    final int coin = MMKV.defaultMMKV().decodeInt("coin");
                    MMKV.defaultMMKV().encode("coin", coin + Coin);
                    EventBus.getDefault().post(new ChangeBalanceEvent());
                    CoinHelper.saveRecord("看翻倍广告", System.currentTimeMillis(), Coin);
                    dismissDialog();
                }
            }
        });

        showFeedAd();
    }


    String AdPos = "看视频得金币翻倍";
    String CodeId ="";

    /**
     * 加载信息流广告
     */
    private void showFeedAd() {
        // The slot id comes from ChannelAdId; CodeId is a field so the async callbacks log the
        // same id that was requested.
        CodeId = new ChannelAdId().getFeedSignAdId();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        //信息流广告请求
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(280, 224)
                .build();
        // Load start is logged before the request, which asks for one ad with deep links and an
        // express size of 280 by 224. Each later outcome logs the same network, type, id and
        // position.
        StatHelper.adLoadStart("穿山甲", "横屏信息流广告", CodeId, AdPos);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error nothing is shown and no retry is made.
                StatHelper.adLoadFail("穿山甲", "横屏信息流广告", CodeId, AdPos, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored, so mAds stays null.
                if (ads.isEmpty()) {
                    return;
                }
                mAds = ads;
                StatHelper.adLoadSuccess("穿山甲", "横屏信息流广告", CodeId, AdPos);
                // The listener is attached before render() so that render success or failure
                // reaches it.
                for (TTNativeExpressAd ad : ads){
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            // A single click records the click, download start and download
                            // completed events together.
                            StatHelper.adClick("穿山甲", "横屏信息流广告", CodeId, AdPos);
                            StatHelper.adDownloadStart("穿山甲", "横屏信息流广告", CodeId, AdPos);
                            StatHelper.adDownloadCompleted("穿山甲", "横屏信息流广告", CodeId, AdPos);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            StatHelper.adShowStart("穿山甲", "横屏信息流广告", CodeId, AdPos);
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            StatHelper.adShowFail("穿山甲", "横屏信息流广告", CodeId, AdPos, s);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            StatHelper.adShowSuccess("穿山甲", "横屏信息流广告", CodeId, AdPos);
                            StatHelper.adShowValid("穿山甲", "横屏信息流广告", CodeId, AdPos);
                            // On a successful render the container is emptied first, so repeated
                            // renders leave one ad view, then the ad view is added centered.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            view.setLayoutParams(layoutParams);
                            adContainer.addView(view, layoutParams);
                        }
                    });
                    //调用render方法进行渲染 TTNativeExpressAd
                    ad.render();
                }
            }
        });
    }


    /**
     * Runs on the main thread because it changes views. Animates the shown number from Coin to
     * Coin*2 in 50 steps (e.g. 100 to 200), hides close and sets isDouble, so the next confirm
     * credits the coins instead of reopening RewardActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoubleVideoBalanceEvent(DoubleVideoBalanceEvent event) {
        coinNum.setShowNum(String.valueOf(Coin * 2), 0);
        coinNum.setRunCount(50);
        coinNum.setStartNum(Coin);
        coinNum.startRun();
        mClose
                .setVisibility(View.GONE);
        confirm.setText("领取奖励");
        isDouble = true;
        if (!TextUtils.isEmpty(actionType) && actionType.equals("1")) {
            StatHelper.coinDoublingReceived("TreasureChestTask");
        } else {
            StatHelper.coinDoublingReceived("VideoTask");
        }

    }

    /**
     * Builds a long toast from the view_toast layout, centered and offset 500 pixels on y; it is
     * returned without being shown.
     */
    private Toast makeToast() {
        Toast toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 500);
        toast.setView(LayoutInflater.from(getActivity()).inflate(R.layout.view_toast, null));
        return toast;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed fragment. Cancelling the timer keeps
        // its finish callback from touching mClose afterwards, and each loaded ad is destroyed to
        // release its resources.
        EventBus.getDefault().unregister(this);
        timer.cancel();
        if (mAds != null) {
            for (TTNativeExpressAd ad : mAds) {
                ad.destroy();
            }
        }
    }
}
