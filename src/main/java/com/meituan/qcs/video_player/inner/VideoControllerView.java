/*
 * Implements an overlay of playback controls with a play or pause button, previous and next
 * buttons, position and duration text and a scrub bar, and hides it after a timeout. Positions are
 * pushed in through setPositions and setState and cached in fields, while duration and playing
 * status are read from the PlayerController. updateAll, updateButtons and updateProgress draw only
 * while the view is visible and attached. Hiding uses hideAtMs plus a posted hideAction:
 * hideAfterTimeout stamps a deadline, and onAttachedToWindow reposts whatever time remains.
 */
package com.meituan.qcs.video_player.inner;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.mtplayer.video.callback.PlayerController;
import com.meituan.qcs.ui.video_player.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;
import java.util.Locale;

/**
 * Each method first calls PatchProxy.isSupport with the static patchRedirect; when that returns
 * true, the call goes to PatchProxy.accessDispatch, returning its result where there is one, and
 * the method body is skipped.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Default timeout for automatically hiding the controller, in milliseconds.
     */
    public static final int DEFAULT_TIMEOUT_MS = 5000;
    /**
     * Marks that no hide time is scheduled.
     */
    public static final long TIME_UNSET = -9223372036854775807L;



    public static final int PROGRESS_UPDATE_DELAY_MS = 200;

    private static final String TAG = "VideoPlayerControlView";
    private static final int ONE_SECOND_MS = 1000;

    /**
     * Source of the duration and playing status, and target of pause and seekTo; while it is null,
     * updateProgress and updateDuration return early and the buttons show play.
     */
    @Nullable
    private PlayerController playerController;

    /**
     * Listener notified about user actions on the controller and about it being shown or hidden.
     */
    public interface ControllerListener {

        public abstract void onVisibilityChange(boolean visibility);

        /**
         * Called from onClick with true for the next button and false for the previous one.
         */
        void onSkip(boolean  isNext);

        /**
         * Called when the play button is clicked; this view does not start playback itself.
         */
        void onPlay();

        /**
         * Called from show before the view becomes visible, and only when it was not already
         * showing.
         */
        void onShow();

        /**
         * Called from hide(false) before the view is set to GONE, and only when it was showing.
         */
        void onHide();
    }


    @Nullable
    private ControllerListener controllerListener;


    /**
     * Set and cleared in onAttachedToWindow and onDetachedFromWindow; while false,
     * hideAfterTimeout only records hideAtMs, and updateButtons and updateProgress skip drawing.
     */
    private boolean attachedToWindow;
    /**
     * True between onScrubStart and onScrubStop; while true, updateProgress leaves the position
     * text and progress bar alone so the drag is not overwritten.
     */
    private boolean scrubbing;
    /**
     * Uptime in milliseconds at which to hide, or TIME_UNSET. It is kept across detach so that
     * onAttachedToWindow can post only the delay that remains.
     */
    private long hideAtMs = TIME_UNSET;

    /**
     * Last value passed to setState; isPlaying treats 4 as not playing, and setState clears the
     * cached positions for values up to 2.
     */
    int state = 0;
    public  boolean fullscreen;

    /**
     * Cached playback position from setPositions that updateProgress draws; it is not read back
     * from the controller.
     */
    long position=0;
    long bufferedPosition=0;


    /**
     * Buffer behind formatter; the two are passed together to TimeUtils.formatTime for every time
     * label.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    @Nullable private View playView;
    @Nullable private View pauseView;
    @Nullable public View prevView;
    @Nullable public View nextView;
    @Nullable private TextView durationView;
    @Nullable private TextView positionView;
    @Nullable private View enterFullscreenView;
    @Nullable private View exitFullscreenView;
    @Nullable private ProgressBar2 progressBar;

    /**
     * Removed from the message queue on detach and in hide(false).
     */
    private Runnable updateProgressAction  = this::updateProgress;
    /**
     * Posted by hideAfterTimeout and onAttachedToWindow; it runs hide(false), which hides the view
     * and clears hideAtMs.
     */
    private Runnable hideAction = () -> hideAfterDelay();


    /**
     * Creates a new player control view.
     *
     * @param context The {@link Context} for the view.
     */
    public VideoControllerView(@NonNull Context context) {
        // Delegates to the two-argument constructor, which inflates the layout; the body after
        // this call adds nothing more.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "eb61e39164ad06325caf30b6825918e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "eb61e39164ad06325caf30b6825918e8");
            return;
        }
    }




    /**
     * @param context The {@link Context} for the view.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "87983b503e4ff9053dafebc72228c74b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "87983b503e4ff9053dafebc72228c74b");
            return;
        }


        initView(context,attrs);
    }

    private void hideAfterDelay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8a77b01e2ad55211c4b1eacd693a846b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8a77b01e2ad55211c4b1eacd693a846b");
            return;
        }
        // Hides the view now; hide(true) would only reschedule the timeout.
        hide(false);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs){
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "ec965a031e433a2765e9c33491870c54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "ec965a031e433a2765e9c33491870c54");
            return;
        }

        int controllerLayoutId = R.layout.video_player_control_view;
        // Inflates with this view as parent, so the layout's views become children and the
        // findViewById lookups below search them.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        // Lets child buttons take focus ahead of this container, so requestDefaultFocus can focus
        // play or pause.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        playView = findViewById(R.id.video_play);
        // The layout must supply each of these ids, because setOnClickListener is called on them
        // without a null check.
        playView.setOnClickListener(this);
        pauseView = findViewById(R.id.video_pause);
        pauseView.setOnClickListener(this);
        prevView = findViewById(R.id.video_prev);
        prevView.setOnClickListener(this);
        nextView = findViewById(R.id.video_next);
        nextView.setOnClickListener(this);
        durationView = findViewById(R.id.video_duration);
        positionView = findViewById(R.id.video_position);
        enterFullscreenView = findViewById(R.id.video_enter_fullscreen);
        enterFullscreenView.setOnClickListener(this);
        exitFullscreenView = findViewById(R.id.video_exit_fullscreen);
        exitFullscreenView.setOnClickListener(this);

        // The view with this id must implement ProgressBar2, since the lookup result is assigned
        // to that type.
        progressBar = findViewById(R.id.video_progress_bar );

        progressBar.addScrubListener(new ProgressBar2.ScrubListener() {
            @Override
            public void onScrubStart(ProgressBar2 progressBar2, long position) {
                if (PatchProxy.isSupport(new Object[]{progressBar2, new Long(position)}, this, patchRedirect, false, "3e9cc89070eb39dd205a8e72bf486e00", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{progressBar2, new Long(position)}, this, patchRedirect, false, "3e9cc89070eb39dd205a8e72bf486e00");
                    return;
                }
                // Setting scrubbing keeps updateProgress from overwriting the drag, and removing
                // hideAction keeps the controls up while dragging. hideAtMs is left as is so
                // onScrubStop can re-arm the timeout.
                scrubbing = true;
                removeCallbacks(hideAction);
                if (positionView != null) {
                    positionView.setText(TimeUtils.formatTime(formatBuilder, formatter, position));
                }

            }

            @Override
            public void onScrubMove(ProgressBar2 progressBar2, long position) {
                if (PatchProxy.isSupport(new Object[]{progressBar2, new Long(position)}, this, patchRedirect, false, "1b9cd7dcc8ce398b87c79a1f45be76e6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{progressBar2, new Long(position)}, this, patchRedirect, false, "1b9cd7dcc8ce398b87c79a1f45be76e6");
                    return;
                }
                // Only the text follows the drag; no seek happens until onScrubStop.
                if (positionView != null) {
                    positionView.setText(TimeUtils.formatTime(formatBuilder, formatter, position));
                }
            }

            @Override
            public void onScrubStop(ProgressBar2 progressBar2, long position, boolean canceled) {
                if (PatchProxy.isSupport(new Object[]{progressBar2, new Long(position), canceled ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "483b3fe5b1704c42fbd8e93b92d0703e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{progressBar2, new Long(position), canceled ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "483b3fe5b1704c42fbd8e93b92d0703e");
                    return;
                }
                scrubbing = false;
                // A hide was pending before the scrub, so the timeout restarts with a full
                // DEFAULT_TIMEOUT_MS from now; if none was pending, the controls stay up.
                if (hideAtMs != TIME_UNSET) {
                    hideAfterTimeout();
                }
                // A canceled scrub does not seek, and the text keeps the last dragged value until
                // the next updateProgress draw.
                if (!canceled) {
                    if (positionView != null) {
                        positionView.setText(TimeUtils.formatTime(formatBuilder, formatter, position));
                    }

                    if(playerController !=null){
                        playerController.seekTo((int) position);
                        // Redraws from the cached position fields, not the seek target, so the bar
                        // shows the old position until setPositions delivers new values.
                        updateProgress();
                    }


                }
                StringBuilder logMessage = new StringBuilder();
                logMessage.append("onScrubStop :").append(progressBar2).append(" --").append(position);
            }
        });
    }


    /**
     * Used by onClick, show and hide; pass null to stop the callbacks.
     */
    public void setControllerListener(@Nullable ControllerListener listener) {
        controllerListener = listener;
    }

    /**
     * updateAll is not called here, so the duration and buttons refresh only on the next update.
     */
    public void setPlayerController(PlayerController playerController) {
        this.playerController = playerController;
    }

    public final void setState(int newState){
        if (PatchProxy.isSupport(new Object[]{newState}, this, patchRedirect, false, "91427da04d6c9a20a03a801c23b42a9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newState}, this, patchRedirect, false, "91427da04d6c9a20a03a801c23b42a9d");
            return;
        }

        state = newState;
        // states up to 2 start over from the beginning
        if(newState<=2){
           position = 0;
           bufferedPosition = 0;
        }
        // Refreshes the buttons, duration and progress. For example, setState(4) makes isPlaying
        // false, so the play button shows even while the controller reports playing.
        updateAll();
    }


    public final void setPositions(long newPosition,long newBufferedPosition){
        if (PatchProxy.isSupport(new Object[]{new Long(newPosition), new Long(newBufferedPosition)}, this, patchRedirect, false, "843aafc26ac73308a1f32565d38cc5aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(newPosition), new Long(newBufferedPosition)}, this, patchRedirect, false, "843aafc26ac73308a1f32565d38cc5aa");
            return;
        }
        // Values are cached even while the view is hidden or detached; updateProgress returns
        // early then, and the next updateAll from show or attach draws them.
        position = newPosition;
        bufferedPosition = newBufferedPosition;
        updateProgress();
    }



    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e3ecd0b125f4301d617fb4f4bacea43c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e3ecd0b125f4301d617fb4f4bacea43c");
            return;
        }
        // Play only notifies the listener, while pause acts on the controller directly; neither
        // one updates the buttons here, so the play and pause swap waits for the next updateAll.
        if(view.getId() == R.id.video_play){
           if(controllerListener!=null){
               controllerListener.onPlay();
           }

        }else if(view.getId() == R.id.video_pause){
            if(playerController!=null){
                playerController.pause();
            }
        }else if(view.getId() == R.id.video_enter_fullscreen|| view.getId() == R.id.video_exit_fullscreen){
            // fullscreen buttons are not handled here
        }else if(view.getId() == R.id.video_prev || view.getId() == R.id.video_next){
            boolean isNext = view.getId() == R.id.video_next;
            if(controllerListener!=null){
                controllerListener.onSkip(isNext);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "638541e79bdc660643df0586a03f0ccc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "638541e79bdc660643df0586a03f0ccc");
            return;
        }
        super.onAttachedToWindow();
        attachedToWindow = true;
        // Resumes a deadline set while detached. Example: hideAtMs 25000 and attach at uptime
        // 23000 gives a delay of 2000, which is posted; attach at 26000 gives -1000, so the view
        // hides at once.
        if (hideAtMs != TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("delayMs:").append(delayMs);
            if (delayMs <= 0) {
                hide(false);
            } else {
                postDelayed(hideAction, delayMs);
            }
        }
        // Needed because the update methods skip drawing while detached.
        updateAll();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "505d7ce19528730427ead3ad5df1c5df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "505d7ce19528730427ead3ad5df1c5df");
            return;
        }
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // Pending callbacks are dropped, but hideAtMs is kept, so a later attach resumes the
        // remaining countdown.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);

    }


    public final boolean isShowing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3978d12319a67b7f87b4e68798c525e7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3978d12319a67b7f87b4e68798c525e7");
        }
        // Only VISIBLE counts; INVISIBLE counts as not showing, the same as GONE.
        return getVisibility() == VISIBLE;
    }

    private void requestDefaultFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56ea1853144cef9c643eb6bf34d1f67f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56ea1853144cef9c643eb6bf34d1f67f");
            return;
        }
        // Focuses the button that updateButtons leaves visible: play when stopped, pause when
        // playing.
        boolean playing = isPlaying();
        if (!playing && playView != null) {
            playView.requestFocus();
        } else if (playing && pauseView != null) {
            pauseView.requestFocus();
        }
    }

    private boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb41395203f760a8f45459d6c44887de", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb41395203f760a8f45459d6c44887de");
        }

        // A null controller or state 4 gives false, whatever the controller reports.
        return playerController != null && playerController.isPlaying() && state != 4;

    }

    public final void show(boolean immediate) {
        if (PatchProxy.isSupport(new Object[]{immediate ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "e27312c683815642cebe46057508bdd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{immediate ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "e27312c683815642cebe46057508bdd1");
            return;
        }

        StringBuilder logMessage = new StringBuilder();
        logMessage.append("show:").append(immediate);
        // The listener call, the visibility change and the refresh happen only when the view goes
        // from hidden to shown; calling show on a visible controller skips them.
        if (!isShowing() ) {
            if(controllerListener!=null){
                controllerListener.onShow();
            }
            setVisibility(VISIBLE);
            updateAll();
            requestDefaultFocus();
        }
        // Only show(true) arms the auto-hide; show(false) leaves any pending hide unchanged.
        if(immediate){
            hideAfterTimeout();
        }
    }

    public final  void hide(boolean immediate){
        if (PatchProxy.isSupport(new Object[]{immediate ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "a737710722710a0459b4928bda20ecb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{immediate ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "a737710722710a0459b4928bda20ecb9");
            return;
        }
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("hide :").append(immediate);

        // With true, nothing is hidden now: hideAfterTimeout schedules the hide DEFAULT_TIMEOUT_MS
        // later, even if the view is already hidden.
        if (immediate) {
            hideAfterTimeout();
        } else if (isShowing() ) {
            if(controllerListener!=null){
                controllerListener.onHide();
            }
            setVisibility(GONE);
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
            // Clearing hideAtMs stops onAttachedToWindow and onScrubStop from re-arming a hide
            // that has already happened.
            hideAtMs = TIME_UNSET;
        }

    }

    private void hideAfterTimeout(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8898b652e5823db6ecbd4816964e45de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8898b652e5823db6ecbd4816964e45de");
            return;
        }
        // Removing first keeps at most one hideAction pending, so repeated calls push the deadline
        // back instead of stacking hides.
        removeCallbacks(hideAction);

        // Example: at uptime 20000 this sets hideAtMs to 25000; when detached nothing is posted,
        // and onAttachedToWindow later posts what remains.
        hideAtMs = SystemClock.uptimeMillis() + DEFAULT_TIMEOUT_MS ;
        if (attachedToWindow) {
            postDelayed(hideAction, DEFAULT_TIMEOUT_MS);
        }

    }

    public final void updateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb0d02257bef79e16157cf35fff86e01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb0d02257bef79e16157cf35fff86e01");
            return;
        }

        // updateButtons and updateProgress return early while hidden or detached, but
        // updateDuration needs only a controller, so it runs even when the view is hidden.
        updateButtons();
        updateDuration();
        updateProgress();

    }

    private void updateButtons(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "70be88061281e615344d147ca5712b39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "70be88061281e615344d147ca5712b39");
            return;
        }
        if (!isShowing() || !attachedToWindow) {
            return;
        }
        boolean playing = isPlaying();
        boolean requestFocus = false;
        if (playView != null) {
            // Focus must move when the focused button is about to become GONE. For example,
            // playing with play focused hides play, so requestDefaultFocus then moves focus to
            // pause.
            requestFocus |= playing && playView.isFocused();
            playView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseView != null) {
            requestFocus |= !playing && pauseView.isFocused();
            pauseView.setVisibility(!playing ? View.GONE : View.VISIBLE);
        }
        if (requestFocus) {
            requestDefaultFocus();
        }

    }

    private void updateDuration(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62f81e3cd8aa301d562872493d36d592", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62f81e3cd8aa301d562872493d36d592");
            return;
        }
        if(playerController == null){
            return;
        }
        // Read from the controller on each call rather than cached; the same value feeds the text
        // and the scrub bar.
        long  duration = playerController.getDuration();
        if (durationView != null) {
            durationView.setText(TimeUtils.formatTime(formatBuilder, formatter, duration));
        }
        if (progressBar != null) {
            progressBar.setDuration(duration);
        }
    }

    public void updateProgress(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e328d2986c0a8a4e7ce1ed2d8e8c8ea9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e328d2986c0a8a4e7ce1ed2d8e8c8ea9");
            return;
        }
        // The controller is only checked for presence; the drawn values come from the cached
        // position and bufferedPosition fields.
        if(!isShowing() || !attachedToWindow || playerController == null){
            return;
        }
        if (positionView != null && !scrubbing) {
            positionView.setText(TimeUtils.formatTime(formatBuilder, formatter, position));
        }
        if (progressBar != null && !scrubbing) {
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("updateProgress :").append(position);
            progressBar.setPosition(position);
            progressBar.setBufferedPosition(bufferedPosition);
        }

    }

    void reset() {
    }

    public final void setFullscreen(boolean fullscreen){
        if (PatchProxy.isSupport(new Object[]{fullscreen ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "2884e349de40a1f4f492af9561600623", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fullscreen ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "2884e349de40a1f4f492af9561600623");
            return;
        }
        // Only stores the flag; this class never reads it to change the layout.
        this.fullscreen = fullscreen;
    }

    public final void setPrevVisible(boolean visible){
        if (PatchProxy.isSupport(new Object[]{visible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "3029a20a0316fc7101d38156ae5a4a54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{visible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "3029a20a0316fc7101d38156ae5a4a54");
            return;
        }
        if(prevView!=null){
            // INVISIBLE rather than GONE keeps the button's space, so the other controls do not
            // shift when it is hidden.
            prevView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public final void setNextVisible(boolean visible){
        if (PatchProxy.isSupport(new Object[]{visible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "6909aa3d2d9b6d6cf1237df1246684fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{visible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "6909aa3d2d9b6d6cf1237df1246684fe");
            return;
        }
        if(nextView!=null){
            // Same rule as setPrevVisible: a hidden next button keeps its layout space.
            nextView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }



}
