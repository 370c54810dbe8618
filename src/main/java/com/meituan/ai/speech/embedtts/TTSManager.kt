/*
 * Offline text-to-speech manager: a Builder checks the client credentials, sets up logging and
 * creates the TTSManager that getInstance later returns. Its init loads the engine config and
 * voice model from assets on a worker thread and wires a cache manager whose callback sends
 * buffered audio back here. translateToVoice and translateAndPlayVoice look up the client's secret
 * and check the text and engine readiness. They then build, on the thread pool, a SynthesisRequest
 * holding one TextSegment and give it to the cache manager. Plain synthesis results are pushed to
 * per-segment callbacks, while play requests start at once or wait in a queue drained by
 * performNextPlayTask. Most methods and callbacks first ask PatchProxy whether a replacement is
 * installed; if so they forward the call and skip their own body.
 */
package com.meituan.ai.speech.embedtts

import android.content.Context
import android.content.res.AssetManager
import android.support.annotation.Keep
import android.text.TextUtils
import com.meituan.ai.speech.embedtts.cache.CacheCallback
import com.meituan.ai.speech.embedtts.cache.CacheManager
import com.meituan.ai.speech.embedtts.cache.impl.CacheManagerImpl
import com.meituan.ai.speech.embedtts.custom.CustomEmbedTtsCallback
import com.meituan.ai.speech.embedtts.engine.EmbedTTS
import com.meituan.ai.speech.embedtts.engine.IEmbedTTSCallback
import com.meituan.ai.speech.embedtts.engine.IEmbedTTSStatusListener
import com.meituan.ai.speech.embedtts.log.EmbedTtsLog
import com.meituan.ai.speech.embedtts.log.SPLog
import com.meituan.ai.speech.embedtts.player.PlayCallback
import com.meituan.ai.speech.embedtts.statis.EmbedTtsStatInfo
import com.meituan.ai.speech.embedtts.text.TextSegment
import com.meituan.ai.speech.embedtts.utils.hasPermissions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Built only through Builder.build; the private constructor plus the companion's instance field
 * make the last successfully built manager the one getInstance hands out.
 */
@Keep
class TTSManager private constructor() {
    /**
     * Keyed by clientId; each list holds the clientId at index 0, the secret at index 1 and, after
     * appendToken, a token key at index 2. getAuthSecretKey reads index 1.
     */
    private lateinit var auths: MutableMap<String, ArrayList<String>>//做一个常驻的clientSecret的认证
    /**
     * FIFO of play requests that arrived while the cache manager was already running a play task;
     * performNextPlayTask removes them one at a time from the front.
     */
    private lateinit var playWorkList: MutableList<PlayTask>
    /**
     * Receives every SynthesisRequest built here; the CacheCallback installed in init routes its
     * ready and failed events back into this class.
     */
    private lateinit var cacheManager: CacheManager
    /**
     * Callbacks for synthesis-only tasks, stored by segmentId on the worker thread; onBufferReady
     * and onSynthesisFailed look them up for any segment that is not the current play segment.
     */
    private lateinit var callbacks: MutableMap<String, CustomEmbedTtsCallback>

    /**
     * 当前播放任务的segmentId
     */
    private var currentPlaySegmentId: String? = null
    /**
     * Together with currentPlaySegmentId, decides whether a cache event goes to the player or to
     * the callbacks map; both are set when a play task is handed to the cache manager.
     */
    private var playCallback: PlayCallback? = null


    /**
     * Collects credentials, uuid, log settings and voice name; nothing takes effect until build is
     * called with a Context.
     */
    @Keep
    class Builder {
        private var clientId: String? = null
        private var clientSecret: String? = null
        /**
         * Left empty unless setUUID is called; the manager's setUUID skips empty values, so
         * statInfo.uuid then stays as EmbedTtsStatInfo set it.
         */
        private var uuid: String? = ""
        private var voiceName: String = ""
        /**
         * Registered per clientId with SPLog.appendLevel in build; each translate call switches to
         * it through SPLog.updateCurrentLevel(clientId).
         */
        private var level: Int = 0    //日志的等级
        private var saveLogFile: Boolean = false    //是否存日志

        /**
         * Hook consulted by PatchProxy before the Builder's constructor and build run their own
         * code.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * When PatchProxy reports a patch for this constructor, the patch runs instead; otherwise
         * the Builder keeps its field defaults.
         */
        init {
            val jPatchParamTypes = arrayOfNulls<Any>(0)
            val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                    4611686018427387904L)
            if (isSuppor) {
                PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            }
        }

        /**
         * 设置认证信息
         *
         * @param clientId     客户端id
         * @param clientSecret 客户端密钥
         */
        fun setAuthParams(clientId: String?, clientSecret: String?): Builder {
            // Either value may be null here, but build returns null unless both are non-empty.
            this.clientId = clientId
            this.clientSecret = clientSecret
            return this
        }

        /**
         * 设置唯一识别码
         *
         * @param uuid uuid
         */
        fun setUUID(uuid: String?): Builder {
            this.uuid = uuid
            return this
        }

        /**
         * 设置日志等级
         *
         * @param level 日志等级
         */
        fun setLog(level: Int, saveLogFile: Boolean): Builder {
            // When saveLogFile is true, build also checks the external-storage write permission,
            // and SPLog.saveFile is set from it.
            this.level = level
            this.saveLogFile = saveLogFile
            return this
        }

        /**
         * 设置发音人
         *
         * @param voiceName
         */
        fun setVoiceName(voiceName: String): Builder {
            // Passed to EmbedTtsLog.logInit and to init, where it becomes the manager's starting
            // currentVoiceName.
            this.voiceName = voiceName
            return this
        }

        /**
         * 构造对象
         *
         * @param context
         */
        fun build(context: Context): TTSManager? {
            // Returns the patch's result when PatchProxy takes the call; otherwise it validates
            // and constructs the manager below.
            val jPatchParamTypes = arrayOf<Any?>(context)
            val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                    4611686018427387904L)
            if (isSuppor) {
                return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                        "") as TTSManager?
            }
            // TextUtils.isEmpty treats null as empty, so a null or blank clientId or clientSecret
            // makes build return null and no manager is created.
            if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret)) {
                if (voiceName != "" && voiceName != "") {
                    return null
                }
                //如果要存日志,则请检查是否有文件写权限
                if (saveLogFile) {
                    hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                }
                EmbedTtsLog.logInit(clientId!!, clientSecret!!, voiceName)
                SPLog.appendLevel(clientId!!, level)
                // SPLog's static settings are filled before the manager exists, because the worker
                // thread started by init reads SPLog.canWriteLog to decide on an engine log
                // directory.
                SPLog.applicationContext = context
                SPLog.path = File(context.externalCacheDir, "TTS_SDK_LOG").path
                SPLog.saveFile = saveLogFile

                // Order matters: init creates statInfo and auths, which appendAuthParams and
                // setUUID then write into; calling them first would touch uninitialised lateinit
                // fields.
                val TTSManager = TTSManager()
                TTSManager.init(context, voiceName)
                TTSManager.appendAuthParams(clientId!!, clientSecret!!)
                TTSManager.setUUID(uuid)
                // Each successful build replaces the shared instance, so getInstance always
                // returns the most recently built manager.
                instance = TTSManager
                return TTSManager
            }
            return null
        }
    }

    /**
     * 待执行的播放任务
     */
    private class PlayTask {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Holds what translateAndPlayVoice would otherwise give straight to
         * cacheManager.addPlayTask and store in currentPlaySegmentId and playCallback;
         * performNextPlayTask restores those three values from here.
         */
        lateinit var segmentId: String
        lateinit var cacheItem: SynthesisRequest
        lateinit var callback: PlayCallback
    }

    private var playBufferThreshold = 16000         //播放任务开启的缓冲阈值
    /**
     * Created in init and filled by the auth, uuid and translate paths; createSegmentId reads its
     * uuid and writes back the latest segmentId.
     */
    lateinit var statInfo: EmbedTtsStatInfo
        private set
    private var commonBufferThreshold = 16000       //普通合成任务开始的缓存阈值
    /**
     * setVoiceName compares the requested name with this value; if this value is empty or equal to
     * the requested name, no new model is loaded.
     */
    private var currentVoiceName: String? = ""      //当前播放的声音类型
    /**
     * Stays null until the pool task started by init runs; checkEngineInitStatus guards the public
     * uses.
     */
    private var embedTTS: EmbedTTS? = null
    /**
     * Five threads run the engine initialisation and the building of each request, so callers
     * return without waiting.
     */
    private lateinit var performThreadPool: ExecutorService
    var isSaveFile = false
    /**
     * Set by init; setVoiceName returns early while it is null, and sourceDirectory dereferences
     * it with !!.
     */
    var applicationContext: Context? = null
        private set

    /** Where the SDK keeps its files: <filesDir>/embedtts. */
    val sourceDirectory: SourceDirectory
        get() = SourceDirectory(File(applicationContext!!.filesDir, "embedtts"))
    /**
     * One shared adapter: translateToVoice installs the user's TTSCallback into it and passes it
     * as the per-segment callback, and the engine status listener in init forwards its events
     * through it.
     */
    var customEmbedTtsCallback: CustomEmbedTtsCallback = CustomEmbedTtsCallback()
        private set

    val status: Int
        get() {
            // Returns the engine's own status once it is initialised, and -1 while embedTTS is
            // null or its initialisation failed.
            val jPatchParamTypes = arrayOfNulls<Any>(0)
            val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                    4611686018427387904L)
            if (isSuppor) {
                return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                        "") as Int
            }
            if (checkEngineInitStatus()) {
                return embedTTS!!.status
            }
            return -1
        }

    fun hasPlayTaskPerforming(): Boolean {
        // Answers from cacheManager, the same check translateAndPlayVoice uses to choose between
        // starting a play task and queueing it.
        val jPatchParamTypes = arrayOfNulls<Any>(0)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                    "") as Boolean
        }
        return cacheManager.hasPlayTaskPerforming()
    }

    init {
        // Runs for each new manager before init(); when a patch handles construction, none of
        // these defaults, including the thread pool, are assigned here.
        val jPatchParamTypes = arrayOfNulls<Any>(0)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
        } else {
            this.playBufferThreshold = 16000
            this.commonBufferThreshold = 16000
            this.currentVoiceName = ""
            this.performThreadPool = Executors.newFixedThreadPool(5)
            this.isSaveFile = false
            this.customEmbedTtsCallback = CustomEmbedTtsCallback()
        }
    }

    /**
     * 初始化
     *
     * @param context
     * @param voiceName
     */
    private fun init(context: Context, voiceName: String?) {
        // Sets up the engine asynchronously and the cache manager, maps and statistics
        // synchronously; build calls it before appendAuthParams and setUUID.
        val jPatchParamTypes = arrayOf<Any?>(context, voiceName)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        this.currentVoiceName = voiceName
        applicationContext = context
        // Engine loading is queued on the pool so build returns at once; until it finishes,
        // checkEngineInitStatus is false and translate requests fail with code 100500.
        this.performThreadPool.execute(object : Runnable {
            // A val fixed at null, so this runnable's patch hook can never be assigned.
            val changeQuickRedirect: ChangeQuickRedirect? = null

            override fun run() {
                val jPatchParamTypes = arrayOfNulls<Any>(0)
                val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                        4611686018427387904L)
                if (isSuppor) {
                    PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                    return
                }
                //读取模型和配置
                val config = readAssets(context.assets, "common.chs")
                var model: ByteArray? = null
                if (currentVoiceName != "" && currentVoiceName == "") {
                    model = readAssets(context.assets, "")
                } else {
                    model = readAssets(context.assets, "")
                }
                //日志目录
                var logPath: String? = null
                // The engine gets a log directory under the external cache dir only when SPLog
                // allows writing; otherwise logPath stays null.
                if (SPLog.canWriteLog()) {
                    val path = File(context.externalCacheDir, "TTS_EMBED_LOG")
                    if (!path.exists()) {
                        path.mkdirs()
                    }
                    logPath = path.path
                }
                // Assigned before the listener and init call, so the status callbacks can read
                // embedTTS.isEngineInitSuccess.
                embedTTS = EmbedTTS()
                embedTTS!!.setStatusListener(object : IEmbedTTSStatusListener {
                    val changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun initComplete(isSuccess: Boolean) {
                        val jPatchParamTypes = arrayOf<Any?>(if (isSuccess) 1.toByte() else 0.toByte())
                        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false,
                                "", 4611686018427387904L)
                        if (isSuppor) {
                            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                            return
                        }
                        //初始化标志
                        if (customEmbedTtsCallback != null) {
                            // Reports the engine's isEngineInitSuccess flag together with
                            // statInfo.initInfo to the shared adapter, rather than the isSuccess
                            // argument.
                            customEmbedTtsCallback!!.onEngineInitComplete(embedTTS!!.isEngineInitSuccess, statInfo!!.initInfo)
                        }
                    }

                    override fun start() {
                        val jPatchParamTypes = arrayOfNulls<Any>(0)
                        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false,
                                "", 4611686018427387904L)
                        if (isSuppor) {
                            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                            return
                        }
                        if (customEmbedTtsCallback != null) {
                            customEmbedTtsCallback!!.onEngineSynthesiseStart()
                        }
                    }

                    override fun complete(isSuccess: Boolean) {
                        val jPatchParamTypes = arrayOf<Any?>(if (isSuccess) 1.toByte() else 0.toByte())
                        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false,
                                "", 4611686018427387904L)
                        if (isSuppor) {
                            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                            return
                        }
                        if (customEmbedTtsCallback != null) {
                            // Forwards the engine's completion flag unchanged to the shared
                            // adapter.
                            customEmbedTtsCallback!!.onEngineSynthesiseComplete(isSuccess)
                        }
                    }
                })
                // Hands the config bytes, the model bytes and the optional log directory to the
                // engine; the listener above is told when this finishes.
                embedTTS!!.init(config, model, logPath)
            }
        })

        //初始化缓存
        this.playWorkList = ArrayList()
        this.cacheManager = CacheManagerImpl()
        // Routes cache events by segment: events for currentPlaySegmentId go to playCallback, and
        // all others go to the matching entry in callbacks.
        this.cacheManager.setCacheCallback(object : CacheCallback {
            val changeQuickRedirect: ChangeQuickRedirect? = null

            override  fun onBufferReady(synthesisRequest: SynthesisRequest) {
                val jPatchParamTypes = arrayOf<Any?>(synthesisRequest)
                val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                        4611686018427387904L)
                if (isSuppor) {
                    PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                    return
                }
                // Events whose request has no segmentId are dropped.
                if (synthesisRequest.segmentId != null) {
                    if (synthesisRequest.segmentId == currentPlaySegmentId) {
                        SPLog.d(TAG, "数据已经满足阈值，可以开始播放了")
                        if (playCallback != null) {
                            playCallback!!.onReadyToPlay(currentPlaySegmentId!!)
                        }
                    } else {
                        SPLog.d(TAG, "数据已经满足阈值， 无需播放任务开始返回数据")
                        val callback = callbacks[synthesisRequest.segmentId]
                        if (callback != null) {
                            // One 4096-byte buffer is reused for every read, so a callback must
                            // consume the bytes before returning.
                            val buffer = ByteArray(4096)
                            while (true) {
                                val ret = cacheManager.readSynthesisData(synthesisRequest.segmentId!!, buffer)
                                // Each read returns a count or a code: 4096 → onSynthesiseSuccess
                                // and loop again; -1 or -2 → onSynthesiseSuccess, then the loop
                                // ends; -3 or lower → onSynthesiseFailed, then the loop ends.
                                if (ret >= -2) {
                                    callback.onSynthesiseSuccess(synthesisRequest.segmentId!!, ret, buffer)
                                } else {
                                    callback.onSynthesiseFailed(synthesisRequest.segmentId!!, ret, "")
                                }
                                if (ret < 0) {
                                    break
                                }
                            }
                        }
                    }
                }
            }

            override  fun onSynthesisFailed(synthesisRequest: SynthesisRequest, errorCode: Int, errorTip: String?) {
                val jPatchParamTypes = arrayOf<Any?>(synthesisRequest, errorCode, errorTip)
                val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                        4611686018427387904L)
                if (isSuppor) {
                    PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                    return
                }
                // errorTip reaches this log, but the non-play branch below passes an empty message
                // to its callback.
                SPLog.e(TAG, "" + synthesisRequest.segmentId + "\n" + "code=" + errorCode + "\n" + "message=" + errorTip)
                if (synthesisRequest.segmentId != null) {
                    if (synthesisRequest.segmentId == currentPlaySegmentId) {
                        if (playCallback != null) {
                            playCallback!!.onError(currentPlaySegmentId!!, errorCode, errorTip)
                        }

                    } else {
                        val callback = callbacks[synthesisRequest.segmentId]
                        if (callback != null) {
                            callback.onSynthesiseFailed(synthesisRequest.segmentId!!, errorCode, "")
                        }
                    }
                }
            }

        })
        // Both maps exist before init returns, which appendAuthParams and getAuthSecretKey rely
        // on.
        this.callbacks = HashMap()
        this.auths = HashMap()
        //新建统计信息
        statInfo = EmbedTtsStatInfo()
        // The statistics record is created on the caller's thread; initComplete reads
        // statInfo.initInfo from it.
        statInfo.sdkVersion = "1.1.7"
    }

    /**
     * 设置认证信息
     *
     * @param clientId     客户端id
     * @param clientSecret 客户端密钥
     */
    private fun appendAuthParams(clientId: String, clientSecret: String) {
        val jPatchParamTypes = arrayOf<Any?>(clientId, clientSecret)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // The list holds the clientId at index 0 and the secret at index 1, and its capacity of 3
        // leaves room for the token key appendToken inserts at index 2. Calling this again for the
        // same clientId replaces the list, dropping any token.
        val param = ArrayList<String>(3)
        param.add(0, clientId)
        param.add(1, clientSecret)
        auths!!.put(clientId, param)
        // statInfo keeps only the latest credentials; translate calls overwrite them with the
        // caller's client.
        statInfo.setClientId(clientId)
        statInfo.setClientSecret(clientSecret)
    }

    /**
     * 设置uuid
     *
     * @param uuid
     */
    private fun setUUID(uuid: String?) {
        val jPatchParamTypes = arrayOf<Any?>(uuid)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // A null or empty uuid is ignored and the previous statInfo.uuid stays.
        if (!TextUtils.isEmpty(uuid)) {
            statInfo.uuid = uuid!!
        }
    }

    /**
     * 读取assert资源
     *
     * @param manager
     * @param path
     * @return
     */
    private fun readAssets(manager: AssetManager, path: String): ByteArray? {
        val jPatchParamTypes = arrayOf<Any?>(manager, path)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                    "") as ByteArray?
        }
        try {
            // The array is sized from available() and filled in one read call; an IOException from
            // open or read prints its stack trace and the method returns null.
            val input = manager.open(path, AssetManager.ACCESS_UNKNOWN)
            val ret = ByteArray(input!!.available())
            input!!.read(ret)
            input!!.close()
            return ret
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 检查引擎初始化的状态
     *
     * @return 检查引擎初始化的状态
     */
    fun checkEngineInitStatus(): Boolean {
        val jPatchParamTypes = arrayOfNulls<Any>(0)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                    "") as Boolean
        }
        // True only after the pool task has created the engine and the engine reports a successful
        // init.
        return embedTTS != null && embedTTS!!.isEngineInitSuccess
    }


    fun setEmbedTTSCallback(callback: IEmbedTTSCallback?) {
        val jPatchParamTypes = arrayOf<Any?>(callback)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // Ignored while embedTTS is null, that is before the worker thread from init has run, so
        // callers must wait for engine creation.
        if (embedTTS != null && callback != null) {
            embedTTS!!.setCallback(callback)
        }
    }

    fun setEmbedTTSStatusListener(listener: IEmbedTTSStatusListener) {
        val jPatchParamTypes = arrayOf<Any?>(listener)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // Stored on the shared adapter, which receives the engine status events forwarded by the
        // listener in init, so this may be called before the engine exists.
        customEmbedTtsCallback.setEmbedTTSStatusListener(listener)
    }


    /**
     * 开始语音合成
     *
     * @param segmentId 语音合成请求
     */
    fun startSynthesisVoice(segmentId: String) {
        val jPatchParamTypes = arrayOf<Any?>(segmentId)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // Does nothing while the engine is not ready.
        if (checkEngineInitStatus()) {
            embedTTS!!.startSynthesisVoice(segmentId)
        }
    }


    /**
     * 将文本转换成语音
     */
    private fun translateTextToVoice(
            clientId: String, text: String?, segmentId: String,
            config: TTSConfig?, callback: CustomEmbedTtsCallback?) {
        // Validates in order: null callback → silent return; empty text → 100201; more than 1000
        // chars → 100202 (1000 passes, 1001 fails); engine not ready → 100500.
        val jPatchParamTypes = arrayOf<Any?>(clientId, text, segmentId, config, callback)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // Switches SPLog to the level registered for this clientId by the Builder.
        SPLog.updateCurrentLevel(clientId)
        if (callback == null) {
            return
        }

        if (TextUtils.isEmpty(text)) {
            callback.onSynthesiseFailed(segmentId, 100201, "")
            return
        }

        if (text!!.length > 1000) {
            callback.onSynthesiseFailed(segmentId,
                    100202,
                    "文本长度超过1000")
            return
        }

        // A null config is replaced with a default TTSConfig, whose voice, speed, volume and
        // cacheTime are used below.
        val temp = config ?: TTSConfig()
        if (checkEngineInitStatus() && statInfo != null) {
            // Voice and speed/volume are applied to the single shared engine on the caller's
            // thread before the task is queued; pitch is always 0.
            setVoiceName(temp.voiceName)
            embedTTS!!.setParams(temp.speed, temp.volume, 0.0)
            statInfo.setVoiceName(temp.voiceName)
            statInfo.speed = temp.speed
            statInfo.volume = temp.volume
            statInfo.pitch = 0
            statInfo.setText(text)
            //上报文本转语音接受到的信息
            EmbedTtsLog.logSynthesisParams(
                    text, temp.voiceName, temp.speed, temp.volume, 0)
            performThreadPool.submit(object : Runnable {
                val changeQuickRedirect: ChangeQuickRedirect? = null
                override  fun run() {
                    val jPatchParamTypes = arrayOfNulls<Any>(0)
                    val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                            4611686018427387904L)
                    if (isSuppor) {
                        PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                        return
                    }
                    val segment = TextSegment()
                    segment.segmentId = segmentId
                    segment.text = text
                    // The whole text becomes one segment at index 0, with an id of segmentId plus
                    // "-" plus the current milliseconds.
                    segment.id = segmentId + "-" + System.currentTimeMillis()
                    segment.index = 0
                    val textSegments = ArrayList<TextSegment>(1)
                    textSegments.add(segment)
                    val synthesisRequest = SynthesisRequest()
                    synthesisRequest.clientId = clientId
                    synthesisRequest.segmentId = segmentId
                    synthesisRequest.textSegments = textSegments
                    // Synthesis-only requests use taskType 1; translateAndPlayVoice uses 2.
                    synthesisRequest.taskType = 1
                    //回调阈值按16k采样率由缓存时长换算
                    synthesisRequest.bufferThreshold = (temp.cacheTime / 1000.0f * 16000.0f).toInt()
                    synthesisRequest.config = temp
                    cacheManager.addSynthesisTask(synthesisRequest)
                    // Registered by segmentId so onBufferReady and onSynthesisFailed can find this
                    // callback.
                    callbacks!!.put(segmentId, callback!!)
                }
            }
            )
        } else {
            callback.onSynthesiseFailed(segmentId, 100500, "")
        }
    }

    /**
     * 将文本转换成语音
     */
    fun translateToVoice(
            clientId: String?, text: String?, config: TTSConfig?, callback: TTSCallback?) {
        // Wraps translateTextToVoice with a fresh segment id and an auth check, reporting through
        // the shared adapter.
        val jPatchParamTypes = arrayOf<Any?>(clientId, text, config, callback)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // Each call gets a new id, even for identical text.
        val segmentId = createSegmentId()
        //上报文本转语音接受到的信息
        EmbedTtsLog.logTranslateRequest(clientId, segmentId, text, config)
        // The user callback is installed before any check, so the auth failure below is also
        // reported through it.
        customEmbedTtsCallback.setUserTtsCallback(callback)
        if (statInfo != null) {
            statInfo.setClientId(clientId)
            //获取鉴权字符串
            val authKey = getAuthSecretKey(clientId)
            if (TextUtils.isEmpty(authKey)) {
                customEmbedTtsCallback.onSynthesiseFailed(segmentId, 100001, "")
                return
            }
            statInfo.setClientSecret(authKey!!)
        }
        translateTextToVoice(clientId!!, text, segmentId, config, customEmbedTtsCallback)
    }

    fun translateAndPlayVoice(clientId: String?, text: String?, config: TTSConfig?, callback: PlayCallback?) {
        val jPatchParamTypes = arrayOf<Any?>(clientId, text, config, callback)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // Same auth flow as translateToVoice, but failures go to PlayCallback.onError instead of
        // the adapter.
        val segmentId = createSegmentId()
        if (statInfo != null) {
            statInfo.setClientId(clientId)
            //获取鉴权字符串
            val authKey = getInstance()!!.getAuthSecretKey(clientId)
            if (TextUtils.isEmpty(authKey)) {
                callback!!.onError(segmentId, 100001, "")
                return
            }
            statInfo.setClientSecret(authKey!!)
        }
        translateAndPlayVoice(clientId!!, text, segmentId, config, callback)
    }

    fun createSegmentId(): String {
        val jPatchParamTypes = arrayOfNulls<Any>(0)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                    "") as String
        }
        // The id is "<uuid>_<milliseconds>", so two calls within the same millisecond return equal
        // ids.
        val segmentId = "" + statInfo!!.uuid + "_" + System.currentTimeMillis()
        // The newest id is also recorded in statInfo.
        if (statInfo != null) {
            statInfo.segmentId = segmentId
        }
        return segmentId
    }

    /**
     * 将文本转换成语音，然后播放
     *
     * @param clientId  客户端key
     * @param text      要合成的文本
     * @param segmentId 本次播放的segmentId
     * @param config    合成的配置项
     * @param callback  播放的回调
     */
    fun translateAndPlayVoice(
            clientId: String, text: String?, segmentId: String,
            config: TTSConfig?, callback: PlayCallback?) {
        // Same validation and codes as translateTextToVoice (100201, 100202, 100500), except that
        // a null callback returns silently before any check.
        val jPatchParamTypes = arrayOf<Any?>(clientId, text, segmentId, config, callback)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        SPLog.updateCurrentLevel(clientId)
        // The full request is logged only in debug mode.
        if (SPLog.isDebug()) {
            SPLog.d(TAG, "\n" + "clientId=" + clientId +
                    "\n" + "text=" + text +
                    "\n" + "segmentId=" + segmentId +
                    "\n" + "config=" + config +
                    "\n" + "callback=" + callback)
        }
        if (callback == null) {
            return
        }

        if (TextUtils.isEmpty(text)) {
            callback.onError(segmentId, 100201, "")
            return
        }

        if (text!!.length > 1000) {
            callback.onError(segmentId,
                    100202,
                    "文本长度超过1000")
            return
        }

        // A null config falls back to a default TTSConfig, just as in translateTextToVoice.
        val temp = config ?: TTSConfig()
        //开始播放
        if (checkEngineInitStatus() && statInfo != null) {
            setVoiceName(temp.voiceName)
            embedTTS!!.setParams(temp.speed, temp.volume, 0.0)
            statInfo.setVoiceName(temp.voiceName)
            statInfo.speed = temp.speed
            statInfo.volume = temp.volume
            statInfo.pitch = 0
            statInfo.setText(text)
            //上报文本转语音接受到的信息
            EmbedTtsLog.logSynthesisParams(
                    text, temp.voiceName, temp.speed, temp.volume, 0)
            performThreadPool.submit(object : Runnable {
                val changeQuickRedirect: ChangeQuickRedirect? = null
                override  fun run() {
                    val jPatchParamTypes = arrayOfNulls<Any>(0)
                    val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                            4611686018427387904L)
                    if (isSuppor) {
                        PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
                        return
                    }
                    if (segmentId == null) {
                        callback!!.onError("", 100102, "SegmentId为空")
                        return
                    }
                    val segment = TextSegment()
                    segment.segmentId = segmentId
                    segment.text = text
                    segment.id = segmentId + "-" + System.currentTimeMillis()
                    segment.index = 0
                    val textSegments = ArrayList<TextSegment>(1)
                    textSegments.add(segment)
                    val synthesisRequest = SynthesisRequest()
                    synthesisRequest.clientId = clientId
                    synthesisRequest.segmentId = segmentId
                    synthesisRequest.textSegments = textSegments
                    // Play requests use taskType 2; synthesis-only requests use 1.
                    synthesisRequest.taskType = 2
                    //回调阈值按16k采样率由缓存时长换算
                    synthesisRequest.bufferThreshold = (temp.cacheTime / 1000.0f * 16000.0f).toInt()
                    synthesisRequest.config = temp

                    // With no play task running, this request starts and becomes the current play
                    // segment, so its onBufferReady event calls onReadyToPlay. Otherwise it waits
                    // in playWorkList until performNextPlayTask takes it.
                    if (!cacheManager.hasPlayTaskPerforming()) {
                        //开始执行合成
                        cacheManager.addPlayTask(synthesisRequest)
                        currentPlaySegmentId = segmentId
                        playCallback = callback
                    } else {
                        // The queued task keeps its own callback, which becomes playCallback only
                        // when it is started.
                        val playTask = PlayTask()
                        playTask.segmentId = segmentId
                        playTask.cacheItem = synthesisRequest
                        playTask.callback = callback
                        playWorkList.add(playTask)
                        //合成内容添加到播放队列
                    }
                }
            })
        } else {
            callback.onError(segmentId, 100500, "")
        }
    }

    /**
     * 设置对应播放的类型
     *
     * @param voiceName 声音类型
     */
    private fun setVoiceName(voiceName: String?) {
        // Swaps the engine's voice model when the requested name differs from the current one.
        val jPatchParamTypes = arrayOf<Any?>(voiceName)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        // Nothing is reloaded when currentVoiceName is empty or already equals the requested name.
        if (TextUtils.isEmpty(currentVoiceName) || currentVoiceName == voiceName) {
            return
        }
        if (applicationContext == null) {
            return
        }
        currentVoiceName = voiceName
        val model: ByteArray
        if (currentVoiceName != "" && currentVoiceName == "") {
            model = readAssets(applicationContext!!.assets, "")!!
        } else {
            model = readAssets(applicationContext!!.assets, "")!!
        }
        // Loads the newly read model into the engine, passing its byte length.
        embedTTS!!.setVoiceName(model, model.size)
    }


    /**
     * 执行下一个播放任务
     */
    fun performNextPlayTask(): Boolean {
        // Returns true only when a queued task was started. It returns false when a play task is
        // still running or the queue is empty, and nothing else in this class drains playWorkList.
        val jPatchParamTypes = arrayOfNulls<Any>(0)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                    "") as Boolean
        }
        SPLog.d(TAG, "执行下一个播放任务")
        if (!cacheManager.hasPlayTaskPerforming() && playWorkList!!.size > 0) {
            val playTask = playWorkList!!.removeAt(0)
            if (!cacheManager.hasPlayTaskPerforming()) {
                cacheManager.addPlayTask(playTask.cacheItem)
                currentPlaySegmentId = playTask.segmentId
                playCallback = playTask.callback
                return true
            }
        }
        return false
    }

    /**
     * Returns index 1 of the clientId's auth list, or null when the clientId is unknown or its
     * list has fewer than two entries.
     */
    fun getAuthSecretKey(clientId: String?): String? {
        val jPatchParamTypes = arrayOf<Any?>(clientId)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                    "") as String?
        }
        if (auths == null) {
            return null
        }
        val list = auths!![clientId]
        return if (list != null && list.size >= 2) {
            list[1]
        } else null

    }

    /**
     * token is used as the clientId key; for a known key, tokenKey is inserted at index 2, turning
     * [id, secret] into [id, secret, tokenKey]. Unknown or null keys are ignored.
     */
    fun appendToken(token: String?, tokenKey: String) {
        val jPatchParamTypes = arrayOf<Any?>(token, tokenKey)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        if (token != null) {
            val list = auths!![token]
            if (list != null) {
                list.add(2, tokenKey)
            }
        }
    }

    /**
     * 读取合成的语音数据
     */
    fun getVoiceData(synthesisRequestId: String, buffer: ByteArray?): Int {
        // Reads buffered play data for the given id; a null buffer gives -3 without touching the
        // cache, and otherwise cacheManager.readPlayData's result is returned unchanged.
        val jPatchParamTypes = arrayOf<Any?>(synthesisRequestId, buffer)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            return PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false,
                    "") as Int
        }
        return if (buffer == null) -3 else cacheManager.readPlayData(synthesisRequestId, buffer)
    }

    /**
     * 停止
     */
    fun stopPlayVoice() {
        // Stops the engine if it is ready and clears currentPlaySegmentId, so later cache events
        // for that segment no longer reach the player, and then stops the cache manager.
        // playCallback and playWorkList are left as they are.
        val jPatchParamTypes = arrayOfNulls<Any>(0)
        val isSuppor = PatchProxy.isSupport(jPatchParamTypes, this, changeQuickRedirect, false, "",
                4611686018427387904L)
        if (isSuppor) {
            PatchProxy.accessDispatch(jPatchParamTypes, this, changeQuickRedirect, false, "")
            return
        }
        if (checkEngineInitStatus()) {
            embedTTS!!.stop()
        }
        currentPlaySegmentId = null
        cacheManager.stop()
    }

    companion object {
        /**
         * Log tag used by every SPLog call in this class.
         */
        private val TAG = TTSManager::class.java.simpleName
        /**
         * Set only by Builder.build, after the manager has been initialised.
         */
        private var instance: TTSManager? = null

        /**
         * Returns null until a build has succeeded.
         */
        @JvmStatic
        fun getInstance(): TTSManager? {
            return instance
        }
        /**
         * Patch hook that PatchProxy checks before the manager's methods run their own code.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
