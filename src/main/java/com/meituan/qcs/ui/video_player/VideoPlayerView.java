/*
 * Provides a video player view that inflates its own layout and builds a VideoPlayerController
 * around itself; the controller holds the playback state. Every public method first asks
 * PatchProxy whether a replacement is registered under that method's key, and if one is, runs it
 * and skips the normal body. Otherwise most setters write straight into controller fields or call
 * into the controller and its controller view, and several repeat the patch check at each level
 * they reach. Clicks toggle the controller view in some play states, and the owner must call
 * release() itself, since detaching from the window does not.
 */
package com.meituan.qcs.ui.video_player;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.video_player.inner.VideoControllerView;
import com.meituan.qcs.video_player.inner.VideoPlayerController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

/**
 * 视频播放view
 */
public final class VideoPlayerView extends FrameLayout {
    /**
     * Shared redirect passed to every PatchProxy check in this class; while it stays null, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VideoPlayerView";
    /**
     * 播放器闲置态
     */
    public static final int STATE_IDLE = 0;

    /**
     * 播放准备中
     */
    public static final int STATE_PREPARING = 1;

    /**
     * 播放中
     */
    public static final int STATE_PLAYING = 2;

    /**
     * 暂停
     */
    public static final int STATE_PAUSED = 3;

    /**
     * 异常
     */
    public static final int STATE_ERROR = 10;

    /**
     * Assigned once in the three-argument constructor; every setter and performClick reads it
     * without a null check, so it must be set before any of them runs.
     */
    @NonNull
    public VideoPlayerController controller;

    /**
     * Java requires this(...) to run first, so the whole constructor chain, including inflation,
     * is finished before this patch check runs.
     */
    public VideoPlayerView(@NonNull final Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ef9a0c71b72ae2529b58e3ed5b62c894", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ef9a0c71b72ae2529b58e3ed5b62c894");
        }
    }

    /**
     * This forwards the given attributes with a default style of 0, so XML attributes reach the
     * superclass.
     */
    public VideoPlayerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, null};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "df2c9608141386fa11840a097c0a4845", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "df2c9608141386fa11840a097c0a4845");
        }
    }

    /**
     * Every constructor chain ends here. The patch check can only follow super(...), and if a
     * replacement runs, the inflation and controller creation below are skipped, so that
     * replacement becomes responsible for assigning controller.
     */
    public VideoPlayerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "61e76ea8a20aa8f4f8b96b00aedfb7ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "61e76ea8a20aa8f4f8b96b00aedfb7ff");
            return;
        }
        // Passing this as the root attaches the inflated children directly to this frame. This
        // happens before the controller is built, so those children already exist when the
        // controller receives this view.
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this);
        // Fills the parent's width and wraps the height of the inflated content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Descendants get focus first, and this frame takes focus only when none of its children
        // wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // getContext() returns the same context given to super, so the controller and this view
        // share one context.
        controller = new VideoPlayerController(getContext(), this);
        // Makes the view clickable even without an OnClickListener, so taps reach performClick and
        // can toggle the controls.
        setClickable(true);
        new StringBuilder(" ~~~~~~~~~~~~~~~ new ").append(this);
    }
    /**
     * Saves only the state FrameLayout keeps; no playback position or controller field is stored,
     * so the caller has to restore playback after recreation.
     */
    @Override
    @Nullable
    public final Parcelable onSaveInstanceState() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c588130dbaf1ac71a9675e47e765dfc3", 4611686018427387904L)) {
            return (Parcelable) PatchProxy.accessDispatch(args, this, redirect, false, "c588130dbaf1ac71a9675e47e765dfc3");
        }
        return super.onSaveInstanceState();
    }

    /**
     * Restores only the superclass state produced by onSaveInstanceState above.
     */
    @Override
    public final void onRestoreInstanceState(final Parcelable state) {
        Object[] args = {state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4a5d87a398d89600fd27a7e8100676dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4a5d87a398d89600fd27a7e8100676dc");
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Returns true whenever it reaches the end, so the click always counts as handled, whether or
     * not the controls were toggled.
     */
    @Override
    public final boolean performClick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "82662b8e5a407c1794cbc42f9d2a09dc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "82662b8e5a407c1794cbc42f9d2a09dc")).booleanValue();
        }
        // Runs any registered OnClickListener and the accessibility event; its return value is
        // ignored.
        super.performClick();
        VideoPlayerController videoPlayerController = controller;
        Object[] controllerArgs = new Object[0];
        // A second patch check is made under the controller's own redirect, and a replacement
        // there decides the return value instead.
        ChangeQuickRedirect controllerRedirect = VideoPlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(controllerArgs, videoPlayerController, controllerRedirect, false, "49ee5538772f3cc2712b23757c49deab", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(controllerArgs, videoPlayerController, controllerRedirect, false, "49ee5538772f3cc2712b23757c49deab")).booleanValue();
        }
        // Only the controller's playState values 3, 4, 5 and 6 toggle the controls. For example, a
        // playState of 10 or 0 falls through and the click changes nothing on screen.
        if (videoPlayerController.playState == 3 || videoPlayerController.playState == 4 || videoPlayerController.playState == 5 || videoPlayerController.playState == 6) {
            // The same tap alternates the controls: if they are hidden they are shown, and if they
            // are showing they are hidden.
            if (!videoPlayerController.controllerView.isShowing()) {
                videoPlayerController.controllerView.show(true);
            } else {
                videoPlayerController.controllerView.hide(false);
            }
        }
        return true;
    }

    /**
     * Only delegates to FrameLayout; attaching does not start or resume playback.
     */
    @Override
    public final void onAttachedToWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3e9dcc4997bd35cf87e6d0732fa2b405", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3e9dcc4997bd35cf87e6d0732fa2b405");
            return;
        }
        super.onAttachedToWindow();
    }

    /**
     * Only delegates, so removing the view leaves the player running until release() is called.
     */
    @Override
    public final void onDetachedFromWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "413b3228f99ba0c03c7c7e023e39d5e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "413b3228f99ba0c03c7c7e023e39d5e2");
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the container on the controller; nothing is moved or laid out here.
     */
    public final void setFullScreenContainer(final ViewGroup container) {
        Object[] args = {container};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a0712f88bb47d96cf5a20212b43ad8d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a0712f88bb47d96cf5a20212b43ad8d3");
            return;
        }
        controller.fullScreenContainer = container;
    }

    /**
     * Must be called by the owner when the view is done, because neither detaching nor state
     * saving releases the player. The check runs first on this view's redirect and then on the
     * controller's.
     */
    public final void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42c276ef7810178b4efba38e279602b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "42c276ef7810178b4efba38e279602b5");
            return;
        }
        VideoPlayerController videoPlayerController = controller;
        Object[] controllerArgs = new Object[0];
        ChangeQuickRedirect controllerRedirect = VideoPlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(controllerArgs, videoPlayerController, controllerRedirect, false, "bb57cadd92cb9bcd429170274773dd44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(controllerArgs, videoPlayerController, controllerRedirect, false, "bb57cadd92cb9bcd429170274773dd44");
            return;
        }
        // The buffering timeout is dropped, the player is released, then pending file loads for the
        // controller's context are cancelled.
        videoPlayerController.release();
    }

    /**
     * A null or empty path clears the placeholder image. Any other path is parsed into a Uri and
     * loaded by Picasso into the controller's defaultImageView.
     */
    public final void setImagePath(final String path) {
        Object[] args = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0a8b4292f107a6b0fcba3a894a1a8d9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0a8b4292f107a6b0fcba3a894a1a8d9d");
            return;
        }
        VideoPlayerController videoPlayerController = controller;
        Object[] controllerArgs = {path};
        ChangeQuickRedirect controllerRedirect = VideoPlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(controllerArgs, videoPlayerController, controllerRedirect, false, "8f565ca46fd4a1ac9a8ecf535adfcc22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(controllerArgs, videoPlayerController, controllerRedirect, false, "8f565ca46fd4a1ac9a8ecf535adfcc22");
            return;
        }
        new StringBuilder("setImagePath").append(path);
        // TextUtils.isEmpty is true for both null and "", so both clear the image instead of
        // starting a load.
        if (TextUtils.isEmpty(path)) {
            videoPlayerController.defaultImageView.setImageDrawable(null);
        } else {
            try {
                Uri uri = Uri.parse(path);
                if (uri != null) {
                    // Picasso is given the application context, not the view's context, so the
                    // image request is not tied to an activity context.
                    Picasso.with(videoPlayerController.context.getApplicationContext()).load(uri).into(videoPlayerController.defaultImageView);
                } else {
                    videoPlayerController.defaultImageView.setImageDrawable(null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Passes the path straight to the controller's setDataSource; any checking or preparing
     * happens there.
     */
    public final void setVideoPath(final String path) {
        Object[] args = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2301ec30986183b72ed6379b2599a043", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2301ec30986183b72ed6379b2599a043");
        } else {
            controller.setDataSource(path);
        }
    }

    /**
     * Each listener setter keeps one listener in a controller field. A later call replaces the
     * earlier one, and passing null simply stores null.
     */
    public final void setVideoChangeListener(final VideoChangeListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ecd285ddac2e915e59dbb2b3064b78d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ecd285ddac2e915e59dbb2b3064b78d8");
        } else {
            controller.playerListener = listener;
        }
    }

    /**
     * Stored as the controller's fullScreenCallback, the same one-slot rule as the other
     * listeners.
     */
    public final void setFullScreenChangeListener(final FullScreenChangeListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "03e8885a10c8f65d3b4fe71e46c7a039", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "03e8885a10c8f65d3b4fe71e46c7a039");
        } else {
            controller.fullScreenCallback = listener;
        }
    }

    /**
     * Stored as the controller's playStateListener.
     */
    public final void setPlayStateChangeListener(final PlayStateChangeListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "84f1b11f47986d5183d4895b206d5a41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "84f1b11f47986d5183d4895b206d5a41");
        } else {
            controller.playStateListener = listener;
        }
    }

    /**
     * Stored as the controller's controlListener.
     */
    public final void setClearScreenListener(final ClearScreenListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "87cb030b93bfc953288b72f5e57cbd5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "87cb030b93bfc953288b72f5e57cbd5b");
        } else {
            controller.controlListener = listener;
        }
    }

    /**
     * The patch arguments box the boolean as a Byte, 1 for true and 0 for false. The call then
     * passes through three patch checks in order: this view, the controller, and the controller
     * view. A replacement at any level ends the method there.
     */
    public final void setPreBtnVisible(final boolean enable) {
        Object[] args = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eb194dec7859dbd6174f93350a68da2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "eb194dec7859dbd6174f93350a68da2a");
            return;
        }
        VideoPlayerController videoPlayerController = controller;
        Object[] controllerArgs = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect controllerRedirect = VideoPlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(controllerArgs, videoPlayerController, controllerRedirect, false, "ea7f9539facbeb34e2324b575f7c8a4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(controllerArgs, videoPlayerController, controllerRedirect, false, "ea7f9539facbeb34e2324b575f7c8a4f");
            return;
        }
        VideoControllerView videoControllerView = videoPlayerController.controllerView;
        Object[] viewArgs = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect viewRedirect = VideoControllerView.patchRedirect;
        if (PatchProxy.isSupport(viewArgs, videoControllerView, viewRedirect, false, "3029a20a0316fc7101d38156ae5a4a54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(viewArgs, videoControllerView, viewRedirect, false, "3029a20a0316fc7101d38156ae5a4a54");
        } else if (videoControllerView.prevView != null) {
            // Hidden means INVISIBLE, so a hidden button keeps its layout space and the neighbouring
            // controls do not shift.
            videoControllerView.prevView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Mirrors setPreBtnVisible for the next button, with the same Byte boxing and three-level
     * patch chain.
     */
    public final void setNextBtnVisible(final boolean enable) {
        Object[] args = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0bf7999e2aaaea9c6a7d8310780eb642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0bf7999e2aaaea9c6a7d8310780eb642");
            return;
        }
        VideoPlayerController videoPlayerController = controller;
        Object[] controllerArgs = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect controllerRedirect = VideoPlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(controllerArgs, videoPlayerController, controllerRedirect, false, "428728ddba32eb5f690f6907edbf991b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(controllerArgs, videoPlayerController, controllerRedirect, false, "428728ddba32eb5f690f6907edbf991b");
            return;
        }
        VideoControllerView videoControllerView = videoPlayerController.controllerView;
        Object[] viewArgs = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect viewRedirect = VideoControllerView.patchRedirect;
        if (PatchProxy.isSupport(viewArgs, videoControllerView, viewRedirect, false, "6909aa3d2d9b6d6cf1237df1246684fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(viewArgs, videoControllerView, viewRedirect, false, "6909aa3d2d9b6d6cf1237df1246684fe");
        } else if (videoControllerView.nextView != null) {
            // Hidden means INVISIBLE, so the hidden button still takes up its space.
            videoControllerView.nextView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only records the flag on the controller view; this method does not resize or reparent
     * anything.
     */
    public final void setFullScreenMode(final boolean isFullScreen) {
        Object[] args = {Byte.valueOf(isFullScreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c0ad6b3ccaf62354166742df800e0b73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c0ad6b3ccaf62354166742df800e0b73");
            return;
        }
        VideoPlayerController videoPlayerController = controller;
        Object[] controllerArgs = {Byte.valueOf(isFullScreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect controllerRedirect = VideoPlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(controllerArgs, videoPlayerController, controllerRedirect, false, "8c8a178a775a2ee219809588fcad8e9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(controllerArgs, videoPlayerController, controllerRedirect, false, "8c8a178a775a2ee219809588fcad8e9d");
            return;
        }
        VideoControllerView videoControllerView = videoPlayerController.controllerView;
        Object[] viewArgs = {Byte.valueOf(isFullScreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect viewRedirect = VideoControllerView.patchRedirect;
        if (PatchProxy.isSupport(viewArgs, videoControllerView, viewRedirect, false, "2884e349de40a1f4f492af9561600623", 4611686018427387904L)) {
            PatchProxy.accessDispatch(viewArgs, videoControllerView, viewRedirect, false, "2884e349de40a1f4f492af9561600623");
        } else {
            // The flag is written directly, so calling again with the same value has no further
            // effect.
            videoControllerView.fullscreen = isFullScreen;
        }
    }

    /**
     * Copies the flag into the controller's cacheEnabled field. It takes effect only where the
     * controller reads that field, so it should be set before setVideoPath if it is meant to apply
     * to that path.
     */
    public final void setDownloadFirst(final boolean downloadFirst) {
        Object[] args = {Byte.valueOf(downloadFirst ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "81502168f46c11db38cf708539faae17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "81502168f46c11db38cf708539faae17");
        } else {
            controller.cacheEnabled = downloadFirst;
        }
    }

    /**
     * An implementation is kept as the controller's playerListener; see setVideoChangeListener.
     */
    public interface VideoChangeListener {
        void onVideoComplete();

        void onVideoReady();
    }

    /**
     * An implementation is kept as the controller's fullScreenCallback and receives the new
     * full-screen flag.
     */
    public interface FullScreenChangeListener {
        void toggleFullScreen(boolean isFullScreen);
    }

    /**
     * An implementation is kept as the controller's playStateListener and receives an int play
     * state.
     */
    public interface PlayStateChangeListener {
        void onPlayStateChanged(int playState);
    }

    /**
     * An implementation is kept as the controller's controlListener, with separate enter and exit
     * callbacks.
     */
    public interface ClearScreenListener {
        void onEnterClearScreen();

        void onExitClearScreen();
    }
}
