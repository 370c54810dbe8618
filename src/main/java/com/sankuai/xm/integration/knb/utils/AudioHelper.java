package com.sankuai.xm.integration.knb.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.sankuai.xm.integration.knb.KNBConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice messages for the pages: one AMR recording at a time (stopped by itself after the maximum
 * duration) and one playback at a time. State changes go out as dxsdk.audioRecord / audioPlay.
 */
public final class AudioHelper {
    public static final int DEFAULT_MAX_DURATION_MS = 60000;
    private static final AudioHelper INSTANCE = new AudioHelper();

    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;
    private int maxDurationMs = DEFAULT_MAX_DURATION_MS;
    private MediaPlayer player;
    private String playPath;

    public static AudioHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setMaxDuration(int ms) {
        maxDurationMs = ms;
    }

    public synchronized int getMaxDuration() {
        return maxDurationMs;
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /** Starts recording into path; false when a recording runs already or the recorder fails. */
    public synchronized boolean startRecord(String path) {
        if (recorder != null) {
            return false;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(path);
            r.setMaxDuration(maxDurationMs);
            r.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecord();
                    }
                }
            });
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            return false;
        }
        recorder = r;
        recordPath = path;
        recordStart = System.currentTimeMillis();
        event(KNBConstants.EventName.EVENT_AUDIO_RECORD, "start", path, 0);
        return true;
    }

    /** Stops the recording; returns {path, duration ms} or null when none ran. */
    public synchronized Object[] stopRecord() {
        if (recorder == null) {
            return null;
        }
        long duration = System.currentTimeMillis() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped right after start: no data, the file is still returned
        }
        recorder.release();
        recorder = null;
        event(KNBConstants.EventName.EVENT_AUDIO_RECORD, "stop", recordPath, duration);
        return new Object[]{recordPath, duration};
    }

    /** Current input level of the running recording, 0 when none runs. */
    public synchronized int getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    /** Plays a voice file, stopping any earlier playback first. */
    public synchronized boolean play(String path) {
        stopPlay();
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(path);
            p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            p.prepare();
            p.start();
        } catch (Exception e) {
            p.release();
            return false;
        }
        player = p;
        playPath = path;
        event(KNBConstants.EventName.EVENT_AUDIO_PLAY, "start", path, 0);
        return true;
    }

    public synchronized boolean stopPlay() {
        if (player == null) {
            return false;
        }
        try {
            player.stop();
        } catch (RuntimeException ignored) {
            // already completed
        }
        player.release();
        player = null;
        event(KNBConstants.EventName.EVENT_AUDIO_PLAY, "stop", playPath, 0);
        return true;
    }

    private static void event(String name, String state, String path, long duration) {
        try {
            KnbUtils.publish(name, new JSONObject().put("state", state).put("path", path).put("duration", duration));
        } catch (JSONException ignored) {
            // keys are constant
        }
    }
}
