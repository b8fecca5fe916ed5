/*
 * Shows a full-screen reward dialog after a download task, offering to double a coin reward and
 * showing one template feed ad below it. On creation it fixes the coin amount, starts a
 * four-second countdown that later turns the close label into a give-up button, and registers on
 * EventBus. The first confirm opens RewardActivity; when that flow posts a
 * DoubleRewardBalanceEvent, the subscriber animates the displayed amount to double and sets
 * isDouble, and the next confirm credits the coins to MMKV and dismisses. onDestroy unregisters,
 * cancels the timer and destroys loaded ads, undoing what onActivityCreated and showFeedAd set up.
 */
package cn.dravilix.app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravilix.app.R;
import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.event.DoubleRewardBalanceEvent;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.ChannelAdId;
import cn.dravilix.app.utils.CoinHelper;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.utils.Utils;
import cn.dravilix.app.widget.DcTextViewRunNumber;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDialog extends AbsDialogFragment {


    TextView confirm;

    DcTextViewRunNumber coinNum;
    FrameLayout adContainer;

    RelativeLayout mLvRedPacket;
    ImageView redPacket;
    TextView mClose;
    Animation animation;
    Animation animation1;

    /**
     * The reward amount for this dialog; saved in onSaveInstanceState so a recreated dialog shows
     * the same figure.
     */
    int Coin;
    /**
     * Set only by the double-reward event; it switches confirm from opening RewardActivity to
     * crediting coins.
     */
    boolean isDouble;
    CountDownTimer timer;
    /**
     * Ads returned by the last successful load, kept so onDestroy can release them.
     */
    List<TTNativeExpressAd> mAds;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        confirm = (TextView) findViewById(R.id.confirm);
        coinNum = (DcTextViewRunNumber) findViewById(R.id.coin_num);
        mClose = (TextView) findViewById(R.id.close);
        adContainer = (FrameLayout) findViewById(R.id.adv_view);

        // A dialog the system recreates keeps the coins it already gave.
        if (savedInstanceState == null) {
            // The amount is derived from the current TotalCoin by Utils.getRedCoin with the task
            // label.
            Coin = Utils.getRedCoin(MMKV.defaultMMKV().decodeInt("TotalCoin"), "下载试玩");
        } else {
            Coin = savedInstanceState.getInt("Coin");
        }
        StatHelper.coinDoublingPrompt("DownloadTask");//翻倍弹窗统计
        coinNum.setText("+" + Coin);


        // Registration must precede the confirm click, since the double-reward event arrives while
        // RewardActivity runs on top of this dialog; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // Counts down four seconds in one-second ticks; the close label shows the remaining whole
        // seconds with a leading zero, e.g. 3999 ms left shows "03".
        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                mClose.setText("0" + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mClose.setText("放弃翻倍");
                // The close view gets its click listener only here, so it cannot dismiss the
                // dialog during the countdown; giving up still posts ChangeBalanceEvent, and
                // dismissAllowingStateLoss avoids failing if state was already saved.
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ChangeBalanceEvent());
                        dismissAllowingStateLoss();
                    }
                });
            }
        };

        timer.start();

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDouble) {
                    Intent intent = new Intent();
                    // RewardActivity receives the task code 5 and the base amount so it can run
                    // the doubling flow for this reward.
                    intent.putExtra("Download", 5);
                    intent.putExtra("Coin", Coin);
                    intent.setClass(getActivity(), RewardActivity.class);
                    startActivity(intent);
                } else {
                    // Adds Coin once to both TotalCoin and coin, then records the entry; the
                    // doubled figure shown is the animation target, while this step credits Coin
                    // itself.
                    int totalCoin = MMKV.defaultMMKV().decodeInt("TotalCoin");
                    MMKV.defaultMMKV().encode("TotalCoin", totalCoin + Coin);
                    int coin = MMKV.defaultMMKV().decodeInt("coin");
                    MMKV.defaultMMKV().encode("coin", coin + Coin);
                    EventBus.getDefault().post(new ChangeBalanceEvent());
                    CoinHelper.saveRecord("看翻倍广告", System.currentTimeMillis(), Coin);
                    dismissDialog();
                }

            }
        });

        showFeedAd();

    }

    /**
     * Delivered on the main thread because it updates views; the counter runs from Coin up to Coin
     * * 2 in 50 steps, e.g. 30 counts up to 60.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoubleRewardBalanceEvent(DoubleRewardBalanceEvent event) {
        coinNum.setShowNum(String.valueOf(Coin * 2), 0);
        coinNum.setRunCount(50);
        coinNum.setStartNum(Coin);
        coinNum.startRun();
        isDouble = true;
        confirm.setText("领取奖励");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Coin", Coin);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops onTick and onFinish from touching views of a destroyed dialog.
        timer.cancel();
        if (mAds != null) {
            for (TTNativeExpressAd ad : mAds) {
                ad.destroy();
            }
        }
    }


    /**
     * Requests one template feed ad sized 280 by 224 dp for the channel's sign ad slot and reports
     * each load, show and click stage to StatHelper under the same sdk, type, slot and page
     * labels.
     */
    private void showFeedAd() {
        String codeId = new ChannelAdId().getFeedSignAdId();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(280, 224) //期望模板广告view的size,单位dp
                .build();


        String sdk = "穿山甲";
        String adType = "横屏信息流广告";
        String page = "完成下载任务奖励翻倍";
        StatHelper.adLoadStart(sdk, adType, codeId, page);


        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                StatHelper.adLoadFail(sdk, adType, codeId, page, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result reports nothing and leaves mAds unchanged.
                if (ads.isEmpty()) {
                    return;
                }
                mAds = ads;
                StatHelper.adLoadSuccess(sdk, adType, codeId, page);
                // Each returned ad gets its own listener and is rendered; the view arrives only
                // through onRenderSuccess.
                for (TTNativeExpressAd ad : ads) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            StatHelper.adClick(sdk, adType, codeId, page);
                            StatHelper.adDownloadStart(sdk, adType, codeId, page);//开始下载/点击时即统计
                            StatHelper.adDownloadCompleted(sdk, adType, codeId, page);//模拟完成下载
                            // The click and the show both send a Umeng event tagged with the app's
                            // channel id and name.
                            Map<String, String> map = new HashMap<>();
                            map.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                            map.put("chanelName", VideoApplication.CHANNEL);
                            MobclickAgent.onEvent(getActivity(), "click_feed_adv", map);//友盟统计
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            StatHelper.adShowStart(sdk, adType, codeId, page);

                            Map<String, String> map = new HashMap<>();
                            map.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                            map.put("chanelName", VideoApplication.CHANNEL);
                            MobclickAgent.onEvent(getActivity(), "show_feed_adv", map);//友盟统计
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            StatHelper.adShowFail(sdk, adType, codeId, page, msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            StatHelper.adShowSuccess(sdk, adType, codeId, page);
                            StatHelper.adShowValid(sdk, adType, codeId, page);


                            //返回view的宽高 单位 dp
                            adContainer.setVisibility(View.VISIBLE);
                            // Clearing first keeps only the most recently rendered ad view in the
                            // container.
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    });
                    ad.render();
                }
            }

        });
    }

}
