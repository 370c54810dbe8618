/*
 * Checks when two location points count as separated, which depends on their kind and on whether
 * they are comparable at all, and checks the package-name shortening done by ContentFilterNode on
 * a StringBuilder in place.
 */
package com.meituan.android.common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.locate.model.LocationPoint;
import com.meituan.android.common.locate.mtbf.impl.ContentFilterNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocatePiecesTest {
    @Test
    public void pointsSeparateByTheirThresholdOnlyWhenComparable() {
        LocationPoint.GpsLocationPoint a = new LocationPoint.GpsLocationPoint(0, 39.9, 116.4, 10);
        // 0.001 degree of latitude is about 111 m
        assertTrue(a.isSeparatedFrom(new LocationPoint.GpsLocationPoint(0, 39.901, 116.4, 10)));
        // 0.0005 degree, about 55 m, is not a separation, so the GPS threshold lies between about
        // 55 m and 111 m.
        assertFalse(a.isSeparatedFrom(new LocationPoint.GpsLocationPoint(0, 39.9005, 116.4, 10)));
        LocationPoint.FarLocationPoint far = new LocationPoint.FarLocationPoint(0, 39.9, 116.4, 10, "WGS84", "gps");
        // A FarLocationPoint needs more distance: about 111 m is not enough, but 0.02 degree,
        // about 2.2 km, is.
        assertFalse(far.isSeparatedFrom(new LocationPoint.GpsLocationPoint(0, 39.901, 116.4, 10)));
        assertTrue(far.isSeparatedFrom(new LocationPoint.GpsLocationPoint(0, 39.92, 116.4, 10)));
        // A point with another coordinate system and provider is never separated from a GPS point,
        // even when it is far away.
        assertFalse(a.isSeparatedFrom(new LocationPoint(0, 30, 110, 5, "GCJ02", "network")));
        // A point at 0,0 also reports false, though it is thousands of kilometres away.
        assertFalse(a.isSeparatedFrom(new LocationPoint.GpsLocationPoint(0, 0, 0, 10)));
    }

    @Test
    public void contentFilterShortensEveryKnownPackage() {
        // Three occurrences from two packages, with one package repeated, so the filter must
        // replace every match, not only the first.
        StringBuilder sb = new StringBuilder("at com.meituan.android.common.locate.X and android.location.Y, android.location.Z");
        new ContentFilterNode().filter(sb);
        assertEquals("at mt$l.X and a$l.Y, a$l.Z", sb.toString());
    }
}
