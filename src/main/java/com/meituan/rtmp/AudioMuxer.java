/*
 * Connects microphone capture to an AAC encoder and sends each encoded frame to an RTMP publisher,
 * while keeping a file writer and a frame queue in step with the stream. AudioMuxer owns an
 * AudioCapture (recorder, encoder, dispatcher, resampler), a DataCache that holds the publisher
 * and a frame counter, and a FrameQueue that shares the stream id, cache path and file writer. The
 * expected order is: setAudioConfig configures the recorder and encoder, setListener attaches the
 * publisher, and startAudio starts recording. Encoded output then reaches onEncodedAudio, which
 * turns its first call into a stream header and queues later frames with their timestamps.
 * stopAudio tears capture down, stops the writer and marks the queue stopped.
 */
package com.meituan.rtmp;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.recordshare.RecordShareCenter;
import com.meituan.rtmp.audio.AacEncoder;
import com.meituan.rtmp.base.Logger2;
import com.meituan.rtmp.audio.AudioCapture;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.rtmp.audio.AudioEncoder;
import com.meituan.rtmp.audio.AudioFrameListener;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.cache.DataCache;
import com.meituan.rtmp.cache.FrameQueue;
import com.meituan.rtmp.dispatch.AudioDispatcher;
import com.meituan.rtmp.file.FileWriter2;
import com.meituan.rtmp.focus.AudioFocusController;
import com.meituan.rtmp.packer.AdtsHeaderWriter;
import com.meituan.rtmp.resample.ResampleConverter;
import com.meituan.rtmp.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;

public final class AudioMuxer implements AudioEncoder, StreamRecorder {

  /**
   * Redirect handle passed to every PatchProxy check made on this class's own methods.
   */
  public static ChangeQuickRedirect sPatchRedirect;
  /**
   * Set by setListener and copied into dataCache, which is where onEncodedAudio actually reads the
   * publisher from.
   */
  RtmpPublisher publisher;
  /**
   * Starts as the AudioConfig singleton, is replaced by setAudioConfig, and is handed to
   * frameQueue.poll in pollFrames.
   */
  public AudioConfig audioConfig;
  public AudioCapture audioCapture;
  public FileWriter2 fileWriter;
  public DataCache dataCache;
  public FrameQueue frameQueue;
  /**
   * Volatile because it is written by startAudio and stopAudio and read by isRunning and
   * restartAudioRecord, possibly on other threads.
   */
  private volatile boolean started;
  /**
   * Kept so startAudio can pass it to fileWriter.start and restartAudioRecord can log it.
   */
  private String streamId;

  public AudioMuxer() {
    // In methods that open with this check, a redirect reported by PatchProxy sends the arguments
    // to accessDispatch and skips the local body. The same pattern guards the inlined bodies of
    // AudioCapture, DataCache, RtmpPublisher and the other classes below.
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "e4ec2e491ebf447af763334acbe142a8",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "e4ec2e491ebf447af763334acbe142a8");
      return;
    }
    // The capture is given this muxer, which implements AudioEncoder.
    audioCapture = new AudioCapture(this);
    audioConfig = AudioConfig.getInstance();
    // Must run in the constructor, because setAudioConfig, setListener and onEncodedAudio's
    // callers rely on dataCache and frameQueue existing.
    initCaches();
  }

  public final void setCacheFolder(String cachePath) {
    if (PatchProxy.isSupport(new Object[] { cachePath }, this, sPatchRedirect, false, "ccf179a38843e121aaa016568915a459",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { cachePath }, this, sPatchRedirect, false,
          "ccf179a38843e121aaa016568915a459");
      return;
    }
    // The path is only forwarded; with no frame queue the call does nothing.
    if (frameQueue != null) {
      frameQueue.setCachePath(cachePath);
    }
  }

  public final void setFileWriter(FileWriter2 fileWriter) {
    if (PatchProxy.isSupport(new Object[] { fileWriter }, this, sPatchRedirect, false, "4e0f1a9361b94bdae82d0454d18c3781",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { fileWriter }, this, sPatchRedirect, false,
          "4e0f1a9361b94bdae82d0454d18c3781");
      return;
    }
    // A null writer is allowed: start, startAudio, stopAudio and sync all skip it. The same writer
    // is shared with the frame queue so both write through one object.
    this.fileWriter = fileWriter;
    if (frameQueue != null) {
      frameQueue.fileWriter = fileWriter;
    }
  }

  public final void setAudioConfig(AudioConfig audioConfig) {
    if (PatchProxy.isSupport(new Object[] { audioConfig }, this, sPatchRedirect, false,
        "67e25180255a57d85bd3dfb66f9764da", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { audioConfig }, this, sPatchRedirect, false,
          "67e25180255a57d85bd3dfb66f9764da");
      return;
    }
    // A null config is ignored, leaving the previous config and the capture settings unchanged.
    if (audioConfig == null) {
      return;
    }
    this.audioConfig = audioConfig;
    AudioCapture audioCapture = this.audioCapture;
    // The branch below is AudioCapture's configure step written out in place: the capture rate
    // drives the recorder, and the target rate, channel mode and bit rate drive the encoder.
    if (PatchProxy.isSupport(new Object[] { audioConfig }, audioCapture, AudioCapture.changeQuickRedirect, false,
        "0b7cff7293edb58bd4942e1c42ea92de", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { audioConfig }, audioCapture, AudioCapture.changeQuickRedirect, false,
          "0b7cff7293edb58bd4942e1c42ea92de");
    } else {
      audioCapture.sampleRate = audioConfig.sampleRate;
      audioCapture.captureSampleRate = audioConfig.captureSampleRate;
      Logger2.log("setConfig sampleRate:" + audioCapture.sampleRate + " captureSampleRate:"
          + audioConfig.captureSampleRate);
      // The recorder runs at captureSampleRate while the encoder runs at sampleRate, so the two
      // can differ; for example, capture at 48000 and encode at 16000.
      audioCapture.recorder.configure(audioConfig.captureSampleRate, audioConfig.stereo, audioConfig.audioSource,
          audioConfig.audioFormat);
      AacEncoder encoder = audioCapture.encoder;
      int sampleRate = audioConfig.sampleRate;
      boolean stereo = audioConfig.stereo;
      int bitRate = audioConfig.bitRate;
      encoder.sampleRate = sampleRate;
      encoder.stereo = stereo;
      encoder.bitRate = bitRate;
      AudioDispatcher dispatcher = audioCapture.dispatcher;
      int captureSampleRate = audioConfig.captureSampleRate;
      if (PatchProxy.isSupport(new Object[] { captureSampleRate }, dispatcher, AudioDispatcher.changeQuickRedirect,
          false, "ee5ead26d804fa91aadca94628c45a8f", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[] { captureSampleRate }, dispatcher, AudioDispatcher.changeQuickRedirect,
            false, "ee5ead26d804fa91aadca94628c45a8f");
      } else {
        // The capture rate is also published on the RecordShareCenter singleton for other
        // consumers.
        RecordShareCenter.getInstance().captureSampleRate = captureSampleRate;
      }
    }
    // Runs even when the capture step was redirected. bufferSize becomes samples per second, which
    // onEncodedAudio divides by 1024 to get frames per logging period.
    dataCache.bufferSize = audioConfig.sampleRate;
  }

  private void initCaches() {
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "9fa94b27dc42fcd5712fbd82fad1899a",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "9fa94b27dc42fcd5712fbd82fad1899a");
      return;
    }
    this.dataCache = new DataCache();
    this.frameQueue = new FrameQueue();
  }

  @Override
  public final void setStreamId(String streamId) {
    if (PatchProxy.isSupport(new Object[] { streamId }, this, sPatchRedirect, false, "befd3d438ccb12ca084bf18eab82a3ee",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { streamId }, this, sPatchRedirect, false,
          "befd3d438ccb12ca084bf18eab82a3ee");
      return;
    }
    // The id is pushed into both caches because onEncodedAudio's progress log and the frame queue
    // read their own copies, not this field.
    if (this.frameQueue != null) {
      this.frameQueue.streamId = streamId;
    }
    if (this.dataCache != null) {
      this.dataCache.streamId = streamId;
    }
    this.streamId = streamId;
  }

  @Override
  public final void start() {
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "0eed032550cb22e3c1d2434c64138cc7",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "0eed032550cb22e3c1d2434c64138cc7");
      return;
    }
    // Only opens the file writer; capture and encoding do not begin until startAudio.
    if (this.fileWriter != null) {
      this.fileWriter.open();
    }
  }

  @Override
  public final boolean startAudio() {
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "0328cf69174ae4431327b5ea0dddca87",
        4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false,
          "0328cf69174ae4431327b5ea0dddca87")).booleanValue();
    }
    XVoiceLogger.logAudio("AudioMuxer: start, thread : " + Thread.currentThread().getName());
    // Set before the recorder starts, so isRunning reports true even when startRecording fails.
    started = true;
    AudioCapture audioCapture = this.audioCapture;
    boolean result;
    if (PatchProxy.isSupport(new Object[0], audioCapture, AudioCapture.changeQuickRedirect, false,
        "72808b8283ee87e939ec1248d739f841", 4611686018427387904L)) {
      result = ((Boolean) PatchProxy.accessDispatch(new Object[0], audioCapture, AudioCapture.changeQuickRedirect,
          false, "72808b8283ee87e939ec1248d739f841")).booleanValue();
    } else {
      // The returned result reflects only the recorder; the encoder is started whatever that
      // result is.
      result = audioCapture.recorder.startRecording();
      audioCapture.encoder.start();
    }
    Logger2.log("AudioMuxer: start, thread : " + Thread.currentThread().getName());
    if (this.fileWriter != null) {
      // Uses the current streamId, so setStreamId has to be called first for the file to be
      // tagged.
      this.fileWriter.start(this.streamId);
    }
    return result;
  }

  @Override
  public final void stopAudio() {
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "6ddcdd7b88fbf2e9808112cbdbf2d7e5",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "6ddcdd7b88fbf2e9808112cbdbf2d7e5");
      return;
    }
    // Cleared first so a concurrent restartAudioRecord returns false instead of restarting a
    // recorder that is being torn down.
    started = false;
    AudioCapture audioCapture = this.audioCapture;
    if (PatchProxy.isSupport(new Object[0], audioCapture, AudioCapture.changeQuickRedirect, false,
        "fe96716dae03b7b1107ace7908f227b0", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], audioCapture, AudioCapture.changeQuickRedirect, false,
          "fe96716dae03b7b1107ace7908f227b0");
    } else {
      // Recording stops before the encoder, and the callback is notified only after both have
      // stopped.
      audioCapture.recorder.stop();
      audioCapture.encoder.stop();
      if (audioCapture.callback != null) {
        audioCapture.callback.notifyStopped();
      }
      if (audioCapture.resampler != null) {
        ResampleConverter resampler = audioCapture.resampler;
        if (PatchProxy.isSupport(new Object[0], resampler, ResampleConverter.changeQuickRedirect, false,
            "c9f38974a42e7ecdee449bc94d05952e", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[0], resampler, ResampleConverter.changeQuickRedirect, false,
              "c9f38974a42e7ecdee449bc94d05952e");
        } else {
          // The native resampler is closed and its failure count reset. The reference is then
          // dropped both inside the converter and on the capture.
          if (resampler.resampler != null) {
            resampler.resampler.close();
          }
          resampler.resampler = null;
          resampler.failCount = 0;
        }
      }
      audioCapture.resampler = null;
    }
    if (this.fileWriter != null) {
      this.fileWriter.stop();
    }
    if (this.frameQueue != null) {
      // The queue is only flagged stopped, not cleared, so pollFrames can still drain what it
      // holds.
      this.frameQueue.stopped = true;
    }
  }

  /** True between startAudio and stopAudio. */
  @Override
  public final boolean isRunning() {
    return started;
  }

  @Override
  public final void stop() {
    // Same teardown as stopAudio; there is no separate stop path.
    stopAudio();
  }

  /** Puts what was captured so far on disk (the attached file writer, if any). */
  public final void sync() {
    if (this.fileWriter != null) {
      this.fileWriter.open();
    }
  }

  @Override
  public final boolean isReady() {
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "8028b2422b4bb72c4d2e30c2328ebcd2",
        4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false,
          "8028b2422b4bb72c4d2e30c2328ebcd2")).booleanValue();
    }
    // Readiness is the recorder's own recording state, independent of the started flag.
    if (this.audioCapture == null) {
      return false;
    }
    return this.audioCapture.isRecording();
  }

  @Override
  public final void setListener(RtmpPublisher publisher) {
    if (PatchProxy.isSupport(new Object[] { publisher }, this, sPatchRedirect, false, "db3802627586319c475dea1f947b749c",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { publisher }, this, sPatchRedirect, false,
          "db3802627586319c475dea1f947b749c");
      return;
    }
    this.publisher = publisher;
    // Until a publisher is set, onEncodedAudio drops every encoded frame, because it checks
    // dataCache.publisher.
    dataCache.publisher = this.publisher;
  }

  public final void setAudioListener(AudioCallback callback) {
    if (PatchProxy.isSupport(new Object[] { callback }, this, sPatchRedirect, false, "c3ab1f0e301e3723242a2164690c7769",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { callback }, this, sPatchRedirect, false,
          "c3ab1f0e301e3723242a2164690c7769");
      return;
    }
    // This callback is what stopAudio notifies after the recorder and encoder stop.
    audioCapture.callback = callback;
  }

  @Override
  public final void onEncodedAudio(ByteBuffer encodedAudio, MediaCodec.BufferInfo bi) {
    if (PatchProxy.isSupport(new Object[] { encodedAudio, bi }, this, sPatchRedirect, false,
        "191ab56b0426cc3cf7f0dde7d43dd038", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { encodedAudio, bi }, this, sPatchRedirect, false,
          "191ab56b0426cc3cf7f0dde7d43dd038");
      return;
    }
    DataCache dataCache = this.dataCache;
    // Without a cache the frame is dropped, since the publisher is reached only through it.
    if (dataCache == null) {
      return;
    }
    if (PatchProxy.isSupport(new Object[] { encodedAudio, bi }, dataCache, DataCache.changeQuickRedirect, false,
        "d96a8bdb4d8c5b0a2ec2f1606390c478", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { encodedAudio, bi }, dataCache, DataCache.changeQuickRedirect, false,
          "d96a8bdb4d8c5b0a2ec2f1606390c478");
    } else if (dataCache.publisher != null) {
      // Counts frames only while a publisher is attached.
      dataCache.frameCount++;
      // Each AAC frame carries 1024 samples
      int maxframe = (int) ((dataCache.bufferSize / 1024.0) * dataCache.bufferRatio);
      // With an empty stream id the counter is never reset here, so it keeps growing until an id
      // is set.
      if (dataCache.frameCount >= maxframe && !TextUtils.isEmpty(dataCache.streamId)) {
        long frameCount = dataCache.frameCount;
        String streamId = dataCache.streamId;
        if (PatchProxy.isSupport(new Object[] { new Long(frameCount), streamId }, null, RecordLogger.patchRedirect, true,
            "f39a71c79c53e2afc93efbbf5ddfd5f5", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[] { new Long(frameCount), streamId }, null, RecordLogger.patchRedirect, true,
              "f39a71c79c53e2afc93efbbf5ddfd5f5");
        } else {
          XVoiceLogger.logEncode("data has encode complete to rtmp, size: " + frameCount + ", streamId : " + streamId);
        }
        dataCache.frameCount = 0;
      }
      RtmpPublisher publisher = dataCache.publisher;
      if (PatchProxy.isSupport(new Object[] { 101, encodedAudio, bi }, publisher, RtmpPublisher.changeQuickRedirect,
          false, "f1ef9bb451f4e84177f4dfe4ae25eee9", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[] { 101, encodedAudio, bi }, publisher, RtmpPublisher.changeQuickRedirect,
            false, "f1ef9bb451f4e84177f4dfe4ae25eee9");
        return;
      }
      // A wall-clock tag in milliseconds, stored in each packet alongside the media timestamp.
      long tag = TimeProvider.currentTimeMillis();
      AacPacker packer = publisher.frameSender;
      if (PatchProxy.isSupport(new Object[] { encodedAudio, bi, new Long(tag), (byte) 0 }, packer,
          AacPacker.changeQuickRedirect, false, "5414ffceeb75a3d1fcf49cfa5749db4d", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[] { encodedAudio, bi, new Long(tag), (byte) 0 }, packer,
            AacPacker.changeQuickRedirect, false, "5414ffceeb75a3d1fcf49cfa5749db4d");
        return;
      }
      // Microseconds are converted to milliseconds and truncated to int. For example, 2,500,000 µs
      // becomes 2500, and the int range covers about 24.8 days of stream time.
      int timestamp = (int) (bi.presentationTimeUs / 1000L);
      // On the first call after the header is cleared, this frame is used only for its timestamp
      // to build the header; its own bytes are not queued on this call.
      if (packer.audioHeader == null) {
        LogUtils2.log("[packer] need write audio header~");
        if (PatchProxy.isSupport(new Object[] { timestamp, new Long(tag) }, packer, AacPacker.changeQuickRedirect,
            false, "6d22a67cdd812feb9cfe8c2c7191c383", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[] { timestamp, new Long(tag) }, packer, AacPacker.changeQuickRedirect,
              false, "6d22a67cdd812feb9cfe8c2c7191c383");
        } else {
          // Four bytes are allocated for the header that AdtsHeaderWriter.writeHeader fills.
          ByteBuffer header = ByteBuffer.allocate(4);
          int sampleRate = packer.sampleRate;
          int stereo = packer.stereo ? 1 : 0;
          int packetFlags = packer.packetFlags;
          if (PatchProxy.isSupport(new Object[] { header, sampleRate, (byte) stereo, packetFlags }, null,
              AdtsHeaderWriter.changeQuickRedirect, true, "ae4b376a142832db18d21f76b4601e56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { header, sampleRate, (byte) stereo, packetFlags }, null,
                AdtsHeaderWriter.changeQuickRedirect, true, "ae4b376a142832db18d21f76b4601e56");
          } else {
            byte[] config = new byte[2];
            int sampleRateIndex;
            if (PatchProxy.isSupport(new Object[] { sampleRate }, null, AdtsHeaderWriter.changeQuickRedirect, true,
                "ac8fb353ee1fb4d5f3f4647adb677e92", 4611686018427387904L)) {
              sampleRateIndex = ((Integer) PatchProxy.accessDispatch(new Object[] { sampleRate }, null,
                  AdtsHeaderWriter.changeQuickRedirect, true, "ac8fb353ee1fb4d5f3f4647adb677e92")).intValue();
            } else {
              // AAC sampling frequency index of the sample rate
              switch (sampleRate) {
                case 7350:
                  sampleRateIndex = 12;
                  break;
                case 8000:
                  sampleRateIndex = 11;
                  break;
                case 11025:
                  sampleRateIndex = 10;
                  break;
                case 12000:
                  sampleRateIndex = 9;
                  break;
                case 16000:
                  sampleRateIndex = 8;
                  break;
                case 22050:
                  sampleRateIndex = 7;
                  break;
                case 24000:
                  sampleRateIndex = 6;
                  break;
                case 32000:
                  sampleRateIndex = 5;
                  break;
                case 44100:
                  sampleRateIndex = 4;
                  break;
                case 48000:
                  sampleRateIndex = 3;
                  break;
                case 64000:
                  sampleRateIndex = 2;
                  break;
                case 88200:
                  sampleRateIndex = 1;
                  break;
                case 96000:
                  sampleRateIndex = 0;
                  break;
                default:
                  sampleRateIndex = 15;
                  break;
              }
            }
            int channels = stereo != 0 ? 2 : 1;
            // Two-byte AudioSpecificConfig: object type AAC LC, frequency index, channel count
            config[0] = (byte) (sampleRateIndex >> 1 & 7 | 0x10);
            config[1] = (byte) ((sampleRateIndex & 1) << 7 | (channels & 0xf) << 3);
            AdtsHeaderWriter.writeHeader(header, config, true, packetFlags);
          }
          // Storing the packet on the packer makes audioHeader non-null, so every later frame
          // takes the else branch and the header is built once per packer.
          packer.audioHeader = AudioPacket.create(header.array(), header.array().length, timestamp, tag);
        }
      } else {
        ((Buffer) encodedAudio).position(bi.offset);
        ((Buffer) encodedAudio).limit(bi.offset + bi.size);
        // The bytes are copied so the queued packet does not depend on the codec buffer after it
        // is released.
        byte[] bytes = new byte[bi.size];
        encodedAudio.get(bytes);
        // Frames are handed to the packer's sink, not sent here.
        packer.sink.enqueueFrame(AudioPacket.create(bytes, bytes.length, timestamp, tag));
      }
    }
  }

  @Override
  public final void onOutputFormatChanged(MediaFormat format) {
  }

  @Override
  public final int getState() {
    // Always reports STATE_READY, whatever the started flag or recorder state.
    return STATE_READY;
  }

  public final boolean pollFrames(BlockingQueue<AudioPacket> result) {
    if (PatchProxy.isSupport(new Object[] { result }, this, sPatchRedirect, false, "92c4f150f729abc4503b98eb7c4638b1",
        4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[] { result }, this, sPatchRedirect, false,
          "92c4f150f729abc4503b98eb7c4638b1")).booleanValue();
    }
    // Drains the frame queue into the caller's queue using the current config; returns false when
    // there is no queue.
    if (this.frameQueue != null) {
      return this.frameQueue.poll(this.audioConfig, result);
    }
    return false;
  }

  public final void updateRecordSource(int recordSource, AudioFrameListener listener) {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(recordSource), listener }, this, sPatchRedirect,
        false, "0c28b9af9c75bc47c5831d91591ae5a7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(recordSource), listener }, this, sPatchRedirect,
          false, "0c28b9af9c75bc47c5831d91591ae5a7");
      return;
    }
    // The cache is updated before the capture is switched to the new source.
    if (dataCache != null) {
      dataCache.setRecordSource(recordSource);
    }
    if (audioCapture != null) {
      audioCapture.updateRecordSource(recordSource, listener);
    }
  }

  public final boolean restartAudioRecord(int audioSource) {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(audioSource) }, this, sPatchRedirect, false,
        "a69096d8d02649eebd1bb1367f6f0c76", 4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(
          new Object[] { Integer.valueOf(audioSource) },
          this,
          sPatchRedirect,
          false,
          "a69096d8d02649eebd1bb1367f6f0c76")).booleanValue();
    }
    // These are local snapshots used for the log line; the guard below reads the field again.
    String streamId = this.streamId;
    boolean started = this.started;
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(audioSource), streamId, Byte.valueOf(started ? (byte) 1 : (byte) 0) }, null, RecordLogger.patchRedirect, true, "ec157fb026835304647243bd88dc1aac", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(audioSource), streamId, Byte.valueOf(started ? (byte) 1 : (byte) 0) }, null, RecordLogger.patchRedirect, true, "ec157fb026835304647243bd88dc1aac");
    } else {
      XVoiceLogger.logAudio("restartAudioRecord : recordSource: " + audioSource + ", streamId : " + streamId + ", isStartMuxer: " + started);
    }
    // Only a started muxer may restart, so a call after stopAudio returns false without touching
    // the recorder.
    if (!this.started) {
      return false;
    }
    if (this.audioCapture != null) {
      Logger2.log("Q:really restart audio to hold focus");
      AudioCapture audioCapture = this.audioCapture;
      if (PatchProxy.isSupport(new Object[] { Integer.valueOf(audioSource) }, audioCapture,
          AudioCapture.changeQuickRedirect, false, "34e358c1c9c34e9a6193e826eb855ebd", 4611686018427387904L)) {
        return ((Boolean) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(audioSource) }, audioCapture,
            AudioCapture.changeQuickRedirect, false, "34e358c1c9c34e9a6193e826eb855ebd")).booleanValue();
      }
      // The recorder is stopped, then started on the new audio source, and the result of that
      // start is returned.
      if (audioCapture.recorder != null) {
        audioCapture.recorder.stop();
        return audioCapture.recorder.start(audioSource);
      }
      return false;
    }
    return false;
  }

  public final AudioCapture getAudioCapture() {
    // Returns the live capture object, not a copy; callers share its recorder and encoder state.
    return audioCapture;
  }

  @Override
  public final String toString() {
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "6d3fc38fdea4ac28940d5ecf8749aabd",
        4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false,
          "6d3fc38fdea4ac28940d5ecf8749aabd");
    }
    // Appends the capture's description, so a null capture would throw here.
    return super.toString() + audioCapture.toString();
  }

  public final void setFocusListener(AudioFocusController audioFocusController) {
    if (PatchProxy.isSupport(new Object[] { audioFocusController }, this, sPatchRedirect, false,
        "33ca04e8270d7f8a616c90f020dde4af", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { audioFocusController }, this, sPatchRedirect, false,
          "33ca04e8270d7f8a616c90f020dde4af");
      return;
    }
    AudioCapture audioCapture = this.audioCapture;
    if (PatchProxy.isSupport(new Object[] { audioFocusController }, audioCapture, AudioCapture.changeQuickRedirect,
        false, "1185a05d203136f1d2676742888ec6a5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { audioFocusController }, audioCapture, AudioCapture.changeQuickRedirect,
          false, "1185a05d203136f1d2676742888ec6a5");
      return;
    }
    // The focus controller is attached to the recorder itself, not to the muxer.
    audioCapture.recorder.setFocusController(audioFocusController);
  }

  public final void resetResampler() {
    if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "1406322e911b262f270b26d9c4e6813e",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "1406322e911b262f270b26d9c4e6813e");
      return;
    }
    // Delegates to the capture; unlike stopAudio, no other state is reset.
    this.audioCapture.resetResampler();
  }
}
