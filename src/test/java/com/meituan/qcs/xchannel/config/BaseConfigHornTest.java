/*
 * Feeds the Horn config callback a disabled payload, an empty one and unparsable text, then a
 * valid one, and checks that only the last reaches BaseConfig. Updates land through the
 * AudioPacket handler, so each check first idles that handler's looper.
 */
package com.meituan.qcs.xchannel.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.meituan.qcs.xchannel.AudioPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigHornTest {
    @Test
    public void onlyAnEnabledNonEmptyPayloadIsAppliedOnTheLinksThread() throws Exception {
        BaseConfig config = new BaseConfig();
        BaseConfig.HornConfigCallback callback = new BaseConfig.HornConfigCallback(config);
        callback.onChanged(false, "{\"interval\":5}");
        callback.onChanged(true, "");
        callback.onChanged(true, "not json");
        shadowOf(AudioPacket.getHandler().getLooper()).idle();
        // Length 0 means none of the three rejected payloads added a key.
        assertEquals(0, config.getConfig().length());
        callback.onChanged(true, "{\"interval\":5}");
        shadowOf(AudioPacket.getHandler().getLooper()).idle();
        assertEquals(5, config.getConfig().getInt("interval"));
    }
}
