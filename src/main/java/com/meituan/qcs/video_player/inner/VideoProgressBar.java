/*
 * Shows a player's position, buffered position and duration, in milliseconds, as SeekBar progress.
 * It derives the keyboard step and a refresh delay from the duration and sends the bar's own touch
 * callbacks to every scrub listener. The constructor registers the bar as its own change listener,
 * so replacing that listener would stop all scrub events.
 */
package com.meituan.qcs.video_player.inner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ProgressBar2 the controller layout holds at video_progress_bar: a SeekBar in milliseconds
 * whose user drags are reported as scrub start, move and stop.
 */
public class VideoProgressBar extends SeekBar implements ProgressBar2, SeekBar.OnSeekBarChangeListener {
    private final CopyOnWriteArrayList<ScrubListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * -1 means no fixed time step, so the step is taken from keyCountIncrement instead.
     */
    private long keyTimeIncrement = -1;
    private int keyCountIncrement = 20;

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void addScrubListener(ScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeScrubListener(ScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setKeyTimeIncrement(long time) {
        keyTimeIncrement = time;
        updateKeyIncrement();
    }

    @Override
    public void setKeyCountIncrement(int count) {
        keyCountIncrement = count;
        // Clears any fixed time step so the count rule applies again.
        keyTimeIncrement = -1;
        updateKeyIncrement();
    }

    @Override
    public void setPosition(long position) {
        setProgress((int) position);
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        setSecondaryProgress((int) bufferedPosition);
    }

    @Override
    public void setDuration(long duration) {
        // A negative duration clamps to 0. The key step is recomputed because it depends on the
        // max.
        setMax((int) Math.max(0, duration));
        updateKeyIncrement();
    }

    @Override
    public long getPreferredUpdateDelay() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Milliseconds per pixel: a 600000 ms video on a 300 px track gives 2000. With no width or
        // no duration the result is Long.MAX_VALUE.
        return width <= 0 || getMax() <= 0 ? Long.MAX_VALUE : getMax() / width;
    }

    private void updateKeyIncrement() {
        // Example: max 60000 with count 20 gives a step of 3000. A step below 1, such as 0 for a
        // short video, is raised to 1.
        long step = keyTimeIncrement > 0 ? keyTimeIncrement : getMax() / Math.max(1, keyCountIncrement);
        setKeyProgressIncrement((int) Math.max(1, step));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        for (ScrubListener l : listeners) {
            l.onScrubStart(this, getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code, such as setPosition, arrives with fromUser false and is not
        // reported as a scrub.
        if (fromUser) {
            for (ScrubListener l : listeners) {
                l.onScrubMove(this, progress);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        for (ScrubListener l : listeners) {
            // The stop is always reported with false.
            l.onScrubStop(this, getProgress(), false);
        }
    }
}
