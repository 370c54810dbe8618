/*
 * Process-wide file logger for the SDK. Callers register a level per client id with appendLevel
 * and choose the active one with updateCurrentLevel. d, w and e then compare currentLevel with
 * their own threshold and pass a formatted line to writeFile. Lines reach disk only when saveFile
 * is true and write permission is granted, so applicationContext must be set before logging with
 * saveFile on, and path before the first write.
 */
package com.meituan.ai.speech.embedtts.log

import android.Manifest
import android.content.Context
import android.support.annotation.Keep
import com.meituan.ai.speech.embedtts.utils.hasPermissions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

@Keep
public object SPLog
{
    const val LEVEL_NONE = 0//无log

    const val LEVEL_ERROR = 1//仅输入错误log

    const val LEVEL_WARN = 2//只输入错误log和警告log

    const val LEVEL_DEBUG = 3//输出全部log

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    // Starts at LEVEL_NONE, so nothing is written until updateCurrentLevel selects a registered
    // level.
    var currentLevel = LEVEL_NONE
    // Holds one level per client id; registering the same id again overwrites the earlier level.
    private val levels = HashMap<String, Int>()
    lateinit var path : String
    var saveFile = false
    lateinit var applicationContext: Context

    fun appendLevel(clientId: String, level: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(clientId, level), this, changeQuickRedirect, false, "74a64a4ef1bce40fe2863142de539f54", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(clientId, level), this, changeQuickRedirect, false, "74a64a4ef1bce40fe2863142de539f54")
            return
        }
        // Only 0..3, the four LEVEL_ constants, are accepted. Any other value throws before the
        // map changes.
        if (level > 3 || level < 0)
        {
	        throw java.lang.RuntimeException("请设置正确的错误级别")
        }
        levels[clientId] = level
    }

    fun updateCurrentLevel(clientId: String)
    {
        if (PatchProxy.isSupport(arrayOf<Any?>(clientId), this, changeQuickRedirect, false, "a1d73e4a8a787c7977332b4c6069d9ee", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(clientId), this, changeQuickRedirect, false, "a1d73e4a8a787c7977332b4c6069d9ee")
            return
        }
        // An unregistered client id falls back to 0, which turns all logging off.
        currentLevel = levels[clientId] ?: 0
    }

    fun d(tag: String, content: String)
    {
        if (PatchProxy.isSupport(arrayOf<Any?>(tag, content), this, changeQuickRedirect, false, "72d4c949e6982668f23115dc3445082e", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(tag, content), this, changeQuickRedirect, false, "72d4c949e6982668f23115dc3445082e")
            return
        }
        // Debug lines need level 3, w needs at least 2 and e at least 1. At level 2, for example,
        // warnings and errors are written but debug lines are not.
        if (isDebug())
        {
	        val fullTag = StringBuilder().append("[").append(tag).append("]")
	        writeFile("[DEBUG]" + "\t" + "$tag, $content" + "\n")
        }
    }

    fun e(tag: String, content: String)
    {
        if (PatchProxy.isSupport(arrayOf<Any?>(tag, content), this, changeQuickRedirect, false, "94d0e1dc021a64187a88189a5c19344f", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(tag, content), this, changeQuickRedirect, false, "94d0e1dc021a64187a88189a5c19344f")
            return
        }
        if (currentLevel > LEVEL_NONE)
        {
	        val fullTag = StringBuilder().append("[").append(tag).append("]")
	        writeFile("[ERROR]" + "\t" + "$tag, $content" + "\n")
        }
    }

    fun w(tag: String, content: String)
    {
        if (PatchProxy.isSupport(arrayOf<Any?>(tag, content), this, changeQuickRedirect, false, "46302a1d4b436797bc088deb5f0c7c08", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(tag, content), this, changeQuickRedirect, false, "46302a1d4b436797bc088deb5f0c7c08")
            return
        }
        if (currentLevel > LEVEL_ERROR)
        {
	        val fullTag = StringBuilder().append("[").append(tag).append("]")
	        writeFile("[WARN]" + "\t" + "$tag, $content" + "\n")
        }
    }

    fun isDebug(): Boolean
    {
        return currentLevel == LEVEL_DEBUG
    }

    fun canWriteLog(): Boolean
    {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "a18dc6ee3436237d66e8e2835c3bab22", 4611686018427387904L))
        {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "a18dc6ee3436237d66e8e2835c3bab22") as Boolean
        }
        // saveFile is checked first, so the lateinit applicationContext is read only when file
        // logging is switched on.
        return saveFile && hasPermissions(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun writeFile(content: String)
    {
        if (PatchProxy.isSupport(arrayOf<Any?>(content), this, changeQuickRedirect, false, "c622420371ebfe015cadabf6b0b76fe3", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(arrayOf<Any?>(content), this, changeQuickRedirect, false, "c622420371ebfe015cadabf6b0b76fe3")
            return
        }
        if (canWriteLog())
        {
            try
            {
                val time = Date()
                val file = File(path)
                // Missing folders, including parents, are created on the write that needs them.
                if (!file.exists())
                {
                    file.mkdirs()
                }
                //similar to "2019-06-05.txt"
                val fileName = SimpleDateFormat("yyyy-MM-dd").format(time) + ".txt"
                // There is one file per calendar day, named from the same Date as the line's time
                // stamp, so a line and its file always agree on the day.
                val logFile = File(file, fileName)
                if (!logFile.exists())
                {
                    logFile.createNewFile()
                }
                // Re-checked so a line is appended only when the file is actually present.
                if (logFile.exists())
                {
                    //similar to "06:35:22\t"
                    val detailTime = SimpleDateFormat("HH:mm:ss").format(time) + "\t"
                    // A written line looks like "06:35:22\t[WARN]\tTag, message" plus a newline,
                    // encoded as UTF-8 by Kotlin's toByteArray.
                    logFile.appendBytes((detailTime + content).toByteArray())
                }
            } catch (e: Exception)
            {
                // Errors raised while writing are printed and swallowed rather than passed back to
                // d, w or e.
                e.printStackTrace()
            }
        }
    }
}
