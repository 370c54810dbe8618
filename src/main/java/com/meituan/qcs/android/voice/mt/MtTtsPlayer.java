/*
 * Plays text sounds through the embedded TTS engine and reports playback events both to the
 * listener given with each sound and to a switch indicator. The host sets a TtsMetaData through
 * setMetaData before calling initialize, which builds the TTSManager, picks the indicator and
 * audio source from ServiceLocator when they are available, and registers an EngineStatusListener.
 * play starts a sound at once when the TTSPlayer status is 0 and otherwise queues it. The engine's
 * complete event later posts playNext, which passes one queued sound back through play. The
 * TTSPlayerCallback methods forward ready, start, end and failure events to the listener stored by
 * the last started sound, together with currentSound.
 */
package com.meituan.qcs.android.voice.mt;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.meituan.ai.speech.embedtts.TTSConfig;
import com.meituan.ai.speech.embedtts.TTSManager;
import com.meituan.ai.speech.embedtts.engine.IEmbedTTSStatusListener;
import com.meituan.ai.speech.embedtts.player.TTSPlayer;
import com.meituan.ai.speech.embedtts.player.TTSPlayerCallback;
import com.meituan.qcs.android.voice.base.business.switchmeituan.AudioSource;
import com.meituan.qcs.android.voice.base.business.switchmeituan.DefaultAudioSource;
import com.meituan.qcs.android.voice.base.business.switchmeituan.DefaultSwitchIndicator;
import com.meituan.qcs.android.voice.base.business.switchmeituan.ISwitchIndicator;
import com.meituan.qcs.android.voice.base.player.AbstractSoundsPlayer;
import com.meituan.qcs.android.voice.base.player.AudioConfig;
import com.meituan.qcs.android.voice.base.player.AudioPacket;
import com.meituan.qcs.android.voice.base.player.PlayerSettings;
import com.meituan.qcs.android.voice.base.sound.BaseConfig;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Queue;

/**
 * TTS player
 */
public class MtTtsPlayer extends AbstractSoundsPlayer implements TTSPlayerCallback {

    /**
     * Each method first asks PatchProxy whether this redirect takes the call; when it does, the
     * call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "MtTtsSoundsPlayer";

    private TtsMetaData metaData;

    private TtsSettings settings;

    private TTSPlayer ttsPlayer;

    /**
     * Listener of the sound that startPlayback last sent to the engine; every TTSPlayerCallback
     * event reports to it, so starting a new sound changes where later events go.
     */
    private BaseConfig callback;

    private boolean playing;

    /**
     * Sound passed to the listener with each engine event; startPlayback sets it for any non-blank
     * sound, even one whose type keeps it from being played.
     */
    private SoundInfo currentSound;

    /**
     * Holds sounds that arrived while the TTSPlayer status was non-zero, each kept with its
     * listener; EngineStatusListener drains it one sound per engine completion.
     */
    private Queue<QueuedSound> pendingSounds;

    /**
     * Receives pause and resume from EngineStatusListener, and ready, start, end and byte counts
     * from the callbacks; initialize may replace the default with the "MtIndicator" service.
     */
    private ISwitchIndicator indicator;

    /**
     * Default audio source, replaced in initialize when ServiceLocator provides an AudioSource.
     */
    private AudioSource switchHelper;

    public MtTtsPlayer() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fb195e18dbd6dc06710b298aad442d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fb195e18dbd6dc06710b298aad442d7");
            return;
        }
        // From this point indicator is non-null, which the callbacks rely on because they call it
        // without a null check.
        ttsPlayer = new TTSPlayer.Builder().build();
        pendingSounds = new LinkedList<>();

        indicator = new DefaultSwitchIndicator();
        switchHelper = new DefaultAudioSource();
    }

    /**
     * Static accessors let the engine status listener EngineStatusListener reach these private fields.
     */
    public static ISwitchIndicator getIndicator(MtTtsPlayer player) {
        return player.indicator;
    }

    public static Queue getPendingSounds(MtTtsPlayer player) {
        return player.pendingSounds;
    }

    @Override
    public final synchronized void initialize(Context context, AudioPacket audioPacket) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{context, audioPacket}, this, changeQuickRedirect, false, "215974256028913e27682d68f048cc15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, audioPacket}, this, changeQuickRedirect, false, "215974256028913e27682d68f048cc15");
            return;
        }
        // setMetaData must run before initialize; without metadata the packet gets
        // onInitFailed(-1, ...) and no engine is built.
        if (metaData == null) {
            audioPacket.onInitFailed(-1, "metaData == null");
            return;
        }
        // ServiceLocator is only queried once it is initialized; when a service is missing, the
        // default from the constructor stays in place.
        if (ServiceLocator.isInitialized() && ServiceLocator.getByName(ISwitchIndicator.class, "MtIndicator") != null) {
            indicator = ServiceLocator.getByName(ISwitchIndicator.class, "MtIndicator");
        }
        if (ServiceLocator.isInitialized()
                && ServiceLocator.get(AudioSource.class)
                != null) {
            switchHelper = ServiceLocator.get(AudioSource.class);
        }

        TTSManager.Builder builder = new TTSManager.Builder().setAuthParams(metaData.appKey, metaData.appSecret).setUUID(metaData.uuid).setLog(0, false);

        // getVoiceName falls back to "xiaomei" when setSettings has not been called, so initialize
        // itself does not need settings.
        builder.setVoiceName(getVoiceName(settings)).build(context);

        // If getInstance returns null after build, initialization fails before the status listener
        // is registered, and onInitSuccess is never called.
        if (TTSManager.getInstance() == null) {
            audioPacket.onInitFailed(-1, "TTSManager.getInstance() == null");
            return;
        }
        // The listener's Handler is created here, so queued sounds are later played on the thread
        // that ran initialize; under Android rules that thread must have a Looper, or the Handler
        // constructor throws.
        TTSManager.getInstance().setEmbedTTSStatusListener(new EngineStatusListener(this));
        audioPacket.onInitSuccess();
    }

    private String getVoiceName(TtsSettings ttsSettings) {
        return ttsSettings == null ? "xiaomei" : ttsSettings.voiceName;
    }

    /**
     * Only a TtsMetaData is accepted; any other AudioConfig, null included, makes instanceof false
     * and throws IllegalStateException.
     */
    @Override
    public final void setMetaData(AudioConfig config) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "40fc09003c4e6a7b6872e3484180f5eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "40fc09003c4e6a7b6872e3484180f5eb");
        } else if (config instanceof TtsMetaData) {
            metaData = (TtsMetaData) config;
        } else {
            throw new IllegalStateException("Acmetts语音元数据格式有误");
        }
    }

    /**
     * Follows the same rule as setMetaData: anything but a TtsSettings, null included, throws.
     */
    @Override
    public final void setSettings(PlayerSettings settings) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{settings}, this, changeQuickRedirect, false, "6b469a50b2b3034d6752efbf54560da7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{settings}, this, changeQuickRedirect, false, "6b469a50b2b3034d6752efbf54560da7");
        } else if (settings instanceof TtsSettings) {
            this.settings = (TtsSettings) settings;
        } else {
            throw new IllegalStateException("Acmetts语音设置格式有误");
        }
    }

    /**
     * A null sound is dropped and its listener gets no event. A TTSPlayer status of 0 starts the
     * sound now; any other status appends it to pendingSounds, to be replayed after the engine
     * reports complete.
     */
    @Override
    public final void play(SoundInfo sound, @Nullable BaseConfig listener) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{sound, listener}, this, changeQuickRedirect, false, "8f7bc773098d29c5dc8ec34256604381", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sound, listener}, this, changeQuickRedirect, false, "8f7bc773098d29c5dc8ec34256604381");
        } else if (sound == null) {
        } else {
            if (ttsPlayer.getTtsStatus() != 0) {
                QcsLogger.log(TAG, "enqueue: " + sound.getContent());
                pendingSounds.add(new QueuedSound(sound, listener));
            } else {
                QcsLogger.log(TAG, "play: " + sound.getContent());
                startPlayback(sound, listener);
            }
        }
    }

    /**
     * Start play sound.
     *
     * @param sound    音频
     * @param listener 播放api回调
     */
    private void startPlayback(SoundInfo sound, @Nullable BaseConfig listener) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{sound, listener}, this, changeQuickRedirect, false, "4f444d1d935d4691e7f449f37cbd7c8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sound, listener}, this, changeQuickRedirect, false, "4f444d1d935d4691e7f449f37cbd7c8d");
            return;
        }
        // Blank content returns before currentSound, callback or playing change, and the listener
        // gets no event.
        if (isBlank(sound.getContent())) {
            return;
        }

        currentSound = sound;
        // Only type 2 reaches the engine. Other types set currentSound but leave callback and
        // playing as they were, and they start no engine events of their own.
        if (sound.getType() == 2) {
            playing = true;
            callback = listener;
            TTSConfig ttsConfig = new TTSConfig();
            // Every TTSConfig value is read from settings, so setSettings must have been called
            // before a type-2 sound is played.
            ttsConfig.setVoiceName(settings.voiceName);
            ttsConfig.setVolume(settings.volume);
            ttsConfig.setCacheTime(settings.cacheTime);
            ttsConfig.setSpeed(settings.speed);
            QcsLogger.log(TAG, "play sound: " + sound.getContent());
            // Passing this as the callback routes the engine's events for this text back to
            // onReady, onStart, onEnd and onFailed.
            ttsPlayer.play(metaData.appKey, String.valueOf(sound.getContent()), ttsConfig, this);
        }
    }

    /**
     * Returns true for null, for an empty string form, and for a string that is empty after trim.
     * For example, "  " trims to "" and counts as blank, while " a " trims to "a" and does not.
     */
    private boolean isBlank(Object content) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "1e664a8ac1082dbd3dfd75d7d52413e7", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "1e664a8ac1082dbd3dfd75d7d52413e7");
        }
        return content == null || android.text.TextUtils.isEmpty(String.valueOf(content))
                || android.text.TextUtils.isEmpty(String.valueOf(content).trim());
    }

    @Override
    public final void pause() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0075f866080767737ae3fe6bda763793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0075f866080767737ae3fe6bda763793");
            return;
        }
        // playing is set by startPlayback and resume and cleared by pause, stop, release, onEnd
        // and onFailed; isPlaying reports only this flag.
        QcsLogger.log(TAG, "pause");
        ttsPlayer.pause();
        playing = false;
    }

    @Override
    public final void resume() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "932eaed1ac2aff1a9a785f95a297aba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "932eaed1ac2aff1a9a785f95a297aba1");
            return;
        }
        QcsLogger.log(TAG, "resume");
        ttsPlayer.resume();
        // The flag is set without checking that anything was paused before.
        playing = true;
    }

    @Override
    public final void stop() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae3115df1e26851348db65260011106c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae3115df1e26851348db65260011106c");
            return;
        }
        QcsLogger.log(TAG, "stop");
        ttsPlayer.stop();
        playing = false;
    }

    @Override
    public final void release() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e68d421df4816e193e9feeee9361b39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e68d421df4816e193e9feeee9361b39");
            return;
        }
        QcsLogger.log(TAG, "release");
        // Performs the same steps as stop.
        ttsPlayer.stop();
        playing = false;
    }

    @Override
    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public void onReady() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20a4e76f0742df2ad279d05b6d8bc7ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20a4e76f0742df2ad279d05b6d8bc7ee");
            return;
        }
        QcsLogger.log(TAG, "onReady");
        // The listener is told first and then the indicator; the listener is skipped when the
        // started sound had none.
        if (this.callback != null) {
            this.callback.onReady(currentSound);
        }
        indicator.onReady();
    }

    @Override
    public void onStart() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdd38103d4a452374d717799e72201d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdd38103d4a452374d717799e72201d7");
            return;
        }
        if (this.callback != null) {
            this.callback.onStart(currentSound);
        }
        indicator.onStart();
    }

    @Override
    public void onStop() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65ee4a1429ac14de1e4356f313e438a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65ee4a1429ac14de1e4356f313e438a5");
        }
    }

    @Override
    public void onEnd() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8794fcda056dd0d13bbd16e23effb03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8794fcda056dd0d13bbd16e23effb03");
            return;
        }
        QcsLogger.log(TAG, "onEnd");
        // playing is cleared before the listener runs, so a listener that checks isPlaying during
        // onEnd sees the player as idle.
        playing = false;
        if (this.callback != null) {
            this.callback.onEnd(currentSound);
        }
        indicator.onEnd();
    }

    @Override
    public void onFailed(int code, String message) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, "9004e5e1b60229deb8f820ed283883b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, "9004e5e1b60229deb8f820ed283883b5");
            return;
        }
        new StringBuilder(" fail code = ").append(code).append(" msg = ").append(message);
        QcsLogger.log(TAG, "onFailed code: " + code + " message: " + message);
        // Clears playing and reports the code and message to the listener under getTag(); unlike
        // the other events, this one is not passed to the indicator.
        playing = false;
        if (this.callback != null) {
            this.callback.onError(getTag(), currentSound, code, message);
        }
    }

    @Override
    public void onBuffer() {
    }

    @Override
    public void onDataSynthesised(byte[] buffer, int size) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{buffer, Integer.valueOf(size)}, this, changeQuickRedirect, false, "353ad9b4d7a275ee8a2b50e68cad64b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buffer, Integer.valueOf(size)}, this, changeQuickRedirect, false, "353ad9b4d7a275ee8a2b50e68cad64b2");
        } else {
            // Only the byte count reaches the indicator; the synthesized bytes themselves are not
            // used here.
            indicator.onData(size);
        }
    }

    /**
     * @return TAG :MtTtsSoundsPlayer
     */
    @Override
    public final String getTag() {
        return "MtTtsSoundsPlayer";
    }

    @Override
    public final void onProgress(int progress) {
    }

    /**
     * Keeps each queued sound together with the listener passed to play, so its events go to that
     * listener when it is replayed.
     */
    static final class QueuedSound {
        public static ChangeQuickRedirect patchRedirect;

        public SoundInfo sound;
        public BaseConfig callback;

        public QueuedSound(SoundInfo sound, BaseConfig callback) {
            this.sound = sound;
            this.callback = callback;
        }
    }

    /**
     * Reacts to the TTS engine's status: start pauses the indicator, and complete resumes it and
     * schedules the next queued sound. It reaches the player's private fields through the static
     * accessors.
     */
    public static final class EngineStatusListener implements IEmbedTTSStatusListener {
        private Handler handler;
        public static ChangeQuickRedirect patchRedirect;

        public final MtTtsPlayer player;

        public EngineStatusListener(MtTtsPlayer mtTtsPlayer) {
            player = mtTtsPlayer;
            // The no-argument Handler binds to the Looper of the current thread, which is the
            // thread running initialize.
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
            // The flag b is only logged; each complete posts exactly one playNext, whatever its
            // value, so the queue drains one sound per completion.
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
            // The result is only logged; the AudioPacket was already told success or failure in
            // initialize, whatever this flag says.
            QcsLogger.log("MtTtsSoundsPlayer", "IEmbedTTSStatusListener initComplete " + b);
        }

        /**
         * Takes the head of the queue and passes it back through play, which checks the TTSPlayer
         * status again. For example, with queue [A, B] and status 0, A starts and B waits for the
         * next complete; with a non-zero status, A is appended again behind B.
         */
        public static void playNext(EngineStatusListener listener) {
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "82a25fec36a1b78a7b570fe040e2e74c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "82a25fec36a1b78a7b570fe040e2e74c");
            } else if (!MtTtsPlayer.getPendingSounds(listener.player).isEmpty()) {
                MtTtsPlayer.QueuedSound poll = (MtTtsPlayer.QueuedSound) MtTtsPlayer.getPendingSounds(listener.player).poll();
                // play only queues new QueuedSound objects, so poll returns null only if the queue
                // emptied after the isEmpty check; that case is just logged.
                if (poll != null) {
                    listener.player.play(poll.sound, poll.callback);
                } else {
                    QcsLogger.log("MtTtsSoundsPlayer", "element == null ");
                }
            }
        }
    }
}
