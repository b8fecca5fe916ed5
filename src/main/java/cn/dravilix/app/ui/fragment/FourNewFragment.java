/*
 * Renders the "me" screen from values kept in MMKV (nickname, user id, avatar, coin and balance),
 * along with the app version and cache size, and places two ad views: a TTAdSdk feed ad in
 * bannerContainer and a FoxStreamerView banner. onCreateView binds the views, initView fills them
 * and starts both ad loads, and only then is the fragment registered on EventBus. Each later
 * ChangeBalanceEvent reruns the coin conversion and refreshes the coin and balance texts until
 * onDestroyView unregisters. Feed ad lifecycle steps are reported through StatHelper with the same
 * four labels.
 */
package cn.dravilix.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dravilix.app.R;
import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.image.glide.ImgLoader;
import cn.dravilix.app.model.MyInfoBean;
import cn.dravilix.app.ui.me.CashoutActivity;
import cn.dravilix.app.utils.BalanceHelper;
import cn.dravilix.app.utils.CacheManagerHelper;
import cn.dravilix.app.utils.ChannelAdId;
import cn.dravilix.app.utils.CoinHelper;
import cn.dravilix.app.utils.L;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.utils.Utils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mediamain.android.nativead.Ad;
import com.mediamain.android.view.FoxStreamerView;
import com.mediamain.android.view.interfaces.FoxListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面主界面
 */
public class FourNewFragment extends Fragment {

    TextView nickname;
    ImageView avatar;
    TextView identity;
    TextView myCoin;
    TextView myBalance;
    TextView versionNumber;
    TextView cacheSize;
    FrameLayout bannerContainer;
    RelativeLayout WithdrawalGo;
    private Ad ad;
    private FoxStreamerView mTMBrAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // resolved against container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_four_new, null);
        nickname = view.findViewById(R.id.nickname);
        avatar = view.findViewById(R.id.avatar);
        identity = view.findViewById(R.id.identity);
        myCoin = view.findViewById(R.id.my_coin);
        myBalance = view.findViewById(R.id.my_balance);
        versionNumber = view.findViewById(R.id.version_number);
        cacheSize = view.findViewById(R.id.cache_size);
        bannerContainer = view.findViewById(R.id.banner_container);
        WithdrawalGo = view.findViewById(R.id.Withdrawal_icon);
        mTMBrAdView = view.findViewById(R.id.TMBrView);


        initView();
        // Registered only after initView has bound every view, because changeBalance writes to
        // myCoin and myBalance. It is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        // Runs before any text is set, so the coin and balance shown below are read after whatever
        // conversion CoinHelper performs.
        CoinHelper.dailyCoinToBalance();
        // Each read decodes person_info from MMKV again; when nothing is stored the nickname text
        // is left unchanged.
        if (MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null){
            nickname.setText(MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getNickname());
        }

        // The user_id string resource is used as a format pattern; without stored person info the
        // uid falls back to "1000", so the line still shows an id.
        String uid = String.format(getActivity().getResources().getString(R.string.user_id), MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null ? MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getUid() : "1000");
        identity.setText(uid);
        myCoin.setText(CoinHelper.getStringCoin());

        myBalance.setText(BalanceHelper.getStringBalance());

        versionNumber.setText(Utils.getVersion());
        if (MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null){
            // The avatar URL is the stored file domain followed directly by the avatar path with
            // no separator added; with no stored info no image is requested.
            ImgLoader.display(getActivity(), MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getFile_domain() + MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getAvatar(), avatar);
        }

        cacheSize.setText(CacheManagerHelper.INSTANCE.getCacheSize());

        cacheSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheManagerHelper.INSTANCE.clearCache(File.pathSeparator,true);
                // Reads the size again after clearing so the label shows the new value at once,
                // without reopening the screen.
                cacheSize.setText(CacheManagerHelper.INSTANCE.getCacheSize());
            }
        });
        WithdrawalGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CashoutActivity.class);
                startActivity(intent);
            }
        });
        // The feed ad loads asynchronously; its view reaches bannerContainer only in
        // onRenderSuccess.
        showFeedAd();
        // Set before loadAd is called, so callbacks from that load reach this listener; most of
        // its callbacks only write a debug log.
        mTMBrAdView.setAdListener(new FoxListener() {
            /**
             * 广告加载成功回调
             */
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
            }

            /**
             * 广告加载失败回调
             * i：返回错误码
             * s：返回错误信息
             */
            @Override
            public void onFailedToReceiveAd(int i, String s) {
            }

            /**
             * 广告加载失败回调
             */
            @Override
            public void onLoadFailed() {
                Log.d("========", "onLoadFailed");
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            /**
             * 广告落地页关闭回调
             */
            @Override
            public void onAdActivityClose(String s) {
                Log.d("========", "onAdActivityClose" + s);
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                Log.d("========", "onClick");
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onAdExposure() {
                Log.d("========", "onAdExposure");
            }
        });
        mTMBrAdView.loadAd(372988, "");
    }

    /**
     * 金币变化,重新赋值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBalance(ChangeBalanceEvent changeBalanceEvent) {
        // Same conversion as in initView, run first so the coin value read next is taken after it;
        // ThreadMode.MAIN lets this handler touch the TextViews even when the event is posted from
        // another thread.
        CoinHelper.dailyCoinToBalance();
        // Shows the raw int stored under "coin" as text, for example 1500 becomes "1500"; when the
        // key is absent MMKV returns 0.
        int coin = MMKV.defaultMMKV().decodeInt("coin");
        myCoin.setText(coin + "");

        myBalance.setText(BalanceHelper.getStringBalance());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.e("isVisibleToUser---" + isVisibleToUser);
        // Every visibility change flips the stored "NativeAd" flag, so its value depends on how
        // many hints were delivered: an unset flag reads false, becomes true after the first call
        // and false again after the second.
        MMKV.defaultMMKV().encode("NativeAd", !MMKV.defaultMMKV().decodeBool("NativeAd"));
    }

    private void showFeedAd() {
        // Captured by every callback below, so all stat events for this load report the same code
        // id.
        String CodeId = new ChannelAdId().getFeedSignAdId();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        //信息流广告位寬高
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(370, 400)
                .build();
        StatHelper.adLoadStart("穿山甲", "横屏信息流广告", CodeId, "我的页面");
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                StatHelper.adLoadFail("穿山甲", "横屏信息流广告", CodeId, "我的页面", s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns before the success stat, so no success is reported and
                // the container keeps its current content.
                if (list.isEmpty()) {
                    return;
                }
                StatHelper.adLoadSuccess("穿山甲", "横屏信息流广告", CodeId, "我的页面");
                for (TTNativeExpressAd ad : list) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View clickView, int type) {
                            StatHelper.adClick("穿山甲", "横屏信息流广告", CodeId, "我的页面");
                            StatHelper.adDownloadStart("穿山甲", "横屏信息流广告", CodeId, "我的页面");
                            StatHelper.adDownloadCompleted("穿山甲", "横屏信息流广告", CodeId, "我的页面");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            StatHelper.adShowStart("穿山甲", "横屏信息流广告", CodeId, "我的页面");
                            // The show event sent to MobclickAgent carries the channel id and
                            // channel name from VideoApplication.
                            Map<String, String> maps = new HashMap<>();
                            //渠道号
                            maps.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                            //渠道名
                            maps.put("chanelName", VideoApplication.CHANNEL);
                            MobclickAgent.onEvent(getActivity(), "show_feed_adv", maps);
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            StatHelper.adShowFail("穿山甲", "横屏信息流广告", CodeId, "我的页面", s);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            StatHelper.adShowSuccess("穿山甲", "横屏信息流广告", CodeId, "我的页面");
                            StatHelper.adShowValid("穿山甲", "横屏信息流广告", CodeId, "我的页面");
                            // Clearing before adding keeps a single ad view in the container, even
                            // if render succeeds more than once or for several ads.
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(view);
                        }
                    });
                    // render() is what leads to onRenderSuccess or onRenderFail; without it the
                    // express view is never added.
                    ad.render();
                }
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onCreateView. A recreated view registers again, and EventBus
        // refuses to register the same subscriber twice, so the pair must stay matched.
        EventBus.getDefault().unregister(this);
    }
}
