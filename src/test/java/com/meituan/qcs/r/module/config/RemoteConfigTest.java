/*
 * Checks how Gson fills the remote config models. Keys missing from the payload keep the field
 * defaults and present keys replace them. An explicit JSON null overwrites a non-null collection
 * default with null.
 */
package com.meituan.qcs.r.module.config;

import com.google.gson.Gson;
import com.meituan.qcs.r.module.config.model.OrderConfig;
import com.meituan.qcs.r.module.config.model.RemoteConfig;

import android.app.Application;

import com.meituan.qcs.magnet.Magnet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Remote config payloads parsed as the config module does (Gson), after the app's service loader start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {

    @Before
    public void setUp() {
        Magnet.init(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void missingKeysKeepDefaultsAndPayloadKeysWin() {
        // Only two keys are given, so remoteCommands still holds its non-null default.
        RemoteConfig config = new Gson().fromJson("{\"workOffLocUploadMin\":9,\"showLoginFloat\":true}", RemoteConfig.class);
        assertEquals(9, config.workOffLocUploadMin);
        assertTrue(config.showLoginFloat);
        assertNotNull(config.remoteCommands);
        // An empty object leaves every checked field at its default: 5, false and 1.
        RemoteConfig empty = new Gson().fromJson("{}", RemoteConfig.class);
        assertEquals(5, empty.workOffLocUploadMin);
        assertFalse(empty.showLoginFloat);
        assertEquals(1, empty.navStrategy);
    }

    @Test
    public void explicitNullClearsACollectionDefault() {
        // Gson writes the null over the initialised field, so code reading remoteCommands cannot
        // rely on it being non-null.
        RemoteConfig config = new Gson().fromJson("{\"remoteCommands\":null}", RemoteConfig.class);
        assertNull(config.remoteCommands);
        // OrderConfig behaves the same way: routePlanTimeOut comes from the payload while menu
        // keeps its default.
        OrderConfig order = new Gson().fromJson("{\"routePlanTimeOut\":120}", OrderConfig.class);
        assertEquals(120, order.routePlanTimeOut);
        assertNotNull(order.menu);
    }
}
