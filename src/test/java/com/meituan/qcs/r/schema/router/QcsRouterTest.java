/*
 * Tests how QcsRouter matches a URI to a SchemePath and how it dispatches. pathOf is checked
 * against a stub ISchemeConfig that accepts the app scheme and a given host list. dispatchSchema
 * is checked before any agreement has been stored. PoiSearchRouteProcessor is run directly on a
 * plain Activity.
 */
package com.meituan.qcs.r.schema.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meituan.qcs.r.module.splash.ui.SplashActivity;
import com.meituan.qcs.r.schema.config.ISchemeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class QcsRouterTest {

    /**
     * The stub is always enabled, uses the fixed app scheme and returns the given host list, which
     * may be empty.
     */
    private static ISchemeConfig config(final List<String> hosts) {
        return new ISchemeConfig() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public String getScheme() {
                return "meituanqcsr";
            }

            @Override
            public List<String> getHosts() {
                return hosts;
            }
        };
    }

    @Test
    public void routesOnlyTheAppSchemeAndHostsToAKnownPath() {
        ISchemeConfig config = config(Arrays.asList("www.qcs"));
        // A match needs the scheme, a listed host and a path that names a SchemePath constant.
        // Failing any one of the three gives null.
        assertEquals(QcsRouter.SchemePath.GrabOrder, QcsRouter.pathOf(Uri.parse("meituanqcsr://www.qcs/GrabOrder?order=x"), config));
        assertNull("other scheme", QcsRouter.pathOf(Uri.parse("http://www.qcs/GrabOrder"), config));
        assertNull("other host", QcsRouter.pathOf(Uri.parse("meituanqcsr://evil.host/GrabOrder"), config));
        assertNull("unknown path", QcsRouter.pathOf(Uri.parse("meituanqcsr://www.qcs/Nowhere"), config));
        // An empty host list accepts any host.
        assertEquals("no host list: any host", QcsRouter.SchemePath.Login,
                QcsRouter.pathOf(Uri.parse("meituanqcsr://any/Login"), config(Collections.<String>emptyList())));
    }

    @Test
    public void beforeTheAgreementARouteOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // No agreement is stored in this sandbox, so the route is accepted with true but the
        // splash opens instead of the login page.
        assertTrue(QcsRouter.getInstance().dispatchSchema(app, "meituanqcsr://www.qcs/Login"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // A URI with another scheme is not dispatched, and the call returns false.
        assertFalse(QcsRouter.getInstance().dispatchSchema(app, "https://www.qcs/Login"));
    }

    @Test
    public void poiSearchRouteWithoutAMapProviderOpensTheSearchInTheAskedMode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new PoiSearchRouteProcessor().process(host,
                Uri.parse("meituanqcsr://www.qcs/qcsPoiSearch?from=1"), QcsRouter.SchemePath.qcsPoiSearch));
        Intent search = shadowOf(host).getNextStartedActivity();
        assertNotNull(search);
        // from=1 is passed on as the source-type extra. With no map provider, the provider extra
        // is -1.
        assertEquals(1, search.getIntExtra("extra_source_type", -1));
        assertEquals(-1, search.getIntExtra("extra_map_provider", 0));
    }
}
