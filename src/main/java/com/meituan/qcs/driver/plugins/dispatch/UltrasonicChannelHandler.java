/*
 * Serves the six method names listed by b() for the ultrasonic receiver and voice modules, and
 * a(String, Map, e) matches the incoming name case-insensitively. Most branches walk from
 * UltrasonicManager to its ReceiverProxy and then to the parser or ConfigManager, with a
 * PatchProxy check at each level, and go no further when a link in that chain is null. Each
 * matched branch ends by passing null to handler.a, except getRecordingVoiceId, which passes the
 * response map holding "voiceId". The response map is created once in the constructor and reused
 * on every call.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.xvoice.XVoiceManager;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.ultrasonic.receiver.ConfigManager;
import com.meituan.qcs.ultrasonic.receiver.ReceiverProxy;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicConfig;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicLogger;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicManager;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicParser;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class UltrasonicChannelHandler implements c_2<Map<String, Object>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "Flutter-MethodChannel-UploadException";

    /**
     * One map per instance, shared by every getRecordingVoiceId call; the same object is passed to
     * handler.a each time.
     */
    private Map<String, Object> response;
    /**
     * Stored by a(Object) and returned by a(); no other code in this class reads or writes it.
     */
    private Object result;

    public UltrasonicChannelHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UltrasonicChannelHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6ef6da05e3ebd0af6fd7afa9070082f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6ef6da05e3ebd0af6fd7afa9070082f");
            return;
        }
        this.response = new HashMap();
    }

    @Override
    public boolean a(String name, Map arguments, e<Map<String, Object>> handler) {
        Object[] objArr = {name, arguments, handler};
        ChangeQuickRedirect changeQuickRedirect = UltrasonicChannelHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "66e91c0144d7252e4127cf012c428f08", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "66e91c0144d7252e4127cf012c428f08")).booleanValue();
        }
        // Every incoming name is logged, including names that match no branch.
        QcsLogger.log(logTag, "name:" + name);
        // Because of equalsIgnoreCase, "STARTPARSE" also takes this branch. A name that matches no
        // branch falls through them all, passes nothing to handler, and still returns true.
        if ("startParse".equalsIgnoreCase(name)) {

            UltrasonicManager manager = UltrasonicManager.getInstance();
            Object[] managerArgs = new Object[0];
            ChangeQuickRedirect managerRedirect = UltrasonicManager.changeQuickRedirect;
            if (PatchProxy.isSupport(managerArgs, manager, managerRedirect, false, "62f3e6fdf8bac03950e68cfadc5402b9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(managerArgs, manager, managerRedirect, false, "62f3e6fdf8bac03950e68cfadc5402b9");
            } else if (manager.mReceiverProxy != null) {
                ReceiverProxy proxy = manager.mReceiverProxy;
                Object[] proxyArgs = new Object[0];
                ChangeQuickRedirect proxyRedirect = ReceiverProxy.changeQuickRedirect;
                if (PatchProxy.isSupport(proxyArgs, proxy, proxyRedirect, false, "a66c4e63654c0071f21ac764a9a358f6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(proxyArgs, proxy, proxyRedirect, false, "a66c4e63654c0071f21ac764a9a358f6");
                } else if (proxy.parser != null && !proxy.parser.isParsing()) {
                    UltrasonicParser parser = proxy.parser;
                    Object[] parserArgs = new Object[0];
                    ChangeQuickRedirect parserRedirect = UltrasonicParser.changeQuickRedirect;
                    if (PatchProxy.isSupport(parserArgs, parser, parserRedirect, false, "0738166b904843c912ce73898e4d1b12", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(parserArgs, parser, parserRedirect, false, "0738166b904843c912ce73898e4d1b12");
                    } else {
                        // Start parsing on the parser's own thread
                        parser.handler.post(new UltrasonicParser.ParseSession(parser));
                    }
                }
            }

            // Answers null whether or not parsing actually started.
            handler.a(null);

        } else if ("stopParse".equalsIgnoreCase(name)) {
            // Unlike startParse, stopping goes straight through the manager's own stopParse
            // method.
            UltrasonicManager.getInstance().stopParse();

            handler.a(null);

        } else if ("setHashKey".equalsIgnoreCase(name)) {

            // A missing "key" gives null, which is still logged, stored through setHashKey and put
            // into params.
            String key = (String) arguments.get("key");
            UltrasonicManager manager = UltrasonicManager.getInstance();
            Object[] managerArgs = {key};
            ChangeQuickRedirect managerRedirect = UltrasonicManager.changeQuickRedirect;
            if (PatchProxy.isSupport(managerArgs, manager, managerRedirect, false, "d268bc225c0f0bf79e5790aebbce6d6a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(managerArgs, manager, managerRedirect, false, "d268bc225c0f0bf79e5790aebbce6d6a");
            } else if (manager.mReceiverProxy != null) {
                ReceiverProxy proxy = manager.mReceiverProxy;
                Object[] proxyArgs = {key};
                ChangeQuickRedirect proxyRedirect = ReceiverProxy.changeQuickRedirect;
                if (PatchProxy.isSupport(proxyArgs, proxy, proxyRedirect, false, "3db99357a9a7bd763ad1606234af5f03", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(proxyArgs, proxy, proxyRedirect, false, "3db99357a9a7bd763ad1606234af5f03");
                } else {
                    UltrasonicLogger.log("ReceiverProxy", "setHashKey " + key);
                    // The cached data is dropped before the new key is set, so nothing cached
                    // before the key change is kept.
                    UltrasonicConfig.getInstance().cachedData = null;
                    UltrasonicConfig.getInstance().setHashKey(key);
                    // Without a configManager the key is still saved in UltrasonicConfig, but no
                    // Horn registration happens.
                    if (proxy.configManager != null) {
                        // The listener is created once per proxy and reused on later setHashKey
                        // calls.
                        if (proxy.configListener == null) {
                            proxy.configListener = new ReceiverProxy.ConfigResetListener(proxy);
                        }
                        ConfigManager configManager = proxy.configManager;
                        int codeLength;
                        // For example, a loaded config with codeLength 6 sends "6", and when no
                        // config is loaded "4" is sent.
                        if (UltrasonicConfig.getInstance().config != null) {
                            codeLength = UltrasonicConfig.getInstance().config.codeLength;
                        } else {
                            // Default code length when no config is loaded
                            codeLength = 4;
                        }
                        ConfigManager.Listener listener = proxy.configListener;
                        Object[] configArgs = {key, codeLength, listener};
                        ChangeQuickRedirect configRedirect = ConfigManager.changeQuickRedirect;
                        if (PatchProxy.isSupport(configArgs, configManager, configRedirect, false, "7127dd7b25a86c85818b6c24b19fad2f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(configArgs, configManager, configRedirect, false, "7127dd7b25a86c85818b6c24b19fad2f");
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("hashKey", key);
                            // String concatenation turns the int into text in params, for example
                            // "4" rather than the Integer 4.
                            params.put("codeLength", "" + codeLength);
                            UltrasonicLogger.log("ConfigManager", "onChanged: hashKey:" + key + " codeLength:" + codeLength);
                            // Each setHashKey call registers again with a new ConfigManager.HornConfigCallback that
                            // wraps the same listener.
                            Horn.register(configManager.hornType, new ConfigManager.HornConfigCallback(configManager, listener), params);
                        }
                    }
                }
            } else {
                // Only this branch reports a missing receiver proxy; handler.a(null) still
                // follows.
                UltrasonicReporter.reportError("setHashKey mReceiverProxy = null");
            }

            // Answers null whether or not the key reached ConfigManager.
            handler.a(null);

        } else if ("reporStartTripTime".equalsIgnoreCase(name)) {

            // The name is matched exactly as spelled in b(), "reporStartTripTime", so callers must
            // use that spelling, in any letter case.
            UltrasonicManager manager = UltrasonicManager.getInstance();
            Object[] managerArgs = new Object[0];
            ChangeQuickRedirect managerRedirect = UltrasonicManager.changeQuickRedirect;
            if (PatchProxy.isSupport(managerArgs, manager, managerRedirect, false, "92db4cd6c6c9fb75117aae52157180d8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(managerArgs, manager, managerRedirect, false, "92db4cd6c6c9fb75117aae52157180d8");
            } else {
                Object[] reporterArgs = new Object[0];
                ChangeQuickRedirect reporterRedirect = UltrasonicReporter.changeQuickRedirect;
                if (PatchProxy.isSupport(reporterArgs, null, reporterRedirect, true, "7d3200dd3d8faf03cf3e7daf25d54260", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(reporterArgs, null, reporterRedirect, true, "7d3200dd3d8faf03cf3e7daf25d54260");
                } else {
                    // Records UltrasonicReporter.currentTime() under the parse start-time key.
                    UltrasonicReporter.report("qcs.ultrasonic.parse.startTime", UltrasonicReporter.currentTime());
                }
            }

            handler.a(null);

        } else if ("getRecordingVoiceId".equalsIgnoreCase(name)) {

            XVoiceManager voiceManager = XVoiceManager.getInstance();
            Object[] voiceArgs = new Object[0];
            ChangeQuickRedirect voiceRedirect = XVoiceManager.patchRedirect;
            String voiceid;
            // voiceid comes from the patch, from recordInfo.requestId, or is empty text when there
            // is no record info.
            if (PatchProxy.isSupport(voiceArgs, voiceManager, voiceRedirect, false, "1d133ecfba703862f922d94c83846a75", 4611686018427387904L)) {
                voiceid = (String) PatchProxy.accessDispatch(voiceArgs, voiceManager, voiceRedirect, false, "1d133ecfba703862f922d94c83846a75");
            } else if (voiceManager.recordInfo == null) {
                QcsLogger.e("XVoiceManager", "getCurrentVoiceId,mRecordInfo is null");
                voiceid = "";
            } else {
                voiceid = voiceManager.recordInfo.requestId;
            }
            // Overwrites the previous entry in the shared map, so a caller still holding the map
            // from an earlier call sees the new value.
            response.put("voiceId", voiceid);
            handler.a(response);

        } else if ("setUltrasonicSampleRate".equalsIgnoreCase(name)) {

            // Only answers null; nothing in the arguments is read.
            handler.a(null);

        }
        return true;
    }

    @Override
    public Object a() {
        return this.result;
    }

    @Override
    public void a(Object result) {
        this.result = result;
    }

    @Override
    public List<String> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UltrasonicChannelHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "14972817c9b68c314404fa823c5e1165", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "14972817c9b68c314404fa823c5e1165");
        }
        // These names match the branches above, which compare them case-insensitively.
        List<String> names = new ArrayList<>();
        names.add("startParse");
        names.add("stopParse");
        names.add("setHashKey");
        names.add("reporStartTripTime");
        names.add("getRecordingVoiceId");
        names.add("setUltrasonicSampleRate");
        return names;
    }

    @Override
    public String c() {
        return "QcsrService";
    }

    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UltrasonicChannelHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "92e05418104af2348e84c63d3162a2e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "92e05418104af2348e84c63d3162a2e5");
        } else {
            // Each call registers a separate instance with its own response map.
            PluginRegistry2.getInstance().register(new UltrasonicChannelHandler());
        }
    }
}
