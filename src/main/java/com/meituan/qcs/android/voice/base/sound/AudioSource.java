package com.meituan.qcs.android.voice.base.sound;

import com.meituan.qcs.android.voice.base.AudioPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One announcement: its parts (type and text), its priority and the listener of its playing.
 */
public final class AudioSource {
    /** A part whose text is spoken by the speech engine. */
    public static final int TYPE_TTS = 2;

    public final List<Part> parts;
    public final int priority;
    public final int priorityType;
    public AudioPacket callback;
    public String orderId;

    AudioSource(List<Part> parts, int priority, int priorityType) {
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
        this.priority = priority;
        this.priorityType = priorityType;
    }

    public static final class Part {
        public final int type;
        public final String content;

        Part(int type, String content) {
            this.type = type;
            this.content = content;
        }
    }

    public static final class VoiceSoundBuilder {
        public int priority;
        public int priorityType;
        private final List<Part> parts = new ArrayList<>();

        public VoiceSoundBuilder addSource(int type, String content) {
            parts.add(new Part(type, content));
            return this;
        }

        /** The order the announcement is about (kept on the built AudioSource). */
        public String orderId;

        /** Plays with the priority strategy registered for this type. */
        public VoiceSoundBuilder setVoiceConfig(int priorityType) {
            this.priorityType = priorityType;
            return this;
        }

        public VoiceSoundBuilder withOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public AudioSource build() {
            AudioSource source = new AudioSource(parts, priority, priorityType);
            source.orderId = orderId;
            return source;
        }
    }
}
