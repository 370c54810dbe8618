package com.meituan.qcs.video_player.inner;

/**
 * Progress bar driven by VideoControllerView. It receives the duration, the position and the
 * buffered position, and reports user drags through ScrubListener. The position from onScrubStop
 * is handed to seekTo, so setPosition is expected to use the same units.
 */
public interface ProgressBar2 {
    /**
     * Listener notified when the user starts, moves or stops scrubbing the progress bar.
     */
    interface ScrubListener {

        /**
         * Called when the user starts moving the scrubber.
         *
         * @param progressBar The scrub bar.
         * @param position The position of the scrubber.
         */
        void onScrubStart(ProgressBar2 progressBar, long position);

        /**
         * Called as the scrubber is moved.
         *
         * @param progressBar The scrub bar.
         * @param position The position of the scrubber.
         */
        void onScrubMove(ProgressBar2 progressBar, long position);

        /**
         * Called when the user stops moving the scrubber.
         *
         * @param progressBar The scrub bar.
         * @param position The position of the scrubber.
         * @param canceled Whether scrubbing was canceled.
         */
        void onScrubStop(ProgressBar2 progressBar, long position, boolean canceled);
    }

    /**
     * Adds a {@link ProgressBar2.ScrubListener}.
     *
     * @param listener The listener to add.
     */
    void addScrubListener(ScrubListener listener);

    /**
     * Removes a {@link ProgressBar2.ScrubListener}.
     *
     * @param listener The listener to remove.
     */
    void removeScrubListener(ScrubListener listener);

    /**
     * Sets the position increment for key presses.
     *
     * @param time The time increment.
     */
    void setKeyTimeIncrement(long time);
    /**
     * Sets the number of increment steps for key presses.
     *
     * @param count The number of increment steps.
     */
    void setKeyCountIncrement(int count);
    /**
     * Sets the current position.
     *
     * @param position The position to set.
     */
    void setPosition(long position);
    /**
     * Sets the current buffered position.
     *
     * @param bufferedPosition The buffered position to set.
     */
    void setBufferedPosition(long bufferedPosition);
    /**
     * Sets the duration of the media.
     *
     * @param duration The duration of the media.
     */
    void setDuration(long duration);
    /**
     * Sets whether the progress bar is enabled.
     *
     * @param enabled Whether the progress bar should be enabled.
     */
    void setEnabled(boolean enabled);


    /**
     * Not read by VideoControllerView.
     */
    long getPreferredUpdateDelay();
}
