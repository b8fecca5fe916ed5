/*
 * Treasure chest screen. Each onResume redraws the button. While Utils reports the award window as
 * used, it counts down to the next chest each second and then checks again. Otherwise it shows
 * 开宝箱. A tap outside the countdown records the chest start, opens RewardActivity with Download 8
 * and closes this screen. Only one timer exists at a time; it is replaced on each redraw and
 * cancelled on destroy.
 */
package cn.dravilix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.dravilix.app.R;
import cn.dravilix.app.utils.StatHelper;
import cn.dravilix.app.utils.Utils;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 开宝箱奖励页面: while the current award window is used it counts down to the next chest,
 * otherwise it opens the chest through its ad, as the chest entry of the feed does.
 */
public class AwardShowActivity extends AppCompatActivity {
    private TextView mOpenAward;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_show);
        mOpenAward = findViewById(R.id.open_award);
        mOpenAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the window is used, taps do nothing and the label shows the countdown.
                if (Utils.getIsAwardOver()) {
                    return;
                }
                // Reports the number of the chest being opened. AwardNum defaults to 0, so the
                // first chest reports 1.
                StatHelper.treasureChestTaskStart(MMKV.defaultMMKV().decodeInt("AwardNum", 0) + 1);
                Intent intent = new Intent();
                intent.putExtra("Download", 8);
                intent.setClass(AwardShowActivity.this, RewardActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from RewardActivity does not land here
                // again.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAwardState();
    }

    private void showAwardState() {
        // Cancelling first means repeated onResume calls, and the re-entry from onFinish, never
        // leave two timers writing the label.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (Utils.getIsAwardOver()) {
            mTimer = new CountDownTimer(Utils.getNextAwardTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining milliseconds are formatted as a time of day in the GMT zone so
                    // the result reads as a duration. For example, 3,725,000 ms shows 01:02:05.
                    // Spans of a day or more wrap around.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    mOpenAward.setText("下次开宝箱 " + simpleDateFormat.format(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Checks again at zero. The label returns to 开宝箱 if the window has reopened,
                    // or else a fresh countdown starts.
                    showAwardState();
                }
            }.start();
        } else {
            mOpenAward.setText("开宝箱");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from writing into a destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
