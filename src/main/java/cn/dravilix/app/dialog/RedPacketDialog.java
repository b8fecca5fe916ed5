/*
 * Shows a full-screen red-packet dialog whose confirm button pulses, routes the user by the "Type"
 * argument, and grants a one-time new-user bonus. onActivityCreated does all the wiring: it binds
 * views, starts two scale animations that restart each other, and installs the confirm, close and
 * key listeners. The bonus state lives in MMKV under "hasGetRedPacket" and "TotalCoin", and a
 * ChangeBalanceEvent is posted through EventBus so other screens refresh their balance. Closing
 * sends a log record through VideoApplication.logClient when that client exists.
 */
package cn.dravilix.app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravilix.app.R;
import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.model.MyInfoBean;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.me.CashoutActivity;
import cn.dravilix.app.utils.BalanceHelper;
import cn.dravilix.app.utils.StatHelper;

import com.aliyun.sls.android.producer.Log;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 红包打开弹窗
 */
public class RedPacketDialog extends AbsDialogFragment {


    TextView confirm;

    ImageView redPacket;
    RelativeLayout mLvRedPacket;
    ImageView mClose;
    Animation mAnimation;
    Animation mHideAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * Sizes the window to the full default display and centres it, so the layout's own background
     * covers the whole screen.
     */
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
        // Without arguments the method returns before any view is bound, so no listener is set and
        // the dialog stays inert.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("Type");
        int from = bundle.getInt("From", 0);
        confirm = (TextView) findViewById(R.id.confirm);
        mLvRedPacket = (RelativeLayout) findViewById(R.id.lv_red_packet);
        redPacket = (ImageView) findViewById(R.id.red_packet);
        mClose = (ImageView) findViewById(R.id.close);

        StatHelper.newUserHongBaoPrompt();//弹窗展示次数、频率统计
        mClose.setVisibility(View.VISIBLE);
        // Grows from 80% to 100% around the view's centre over one second; paired with
        // mHideAnimation, which shrinks it back.
        mAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());

        mHideAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mHideAnimation.setDuration(1000);
        mHideAnimation.setInterpolator(new LinearInterpolator());
        confirm.startAnimation(mAnimation);
        // Each animation's end starts the other, so the confirm button pulses 0.8 to 1 to 0.8 and
        // on until the view is gone.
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
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" switches the MainNewActivity host to another fragment, so this dialog must
                // be shown from that activity for type "0"; "1" opens the cash-out screen; any
                // other value only runs the bonus check below.
                if (type.equals("0")) {
                    ((MainNewActivity) getActivity()).showFragment(2, 3);
                } else if (type.equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CashoutActivity.class);
                    startActivity(intent);
                }

                // The bonus is paid only while the flag is unset and TotalCoin is below 60000:
                // with TotalCoin 0 the user gets 60 added to the balance and TotalCoin becomes
                // 60000; once the flag is set, later clicks skip this block.
                if (!MMKV.defaultMMKV().decodeBool("hasGetRedPacket") && MMKV.defaultMMKV().decodeInt("TotalCoin") < 60000) {
                    BalanceHelper.incrBalance(new BigDecimal(60));
                    MMKV.defaultMMKV().encode("TotalCoin", 60000);
                    MMKV.defaultMMKV().encode("hasGetRedPacket", true);
                    // Posted after both MMKV writes so subscribers that reload the balance read
                    // the new values.
                    EventBus.getDefault().post(new ChangeBalanceEvent());
                    StatHelper.newUserHongBaoReceived();//新用户领券统计
                }

                dismissDialog();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the logging work, so a missing log client only
                // skips the record.
                dismissDialog();
                if (VideoApplication.logClient == null) {
                    return;
                }
                // "1000" is used as the user id when no person_info bean is stored.
                String uid = "1000";
                if (MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class) != null) {
                    uid = MMKV.defaultMMKV().decodeParcelable("person_info", MyInfoBean.class).getUid();
                }
                Log log = new Log();
                log.putContent("stat_name", MMKV.defaultMMKV().decodeString("stat_name"));
                log.putContent("task_name", "B01");
                log.putContent("event_name", "B0101-关闭红包");
                log.putContent("user_id", uid);
                VideoApplication.logClient.addLog(log,1);
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Consumes every back key event, so the back key never dismisses the dialog; only
                // the confirm and close buttons do.
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽返回键
                    event.getAction();
                    return true;
                }
                return false;
            }
        });

    }
}
