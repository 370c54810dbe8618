/*
 * Stand-in for the player SDK's video view com.meituan.android.mtplayer.video.MTVideoPlayerView:
 * drives the SDK's play-state machine over android.media.MediaPlayer, shows the picture on a
 * SurfaceView and reports progress every 500 ms while playing. j() starts, n() resets, o() releases.
 * States: -1 error, 0 idle, 1 preparing, 2 buffering, 3 playing, 4 paused,
 * 5 playing while buffering, 6 completed.
 */
package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.callback.PlayerController;
import com.meituan.android.mtplayer.video.callback.e;
import com.meituan.android.mtplayer.video.callback.f;

public class MTVideoPlayerView extends FrameLayout implements PlayerController {
    public enum DisplayType { TYPE_SURFACE, TYPE_TEXTURE }

    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::reportProgress;
    private MediaPlayer player;
    private boolean prepared;
    private VideoPlayerParam param;
    private e playStateCallback;
    private f windowStateCallback;
    private SurfaceHolder surface;
    private boolean looping;
    private int displayMode;
    private int state;
    private int bufferPercent;

    public MTVideoPlayerView(Context context) {
        super(context);
    }

    public MTVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The type argument is ignored in this stub, which builds a SurfaceView even for TYPE_TEXTURE,
     * unlike the player SDK, which shows the picture on a TextureView for that type.
     */
    public void setDisplayView(DisplayType type) {
        removeAllViews();
        SurfaceView view = new SurfaceView(getContext());
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
                if (windowStateCallback != null) {
                    windowStateCallback.a();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** How the picture is fitted into the view (kept; the surface always fills the view). */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setWindowStateCallback(f callback) {
        windowStateCallback = callback;
    }

    public void setPlayStateCallback(e callback) {
        playStateCallback = callback;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setDataSource(VideoPlayerParam param) {
        this.param = param;
    }

    /** Start: prepares the source first when needed, resumes when paused or completed. */
    public void j() {
        if (prepared && (state == 4 || state == 6 || state == 2)) {
            player.start();
            setState(3);
            return;
        }
        if (state == 1 || state == 3 || state == 5) {
            return;
        }
        if (param == null || param.url == null) {
            setState(-1);
            return;
        }
        releasePlayer();
        player = new MediaPlayer();
        player.setLooping(looping);
        if (surface != null) {
            player.setDisplay(surface);
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            setState(2);
            mp.start();
            setState(3);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && windowStateCallback != null) {
                windowStateCallback.b();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == 3) {
                setState(5);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == 5) {
                setState(3);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            if (!looping) {
                reportProgress();
                setState(6);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(-1);
            return true;
        });
        try {
            player.setDataSource(param.source());
            setState(1);
            player.prepareAsync();
        } catch (Exception ex) {
            android.util.Log.w("MTVideoPlayerView", "cannot open " + param.url + ": " + ex);
            setState(-1);
        }
    }

    /** Reset: stops and drops the current playback; the view goes back to idle. */
    public void n() {
        releasePlayer();
        setState(0);
    }

    /** Release: frees the media player. */
    public void o() {
        releasePlayer();
        state = 0;
    }

    @Override
    public void pause() {
        if (prepared && (state == 3 || state == 5)) {
            player.pause();
            setState(4);
        }
    }

    @Override
    public void seekTo(int positionMs) {
        if (prepared) {
            player.seekTo(positionMs);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == 3 || state == 5;
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        bufferPercent = 0;
    }

    private void setState(int newState) {
        state = newState;
        handler.removeCallbacks(progressTick);
        if (newState == 3 || newState == 5) {
            handler.post(progressTick);
        }
        if (playStateCallback != null) {
            playStateCallback.a(newState);
        }
    }

    private void reportProgress() {
        if (!prepared) {
            return;
        }
        if (playStateCallback != null) {
            playStateCallback.a(player.getCurrentPosition(), player.getDuration(), bufferPercent);
        }
        if (state == 3 || state == 5) {
            handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        }
    }
}
