/*
 * Receives one ServerTtsTask's synthesis results from the engine and forwards them to the task's
 * listener, an optional custom callback and statistics. success is called repeatedly: calls with
 * isEnd 0 deliver PCM chunks, and a call with isEnd 1 closes the utterance. failed ends the task
 * with an error instead. headTime and chunkIndex carry state between calls, while the running
 * audio length lives in TTSManager's shared statInfo, so TTSManager.getInstance() must be non-null
 * on every call.
 */
package com.meituan.ai.speech.embedtts.data.impl

import com.meituan.ai.speech.embedtts.TTSManager
import com.meituan.ai.speech.embedtts.data.impl.ServerTtsDataImpl.Companion.resolveServerTTSDir
import com.meituan.ai.speech.embedtts.engine.IEmbedTTSCallback
import com.meituan.ai.speech.embedtts.errorcode.ErrorCodes
import com.meituan.ai.speech.embedtts.log.EmbedTtsLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.util.HashMap

internal class ServerTtsCallback(private val serverTtsTask: ServerTtsTask) : IEmbedTTSCallback
{
    companion object
    {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    // -100 marks that no timed chunk has arrived yet for the current utterance. It is set by the
    // first call with a positive time and set back to -100 by the end call.
    var headTime = -100
    // Becomes 0 only on the call that sets headTime. After the end call it holds the negated chunk
    // count.
    var chunkIndex: Int = -1

    override fun failed(code: Int, message: String?, engineVersion: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(code, message, engineVersion), this, quickRedirect, false, "42cfc18c0da36c1320315802e500d0b4", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(code, message, engineVersion), this, quickRedirect, false, "42cfc18c0da36c1320315802e500d0b4")
            return
        }

        // The engine code is mapped first so the listener and the error log report the same code
        // and message. onError is always sent before onFinish.
        val error = ErrorCodes.mapToErrorCode(code)
        val engineErrorMsg = ErrorCodes.getErrorMessage(error)
        serverTtsTask.task.listener.onError(serverTtsTask.task, error, engineErrorMsg)

        val statInfo = TTSManager.getInstance()!!.statInfo

        val map = HashMap<String, Any>()
        // The engine version is logged and stored in statInfo only when the engine supplied one.
        engineVersion?.let {
            map["embed_tts_engine_version"] = engineVersion
            statInfo.engineVersion = engineVersion
        }
        map["embed_tts_sdk_version"] = statInfo.sdkVersion
        map["embed_tts_speeker"] = statInfo.speaker
        map["embed_tts_speed"] = statInfo.speed
        map["embed_tts_volume"] = statInfo.volume
        map["embed_tts_pitch"] = statInfo.pitch
        map["embed_tts_text"] = statInfo.text
        map["embed_tts_succeed"] = 0
        map["embed_tts_app_key"] = statInfo.appKey
        map["embed_tts_secret_key"] = statInfo.secretKey
        map["embed_tts_engine_error_code"] = code
        map["embed_tts_engine_error_msg"] = engineErrorMsg
        com.meituan.android.common.babel.BabelLogger.logError("embed_tts", statInfo.text, map)
        // failed clears the accumulated audio length but leaves headTime and chunkIndex unchanged.
        TTSManager.getInstance()!!.statInfo.audioLength = 0
        serverTtsTask.task.listener.onFinish(serverTtsTask.task)
        EmbedTtsLog.reportFailure(engineVersion ?: "", code, message ?: "")
    }

    override fun success(time: Int, data: ByteArray?, rtf: Double, isEnd: Int, engineVersion: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(time, data, rtf, isEnd, engineVersion), this, quickRedirect, false, "a7ff2a3fe3bc5bbce4850a37c7eab159", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(time, data, rtf, isEnd, engineVersion), this, quickRedirect, false, "a7ff2a3fe3bc5bbce4850a37c7eab159")
            return
        }

        // Only a positive time starts an utterance. A first call with time 0 leaves headTime at
        // -100 and chunkIndex unchanged, so the first-chunk report below is not sent.
        if (headTime == -100 && time > 0) {
            headTime = time
            TTSManager.getInstance()!!.statInfo.audioLength = 0
            chunkIndex = 0
        }
        // Every non-null buffer adds to audioLength, including one passed with the end call; for
        // example, chunks of 3200 and 1600 bytes give 4800.
        if (data != null) {
            val audioLength = TTSManager.getInstance()!!.statInfo.audioLength + data.size
            TTSManager.getInstance()!!.statInfo.audioLength = audioLength
        }
        if (isEnd == 0) {
            if (data != null) {
                // Chunks are appended to <taskId>.pcm in the server directory, so that file grows
                // across all chunk calls of one task.
                if (TTSManager.getInstance()!!.isSaveFile) {
                    File(serverTtsTask.dataImpl.resolveServerTTSDir(), "${serverTtsTask.task.taskId}.pcm").appendBytes(data)
                }
                serverTtsTask.task.listener.onData(serverTtsTask.task, data)
                val customEmbedTtsCallback = TTSManager.getInstance()!!.customEmbedTtsCallback
                customEmbedTtsCallback?.onReceivedSynthesisedData(data, chunkIndex)

                // Only an utterance's first chunk triggers this early report, which carries the
                // length so far.
                if (chunkIndex == 0) {
                    EmbedTtsLog.reportSynthesis(engineVersion ?: "", TTSManager.getInstance()!!.statInfo.audioLength, chunkIndex, headTime, rtf)
                }
                ++chunkIndex
            }
        } else if (isEnd == 1) {
            val statInfo = TTSManager.getInstance()!!.statInfo

            val map = HashMap<String, Any>()
            engineVersion?.let {
                map["embed_tts_engine_version"] = engineVersion
                statInfo.engineVersion = engineVersion
            }
            map["embed_tts_sdk_version"] = statInfo.sdkVersion
            map["embed_tts_speeker"] = statInfo.speaker
            map["embed_tts_speed"] = statInfo.speed
            map["embed_tts_volume"] = statInfo.volume
            map["embed_tts_pitch"] = statInfo.pitch
            map["embed_tts_text"] = statInfo.text
            map["embed_tts_succeed"] = 1
            map["embed_tts_app_key"] = statInfo.appKey
            map["embed_tts_secret_key"] = statInfo.secretKey
            map["embed_tts_head_time"] = headTime
            map["embed_tts_rtf"] = rtf
            map["embed_tts_audio_length"] = statInfo.audioLength
            com.meituan.android.common.babel.BabelLogger.log("embed_tts", statInfo.text, map)
            serverTtsTask.task.listener.onFinish(serverTtsTask.task)
            // headTime is reset before the report below, so that report receives -100. chunkIndex
            // is negated: after chunks 0..4 it is 5 and becomes -5.
            headTime = -100
            chunkIndex *= -1
            EmbedTtsLog.reportSynthesis(engineVersion ?: "", statInfo.audioLength, chunkIndex, headTime, rtf)
            // Cleared last, after both the stats map and the report have read the final length.
            statInfo.audioLength = 0
        }
    }
}
