/*
 * Hosts the app's four bottom tabs as fragments and does daily bookkeeping each time it resumes.
 * onCreate builds the fragment list in index order 0 to 3 and swaps in any fragments the system
 * restored under their index tags. It then shows the tab named by the CurrentIndex extra. Tab
 * clicks go through onClick into showFragment, which restyles the bar, hides the current fragment,
 * shows or adds the chosen one, and may raise a red-packet dialog or a floating ad. onResume
 * resets MMKV counters when stored times fall on another day and decides which unlock dialog to
 * add. Two back presses within two seconds end the process.
 */
package cn.dravilix.app.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dravilix.app.R;
import cn.dravilix.app.dialog.RedPacketDialog;
import cn.dravilix.app.dialog.UnlockNewDialog;
import cn.dravilix.app.dialog.UnlockVipDialog;
import cn.dravilix.app.dialog.VideoRewardDialog;
import cn.dravilix.app.event.PauseEvent;
import cn.dravilix.app.event.RestEvent;
import cn.dravilix.app.http.HttpCallback;
import cn.dravilix.app.http.MainHttpUtil;
import cn.dravilix.app.model.TabConfig;
import cn.dravilix.app.ui.fragment.FourNewFragment;
import cn.dravilix.app.ui.fragment.PlayZBFragment;
import cn.dravilix.app.ui.fragment.ThreeFragment;
import cn.dravilix.app.ui.fragment.VideoNewFragment;
import cn.dravilix.app.utils.CoinHelper;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.utils.Utils;

import com.lzy.okgo.model.Response;
import com.mediamain.android.view.holder.FoxFloatingWebHolder;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainNewActivity extends AppCompatActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;

    private TextView mTvOneText, mTvThreeText, mTvFourText;

    private View mTvThree, mTvOne, mTvFour;

    /**
     * The fragment showFragment will hide next. It starts as a plain Fragment that is never added,
     * so the first showFragment call has something to pass to hide.
     */
    private Fragment currentFragment;
    private VideoNewFragment videoNewFragment;
    private ThreeFragment threeFragment;
    private FourNewFragment fourNewFragment;
    private Toast toast;

    private View Three_indicator;
    private View OneIndicator;
    private View FourIndicator;
    /**
     * Order is fixed: 0 video, 1 live tab, 2 task tab, 3 mine tab. The same index drives onClick,
     * showFragment, the fragment tags and the casts after a restore.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The index of the tab on screen. It must stay within 0 to 3, because showFragment passes it
     * straight to fragments.get.
     */
    private int currentIndex = 0;
    private List<Integer> mVideoTimes = new ArrayList<>();
    private LinearLayout mainButton;
    LinearLayout ll_playzb;
    /**
     * Time of the last back press that showed the exit toast. At 0, the first press always counts
     * as the first of a pair.
     */
    private long mExitTime = 0;
    /**
     * Unlock prompts added in onResume. A non-null field stops onResume from adding the same
     * prompt again for this activity instance; dismissing a prompt does not clear its field.
     */
    private UnlockNewDialog Dialog;
    private UnlockVipDialog VipDialog;
    TextView tv_playzb;

    TextView tv_playzb_indicator;

    PlayZBFragment playZBFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        currentFragment = new Fragment();
        mTvOneText = findViewById(R.id.tv_one_text);
        mTvThreeText = findViewById(R.id.tv_three_text);
        mTvFourText = findViewById(R.id.tv_four_text);
        mTvThree = findViewById(R.id.tv_three);
        mTvOne = findViewById(R.id.tv_one);
        mTvFour = findViewById(R.id.tv_four);
        Three_indicator = findViewById(R.id.tv_three_indicator);
        OneIndicator = findViewById(R.id.tv_one_indicator);
        FourIndicator = findViewById(R.id.tv_four_indicator);
        mainButton = findViewById(R.id.main_button);

        fragmentManager = getSupportFragmentManager();
        mTvThree.setOnClickListener(this);
        ll_playzb=findViewById(R.id.ll_playzb);
        tv_playzb=findViewById(R.id.tv_playzb);
        tv_playzb_indicator=findViewById(R.id.tv_playzb_indicator);
        ll_playzb.setOnClickListener(this);
        mTvOne.setOnClickListener(this);

        mTvFour.setOnClickListener(this);
        // The starting tab comes from the intent every time, including after a restore, so the tab
        // that was showing before is not what decides it.
        currentIndex = getIntent().getIntExtra("CurrentIndex",0);
        setStatusBar();
        videoNewFragment = new VideoNewFragment();
        threeFragment = new ThreeFragment();
        fourNewFragment = new FourNewFragment();
        playZBFragment=new PlayZBFragment();
        fragments.add(videoNewFragment);
        fragments.add(playZBFragment);
        fragments.add(threeFragment);
        fragments.add(fourNewFragment);
        if (savedInstanceState != null) {
            // The fragments the system restored under the tags showFragment gave them take the
            // place of the new ones, and the one that was showing is hidden by showFragment below.
            // Restored unlock prompts likewise stand in for the ones onResume would add.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment restored = fragmentManager.findFragmentByTag("" + i);
                if (restored != null) {
                    fragments.set(i, restored);
                    if (!restored.isHidden()) {
                        currentFragment = restored;
                    }
                }
            }
            // These casts rely on the restored fragments keeping the index order set up above.
            videoNewFragment = (VideoNewFragment) fragments.get(0);
            playZBFragment = (PlayZBFragment) fragments.get(1);
            threeFragment = (ThreeFragment) fragments.get(2);
            fourNewFragment = (FourNewFragment) fragments.get(3);
            Dialog = (UnlockNewDialog) fragmentManager.findFragmentByTag("UnlockDialog");
            VipDialog = (UnlockVipDialog) fragmentManager.findFragmentByTag("UnlockVipDialog");
        }
        // from is 0 here, so opening on the task tab can still raise the red-packet dialog.
        showFragment(currentIndex,0);

        tabConfig();
    }

    /**
     * Asks the server for tab settings. The live tab row is made visible only when the status is
     * "ok" and tv_live_tab is 1; otherwise it keeps whatever visibility the layout gives it.
     */
    private void tabConfig() {
        MainHttpUtil.tabConfig(new HttpCallback<TabConfig>() {
            @Override
            public void onSuccess(Response<TabConfig> response) {
                TabConfig tabConfig = response.body();
                if (tabConfig.getStatus().equals("ok")){
                    if (tabConfig.list.tv_live_tab==1){
                        ll_playzb.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * On API 21 and later, lets content draw under a transparent status bar with dark icons.
     */
    private void setStatusBar() {
        /*
          设置透明状态栏
         */
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, the window ignores the color set on the
            // next line.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each MMKV block below compares a stored timestamp with now through Utils.isSameData and
        // resets that day's counters when the two differ. A timestamp of 0 means it was never set.
        CoinHelper.dailyCoinToBalance();
        if (MMKV.defaultMMKV().decodeLong("LastSignTime")>0){
            if (!Utils.isSameData(String.valueOf(System.currentTimeMillis()), String.valueOf(MMKV.defaultMMKV().decodeLong("LastSignTime")))){
                //签到
                int day=MMKV.defaultMMKV().decodeInt("Day");
                MMKV.defaultMMKV().encode("LastSignTime",System.currentTimeMillis());
                if (MMKV.defaultMMKV().decodeInt("Day")==7){
                    MMKV.defaultMMKV().encode("Day",0);
                }else{
                    MMKV.defaultMMKV().encode("Day",day+1);
                }
                MMKV.defaultMMKV().encode("HasSign",false);

            }
        }else{
            // With no LastSignTime stored, both day counters start at 0. This branch does not
            // write LastSignTime, so it repeats on every resume until something else sets it.
            MMKV.defaultMMKV().encode("Day",0);
            MMKV.defaultMMKV().encode("Days",0);

        }

        if (MMKV.defaultMMKV().decodeLong("LastDownTime")>0){
            if (!Utils.isSameData(String.valueOf(System.currentTimeMillis()), String.valueOf(MMKV.defaultMMKV().decodeLong("LastDownTime")))){
                MMKV.defaultMMKV().encode("FirstDownloadCoin",false);
                MMKV.defaultMMKV().encode("FirstDownLoad",false);

                MMKV.defaultMMKV().encode("SecondDownloadCoin",false);
                MMKV.defaultMMKV().encode("SecondDownLoad",false);
            }
        }

        if (MMKV.defaultMMKV().decodeLong("LastTaskTime")>0){
            if (!Utils.isSameData(String.valueOf(System.currentTimeMillis()), String.valueOf(MMKV.defaultMMKV().decodeLong("LastTaskTime")))){
                MMKV.defaultMMKV().encode("TaskTotalNum",0);

        }

        }

        if (MMKV.defaultMMKV().decodeLong("LastAwardTime")>0){
            if (!Utils.isSameData(String.valueOf(System.currentTimeMillis()), String.valueOf(MMKV.defaultMMKV().decodeLong("LastAwardTime")))){
                MMKV.defaultMMKV().encode("AwardNum",0);

            }

        }

        // AdvVideoNUm picks the prompt. At 0 the first unlock dialog is added. At 1 with LockVideo
        // unset or false, that dialog is dismissed and the VIP dialog is added. With LockVideo
        // true, both are dismissed.
        if (MMKV.defaultMMKV().decodeInt("AdvVideoNUm",0)==0){
            if (Dialog==null){
                Dialog=new UnlockNewDialog();
                FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(Dialog,"UnlockDialog");
                // commitAllowingStateLoss lets the add go through even if the activity's state has
                // already been saved, where plain commit would throw.
                fragmentTransaction.commitAllowingStateLoss();
                StatHelper.appUnlockPrompt();

            }
        }else{
            if (!MMKV.defaultMMKV().decodeBool("LockVideo",false)&&MMKV.defaultMMKV().decodeInt("AdvVideoNUm",0)==1){
                if (Dialog!=null){
                    Dialog.dismissDialog();
                }
                if (VipDialog==null){
                    VipDialog=new UnlockVipDialog();
                    FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(VipDialog,"UnlockVipDialog");
                    fragmentTransaction.commitAllowingStateLoss();
                    StatHelper.vipReceivePrompt();

                    if (videoNewFragment!=null){
                        videoNewFragment.setUserVisibleHint(true);
                    }

                }

            }else if (MMKV.defaultMMKV().decodeBool("LockVideo",false)){

                if (Dialog!=null){
                    Dialog.dismissDialog();
                }

                if (VipDialog!=null){
                    VipDialog.dismissDialog();
                }

            }

        }

        // AwardShowDialog is a one-shot flag. It is cleared right after the reward dialog is
        // shown, so the dialog appears once per setting of the flag.
        if (MMKV.defaultMMKV().decodeBool("AwardShowDialog",false)){
            VideoRewardDialog dialog=new VideoRewardDialog();
            Bundle bundle=new Bundle();
            // The coin amount is worked out by Utils.getRedCoin from the stored TotalCoin and the
            // chest label.
            bundle.putInt("Coin",Utils.getRedCoin(MMKV.defaultMMKV().decodeInt("TotalCoin"), "开宝箱"));
            bundle.putString("actionType","1");
            StatHelper.coinDoublingPrompt("TreasureChestTask");
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager().beginTransaction(),"videoRewardDialog");
            MMKV.defaultMMKV().encode("AwardShowDialog",false);
        }

    }


    @Override
    public void onClick(View v) {
        // Maps each view to its tab index: tv_one 0, ll_playzb 1, tv_three 2, tv_four 3. Any other
        // id leaves currentIndex as it is, so the current tab is shown again.
        switch (v.getId()) {
            case R.id.tv_one:
                currentIndex = 0;
                mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_bg));
                break;
            case R.id.tv_three:
                currentIndex = 2;
                mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_white_bg));
                break;
            case R.id.tv_four:
                currentIndex = 3;
                mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_white_bg));
                break;
            case R.id.ll_playzb:
                currentIndex=1;
                // Here a missing LockVideo key counts as true, while onResume treats it as false.
                // The VIP dialog is added on each such click, with no check for one already
                // showing.
                if (!MMKV.defaultMMKV().decodeBool("LockVideo",true)||MMKV.defaultMMKV().decodeInt("AdvVideoNUm",0)<2){
                    UnlockVipDialog VipDialog=new UnlockVipDialog();
                    FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(VipDialog,"UnlockVipDialog");
                    fragmentTransaction.commitAllowingStateLoss();
                }
                mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_white_bg));
                break;
            default:
                break;
        }
        // Leaving the video tab posts PauseEvent. Returning to it while LockVideo is set posts
        // RestEvent instead.
        if (currentIndex!=0){
            EventBus.getDefault().post(new PauseEvent());
        }
        if (currentIndex==0){
            if (MMKV.defaultMMKV().decodeBool("LockVideo",false)){
                EventBus.getDefault().post(new RestEvent());
            }
        }
        showFragment(currentIndex,0);
    }

    /**
     * i must be 0 to 3, since it indexes fragments. from only matters on the task tab, where 3
     * skips the red packet; it is also passed on to the dialog.
     */
    public void showFragment(int i,int from) {
        currentIndex = i;
        // Tab 0 sits on the dark main_button_bg, so its labels use white shades. The other tabs
        // use the white background with black shades.
        if (i==0){
            StatHelper.appHomeTabOpened();
            mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_bg));
            OneIndicator.setBackgroundColor(getResources().getColor(R.color.white));
            mTvOneText.setTextColor(getResources().getColor(R.color.white_98));
            mTvThreeText.setTextColor(getResources().getColor(R.color.white_58));
            mTvFourText.setTextColor(getResources().getColor(R.color.white_58));
            mTvFourText.getPaint().setFakeBoldText(false);
            mTvOneText.getPaint().setFakeBoldText(true);
            mTvThreeText.getPaint().setFakeBoldText(false);
            mTvOneText.setTextSize(16);
            mTvThreeText.setTextSize(15);
            mTvFourText.setTextSize(15);
            OneIndicator.setVisibility(View.VISIBLE);
            Three_indicator.setVisibility(View.INVISIBLE);
            FourIndicator.setVisibility(View.INVISIBLE);

            tv_playzb.setTextSize(15);
            tv_playzb.getPaint().setFakeBoldText(false);
            tv_playzb.setTextColor(getResources().getColor(R.color.white_58));
            tv_playzb_indicator.setVisibility(View.INVISIBLE);
            // Every tab branch destroys the floating ad; only tab 3 loads a new one. Moving off
            // tab 3 therefore removes it.
            if (holder!=null){
                holder.destroy();
            }
        }else if (i==1){
            mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_white_bg));
            mTvOneText.setTextColor(getResources().getColor(R.color.black_40));
            mTvOneText.getPaint().setFakeBoldText(false);
            mTvOneText.setTextSize(15);
            mTvThreeText.setTextColor(getResources().getColor(R.color.black_40));
            mTvFourText.setTextColor(getResources().getColor(R.color.black_40));
            mTvFourText.getPaint().setFakeBoldText(false);
            tv_playzb.getPaint().setFakeBoldText(false);
            mTvThreeText.getPaint().setFakeBoldText(false);
            tv_playzb.setTextSize(15);
            mTvFourText.setTextSize(15);
            mTvThreeText.setTextSize(15);
            OneIndicator.setVisibility(View.INVISIBLE);
            Three_indicator.setVisibility(View.INVISIBLE);
            FourIndicator.setVisibility(View.INVISIBLE);

            tv_playzb.setTextSize(16);
            tv_playzb.getPaint().setFakeBoldText(true);
            tv_playzb.setTextColor(getResources().getColor(R.color.black));
            tv_playzb_indicator.setVisibility(View.VISIBLE);
            if (holder!=null){
                holder.destroy();
            }
        }else if (i==2){
            StatHelper.appTaskTabOpened();
            mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_white_bg));
            mTvOneText.setTextColor(getResources().getColor(R.color.black_40));
            mTvThreeText.setTextColor(getResources().getColor(R.color.black));
            mTvFourText.setTextColor(getResources().getColor(R.color.black_40));
            mTvFourText.getPaint().setFakeBoldText(false);
            mTvOneText.getPaint().setFakeBoldText(false);
            mTvThreeText.getPaint().setFakeBoldText(true);
            mTvOneText.setTextSize(15);
            mTvThreeText.setTextSize(16);
            mTvFourText.setTextSize(15);
            OneIndicator.setVisibility(View.INVISIBLE);
            Three_indicator.setVisibility(View.VISIBLE);
            FourIndicator.setVisibility(View.INVISIBLE);
            tv_playzb.setTextSize(15);
            tv_playzb.getPaint().setFakeBoldText(false);
            tv_playzb.setTextColor(getResources().getColor(R.color.black_40));
            tv_playzb_indicator.setVisibility(View.INVISIBLE);
            if (holder!=null){
                holder.destroy();
            }
        }else if (i==3){
            StatHelper.appMineTabOpened();
            mainButton.setBackground(getResources().getDrawable(R.drawable.main_button_white_bg));
            mTvOneText.setTextColor(getResources().getColor(R.color.black_40));
            mTvThreeText.setTextColor(getResources().getColor(R.color.black_40));
            mTvFourText.setTextColor(getResources().getColor(R.color.black));
            mTvFourText.getPaint().setFakeBoldText(true);
            mTvOneText.getPaint().setFakeBoldText(false);
            mTvThreeText.getPaint().setFakeBoldText(false);
            mTvOneText.setTextSize(15);
            mTvThreeText.setTextSize(15);
            mTvFourText.setTextSize(16);
            OneIndicator.setVisibility(View.INVISIBLE);
            Three_indicator.setVisibility(View.INVISIBLE);
            FourIndicator.setVisibility(View.VISIBLE);

            tv_playzb.setTextSize(15);
            tv_playzb.getPaint().setFakeBoldText(false);
            tv_playzb.setTextColor(getResources().getColor(R.color.black_40));
            tv_playzb_indicator.setVisibility(View.INVISIBLE);

            if (holder!=null){
                holder.destroy();
            }
            /*
              加载底部栏漂浮广告位
             */
            holder = FoxNativeAdHelper.getFoxFloatingWebHolder();
            holder.setFloatingHost(this);
            holder.setConfigInfo("YOUR_APP_KEY","YOUR_APP_SECRET");
            holder.loadFloatingWebAd(372992,"","180","220","0","0", new FoxFloatingWebHolder.FloatingWebAdLoadListener() {
                @Override
                public void onAdClick() {

                }

                @Override
                public void onLoadSuccess() {

                }

                @Override
                public void onLoadFailed(int errorCode, String message) {

                }

                @Override
                public void onCloseClick() {

                }

                @Override
                public void onAdMessage(String message) {

                }

                @Override
                public void onAdActivityClose(String adSource) {

                }
            });
        }else{
            mTvOneText.setTextColor(getResources().getColor(R.color.black_40));
            mTvThreeText.setTextColor(getResources().getColor(R.color.black_40));
            mTvFourText.setTextColor(getResources().getColor(R.color.black));
            mTvFourText.getPaint().setFakeBoldText(true);
            mTvOneText.getPaint().setFakeBoldText(false);
            mTvThreeText.getPaint().setFakeBoldText(false);
            mTvOneText.setTextSize(15);
            mTvThreeText.setTextSize(15);
            mTvFourText.setTextSize(16);
            OneIndicator.setVisibility(View.INVISIBLE);
            Three_indicator.setVisibility(View.INVISIBLE);
            FourIndicator.setVisibility(View.VISIBLE);

        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment is added on its first visit under the tag "" + i, which onCreate uses to find
        // it after a restore. On later visits it is only shown, so its state survives tab
        // switches.
        if (!fragments.get(i).isAdded()) {
            fragmentTransaction.hide(currentFragment).add(R.id.content, fragments.get(i), "" + i);
        } else {
            fragmentTransaction.hide(currentFragment).show(fragments.get(i));
        }
        currentFragment = fragments.get(i);
        currentFragment.setUserVisibleHint(true);
        fragmentTransaction.commit();
        // The mine tab is told it is not visible whenever another tab is chosen.
        if (i!=3){
            if (fourNewFragment !=null){
                fourNewFragment.setUserVisibleHint(false);
            }
        }
        /*
          任务页弹出红包
         */
        if (i==2){
            if (from!=3){
                // The red packet appears only on the task tab, when from is not 3, TotalCoin is
                // below 60000 and hasGetRedPacket is false. For example, 59999 coins shows it, but
                // 60000 does not.
                if (MMKV.defaultMMKV().decodeInt("TotalCoin")<60000){
                    if (!MMKV.defaultMMKV().decodeBool("hasGetRedPacket")){
                        RedPacketDialog dialog=new RedPacketDialog();
                        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                        Bundle bundle=new Bundle();
                        bundle.putString("Type","1");
                        bundle.putInt("From",from);
                        dialog.setArguments(bundle);
                        dialog.show(transaction,"RedPacketDialog");
                    }
                }
            }
        }
    }

    /**
     * Floating ad holder for the mine tab. It is null until tab 3 is first shown.
     */
    private FoxFloatingWebHolder holder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (holder != null) {
            holder.destroy();
        }
    }

    /**
     * Shows the fragment at currentIndex, hides all the others in one transaction, and points
     * currentFragment at the one shown. It does not add fragments, so it acts only on ones already
     * added.
     */
    private void restoreFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.commit();

        currentFragment = fragments.get(currentIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses more than 2000 ms apart only show the toast and restart the timer. For
            // example, a press at 1000 ms followed by one at 2500 ms exits, while one at 3500 ms
            // shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                if (toast != null) {
                    // Cancelling the old toast keeps repeated presses from stacking toasts.
                    toast.cancel();
                    toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                }

                toast.show();
                mExitTime = System.currentTimeMillis();

            } else {
                /*
                  退出
                 */
                StatHelper.appExit();
                // System.exit ends the whole process rather than just finishing this activity.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
