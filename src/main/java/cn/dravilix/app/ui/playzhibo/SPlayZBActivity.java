/*
 * Builds the player in onCreate: it inflates the layout, hands the intent's "url" extra to the
 * ListVideoView and starts preparing it asynchronously. onPause pauses playback and onDestroy
 * stops it, so all three callbacks share the one view field.
 */
package cn.dravilix.app.ui.playzhibo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.dravilix.app.R;
import cn.dravilix.app.ui.listvideo.ListVideoView;

/**
 * Plays the live channel given as the "url" extra full screen; back closes it.
 */
public class SPlayZBActivity extends AppCompatActivity {
    /**
     * Set in onCreate; onPause and onDestroy use it without a null check, so the layout must
     * contain video_view.
     */
    private ListVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splay_zb);
        mVideoView = findViewById(R.id.video_view);
        mVideoView.setVideoPath(getIntent().getStringExtra("url"));
        mVideoView.prepareAsync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
