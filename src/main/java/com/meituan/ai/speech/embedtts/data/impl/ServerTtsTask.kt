package com.meituan.ai.speech.embedtts.data.impl

import com.meituan.ai.speech.embedtts.TTSManager
import com.meituan.ai.speech.embedtts.data.ExceptionListener

/**
 * Runs one task on the embedded engine, on its own thread (so execute returns without waiting):
 * its output reaches the task's listener through ServerTtsCallback. Without a ready engine the
 * task fails at once (100500) and finishes.
 */
internal class ServerTtsTask(val dataImpl: ServerTtsDataImpl, val task: ExceptionListener) : Thread("embed_tts_task") {
    override fun run() {
        val manager = TTSManager.getInstance()
        if (manager == null || !manager.checkEngineInitStatus()) {
            task.listener.onError(task, 100500, "engine not ready")
            task.listener.onFinish(task)
            return
        }
        manager.setEmbedTTSCallback(ServerTtsCallback(this))
        manager.startSynthesisVoice(task.text)
    }
}
