package cn.dravilix.app.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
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
import cn.dravilix.app.event.DoubleBalanceEvent;
import cn.dravilix.app.event.SignEvent;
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

public class SignDialog extends AbsDialogFragment {

    FrameLayout adContainer;
    TextView confirm;
    DcTextViewRunNumber coinNum;
    TextView mClose;
    Animation animation,animation1;
    int Coin;
    RelativeLayout mLvRedPacket;
    ImageView redPacket;
    boolean isDouble = false;
    CountDownTimer timer;
    List<TTNativeExpressAd> mAds;
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        confirm = (TextView) findViewById(R.id.confirm);
        coinNum = (DcTextViewRunNumber) findViewById(R.id.coin_num);
        mClose = (TextView) findViewById(R.id.close);
        adContainer = (FrameLayout) findViewById(R.id.adv_view);

        // A dialog the system recreates keeps the sign-in it already made.
        if (savedInstanceState == null) {
            Coin = Utils.getRedCoin(MMKV.defaultMMKV().decodeInt("TotalCoin"),"签到任务");
            int Days = MMKV.defaultMMKV().decodeInt("Days");
            MMKV.defaultMMKV().encode("Days", ++Days);
            MMKV.defaultMMKV().encode("HasSign", true);
            MMKV.defaultMMKV().encode("LastSignTime", System.currentTimeMillis());
            StatHelper.signTaskStart(MMKV.defaultMMKV().decodeInt("Days"));
            StatHelper.signTaskCompleted(MMKV.defaultMMKV().decodeInt("Days"));
        } else {
            Coin = savedInstanceState.getInt("Coin");
        }
        coinNum.setText("+" + Coin);
        StatHelper.coinDoublingPrompt("SignTask");

        EventBus.getDefault().register(this);

        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mClose.setText("0" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mClose.setText("放弃翻倍");
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            EventBus.getDefault().post(new ChangeBalanceEvent());
                            EventBus.getDefault().post(new SignEvent());
                            dismissAllowingStateLoss();
                    }
                });
            }
        }.start();

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isDouble){
                    Intent intent = new Intent();
                    intent.putExtra("Download",3);
                    intent.putExtra("Coin",Coin);
                    intent.setClass(getActivity(), RewardActivity.class);
                    startActivity(intent);
                }else {
                    int TotalCoin = MMKV.defaultMMKV().decodeInt("TotalCoin");
                    MMKV.defaultMMKV().encode("TotalCoin", TotalCoin + Coin);
                    int NewCoin = MMKV.defaultMMKV().decodeInt("coin");
                    MMKV.defaultMMKV().encode("coin", NewCoin + Coin);
                    EventBus.getDefault().post(new ChangeBalanceEvent());
                    EventBus.getDefault().post(new SignEvent());
                    CoinHelper.saveRecord("看翻倍广告", System.currentTimeMillis(), Coin);
                    dismissDialog();
                }
            }
        });

        showAd();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK ){
                    event.getAction();
                    return true;
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoubleBalanceEvent(DoubleBalanceEvent event) {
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
        timer.cancel();
        if (mAds != null) {
            for (TTNativeExpressAd ad : mAds) {
                ad.destroy();
            }
        }
    }

    private void showAd() {
        String CodeId = new ChannelAdId().getFeedSignAdId();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(280,224)
                .build();
        StatHelper.adLoadStart("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                StatHelper.adLoadFail("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍",message);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.isEmpty()) return;
                mAds = ads;
                StatHelper.adLoadSuccess("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
                for (TTNativeExpressAd ad : ads) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            StatHelper.adClick("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
                            StatHelper.adDownloadStart("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
                            StatHelper.adDownloadCompleted("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                            params.put("chanelName", VideoApplication.CHANNEL);
                            MobclickAgent.onEvent(getActivity(), "click_feed_adv", params);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            StatHelper.adShowStart("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                            params.put("chanelName", VideoApplication.CHANNEL);
                            MobclickAgent.onEvent(getActivity(), "show_feed_adv", params);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            StatHelper.adShowFail("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍",msg);

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            adContainer.setVisibility(View.VISIBLE);
                            StatHelper.adShowSuccess("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
                            StatHelper.adShowValid("穿山甲","横屏信息流广告",CodeId,"签到奖励翻倍");
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    });
                    //进行渲染
                    ad.render();
                }
            }
        });
    }

}
