/*
 * Answers two named string-list queries, loadCacheInsertMsgTypes and workBenchMsgQuery, using an
 * IHomePageMessage service looked up through ServiceLocator when the handler is constructed. a
 * picks the reply method by name, b lists the same two names, c returns the service name
 * QcsrService, and register builds one handler and adds it to PluginRegistry2. Each reply falls
 * back to calling callback.a with a new empty list when the service reference is null, so a
 * matched query is answered even without the service.
 */
package com.meituan.qcs.r.plugins.dispatch.type;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.api.IHomePageMessage;
import com.meituan.qcs.r.module.homepage.api.listener.HomePageMessageListener;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

/**
 * 首页消息处理
 */
public final class HomePageMessageHandler implements c_2<List<String>> {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "Flutter-QcsrPageChannelService_List_String";

    /**
     * 首页消息接口
     */
    public IHomePageMessage homePageMessage;

    /**
     * Looks up the service once; when PatchProxy takes the constructor the field stays null and
     * both replies use the empty-list fallback.
     */
    public HomePageMessageHandler() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0832f1e75d362a6b9bb9e6709f0ee6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0832f1e75d362a6b9bb9e6709f0ee6e");
            return;
        }
        homePageMessage = ServiceLocator.getService(IHomePageMessage.class);
    }

    @Override
    public final boolean a(String name, Map map, e<List<String>> callback) {
        Object[] objArr = {name, map, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f99731ff26d5111bccd4151da8793136", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f99731ff26d5111bccd4151da8793136")).booleanValue();
        }
        // Every name returns true, including unmatched ones, for which no reply is sent; a null
        // name throws NullPointerException. For example, workBenchMsgQuery reaches
        // replyWorkBenchMsgQuery, while any other name returns true without calling callback.a.
        switch (name.hashCode()) {
            case -1534395258:
                if (name.equals("workBenchMsgQuery")) {
                    // The map argument is forwarded, though neither reply method reads it.
                    replyWorkBenchMsgQuery(map, callback);
                    return true;
                }
                return true;
            case 1065612461:
                if (name.equals("loadCacheInsertMsgTypes")) {
                    replyCachedMsgTypes(map, callback);
                    return true;
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Replies at once with whatever getCachedMsgTypes returns, unchanged.
     */
    private void replyCachedMsgTypes(Map map, e<List<String>> callback) {
        Object[] objArr = {map, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d67fb61daf0184d4b0833fa521157c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d67fb61daf0184d4b0833fa521157c6");
            return;
        }
        // Reading the field into a local once means the null check and the call use the same
        // reference.
        IHomePageMessage iHomePageMessage = homePageMessage;
        if (iHomePageMessage == null) {
            callback.a(new ArrayList());
        } else {
            callback.a(iHomePageMessage.getCachedMsgTypes());
        }
    }

    /**
     * The reply is sent from the listener's onResult, which passes the list on to callback.a
     * unchanged.
     */
    private void replyWorkBenchMsgQuery(Map map, e<List<String>> callback) {
        Object[] objArr = {map, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25dcdb2016f097c3c7f684a3473b802f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25dcdb2016f097c3c7f684a3473b802f");
            return;
        }
        IHomePageMessage iHomePageMessage = this.homePageMessage;
        if (iHomePageMessage == null) {
            callback.a(new ArrayList());
            // Without this return, queryWorkBenchMsg would be called on null and throw
            // NullPointerException.
            return;
        }
        iHomePageMessage.queryWorkBenchMsg(new HomePageMessageListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onResult(List<String> list) {
                Object[] objArr = {list};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "89b5bf56b644d3273f47d0a171536f8f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "89b5bf56b644d3273f47d0a171536f8f");
                } else {
                    callback.a(list);
                }
            }
        });
    }

    @Override
    public final List<String> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4bc8d7629631d2057110b637a5ce2793", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4bc8d7629631d2057110b637a5ce2793");
        }
        // A new list on each call, holding the same two names that a matches.
        List<String> messageNames = new ArrayList<>();
        messageNames.add("loadCacheInsertMsgTypes");
        messageNames.add("workBenchMsgQuery");
        return messageNames;
    }

    /**
     * Each call hands a newly created handler to registerHandler.
     */
    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "729c2c093ebafe602d84915c39177f9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "729c2c093ebafe602d84915c39177f9b");
        } else {
            PluginRegistry2.getInstance().registerHandler(new HomePageMessageHandler());
        }
    }

    @Override
    public final Object a() {
        return null;
    }

    @Override
    public final void a(Object context) {
    }

    @Override
    public final String c() {
        // The same service name that VolumeHandler returns.
        return "QcsrService";
    }
}
