/*
 * Tests services around the IM client singleton under Robolectric: async monitor events, chat list
 * rows and vcards, module options and media cleanup, the map builder, and cancelling a connect.
 * setUp initialises the client with app id 5 and logs it off, so each test starts signed out.
 * Tests that add a listener or register a map service take it away again before returning, because
 * the singletons outlive the test.
 */
package com.sankuai.xm.ui;

import static org.junit.Assert.*;
import android.app.Application;
import android.content.Context;
import com.sankuai.xm.extend.Monitor;
import com.sankuai.xm.im.*;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.integration.IntegrationRegistry;
import com.sankuai.xm.integration.map.*;
import com.sankuai.xm.login.extendimpl.ExtendProviderImpl;
import com.sankuai.xm.monitor.MonitorManager;
import com.sankuai.xm.ui.chatbridge.ChatBridgeUtils;
import com.sankuai.xm.ui.entity.*;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmSdkServicesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Init comes before logoff; the config test calls init again with its own ClientConfig.
        IMClient.getInstance().init(app, (short) 5);
        IMClient.getInstance().logoff();
    }

    @Test
    public void extendProviderMonitorLogsAsyncWithTimestamp() throws Exception {
        ExtendProviderImpl provider = new ExtendProviderImpl();
        Monitor monitor = provider.getMonitor();
        // Drains first, so that events left by earlier tests are not taken for this one.
        MonitorManager.getInstance().drain();
        Map<String, Object> values = new HashMap<>();
        values.put("k", 1);
        monitor.logEventAsync("send_msg", values);
        List<Map<String, Object>> events = MonitorManager.getInstance().drain();
        // The event is logged asynchronously, so this polls up to 50 times at 20 ms, about 1 s. If
        // nothing arrives, get(0) below throws.
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            Thread.sleep(20);
            events = MonitorManager.getInstance().drain();
        }
        assertEquals("send_msg", events.get(0).get("event"));
        assertTrue(events.get(0).get("ts_preset") instanceof Long);

    }

    @Test
    public void chatListRowsCarryTheLatestMessageSummaryAndCardsComeFromTheServer() {
        // Text message in chat 8 with sts 10, and an image message (msgType 4) in chat 9 with sts
        // 20.
        ImMessage text = new ImMessage();
        text.setMsgUuid("u1"); text.setCategory(1); text.setChatId(8); text.setMsgType(1);
        text.setContent("hi"); text.setSts(10);
        ImMessage image = new ImMessage();
        image.setMsgUuid("u2"); image.setCategory(2); image.setChatId(9); image.setMsgType(4); image.setSts(20);
        IMClient.getInstance().onReceive(java.util.Arrays.asList(text, image));

        List<UIChatlistInfo> rows = ChatBridgeUtils.toChatlistInfos(IMClient.getInstance().getAllSessions());
        // The image row with sts 20 is expected before the text row with sts 10, and its summary
        // is a fixed placeholder string rather than content.
        assertEquals(2, rows.size());
        assertEquals("[图片]", rows.get(0).contentSummary);
        assertEquals("hi", rows.get(1).contentSummary);
        assertEquals(1, rows.get(1).unread);

        // One-element array so the anonymous callback can hand back its result. The assertion
        // right after the call expects the callback to have run already; otherwise got[0] is null
        // and the test throws.
        final VCardInfo[] got = {null};
        IMUIManager.getInstance().getVCardInfo((short) 1005, 9, 2, new Callback<VCardInfo>() {
            @Override public void onSuccess(VCardInfo r) { got[0] = r; }
            @Override public void onFailure(int c, String m) { }
        });
        assertEquals("group9", got[0].name);
        assertEquals("group9", got[0].copy().name);
    }

    @Test
    public void clientConfigModulesPickReceiptCategoriesAndOldMediaIsCleaned() throws Exception {
        ClientConfig config = new ClientConfig();
        // Group chat enables opposite and peer chat keeps default options. isSupportOpposite is
        // then expected true for 2 and false for 1.
        Map<ModuleConfig.Module, ModuleConfig.Options> modules = new HashMap<>();
        ModuleConfig.Options group = new ModuleConfig.Options();
        group.opposite = true;
        modules.put(ModuleConfig.Module.GROUP_CHAT, group);
        modules.put(ModuleConfig.Module.PEER_CHAT, new ModuleConfig.Options());
        config.setModuleConfigs(modules);
        IMClient.getInstance().init(app, (short) 5, config);
        assertTrue(IMClient.getInstance().isSupportOpposite(2));
        assertEquals(false, IMClient.getInstance().isSupportOpposite(1));

        IMClient.getInstance().connect(42, "t", new Callback<Long>() {
            @Override public void onSuccess(Long r) { }
            @Override public void onFailure(int c, String m) { }
        });
        File old = new File(IMClient.getInstance().getMediaDir(4), "old.png");
        File fresh = new File(IMClient.getInstance().getMediaDir(4), "new.png");
        // Both files are created empty. Only old is back-dated, to 1000 ms after the epoch, and
        // fresh keeps the current time.
        old.createNewFile();
        fresh.createNewFile();
        old.setLastModified(1000);
        IMClient.getInstance().cleanMedia(0, 5000);
        // Cleanup runs asynchronously, so this polls up to about 1 s for the old file to go.
        for (int i = 0; i < 50 && old.exists(); i++) {
            Thread.sleep(20);
        }
        assertEquals(false, old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void mapBuilderHandsParamsToTheMapServiceOrToastsWithoutOne() {
        // Registering null removes any map service, so show falls back to the no-service toast.
        IntegrationRegistry.register("xm_sdk_integration_map", null);
        MapBuilder.create(app).setLatitude(39.9).show();
        assertEquals(app.getString(com.sankuai.xm.integration.R.string.xm_sdk_location_no_service), ShadowToast.getTextOfLatestToast());

        final MapParams[] shown = {null};
        IntegrationRegistry.register("xm_sdk_integration_map", new IMap() {
            @Override public void showMap(Context c, MapParams p) { shown[0] = p; }
        });
        MapBuilder.create(app).setLatitude(39.9).setLongitude(116.4).setLocationName("office").setTitle("t").show();
        assertEquals(39.9, shown[0].getLocationInfo().latitude, 0);
        assertEquals("office", shown[0].getLocationInfo().name);
        // Clears the registration again so later tests do not see this map service.
        IntegrationRegistry.register("xm_sdk_integration_map", null);
    }

    @Test
    public void signInCancelledWhileConnectingFailsAndStaysSignedOut() {
        // Cancels the connect from inside the login-status callback, at the moment the status
        // turns to connecting.
        IMClient.IMEventListener canceller = (kind, data) -> {
            if (kind == IMClient.EVENT_LOGIN_STATUS && (Integer) data == IMClient.STATUS_CONNECTING) {
                IMClient.getInstance().cancelConnect();
            }
        };
        IMClient.getInstance().addListener(canceller);
        // -1 marks that no callback ran. The callback is expected to run before connect returns,
        // because the assertion follows directly.
        final int[] code = {-1};
        try {
            IMClient.getInstance().connect(42, "t", new Callback<Long>() {
                @Override public void onSuccess(Long r) { code[0] = 0; }
                @Override public void onFailure(int c, String m) { code[0] = c; }
            });
        } finally {
            // Removed in finally so the listener cannot cancel connects in other tests, even when
            // connect throws.
            IMClient.getInstance().removeListener(canceller);
        }
        assertEquals(IMClient.CODE_NOT_LOGIN, code[0]);
        assertFalse(IMClient.getInstance().isLogin());
    }
}
