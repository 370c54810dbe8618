/*
 * Supplies server-side synthesis: each execute builds a new ServerTtsTask around this instance and
 * starts it. The task's callback reaches the output folder through resolveServerTTSDir. The folder
 * is created lazily from TTSManager's source directory on first request and then reused by this
 * instance.
 */
package com.meituan.ai.speech.embedtts.data.impl

import com.meituan.ai.speech.embedtts.TTSManager
import com.meituan.ai.speech.embedtts.data.ExceptionListener
import com.meituan.ai.speech.embedtts.data.TtsDataSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

internal class ServerTtsDataImpl : TtsDataSource
{
    companion object
    {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        // Declared as an extension inside the companion so the callback can read a given
        // instance's private lazy folder.
        @JvmStatic
        fun ServerTtsDataImpl.resolveServerTTSDir(): File {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, quickRedirect, false, "8550dc2ae0d580cba3d9525c7c8b1b55", 4611686018427387904L))
            {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, quickRedirect, false, "8550dc2ae0d580cba3d9525c7c8b1b55") as File
            }
            return serverTTSDirLazy.value
        }
    }

    init
    {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, quickRedirect, false, "2f36f9352068ab9f7498ca16151fb33e", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, quickRedirect, false, "2f36f9352068ab9f7498ca16151fb33e")
        }
    }

    // Computed once per instance on first access; Kotlin's lazy is synchronized by default. The
    // source directory is created if missing, then a subfolder named from its name plus
    // TTSValue.TTS_SERVER is created and returned.
    private val serverTTSDirLazy = lazy {
        if (!TTSManager.getInstance()!!.sourceDirectory.isExists()) {
            TTSManager.getInstance()!!.sourceDirectory.create()
        }
        val serverTTSDir = TTSManager.getInstance()!!.sourceDirectory.getName() + TTSValue.TTS_SERVER
        TTSManager.getInstance()!!.sourceDirectory.growDirectory(serverTTSDir).create()
    }

    private val serverTTSDir: File
        get() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, quickRedirect, false, "8550dc2ae0d580cba3d9525c7c8b1b55", 4611686018427387904L))
            {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, quickRedirect, false, "8550dc2ae0d580cba3d9525c7c8b1b55") as File
            }
            return serverTTSDirLazy.value
        }

    override fun execute(task: ExceptionListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(task), this, quickRedirect, false, "4b6fd46ece59b3fab19219f195d62c4c", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(task), this, quickRedirect, false, "4b6fd46ece59b3fab19219f195d62c4c")
            return
        }
        // Each request gets a fresh task. Passing this lets the task's callback resolve the
        // directory.
        ServerTtsTask(this,task).start()
    }

    // Nothing to free, since the instance holds only the lazy directory.
    override fun release()
    {
    }
}
