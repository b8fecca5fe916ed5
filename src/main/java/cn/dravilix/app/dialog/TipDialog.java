/*
 * Unlock prompt shown at full screen width and centred, and it can be cancelled by back or by an
 * outside touch. When it opens it records the prompt statistic. Confirm opens RewardActivity with
 * a toast text and a Download code, then closes. Close only dismisses.
 */
package cn.dravilix.app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.dravilix.app.R;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.StatHelper;

/**
 * Tip behind the pause icon of a locked video: watching an ad unlocks it.
 */
public class TipDialog extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the whole display width, so the dialog spans the screen; gravity keeps it
        // vertically centred.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Counted on each onActivityCreated, so each time the dialog is created.
        StatHelper.videoUnlockPrompt();
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RewardActivity.class);
                intent.putExtra("ToastString", "点击下载 试玩1分钟解锁视频");
                // This dialog passes 7 as the Download extra; elsewhere in this code 1, 2 and 8
                // are passed for other cases.
                intent.putExtra("Download", 7);
                startActivity(intent);
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state while RewardActivity is opening.
                dismissDialog();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }
}
