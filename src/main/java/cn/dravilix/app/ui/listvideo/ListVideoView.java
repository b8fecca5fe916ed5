/*
 * TextureView that plays one path with an AndroidMediaPlayer at a time. setVideoPath frees any
 * previous player and builds a new one with listeners. prepareAsync then starts playback once
 * preparation finishes. start and pause called before that only record whether to play. While
 * playing, a main-thread Runnable reports progress every 500 ms; it stops at pause, completion or
 * release. The Surface is kept across player swaps. It is handed to each new player and detached
 * when the texture is destroyed.
 */
package cn.dravilix.app.ui.listvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import cn.dravilix.app.utils.L;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view of the feed and the splash: plays one path, starts once prepared, reports its
 * progress while playing and its completion.
 */
public class ListVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * 500 ms gives two progress callbacks per second of playback.
     */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * Uses the main looper, so progress callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Kept here so each new player built in setVideoPath gets the same setting.
     */
    private boolean looping;
    /**
     * True from onPrepared until releasePlayer. start and pause reach the player only while it is
     * set, since a MediaPlayer rejects them before preparation.
     */
    private boolean prepared;
    /**
     * Whether the video plays once prepared: start and pause calls made while preparing count.
     */
    private boolean playWhenPrepared;
    /**
     * Last buffering percentage, 0 to 100, reset to 0 on release.
     */
    private int bufferPercent;
    private OnVideoCompletionListener completionListener;
    private OnVideoProgressListener progressListener;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once playback stops; start posts it again.
            if (!isPlaying()) {
                return;
            }
            long duration = mediaPlayer.getDuration();
            // A zero or unknown duration skips the callback instead of dividing by it. With
            // position 15000, duration 60000 and buffer 50, it reports 0.25, 60000, 0.5.
            if (progressListener != null && duration > 0) {
                progressListener.onProgress((float) mediaPlayer.getCurrentPosition() / duration, duration, bufferPercent / 100f);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public ListVideoView(Context context) {
        this(context, null);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        // Each path gets a fresh player, and the flags are reset, so a new video always begins
        // unprepared and not set to play.
        releasePlayer();
        mediaPlayer = new AndroidMediaPlayer();
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                // A pause made while preparing has cleared playWhenPrepared, so the video then
                // stays paused.
                if (playWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Stops progress reports at the end before telling the listener.
                handler.removeCallbacks(progressRunnable);
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        // If the texture already exists, the view is being reused and the new player gets the
        // surface now; otherwise onSurfaceTextureAvailable hands it over later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        // A failing source is only logged; the player object stays in place, unprepared.
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            L.e("setVideoPath failed: " + e);
        }
    }

    public void prepareAsync() {
        // Does nothing until setVideoPath has run, or after stopPlayback.
        if (mediaPlayer != null) {
            playWhenPrepared = true;
            mediaPlayer.prepareAsync();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void start() {
        // Before preparation this only records the wish; onPrepared calls start again.
        playWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
            // Removing before posting keeps a single progress loop even when start is called
            // several times.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    public void pause() {
        // Cleared even before preparation, so onPrepared will not start playback.
        playWhenPrepared = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        // Frees the player; setVideoPath is needed again before anything plays.
        releasePlayer();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnVideoCompletionListener(OnVideoCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnVideoProgressUpdateListener(OnVideoProgressListener listener) {
        progressListener = listener;
    }

    private void releasePlayer() {
        // Progress callbacks are cancelled before the player is freed.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenPrepared = false;
        bufferPercent = 0;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // The new Surface is kept so players created later can use it too.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // The player is detached before the surface it draws to is released.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }

    public interface OnVideoCompletionListener {
        void onCompletion();
    }

    public interface OnVideoProgressListener {
        /**
         * progress is the played fraction 0..1, totalLength the length in ms, bufferProgress the
         * buffered fraction 0..1.
         */
        void onProgress(float progress, long totalLength, float bufferProgress);
    }
}
