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
import android.widget.RelativeLayout;

import cn.dravilix.app.R;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.NoDoubleClickListener;
import cn.dravilix.app.utils.StatHelper;

public class UnlockNewDialog extends AbsDialogFragment {

    RelativeLayout confirm;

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
        return R.layout.dialog_new_unlock;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        confirm = (RelativeLayout) findViewById(R.id.confirm);

        Scale();
        findViewById(R.id.dialog_view).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatHelper.appUnlockClick();
                Intent intent = new Intent(getActivity(), RewardActivity.class);
                intent.putExtra("ToastString", "点击下载 试玩1分钟解锁应用");
                intent.putExtra("Download", 9);
                startActivity(intent);
            }
        });

        confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatHelper.appUnlockClick();
                Intent intent = new Intent(getActivity(), RewardActivity.class);
                intent.putExtra("ToastString", "点击下载 试玩1分钟解锁应用");
                intent.putExtra("Download", 9);
                startActivity(intent);
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getAction();
                    return true;
                }
                return false;
            }
        });
    }

    public void Scale() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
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
