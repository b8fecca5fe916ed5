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
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravilix.app.R;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.StatHelper;

import com.tencent.mmkv.MMKV;

public class UnlockDialog extends AbsDialogFragment {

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
        return false;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unlock;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        confirm =(TextView) findViewById(R.id.confirm);
        watchVideos = (TextView) findViewById(R.id.watch_videos);
        animation = AnimationUtils.loadAnimation(mContext,R.anim.red_packet_anim);
        animation1 = AnimationUtils.loadAnimation(mContext,R.anim.red_packet_anim_1);

        if(MMKV.defaultMMKV().decodeInt("AdvVideoNUm",0) == 0){
            watchVideos.setText("本应用为免费私密视频应用，近期遭到恶意攻击，需要检测您是否为机器人");
            confirm.setText("看视频解锁应用");
        }else  if (MMKV.defaultMMKV().decodeInt("AdvVideoNUm",0) == 1){
            watchVideos.setText("本应用为免费私密视频应用，近期遭到恶意攻击，需要检测您是否为机器人,还需观看一次视频解锁应用");
            confirm.setText("看一次视频解锁应用");
        }


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.appUnlockClick();
                Intent intent = new Intent(getActivity(), RewardActivity.class);
                intent.putExtra("ToastString","点击下载 试玩1分钟解锁应用");
                intent.putExtra("Download",9);

                startActivity(intent);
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
        ScaleAnimation scaleAnimation = new ScaleAnimation(  1f,  1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF,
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
