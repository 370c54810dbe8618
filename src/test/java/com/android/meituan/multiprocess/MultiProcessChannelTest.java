package com.android.meituan.multiprocess;

import static org.junit.Assert.*;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiProcessChannelTest {
    public static final class EventProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putInt("result", "event".equals(method) && "ok".equals(arg) ? 1 : 0);
            return b;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Object roundTrip(Object value) {
        Parcel p = Parcel.obtain();
        new WrapperParcelable(value).writeToParcel(p, 0);
        p.setDataPosition(0);
        return WrapperParcelable.CREATOR.createFromParcel(p).getValue();
    }

    @Test
    public void sendEventReachesTheRegisteredProcessAndReportsItsAnswer() throws Exception {
        Robolectric.setupContentProvider(EventProvider.class, "test.remote");
        AppContextHolder.init(RuntimeEnvironment.getApplication(), false);
        AuthorityRegistry.getInstance().register(":remote", "content://test.remote");

        assertTrue(BinderManager.getInstance().sendEvent(":remote", "ok", new Bundle()));
        assertFalse(BinderManager.getInstance().sendEvent(":remote", "other", new Bundle()));
        assertFalse(BinderManager.getInstance().sendEvent(":unknown", "ok", new Bundle()));
    }

    @Test
    public void valuesCrossAsTheirOwnTypesAndUnknownTypesAreRefused() {
        assertEquals(7L, roundTrip(7L));
        assertEquals('x', roundTrip('x'));
        assertEquals(int.class, roundTrip(int.class));
        assertEquals(null, roundTrip(null));
        assertArrayEquals(new Object[]{"a", 1, null, true}, (Object[]) roundTrip(new Object[]{"a", 1, null, true}));
        try {
            roundTrip(new StringBuilder("x"));
            fail("a StringBuilder has no transfer");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("java.lang.StringBuilder"));
        }
    }
}
