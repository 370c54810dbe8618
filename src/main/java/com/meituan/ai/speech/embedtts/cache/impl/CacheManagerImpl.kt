/*
 * add registers an entry under the request's segmentId and starts one engine task per text
 * segment, all feeding that entry through one listener. read drains the entry, waiting on the
 * shared lock until data arrives, the request finishes or fails, or time runs out. The listener,
 * the readers, hasPlayTaskPerforming and stop all touch the map and entry fields only under lock.
 * Its notifyAll wakes waiting readers. Callbacks run outside the lock.
 */
package com.meituan.ai.speech.embedtts.cache.impl

import com.meituan.ai.speech.embedtts.SynthesisRequest
import com.meituan.ai.speech.embedtts.cache.CacheCallback
import com.meituan.ai.speech.embedtts.cache.CacheManager
import com.meituan.ai.speech.embedtts.data.ExceptionListener
import com.meituan.ai.speech.embedtts.data.TtsDataSource
import com.meituan.ai.speech.embedtts.data.impl.ServerTtsDataImpl
import java.io.ByteArrayOutputStream

/**
 * Buffers each request's PCM as the engine produces it. The callback hears onBufferReady once
 * bufferThreshold bytes are there (or the request finished first), on a thread of its own for a
 * synthesis request, whose reader reads it out within that call; and onSynthesisFailed on an
 * engine error. Reads wait (up to READ_WAIT_MS) for data while the request is still running.
 */
internal class CacheManagerImpl(private val source: TtsDataSource = ServerTtsDataImpl()) : CacheManager {
    private class Entry(val request: SynthesisRequest, val play: Boolean) {
        val data = ByteArrayOutputStream()
        /**
         * Bytes already handed out by read; data is never trimmed, so readPos only grows up to
         * data.size().
         */
        var readPos = 0
        var ready = false
        var finished = false
        var failed = false
    }

    private val lock = Object()
    private val entries = HashMap<String, Entry>()
    @Volatile
    private var callback: CacheCallback? = null

    override fun setCacheCallback(callback: CacheCallback?) {
        this.callback = callback
    }

    override fun addSynthesisTask(request: SynthesisRequest) = add(request, false)

    override fun addPlayTask(request: SynthesisRequest) = add(request, true)

    private fun add(request: SynthesisRequest, play: Boolean) {
        // A request without a segmentId is ignored. A second request with the same id replaces the
        // map entry, while the first request's tasks keep writing to their own captured entry.
        val id = request.segmentId ?: return
        val entry = Entry(request, play)
        synchronized(lock) { entries[id] = entry }
        // Counts segment tasks that have not finished; it changes only under lock in onFinish.
        // With no segments no task starts, so the entry never finishes and each read returns 0
        // after its wait.
        var pending = request.textSegments?.size ?: 0
        val ready = Runnable { callback?.onBufferReady(request) }
        val listener = object : ExceptionListener.Listener {
            override fun onData(task: ExceptionListener, data: ByteArray) {
                var becameReady = false
                synchronized(lock) {
                    entry.data.write(data)
                    // Example: a threshold of 3200 with 1600-byte chunks turns ready on the second
                    // chunk; the ready flag keeps this from firing twice.
                    if (!entry.ready && entry.data.size() >= request.bufferThreshold) {
                        entry.ready = true
                        becameReady = true
                    }
                    lock.notifyAll()
                }
                // Fired outside the lock. A synthesis reader reads inside onBufferReady, so a new
                // thread keeps those blocking reads from holding up the thread that delivers
                // onData.
                if (becameReady) if (play) ready.run() else Thread(ready).start()
            }

            override fun onError(task: ExceptionListener, code: Int, message: String?) {
                synchronized(lock) {
                    // One failing segment fails the whole request. Bytes already buffered can
                    // still be read before read reports -3.
                    entry.failed = true
                    lock.notifyAll()
                }
                callback?.onSynthesisFailed(request, code, message)
            }

            override fun onFinish(task: ExceptionListener) {
                var becameReady = false
                synchronized(lock) {
                    // Only the last segment to finish marks the entry: with 3 segments the count
                    // goes 3, 2, 1, 0. The early return leaves onFinish and releases the lock.
                    pending--
                    if (pending > 0) return
                    entry.finished = true
                    // Text shorter than the threshold still gets onBufferReady here, but a failed
                    // request does not.
                    if (!entry.ready && !entry.failed) {
                        entry.ready = true
                        becameReady = true
                    }
                    lock.notifyAll()
                }
                if (becameReady) if (play) ready.run() else Thread(ready).start()
            }
        }
        val segments = request.textSegments ?: emptyList()
        for (segment in segments) {
            source.execute(ExceptionListener(segment.id ?: id, segment.text ?: "", listener))
        }
    }

    override fun hasPlayTaskPerforming(): Boolean = synchronized(lock) {
        // A play entry counts as running until it fails, or finishes and is fully read.
        entries.values.any { it.play && !it.failed && !(it.finished && it.readPos >= it.data.size()) }
    }

    override fun readSynthesisData(segmentId: String, buffer: ByteArray): Int = read(segmentId, buffer)

    override fun readPlayData(segmentId: String, buffer: ByteArray): Int = read(segmentId, buffer)

    private fun read(segmentId: String, buffer: ByteArray): Int {
        // The deadline is set once, so all the waits in one call together last at most
        // READ_WAIT_MS.
        val deadline = System.currentTimeMillis() + READ_WAIT_MS
        synchronized(lock) {
            val entry = entries[segmentId] ?: return -3
            while (true) {
                val bytes = entry.data.toByteArray()
                val available = bytes.size - entry.readPos
                // Buffered bytes come out before any end code. Example: 3000 bytes read into a
                // 1024-byte buffer give 1024, 1024, 952, then -1 once finished.
                if (available > 0) {
                    val n = minOf(available, buffer.size)
                    System.arraycopy(bytes, entry.readPos, buffer, 0, n)
                    entry.readPos += n
                    return n
                }
                if (entry.failed) {
                    // Removing the entry makes later reads of this id return -3, the same as for
                    // an unknown id.
                    entries.remove(segmentId)
                    return -3
                }
                if (entry.finished) {
                    entries.remove(segmentId)
                    return -1
                }
                val wait = deadline - System.currentTimeMillis()
                if (wait <= 0) return 0
                // wait releases the lock. onData, onError, onFinish and stop wake it with
                // notifyAll, and the loop checks the entry again.
                lock.wait(wait)
            }
        }
    }

    override fun stop() {
        synchronized(lock) {
            // A reader already waiting keeps its own entry and waits out its deadline, while reads
            // that start later get -3.
            entries.clear()
            lock.notifyAll()
        }
        source.release()
    }

    companion object {
        const val READ_WAIT_MS = 3000L
    }
}
