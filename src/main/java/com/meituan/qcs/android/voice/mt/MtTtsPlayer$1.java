package com.meituan.qcs.android.voice.mt;

import android.os.Handler;

import com.meituan.ai.speech.embedtts.engine.IEmbedTTSStatusListener;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Engine status listener registered in initialize. It pauses the indicator while the engine works,
 * then resumes it and plays the next queued sound.
 */
public final class MtTtsPlayer$1 implements IEmbedTTSStatusListener {
    private Handler handler;
    public static ChangeQuickRedirect patchRedirect;

    public final MtTtsPlayer player;

    public MtTtsPlayer$1(MtTtsPlayer mtTtsPlayer) {
        player = mtTtsPlayer;
        // new Handler() binds to the Looper of the thread calling initialize. That thread must
        // have a Looper, or the constructor throws.
        handler = new Handler();
    }

    @Override
    public final void start() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a44ad1820eaa90ec963f8325ab416161", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a44ad1820eaa90ec963f8325ab416161");
            return;
        }
        QcsLogger.log("MtTtsSoundsPlayer", "IEmbedTTSStatusListener start");
        MtTtsPlayer.getIndicator(player).pause();
    }

    @Override
    public final void complete(boolean b) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6af340230327b563f87b17281b6a652a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6af340230327b563f87b17281b6a652a");
            return;
        }
        // The indicator resumes before the next sound is posted, so that sound's indicator events
        // follow the resume.
        MtTtsPlayer.getIndicator(player).resume();
        QcsLogger.log("MtTtsSoundsPlayer", "IEmbedTTSStatusListener complete: " + b);
        // Play the next queued sound on the handler's thread.
        handler.post(() -> playNext(this));
    }

    /**
     * 初始化完成
     */
    @Override
    public final void initComplete(boolean b) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8af65830fab1feb1e4ddc4870bb02b61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8af65830fab1feb1e4ddc4870bb02b61");
            return;
        }
        QcsLogger.log("MtTtsSoundsPlayer", "IEmbedTTSStatusListener initComplete " + b);
    }

    /**
     * Plays at most one queued sound per complete(). If the player status is still not 0, play()
     * puts that sound back at the tail of the queue.
     */
    public static void playNext(MtTtsPlayer$1 listener) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "82a25fec36a1b78a7b570fe040e2e74c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "82a25fec36a1b78a7b570fe040e2e74c");
        } else if (!MtTtsPlayer.getPendingSounds(listener.player).isEmpty()) {
            MtTtsPlayer.QueuedSound poll = (MtTtsPlayer.QueuedSound) MtTtsPlayer.getPendingSounds(listener.player).poll();
            // poll() can still return null if the queue was emptied after the isEmpty check.
            if (poll != null) {
                listener.player.play(poll.sound, poll.callback);
            } else {
                QcsLogger.log("MtTtsSoundsPlayer", "element == null ");
            }
        }
    }
}
