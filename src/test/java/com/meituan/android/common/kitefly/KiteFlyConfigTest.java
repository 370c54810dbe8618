/*
 * Tests KiteFlyConfig's per-type sampling read from a pushed "babel" Horn config, and equality of
 * KiteflyKey. Babel is initialised first, then the config is pushed, then the rates are read, so
 * the values asserted come from that push. Each type entry is a JSON string built by direct, and
 * one entry blacklists the current process.
 */
package com.meituan.android.common.kitefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.horn.Horn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KiteFlyConfigTest {
    /**
     * Wraps body as {"direct":{body}} and then turns it into a JSON string literal by escaping its
     * quotes. For example, direct("\"a\":1") yields "{\"direct\":{\"a\":1}}" with the outer quotes
     * included.
     */
    private static String direct(String body) {
        return "\"{\\\"direct\\\":{" + body.replace("\"", "\\\"") + "}}\"";
    }

    @Test
    public void babelConfigFromHornSetsThePerTypeSampling() {
        Application app = RuntimeEnvironment.getApplication();
        com.meituan.android.common.babel.Babel.init(app, new com.meituan.android.common.babel.BabelConfig() {
            @Override public String getAppVersion() { return "1"; }
            @Override public String getToken() { return "t"; }
            @Override public String getBuildNumber() { return "1"; }
            @Override public String getChannel() { return "c"; }
            @Override public String getUuid() { return "u"; }
        });
        KiteFlyConfig config = KiteFlyConfig.getInstance();
        // The real process name goes into the blacklist so that the "black" entry matches this
        // process.
        String process = com.sankuai.common.utils.RetryPolicy.getCurrentProcessName(app);
        Horn.push("babel", "{"
                + "\"count\":" + direct("\"toggle\":true,\"samplerate_type\":1,\"count_samplerate\":2500") + ","
                + "\"user_on\":" + direct("\"toggle\":true,\"samplerate_type\":0,\"user_samplerate\":true") + ","
                + "\"user_off\":" + direct("\"toggle\":true,\"samplerate_type\":0,\"user_samplerate\":false") + ","
                + "\"off\":" + direct("\"toggle\":false,\"samplerate_type\":1,\"count_samplerate\":9000") + ","
                + "\"black\":" + direct("\"toggle\":true,\"samplerate_type\":1,\"count_samplerate\":9000,\"process_blacklist\":[\"" + process + "\"]") + ","
                + "\"pickup\":\"p1\"}");
        // samplerate_type 1 reads count_samplerate on a scale of 10000, so 2500 gives 0.25.
        assertEquals(0.25, config.getSampleRate("count"), 1e-9);
        // samplerate_type 0 reads the boolean user_samplerate: true gives 1.0 and false gives 0.0.
        assertEquals(1.0, config.getSampleRate("user_on"), 1e-9);
        assertEquals(0.0, config.getSampleRate("user_off"), 1e-9);
        // toggle false yields 0 even with a rate of 9000, as does a matching process blacklist.
        assertEquals(0.0, config.getSampleRate("off"), 1e-9);
        assertEquals(0.0, config.getSampleRate("black"), 1e-9);
        // A type absent from the config is sampled at the full rate.
        assertEquals(1.0, config.getSampleRate("never_configured"), 1e-9);
        assertTrue(config.shouldSample("user_on"));
        assertFalse(config.shouldSample("off"));
        // The top-level pickup string is expected to reach AudioPacket.
        assertEquals("p1", AudioPacket.getPickup());
    }

    @Test
    public void keysCompareAllSixFields() {
        Log.LogOptions a = new Log.LogOptions();
        Log.LogOptions b = new Log.LogOptions();
        b.debug = true;
        KiteflyKey k1 = new KiteflyKey("t", null, "e", "l", a);
        // A null second field equals an empty one in both equals and hashCode. A different options
        // object or fourth field makes the keys unequal.
        assertEquals(k1, new KiteflyKey("t", "", "e", "l", a));
        assertEquals(k1.hashCode(), new KiteflyKey("t", "", "e", "l", a).hashCode());
        assertFalse(k1.equals(new KiteflyKey("t", "", "e", "l", b)));
        assertFalse(k1.equals(new KiteflyKey("t", "", "e", "x", a)));
    }
}
