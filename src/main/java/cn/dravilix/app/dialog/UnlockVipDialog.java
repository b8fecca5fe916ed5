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
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravilix.app.R;
import cn.dravilix.app.ui.RewardActivity;

public class UnlockVipDialog extends AbsDialogFragment {

    TextView confirm;
    TextView watchVideos;
    ImageView mClose;
    Animation animation,animation1;
    ImageView redPacket;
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
        return R.layout.dialog_unlock_vip;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        confirm =(TextView) findViewById(R.id.confirm);
        mClose = (ImageView) findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dismissDialog();
            }
        });
        Scale();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RewardActivity.class);
                intent.putExtra("ToastString","点击下载 试玩1分钟可领取会员");
                intent.putExtra("Download",6);
                startActivity(intent);
                dismissDialog();
            }
        });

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

    public   void Scale(){
        ScaleAnimation scaleAnimation = new ScaleAnimation(  1f,  1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        //执行时长
        scaleAnimation.setDuration(1000);
        //重复次数
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        //重复类型
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        confirm.startAnimation(scaleAnimation);
    }

}
