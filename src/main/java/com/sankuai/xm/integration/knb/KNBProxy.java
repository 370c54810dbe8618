/*
 * Sets up the JavaScript bridge for the shared instance. A lazily created singleton's init
 * registers 46 JS handlers by calling each handler class's static registerJsHandler, then calls
 * KnbUtils.init. The volatile initialized flag and a synchronized block make concurrent init calls
 * perform the setup once, and later calls return at the first check. The constructor and each
 * KNBProxy method first ask PatchProxy whether a patch replaces them; if one does, they hand the
 * call over and skip their own body.
 */
package com.sankuai.xm.integration.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.utils.LogUtils2;
import com.sankuai.xm.integration.knb.handler.AddDownloadJsHandler;
import com.sankuai.xm.integration.knb.handler.AllowBackgroundLoginJsHandler;
import com.sankuai.xm.integration.knb.handler.AudioMaxDurationJsHandler;
import com.sankuai.xm.integration.knb.handler.CancelDownloadJsHandler;
import com.sankuai.xm.integration.knb.handler.CancelLoginJsHandler;
import com.sankuai.xm.integration.knb.handler.CancelMessageJsHandler;
import com.sankuai.xm.integration.knb.handler.DeleteLocalMsgJsHandler;
import com.sankuai.xm.integration.knb.handler.DeleteSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.GetAudioAmplitudeJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMediaFileSavePathJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMediaFolderJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMessageByUUIDJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMessagesJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMyUidJsHandler;
import com.sankuai.xm.integration.knb.handler.GetSessionsJsHandler;
import com.sankuai.xm.integration.knb.handler.GetUnreadCountJsHandler;
import com.sankuai.xm.integration.knb.handler.GetVCardJsHandler;
import com.sankuai.xm.integration.knb.handler.IMInitJsHandler;
import com.sankuai.xm.integration.knb.handler.InsertLocalMsgJsHandler;
import com.sankuai.xm.integration.knb.handler.IsLoginJsHandler;
import com.sankuai.xm.integration.knb.handler.JoinSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.LeaveSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.LoginByPassportJsHandler;
import com.sankuai.xm.integration.knb.handler.LoginByUidJsHandler;
import com.sankuai.xm.integration.knb.handler.LogoffJsHandler;
import com.sankuai.xm.integration.knb.handler.OpenDXSDKEventJsHandler;
import com.sankuai.xm.integration.knb.handler.PlayVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.QueryGroupOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.QueryPersonOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.QueryPubOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.ReadSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.RegisterEventJsHandler;
import com.sankuai.xm.integration.knb.handler.ResendMessageJsHandler;
import com.sankuai.xm.integration.knb.handler.SendGroupOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SendMessageJsHandler;
import com.sankuai.xm.integration.knb.handler.SendPersonOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SendPubOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.StartRecordVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.StopPlayVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.StopRecordVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.SupportGroupOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SupportPersonOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SupportPubOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.UnregisterEventJsHandler;
import com.sankuai.xm.integration.knb.handler.UpdateLocalMsgJsHandler;
import com.sankuai.xm.integration.knb.handler.UriToMediaPath;
import com.sankuai.xm.integration.knb.utils.KnbUtils;

public class KNBProxy implements IKNB {

    /**
     * Read by every PatchProxy.isSupport call in KNBProxy. SingletonHolder carries its own field
     * of the same name.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Volatile so that the unlocked read in init sees a true written by another thread inside the
     * lock. Nothing here ever resets it to false.
     */
    private volatile boolean initialized;

    /**
     * INSTANCE is built when the JVM first initializes this holder class, which happens here
     * through getInstance. The JVM runs class initialization once under its own lock, so creating
     * the instance needs no explicit locking.
     */
    static final class SingletonHolder {
        public static ChangeQuickRedirect redirect;
        private static final KNBProxy INSTANCE = new KNBProxy();

        public SingletonHolder() {}

        public static KNBProxy getInstance() {
            return INSTANCE;
        }
    }

    public KNBProxy() {
        // hot-patch hook
        Object[] args = new Object[0];
        ChangeQuickRedirect quickRedirect = redirect;
        // When a patch handles the constructor it runs instead and the assignment below is
        // skipped; the field then keeps its default of false anyway.
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "39840f4cd0cd7e2b5a48d390c06d4746", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "39840f4cd0cd7e2b5a48d390c06d4746");
            return;
        }
        this.initialized = false;
    }

    /**
     * Returns the holder's instance unless a patch is active, in which case the patch's returned
     * object is cast and handed back instead.
     */
    public static KNBProxy getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect quickRedirect = redirect;
        // Passes null as the target and true as the static flag, because this method runs without
        // an instance.
        if (PatchProxy.isSupport(args, null, quickRedirect, true, "9086264a84f00154238a469343bdbab6", 4611686018427387904L)) {
            return (KNBProxy) PatchProxy.accessDispatch(args, null, quickRedirect, true, "9086264a84f00154238a469343bdbab6");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * May be called any number of times and from any thread. Only the first run that completes
     * without throwing registers the handlers.
     */
    @Override
    public final void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect quickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "2ef643286b292b2cde95cbdc7f51109e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "2ef643286b292b2cde95cbdc7f51109e");
            return;
        }
        // Fast path that skips the lock entirely once setup has finished.
        if (initialized) {
            return;
        }
        // Second check under the lock. A thread that waited here while another finished setup
        // finds the flag true and skips registration.
        synchronized (this) {
            if (!initialized) {
                registerJsHandlers();
                // Runs only after every handler has been registered.
                KnbUtils.init();
            }
            // Reached only if both calls return. If either throws, the exception leaves the block
            // first and the flag stays false. The next init then repeats the whole setup,
            // including handlers that were already registered.
            initialized = true;
        }
    }

    /**
     * Makes 46 registration calls in a fixed order grouped by feature, then logs the elapsed time.
     * It keeps no record of what it registered, so protection against duplicates rests entirely on
     * init's flag.
     */
    private void registerJsHandlers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect quickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "1e903ebd1385a0ee1a1bd07378455c59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "1e903ebd1385a0ee1a1bd07378455c59");
            return;
        }
        // Wall-clock start time used only for the timing log. A system clock change during
        // registration would skew the logged figure.
        long startTime = System.currentTimeMillis();
        //系统事件监听
        RegisterEventJsHandler.registerJsHandler();
        UnregisterEventJsHandler.registerJsHandler();
        //系统接口
        IMInitJsHandler.registerJsHandler();
        LoginByPassportJsHandler.registerJsHandler();
        LoginByUidJsHandler.registerJsHandler();
        CancelLoginJsHandler.registerJsHandler();
        LogoffJsHandler.registerJsHandler();
        AllowBackgroundLoginJsHandler.registerJsHandler();
        GetMyUidJsHandler.registerJsHandler();
        IsLoginJsHandler.registerJsHandler();
        //会话相关
        JoinSessionJsHandler.registerJsHandler();
        LeaveSessionJsHandler.registerJsHandler();
        ReadSessionJsHandler.registerJsHandler();
        GetSessionsJsHandler.registerJsHandler();
        DeleteSessionJsHandler.registerJsHandler();
        GetUnreadCountJsHandler.registerJsHandler();
        //消息相关
        GetMessagesJsHandler.registerJsHandler();
        GetMessageByUUIDJsHandler.registerJsHandler();
        SendMessageJsHandler.registerJsHandler();
        ResendMessageJsHandler.registerJsHandler();
        InsertLocalMsgJsHandler.registerJsHandler();
        UpdateLocalMsgJsHandler.registerJsHandler();
        DeleteLocalMsgJsHandler.registerJsHandler();
        CancelMessageJsHandler.registerJsHandler();
        //下载相关
        AddDownloadJsHandler.registerJsHandler();
        CancelDownloadJsHandler.registerJsHandler();
        //音频相关
        StartRecordVoiceJsHandler.registerJsHandler();
        StopRecordVoiceJsHandler.registerJsHandler();
        AudioMaxDurationJsHandler.registerJsHandler();
        GetAudioAmplitudeJsHandler.registerJsHandler();
        PlayVoiceJsHandler.registerJsHandler();
        StopPlayVoiceJsHandler.registerJsHandler();
        //文件保存相关
        GetMediaFolderJsHandler.registerJsHandler();
        GetMediaFileSavePathJsHandler.registerJsHandler();
        UriToMediaPath.registerJsHandler();
        // 对端相关
        SupportPersonOppositeJsHandler.registerJsHandler();
        SendPersonOppositeJsHandler.registerJsHandler();
        QueryPersonOppositeJsHandler.registerJsHandler();
        SupportGroupOppositeJsHandler.registerJsHandler();
        SendGroupOppositeJsHandler.registerJsHandler();
        QueryGroupOppositeJsHandler.registerJsHandler();
        SupportPubOppositeJsHandler.registerJsHandler();
        SendPubOppositeJsHandler.registerJsHandler();
        QueryPubOppositeJsHandler.registerJsHandler();
        // vCard相关接口
        GetVCardJsHandler.registerJsHandler();
        OpenDXSDKEventJsHandler.registerJsHandler();

        // Logs the total registration time in milliseconds. For example, a start of 1000 and an
        // end of 1042 makes the message end with 42.
        LogUtils2.log("KNBProxy::registerKNBInterface register js handlers finished: " +
                (System.currentTimeMillis() - startTime));
    }

}
