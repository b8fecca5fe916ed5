/*
 * Task screen built from flags stored in MMKV. The flags are HasSign and Day for sign-in, a done
 * key and a coin key for each download task, and TaskTotalNum for the video task. onCreateView
 * builds seven day labels, wires the buttons, draws the balance and registers with EventBus.
 * onDestroyView unregisters it. The task rows are redrawn from MMKV on resume, when the fragment
 * is shown again, and when a SignEvent, DownLoadEvent or WatchVideoEvent arrives.
 * ChangeBalanceEvent redraws the balance.
 */
package cn.dravilix.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dravilix.app.R;
import cn.dravilix.app.dialog.RewardDialog;
import cn.dravilix.app.dialog.SignDialog;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.event.DownLoadEvent;
import cn.dravilix.app.event.SignEvent;
import cn.dravilix.app.event.WatchVideoEvent;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.BalanceHelper;
import cn.dravilix.app.utils.CoinHelper;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务页面: daily sign-in, the two download tasks and the video task.
 */
public class ThreeFragment extends Fragment {
    /**
     * Number of day labels built. showSign walks the same count with getChildAt, so both must
     * agree.
     */
    private static final int SIGN_DAYS = 7;
    /**
     * Used only as the denominator of the video task text. Nothing here stops counting past it.
     */
    private static final int VIDEO_TASKS_A_DAY = 36;

    TextView myCoin;
    TextView myBalance;
    LinearLayout signDays;
    TextView signButton;
    TextView downloadOneButton;
    TextView downloadTwoButton;
    TextView videoTaskNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, null);
        myCoin = view.findViewById(R.id.my_coin);
        myBalance = view.findViewById(R.id.my_balance);
        signDays = view.findViewById(R.id.sign_days);
        signButton = view.findViewById(R.id.sign_button);
        downloadOneButton = view.findViewById(R.id.download_one_button);
        downloadTwoButton = view.findViewById(R.id.download_two_button);
        videoTaskNum = view.findViewById(R.id.video_task_num);
        // Each label has width 0 and weight 1, so the seven days share the row equally.
        for (int i = 0; i < SIGN_DAYS; i++) {
            TextView day = new TextView(getActivity());
            day.setText("第" + (i + 1) + "天");
            signDays.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only before today's sign-in. Afterwards the button does
                // nothing.
                if (!MMKV.defaultMMKV().decodeBool("HasSign")) {
                    new SignDialog().show(getActivity().getSupportFragmentManager().beginTransaction(), "SignDialog");
                }
            }
        });
        // Each task's number and key pair must match the keys read in showDownloadTasks and
        // written in downLoadEvent.
        downloadOneButton.setOnClickListener(new DownloadTaskClick(1, "FirstDownLoad", "FirstDownloadCoin"));
        downloadTwoButton.setOnClickListener(new DownloadTaskClick(2, "SecondDownLoad", "SecondDownloadCoin"));
        view.findViewById(R.id.video_task_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host activity by clicking its tv_one view, so whatever that
                // view's listener does runs. The fragment must be attached for getActivity to be
                // non-null.
                getActivity().findViewById(R.id.tv_one).performClick();
            }
        });
        // The balance is drawn once here; later changes come only through ChangeBalanceEvent.
        showBalance();
        // Registers here and unregisters in onDestroyView. EventBus throws on registering twice,
        // so the two must stay paired whenever the view is recreated.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * A download task is first done through its ad (DownLoadEvent), then its coins are claimed
     * once through RewardDialog.
     */
    private class DownloadTaskClick implements View.OnClickListener {
        private final int num;
        private final String doneKey;
        private final String coinKey;

        DownloadTaskClick(int num, String doneKey, String coinKey) {
            this.num = num;
            this.doneKey = doneKey;
            this.coinKey = coinKey;
        }

        /**
         * Handles three states. If the task is not done, it opens RewardActivity with the task
         * number. If it is done but unclaimed, it records the claim, shows RewardDialog and
         * redraws. If both flags are set, it does nothing.
         */
        @Override
        public void onClick(View v) {
            if (!MMKV.defaultMMKV().decodeBool(doneKey)) {
                Intent intent = new Intent();
                intent.putExtra("Download", num);
                intent.putExtra("ToastString", "点击下载试玩1分钟完成任务");
                intent.setClass(getActivity(), RewardActivity.class);
                startActivity(intent);
            } else if (!MMKV.defaultMMKV().decodeBool(coinKey)) {
                // The claim is stored before the dialog appears, so a second tap already sees it
                // and cannot claim twice.
                MMKV.defaultMMKV().encode(coinKey, true);
                new RewardDialog().show(getActivity().getSupportFragmentManager().beginTransaction(), "RewardDialog");
                showDownloadTasks();
            }
        }
    }

    private void showBalance() {
        myCoin.setText(CoinHelper.getStringCoin());
        myBalance.setText(BalanceHelper.getStringBalance());
    }

    /**
     * Days before Day are signed; Day itself once HasSign is set.
     */
    private void showSign() {
        // Missing keys read as 0 and false. With Day 2 before signing, days 1 and 2 are marked;
        // after signing, day 3 is marked too. Any Day of 7 or more marks all seven.
        int day = MMKV.defaultMMKV().decodeInt("Day");
        boolean hasSign = MMKV.defaultMMKV().decodeBool("HasSign");
        for (int i = 0; i < SIGN_DAYS; i++) {
            boolean signed = i < day || (i == day && hasSign);
            signDays.getChildAt(i).setBackgroundResource(signed ? R.drawable.bg_sign : R.drawable.bg_no_sign);
        }
        signButton.setText(hasSign ? "今日已签到" : "立即签到");
    }

    private void showDownloadTasks() {
        showDownloadTask(downloadOneButton, "FirstDownLoad", "FirstDownloadCoin");
        showDownloadTask(downloadTwoButton, "SecondDownLoad", "SecondDownloadCoin");
    }

    /**
     * Done key unset gives 去完成; done but coin key unset gives 领取奖励; both set gives 已完成.
     */
    private void showDownloadTask(TextView button, String doneKey, String coinKey) {
        if (!MMKV.defaultMMKV().decodeBool(doneKey)) {
            button.setText("去完成");
        } else if (!MMKV.defaultMMKV().decodeBool(coinKey)) {
            button.setText("领取奖励");
        } else {
            button.setText("已完成");
        }
    }

    private void showVideoTask() {
        // For example, with TaskTotalNum 5 the text reads 今日已看视频 5/36.
        videoTaskNum.setText("今日已看视频 " + MMKV.defaultMMKV().decodeInt("TaskTotalNum") + "/" + VIDEO_TASKS_A_DAY);
    }

    /**
     * The day roll-overs of MainNewActivity.onResume may have reopened tasks.
     */
    private void showTasks() {
        showSign();
        showDownloadTasks();
        showVideoTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        showTasks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show through fragment transactions do not call onResume, so the tasks are also
        // redrawn here when the fragment becomes visible.
        if (!hidden) {
            showTasks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBalance(ChangeBalanceEvent event) {
        showBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEvent(SignEvent event) {
        showSign();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downLoadEvent(DownLoadEvent event) {
        // Task number 1 marks the first task; any other number marks the second. The redraw then
        // turns that button into 领取奖励.
        MMKV.defaultMMKV().encode(event.getNum() == 1 ? "FirstDownLoad" : "SecondDownLoad", true);
        showDownloadTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void watchVideoEvent(WatchVideoEvent event) {
        showVideoTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so no events reach a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
