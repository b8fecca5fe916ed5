/*
 * Shows a vertically paged feed of short videos, one per screen, and links playback to a coin and
 * reward scheme whose state is kept in MMKV. ViewPagerLayoutManager reports page changes to
 * onPageSelected, which plays the page through playVideo (on every ninth page only after a reward
 * video ad) and asks the server for the next list page at the bottom, while onPageRelease stops
 * the page left behind. The fields isCompletion and IsUnLock carry the state of the current page
 * between the player listeners, the EventBus handlers and restartVideo. The stored keys TotalCoin,
 * LockVideo, CloseTips and AdvVideoNUm decide which overlays, buttons and ads appear. EventBus
 * handlers, registered in onCreate and unregistered in onDestroy, refresh the treasure-chest badge
 * and the tip bar and pause or resume the current page.
 */
package cn.dravilix.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravilix.app.R;
import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.adapter.VideoOneAdapter;
import cn.dravilix.app.dialog.RedPacketDialog;
import cn.dravilix.app.dialog.TipDialog;
import cn.dravilix.app.dialog.UnlockVipDialog;
import cn.dravilix.app.dialog.VideoRewardDialog;
import cn.dravilix.app.event.AwardBalanceEvent;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.event.DoubleVideoBalanceEvent;
import cn.dravilix.app.event.PauseEvent;
import cn.dravilix.app.event.RestCurrentEvent;
import cn.dravilix.app.event.RestEvent;
import cn.dravilix.app.http.HttpCallback;
import cn.dravilix.app.http.MainHttpUtil;
import cn.dravilix.app.model.MyInfoBean;
import cn.dravilix.app.model.VideoBean;
import cn.dravilix.app.model.VideoEntity;
import cn.dravilix.app.ui.AwardShowActivity;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.ui.listvideo.ListVideoView;
import cn.dravilix.app.ui.pagerlayoutmanager.OnViewPagerListener;
import cn.dravilix.app.ui.pagerlayoutmanager.ViewPagerLayoutManager;
import cn.dravilix.app.utils.ChannelAdId;
import cn.dravilix.app.utils.L;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.utils.Utils;
import cn.dravilix.app.widget.DcTextViewRunNumber;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoNewFragment extends Fragment implements OnViewPagerListener {
    RecyclerView recyclerView;
    VideoOneAdapter videoAdapter;
    ViewPagerLayoutManager pagerLayoutManager;
    RelativeLayout mTips;
    TextView closeTips;
    ImageView mSign;
    TextView mSignText;
    RelativeLayout mRlSign;
    /**
     * Last list page requested from the server; starts at 1 and rises by one each time the last
     * loaded item is selected.
     */
    int mPage = 1;
    /**
     * Sent with each list request: 1 only for a request made while the stored firstPage flag is
     * still unset, 0 afterwards.
     */
    int firstPage = 0;
    /**
     * True once the current page's video has finished. playVideo resets it, restartVideo and
     * RestCurrentEvent read it so a finished video is not started again, and the progress tap
     * handlers read it.
     */
    boolean isCompletion;
    TextView videoButton;
    TTAdNative mTTAdNative;
    DcTextViewRunNumber dcTextViewRunNumber;
    VideoRewardDialog videoRewardDialog;
    /**
     * Coins granted by the last completed video in coin mode; set in the completion callback and
     * passed to RewardActivity when the video button is tapped.
     */
    int Coin;
    String mType;
    TTFullScreenVideoAd mttFullVideoAd;
    boolean isShowRed;//是否显示过红包

    TextView tipsText;
    float TotalTime = 0;
    boolean mStart = false;
    boolean IsUnLock;//当前视频是否已解锁
    /**
     * The single countdown for the chest badge. Each place that starts one cancels the previous
     * one first, so only one timer writes to mSignText, and onDestroy cancels it.
     */
    CountDownTimer awardTimer;


    /**
     * Registers with EventBus here, paired with the unregister in onDestroy, so the subscriber
     * methods receive events for the whole fragment lifetime. The pager layout manager is built
     * here with this fragment as its page listener, and initView attaches it to the list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = "";
        EventBus.getDefault().register(this);
        pagerLayoutManager = new ViewPagerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL);
        pagerLayoutManager.setOnViewPagerListener(this);
        videoRewardDialog = new VideoRewardDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        mSign = view.findViewById(R.id.sign);
        mTips = view.findViewById(com.nlfdc.net.nearme.gamecenter.R.id.tips);
        closeTips = view.findViewById(R.id.close_tips);
        tipsText = view.findViewById(R.id.tips_text);
        mSignText = view.findViewById(R.id.sign_text);
        mRlSign = view.findViewById(R.id.rl_sign);
        // The tip bar stays hidden while AdvVideoNUm is 0, which is also the default when the key
        // is unset; otherwise it shows unless the user has dismissed it, which sets CloseTips.
        if (MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0) == 0) {
            mTips.setVisibility(View.GONE);
        } else {
            if (!MMKV.defaultMMKV().decodeBool("CloseTips")) {
                mTips.setVisibility(View.VISIBLE);
            } else {
                mTips.setVisibility(View.GONE);
            }
        }
        // LockVideo chooses the tip bar's wording here and, in the click handler below, what its
        // button does.
        if (!MMKV.defaultMMKV().decodeBool("LockVideo")) {
            tipsText.setText("看视频送会员 精彩视频免费看");
            closeTips.setText("领取会员");
        } else {
            tipsText.setText("看视频随机得金币 多看多得");
            closeTips.setText("不再提示");
        }
        closeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While LockVideo is false the button opens the VIP unlock dialog. Otherwise it
                // hides the bar and stores CloseTips, so every later visibility check keeps the
                // bar hidden.
                if (!MMKV.defaultMMKV().decodeBool("LockVideo")) {
                    UnlockVipDialog unlockVipDialog = new UnlockVipDialog();
                    FragmentTransaction fim = getActivity().getSupportFragmentManager().beginTransaction();
                    fim.add(unlockVipDialog, "UnlockVipDialog");
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, at the cost of losing it if that state is restored.
                    fim.commitAllowingStateLoss();
                    StatHelper.vipReceivePrompt();
                } else {
                    mTips.setVisibility(View.GONE);
                    MMKV.defaultMMKV().encode("CloseTips", true);
                }
            }
        });
        TTAdSdk.getAdManager().requestPermissionIfNecessary(getActivity());
        // When Utils.getIsAwardOver is true the chest shows its waiting look and counts down
        // Utils.getNextAwardTime milliseconds, switching back to the openable look when the timer
        // finishes. changeBalance repeats this block.
        if (Utils.getIsAwardOver()) {
            mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon_one));
            mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_no_sign));
            if (awardTimer != null) {
                awardTimer.cancel();
            }
            awardTimer = new CountDownTimer(Utils.getNextAwardTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Formatting the remaining milliseconds as a GMT time of day turns them into a
                    // duration, e.g. 3,723,000 ms shows as 01:02:03.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String date = simpleDateFormat.format(millisUntilFinished);
                    mSignText.setText(date);
                }

                @Override
                public void onFinish() {
                    mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon));
                    mSignText.setText("开宝箱");
                    mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_sign));
                }
            }.start();

        } else {
            mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon));
            mSignText.setText("开宝箱");
            mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_sign));
        }
        // The chest entry shows only at 60000 stored coins or more, the same threshold that splits
        // the two playback modes in playVideo.
        if (MMKV.defaultMMKV().decodeInt("TotalCoin") < 60000) {
            mRlSign.setVisibility(View.GONE);
        } else {
            mRlSign.setVisibility(View.VISIBLE);
        }

        mRlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("ddddddddddddddgetIsAwardOver()" + Utils.getIsAwardOver());
                // A waiting chest opens the award screen. An openable one logs the chest task
                // start with the next award count (stored AwardNum plus one, e.g. 2 gives 3) and
                // opens RewardActivity with Download set to 8.
                if (Utils.getIsAwardOver()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AwardShowActivity.class);
                    startActivity(intent);

                } else {
                    StatHelper.treasureChestTaskStart(MMKV.defaultMMKV().decodeInt("AwardNum", 0) + 1);
                    Intent intent = new Intent();
                    intent.putExtra("Download", 8);
                    intent.setClass(getActivity(),
                            RewardActivity.class);
                    startActivity(intent);
                }
                // In both cases the current page is paused so it does not keep playing behind the
                // new screen.
                pauseVideo();

            }
        });
        initView();
        return view;
    }

    private void initView() {
        // When a drag ends, meaning ACTION_UP arrives while the list is still dragging, on the
        // first page with its top child exactly at y 0 and more content below, the scroll is
        // stopped so the finger lift does not carry on as a fling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                            int position = pagerLayoutManager.findSnapPosition();
                            if (position == 0 && recyclerView.getChildAt(0).getY() == 0 && recyclerView.canScrollVertically(1)) {
                                recyclerView.stopScroll();
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView's own touch handling.
                return false;
            }
        });
        videoAdapter = new VideoOneAdapter(getActivity(), recyclerView);
        recyclerView.setLayoutManager(pagerLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        // Loading starts only after the adapter and layout manager are attached, because the
        // success callback appends to videoAdapter.
        getVideoList(mPage);
    }

    private void getVideoList(int page) {
        // The stored flag is written on the first call, so only that one request carries firstPage
        // 1.
        if (!MMKV.defaultMMKV().decodeBool("firstPage")) {
            firstPage = 1;
            MMKV.defaultMMKV().encode("firstPage", true);
        } else {
            firstPage = 0;
        }
        MainHttpUtil.getVideoList(page, "", firstPage, new HttpCallback<VideoBean>() {
            @Override
            public void onSuccess(Response<VideoBean> response) {

                VideoBean videoBean = response.body();
                // A null body, a status other than ok, or a missing list all count as a failed
                // load.
                if (videoBean == null || !videoBean.status.equals("ok") || videoBean.list == null) {
                    Toast.makeText(getActivity(), "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // onPageSelected and playVideo later read these items back from the adapter by
                // position.
                videoAdapter.addData(videoBean.list);

            }

            @Override
            public void onError(Response<VideoBean> response) {
                // The page is asked for again when the last loaded item is reached next time.
                mPage = page - 1;
                Toast.makeText(getActivity(), "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (tipsText != null) {
                if (MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0) == 0) {
                    mTips.setVisibility(View.GONE);
                } else {
                    if (!MMKV.defaultMMKV().decodeBool("CloseTips")) {
                        mTips.setVisibility(View.VISIBLE);
                    } else {
                        mTips.setVisibility(View.GONE);
                    }
                }
                if (!MMKV.defaultMMKV().decodeBool("LockVideo")) {
                    tipsText.setText("看视频送会员 精彩视频免费看");
                    closeTips.setText("领取会员");
                } else {
                    tipsText.setText("看视频随机得金币 多看多得");
                    closeTips.setText("不再提示");
                }
            }
        }
    }

    @Override
    public void onInitComplete() {
        playVideo(0);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Only VideoEntity items get playback; any other item type in the adapter is skipped here.
        if (videoAdapter.getDataByPosition(position) instanceof VideoEntity) {
            // Every ninth page (9, 18, 27 …, never 0) shows a reward video ad instead. That page's
            // video starts from the ad's onAdClose callback, or at once when the ad fails to load.
            if (position > 0 && position % 9 == 0) {
                showFullVideoAd(position);
            } else {
                // Clearing IsUnLock keeps an unlock granted through RestCurrentEvent from carrying
                // over to the newly selected page.
                IsUnLock = false;

                playVideo(position);

            }


        }

        // Reaching the third page with under 60000 coins shows the red packet dialog once and
        // pauses the video under it.
        if (position == 2 && !isShowRed) {
            if (MMKV.defaultMMKV().decodeInt("TotalCoin") < 60000) {
                RedPacketDialog redPacketDialog = new RedPacketDialog();
                FragmentTransaction fim = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle args = new Bundle();
                args.putString("Type", "0");
                args.putInt("From", 2);
                redPacketDialog.setArguments(args);
                redPacketDialog.show(fim, "RedPacketDialog");
                isShowRed = true;
                pauseVideo();

            }
        }
        // isBottom triggers the next server page; onError steps mPage back when that request
        // fails.
        if (isBottom) {
            mPage++;
            getVideoList(mPage);
        }

    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Stops the page that was left so that only the selected page plays.
        releaseVideo(position);
    }

    /**
     * Sets up and prepares the player for one page. It looks up the holder by layout position and
     * returns quietly when that holder is not laid out. It resets the page's state, reports the
     * play to the server, then installs info, progress and completion listeners whose behaviour
     * depends on LockVideo, IsUnLock and the 60000-coin threshold.
     */
    private void playVideo(int position) {
        mStart = false;
        final VideoOneAdapter.VideoViewHolder viewHolder = (VideoOneAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        VideoEntity videoEntity = (VideoEntity) videoAdapter.getDataByPosition(position);
        if (viewHolder == null) {
            return;
        }
        // While LockVideo is false, the cover, mantle and pause overlay stay visible, and the
        // progress listeners below pause playback unless RestCurrentEvent has set IsUnLock.
        if (!MMKV.defaultMMKV().decodeBool("LockVideo")) {
            viewHolder.imageCover.setVisibility(View.VISIBLE);
            if (viewHolder.mImageMantle != null) {
                viewHolder.mImageMantle.setVisibility(View.VISIBLE);
            }
            viewHolder.mPause.setVisibility(View.VISIBLE);
        } else {
            if (viewHolder.mImageMantle != null) {
                viewHolder.mImageMantle.setVisibility(View.GONE);
            }
            viewHolder.mPause.setVisibility(View.GONE);
        }
        // The play report's answer is not used: convertResponse returns null and onSuccess is
        // empty.
        MainHttpUtil.getVideoPlay(videoEntity.getId(), new AbsCallback() {
            @Override
            public void onSuccess(Response response) {

            }

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
        // Tapping the pause overlay opens TipDialog instead of resuming playback.
        viewHolder.mPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog tipDialog = new TipDialog();
                FragmentTransaction fim = getActivity().getSupportFragmentManager().beginTransaction();
                fim.add(tipDialog, "TipDialog");
                fim.commitAllowingStateLoss();
            }
        });
        // Clears anything an earlier completion left on this recycled holder: the feed ad, the
        // coin count and the buttons.
        viewHolder.advView.removeAllViews();
        viewHolder.advView.setVisibility(View.GONE);
        viewHolder.mIconCoin.setVisibility(View.VISIBLE);
        viewHolder.mCoinNum.setVisibility(View.GONE);
        viewHolder.videoButton.setVisibility(View.GONE);
        viewHolder.advViewOne.setVisibility(View.GONE);
        viewHolder.videoCoinButton.setVisibility(View.GONE);
        isCompletion = false;
        // A holder that is already playing is left alone, so its source and listeners are not
        // reset.
        if (viewHolder != null && !viewHolder.videoView.isPlaying()) {
            viewHolder.videoView.setVideoPath(videoEntity.getVideo_url());
            viewHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // The first rendered frame, so the start statistic counts frames actually
                    // shown rather than prepare calls.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        StatHelper.videoPlayStart();
                        L.e("videoPlayStart()");
                    }
                    return false;
                }
            });
            // Coin mode applies at 60000 coins or more while Utils.getIsOver is false. The ring
            // follows playback, a tap on it before completion opens the award screen, and
            // completion shows a coin reward dialog.
            if (MMKV.defaultMMKV().decodeInt("TotalCoin") >= 60000 && !Utils.getIsOver()) {
                viewHolder.videoView.setOnVideoProgressUpdateListener(new ListVideoView.OnVideoProgressListener() {
                    @Override
                    public void onProgress(float progress, long totalLength, float bufferProgress) {
                        // This check runs on every progress tick, so an unlock through
                        // RestCurrentEvent later lets playback continue.
                        if (!MMKV.defaultMMKV().decodeBool("LockVideo") && !IsUnLock) {
                            viewHolder.videoView.pause();
                        } else {
                            viewHolder.imageCover.setVisibility(View.INVISIBLE);

                        }

                        // progress is a fraction of the video, e.g. 0.37 becomes 37 on the ring.
                        int scale = (int) (progress * 100);
                        viewHolder.circleProgress.setProgress(scale);

                        if (!isCompletion) {
                            // The click listener is replaced on each tick until completion. The
                            // inner isCompletion check covers taps that arrive after the video has
                            // ended.
                            viewHolder.lvProgress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isCompletion) {
                                        viewHolder.videoView.pause();
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), AwardShowActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                    }
                });

            } else {
                // Outside coin mode the ring is shown full and the video button appears at once,
                // and a tap on the ring switches MainNewActivity to another fragment instead of
                // opening the award screen.
                viewHolder.circleProgress.setProgress(100);
                viewHolder.videoButton.setVisibility(View.VISIBLE);

                viewHolder.videoView.setOnVideoProgressUpdateListener(new ListVideoView.OnVideoProgressListener() {
                    @Override
                    public void onProgress(float progress, long totalLength, float bufferProgress) {
                        if (!MMKV.defaultMMKV().decodeBool("LockVideo") && !IsUnLock) {
                            viewHolder.videoView.pause();
                        } else {
                            viewHolder.imageCover.setVisibility(View.INVISIBLE);
                        }

                        if (!isCompletion) {
                            viewHolder.lvProgress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isCompletion) {
                                        viewHolder.videoView.pause();
                                        ((MainNewActivity) getActivity()).showFragment(2, 1);
                                    }
                                }
                            });
                        }

                    }
                });
                // When Utils.getIsOver is true, the button counts down Utils.getNextTime
                // milliseconds in the same HH:mm:ss form and hides when the countdown ends.
                if (Utils.getIsOver()) {
                    new CountDownTimer(Utils.getNextTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                            String date = simpleDateFormat.format(millisUntilFinished);
                            viewHolder.videoButton.setText(date);
                        }

                        @Override
                        public void onFinish() {
                            viewHolder.videoButton.setVisibility(View.GONE);
                        }
                    }.start();
                } else {
                    if (MMKV.defaultMMKV().decodeInt("TotalCoin") < 60000) {
                        viewHolder.videoButton.setText("前往赚钱");
                    }
                }
            }


            // Completion sets isCompletion, fills the ring and shows the button. It then either
            // grants coins or loads a feed ad under the video, following the mode chosen above.
            viewHolder.videoView.setOnVideoCompletionListener(new ListVideoView.OnVideoCompletionListener() {
                @Override
                public void onCompletion() {
                    StatHelper.videoPlayCompleted();
                    L.e("videoPlayCompleted()");
                    isCompletion = true;
                    viewHolder.circleProgress.setProgress(100);
                    viewHolder.videoButton.setVisibility(View.VISIBLE);
                    videoButton = viewHolder.videoButton;
                    if (MMKV.defaultMMKV().decodeInt("TotalCoin") >= 60000 && !Utils.getIsOver()) {


                        dcTextViewRunNumber = viewHolder.mCoinNum;
                        // This fragment also subscribes to ChangeBalanceEvent, so posting it
                        // refreshes the chest badge here through changeBalance.
                        EventBus.getDefault().post(new ChangeBalanceEvent());
                        viewHolder.mIconCoin.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_coin_two));
                        viewHolder.videoButton.setVisibility(View.GONE);

                        // The amount comes from Utils.getRedCoin with the current total and is
                        // kept in Coin for the video button below.
                        Coin = Utils.getRedCoin(MMKV.defaultMMKV().decodeInt("TotalCoin"), "看视频");

                        VideoRewardDialog videoRewardDialog = new VideoRewardDialog();
                        Bundle args = new Bundle();
                        args.putInt("Coin", Coin);
                        args.putString("actionType", "0");
                        videoRewardDialog.setArguments(args);
                        StatHelper.coinDoublingPrompt("VideoTask");
                        FragmentTransaction fim = getActivity().getSupportFragmentManager().beginTransaction();
                        // The dialog is added to the back stack, so Back closes it first.
                        fim.add(videoRewardDialog, "videoRewardDialog").addToBackStack(null);
                        fim.commitAllowingStateLoss();

                        Utils.completeTask();
                    } else {
                        viewHolder.mIconCoin.setVisibility(View.VISIBLE);
                        viewHolder.mCoinNum.setVisibility(View.GONE);
                        StatHelper.videoPlayCompletedAdShow();
                        // Outside coin mode a single template feed ad is requested and placed
                        // under the finished video.
                        String CodeId = new ChannelAdId().getFeedAdId();
                        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

                        int width = wm.getDefaultDisplay().getWidth();
                        int height = wm.getDefaultDisplay().getHeight();
                        StatHelper.adLoadStart("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                        TTAdSdk.getAdManager().createAdNative(getActivity()).loadNativeExpressAd(new AdSlot.Builder()
                                .setCodeId(CodeId)
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(width, 0) //模板广告宽度为屏幕宽度，高度自适应
                                .build(), new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                StatHelper.adLoadFail("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放", s);

                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                // An empty result shows nothing. Each returned ad is rendered, and
                                // only a successful render makes advViewOne visible and puts the
                                // ad view into advViewFeed.
                                if (list.isEmpty()) {
                                    return;
                                }
                                StatHelper.adLoadSuccess("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                                for (final TTNativeExpressAd ad : list) {

                                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int i) {
                                            StatHelper.adClick("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                                            StatHelper.adDownloadStart("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                                            StatHelper.adDownloadCompleted("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                                        }

                                        @Override
                                        public void onAdShow(View view, int i) {
                                            StatHelper.adShowStart("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                                            Map<String, String> datas = new HashMap<>();
                                            datas.put("chanelId", VideoApplication.CHANNEL_NUMBER_ID);
                                            datas.put("chanelName", VideoApplication.CHANNEL);
                                            MobclickAgent.onEvent(getActivity(), "show_feed_adv", datas);

                                        }

                                        @Override
                                        public void onRenderFail(View view, String s, int i) {
                                            StatHelper.adShowFail("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放", s);
                                        }

                                        @Override
                                        public void onRenderSuccess(View view, float v, float v1) {
                                            StatHelper.adShowSuccess("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                                            StatHelper.adShowValid("穿山甲", "竖屏信息流广告", CodeId, "视频完成播放");
                                            viewHolder.advViewOne.setVisibility(View.VISIBLE);
                                            viewHolder.advViewFeed.removeAllViews();
                                            viewHolder.advViewFeed.addView(view);
                                        }
                                    });
                                    ad.render();
                                }
                            }
                        });
                        // The flag is written as soon as the request is made, before any ad has
                        // loaded or rendered.
                        MMKV.defaultMMKV().encode("showFeedAd", true);
                    }

                    // The button sends users under 60000 coins to another fragment. Otherwise,
                    // while getIsOver is false, it opens RewardActivity with Download 4 and the
                    // Coin from this completion.
                    viewHolder.videoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MMKV.defaultMMKV().decodeInt("TotalCoin") < 60000) {
                                ((MainNewActivity) getActivity()).showFragment(2, 2);
                            } else {
                                if (MMKV.defaultMMKV().decodeInt("TotalCoin") >= 60000 && !Utils.getIsOver()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("Download", 4);
                                    intent.putExtra("Coin", Coin);
                                    intent.setClass(getActivity(),
                                            RewardActivity.class);
                                    startActivity(intent);

                                }
                            }
                        }
                    });


                }
            });
            // Looping is off so playback ends and the completion listener above can run.
            viewHolder.videoView.setLooping(false);
            viewHolder.videoView.prepareAsync();
        }
    }

    /**
     * Refreshes the chest badge and the chest entry's visibility with the same rules as
     * onCreateView. The completion callback in playVideo posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBalance(ChangeBalanceEvent event) {

        if (Utils.getIsAwardOver()) {
            mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon_one));
            mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_no_sign));
            if (awardTimer != null) {
                awardTimer.cancel();
            }
            awardTimer = new CountDownTimer(Utils.getNextAwardTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String date = simpleDateFormat.format(millisUntilFinished);
                    mSignText.setText(date);
                }

                @Override
                public void onFinish() {
                    mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon));
                    mSignText.setText("开宝箱");
                    mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_sign));
                }
            }.start();
        } else {
            mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon));
            mSignText.setText("开宝箱");
            mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_sign));
        }
        if (MMKV.defaultMMKV().decodeInt("TotalCoin") < 60000) {
            mRlSign.setVisibility(View.GONE);
        } else {
            mRlSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses the current page when a PauseEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(PauseEvent event) {
        pauseVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AwardBalanceEvent(AwardBalanceEvent event) {
        if (Utils.getIsAwardOver()) {

            mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon_one));
            mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_no_sign));
            if (awardTimer != null) {
                awardTimer.cancel();
            }
            awardTimer = new CountDownTimer(Utils.getNextAwardTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String date = simpleDateFormat.format(millisUntilFinished);
                    mSignText.setText(date);
                }

                @Override
                public void onFinish() {

                }
            }.start();

        } else {
            mSign.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.money_icon));
            mSignText.setText("开宝箱");
            mSignText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_sign));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RestEvent(RestEvent event) {
        if (MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0) == 0) {
            mTips.setVisibility(View.GONE);
        } else {
            if (!MMKV.defaultMMKV().decodeBool("CloseTips")) {
                mTips.setVisibility(View.VISIBLE);
            } else {
                mTips.setVisibility(View.GONE);
            }
        }
        if (!MMKV.defaultMMKV().decodeBool("LockVideo")) {
            tipsText.setText("看视频送会员 精彩视频免费看");
            closeTips.setText("领取会员");
        } else {
            tipsText.setText("看视频随机得金币 多看多得");
            closeTips.setText("不再提示");
        }
        restartVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RestCurrentEvent(RestCurrentEvent event) {
        int position = pagerLayoutManager.findSnapPosition();
        VideoEntity videoEntity = (VideoEntity) videoAdapter.getDataByPosition(position);
        // findSnapPosition may return a negative value when no page is snapped; in that case
        // nothing happens.
        if (position >= 0) {
            VideoOneAdapter.VideoViewHolder holder = (VideoOneAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                holder.imageCover.setVisibility(View.GONE);
                if (holder.mImageMantle != null) {
                    holder.mImageMantle.setVisibility(View.GONE);
                }
                holder.mPause.setVisibility(View.GONE);
                if (!isCompletion) {
                    IsUnLock = true;
                    holder.videoView.start();

                }
            }
        }
    }

    /**
     * Stops playback and restores the cover on the page being left, so a page scrolled back to
     * shows its cover until playVideo runs for it again.
     */
    private void releaseVideo(int index) {
        VideoOneAdapter.VideoViewHolder viewHolder = (VideoOneAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
        if (viewHolder != null) {
            viewHolder.advView.setVisibility(View.GONE);
            viewHolder.videoView.stopPlayback();
            viewHolder.imageCover.setVisibility(View.VISIBLE);
            viewHolder.videoView.setVisibility(View.VISIBLE);
            viewHolder.advView.removeAllViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the current page; onResume does not restart it.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pauses only the snapped page's player and does nothing when no holder is found for that
     * position.
     */
    private void pauseVideo() {
        int position = pagerLayoutManager.findSnapPosition();
        if (position >= 0) {
            VideoOneAdapter.VideoViewHolder holder = (VideoOneAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                holder.videoView.pause();
            }
        }
    }

    /**
     * Hides the cover, mantle and pause overlays on the snapped page and starts it again unless
     * its video has already finished.
     */
    private void restartVideo() {
        int position = pagerLayoutManager.findSnapPosition();
        if (position >= 0) {
            VideoOneAdapter.VideoViewHolder holder = (VideoOneAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                holder.imageCover.setVisibility(View.GONE);
                if (holder.mImageMantle != null) {
                    holder.mImageMantle.setVisibility(View.GONE);
                }
                holder.mPause.setVisibility(View.GONE);
                if (!isCompletion) {
                    // isCompletion refers to the page last passed to playVideo, which is normally
                    // the snapped page.
                    holder.videoView.start();

                }
            }
        }
    }

    private void showFullVideoAd(final int position) {
        // The ad slot carries the uid from the stored person_info, or 1000 when no profile is
        // saved; the profile is decoded twice for this.
        String jUid = MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null
                ? MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getUid() : "1000";
        final String CodeId = new ChannelAdId().getRewardAdId();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        // The slot names a reward of 30 coins and asks for portrait orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeId)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(30)
                .setExpressViewAcceptedSize(100, 100)
                .setUserID(jUid)
                .setMediaExtra("media_extra")
                .setOrientation(1) //竖屏
                .build();
        StatHelper.adLoadStart("穿山甲", "激励视频广告", CodeId, "观看9条视频");
        // Both outcomes end in playVideo: at once when loading fails, or in onAdClose once the ad
        // is dismissed, so the ninth page waits behind the ad.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure statistic carries the SDK's message when one is given, otherwise a
                // text with only the error code.
                if (!TextUtils.isEmpty(message)) {
                    StatHelper.adLoadFail("穿山甲", "激励视频广告", CodeId, "观看9条视频", message + "--" + "错误code==" + code);
                } else {
                    StatHelper.adLoadFail("穿山甲", "激励视频广告", CodeId, "观看9条视频", "自定义错误:" + "错误代码=" + code);
                }
                playVideo(position);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                ad.setShowDownLoadBar(true);
                StatHelper.adLoadSuccess("穿山甲", "激励视频广告", CodeId, "观看9条视频");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        StatHelper.adShowSuccess("穿山甲", "激励视频广告", CodeId, "观看9条视频");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StatHelper.adClick("穿山甲", "激励视频广告", CodeId, "观看9条视频");
                        StatHelper.adDownloadStart("穿山甲", "激励视频广告", CodeId, "观看9条视频");
                        StatHelper.adDownloadCompleted("穿山甲", "激励视频广告", CodeId, "观看9条视频");
                    }

                    @Override
                    public void onAdClose() {
                        playVideo(position);
                        StatHelper.adClose("穿山甲", "激励视频广告", CodeId, "观看9条视频");

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        StatHelper.adShowFail("穿山甲", "激励视频广告", CodeId, "观看9条视频", "视频播放失败-onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Records a valid-show statistic when verification arrives; this callback
                        // credits no coins.
                        StatHelper.adShowValid("穿山甲", "激励视频广告", CodeId, "观看9条视频");
                    }

                    @Override
                    public void onSkippedVideo() {
                        StatHelper.adSkip("穿山甲", "激励视频广告", CodeId, "观看9条视频");

                    }
                });
                // The ad is shown as soon as it loads, without waiting for onRewardVideoCached.
                ad.showRewardVideoAd(getActivity());
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus registration from onCreate and cancels the chest timer so its
        // callbacks stop updating the badge views.
        super.onDestroy();
        recyclerView.clearOnChildAttachStateChangeListeners();
        EventBus.getDefault().unregister(this);
        if (awardTimer != null) {
            awardTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoubleVideoBalanceEvent(DoubleVideoBalanceEvent event) {
    }

}
