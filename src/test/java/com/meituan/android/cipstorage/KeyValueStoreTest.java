/*
 * Tests a per-channel key-value store under Robolectric. Typed values are written to a file under
 * the app's files directory and read back by a fresh instance, and a read under the wrong type
 * gives the default. The second test covers objects stored through a Serializer, removal,
 * asynchronous put and get, and clear, checking the exact order of events that reach a listener.
 * It ends by opening a store whose file does not hold a map: the store reads as empty and the file
 * is deleted.
 */
package com.meituan.android.cipstorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueStoreTest {
    /**
     * Writes an Integer as "#" followed by its digits, e.g. 5 becomes "#5"; reading drops the
     * first char. A null value serialises to null.
     */
    private static final Serializer<Integer> INTS = new Serializer<Integer>() {
        public String serialize(Integer i) { return i == null ? null : "#" + i; }
        public Integer deserialize(String s) { return Integer.valueOf(s.substring(1)); }
    };

    @Test
    public void storesTypedValuesInAFileOfTheChannelAndReadsThemBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Each value type below is stored in this one channel file.
        CipChannelStore store = CipChannelStore.forChannel(app, "video_cache");
        assertTrue(store.put("http://v/1.mp4", "/cache/ms_video/1.mp4"));
        assertTrue(store.put("n", 3) && store.put("l", 4L) && store.put("f", true));
        assertTrue(store.put("set", Collections.singleton("x")) && store.put("b", new byte[]{1, 2}));
        // The channel's file sits at filesDir/cips/files/<channel>/KV_FILE.
        assertTrue(new File(app.getFilesDir(), "cips/files/video_cache/" + CipChannelStore.KV_FILE).isFile());

        // A new instance reads from the file, showing that the values were written out.
        CipChannelStore reopened = new CipChannelStore(app, "video_cache");
        assertEquals("/cache/ms_video/1.mp4", reopened.getAll().get("http://v/1.mp4"));
        assertEquals(3, reopened.get("n", 0));
        assertEquals(4L, reopened.get("l", 0L));
        // a value read under another type gives the default
        assertEquals(9L, reopened.get("n", 9L));
        assertEquals("dflt", reopened.get("n", "dflt"));
        assertTrue(reopened.get("f", false));
        assertEquals(Collections.singleton("x"), reopened.getStringSet("set", null));
        assertArrayEquals(new byte[]{1, 2}, reopened.get("b", (byte[]) null));
        // forChannel for the same channel gives a store equal to the first one.
        assertEquals(CipChannelStore.forChannel(app, "video_cache"), store);
    }

    @Test
    public void listenersRemovalClearAsyncAndACorruptFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the runtime executor cleared, the async calls below still complete.
        CipRuntime.executor = null;
        CipChannelStore store = CipChannelStore.forChannel(app, "events");
        List<String> seen = new ArrayList<>();
        store.addListener(new StorageListener() {
            public void onStorageChanged(String id, StorageResult r, String key) { seen.add(id + ":" + key); }
            public void onAllRemoved(String id, StorageResult r) { seen.add(id + ":*"); }
        });
        assertTrue(store.putObject("k", 5, INTS));
        assertEquals(Integer.valueOf(5), store.getObject("k", INTS));
        // The serializer returns null for a null value, so the put fails and the listener hears
        // nothing.
        assertFalse(store.putObject("k", null, INTS));
        assertTrue(store.remove("k") && !store.contains("k"));
        assertNull(store.getObject("k", INTS));
        final List<Object> results = Collections.synchronizedList(new ArrayList<>());
        // The put is queued ahead of the get, and the get receives 7, so the two run in order.
        store.putAsync("a", 7, INTS, new ResultCallback<Integer>() {
            public void onResult(boolean ok, String id, StorageResult r, String key) { results.add(ok); }
            public void onResultWithValue(boolean ok, String id, StorageResult r, String key, Integer v) { }
        });
        store.getAsync("a", INTS, new ResultCallback<Integer>() {
            public void onResult(boolean ok, String id, StorageResult r, String key) { }
            public void onResultWithValue(boolean ok, String id, StorageResult r, String key, Integer v) { results.add(v); }
        });
        // Polls up to 100 times, 20 ms apart, for both results.
        for (int i = 0; i < 100 && results.size() < 2; i++) Thread.sleep(20);
        assertEquals(java.util.Arrays.asList(true, 7), results);
        assertTrue(store.clear());
        // Only successful writes are heard: put k, remove k, put a, then clear as "*".
        assertEquals(java.util.Arrays.asList("events:k", "events:k", "events:a", "events:*"), seen);

        File f = CipChannelStore.channelFile(app, "broken", CipChannelStore.KV_FILE, CipStorageScope.FILES);
        f.getParentFile().mkdirs();
        // Content that does not parse as a map.
        try (FileOutputStream out = new FileOutputStream(f)) { out.write("not a map".getBytes()); }
        assertTrue(new CipChannelStore(app, "broken").getAll().isEmpty());
        // Opening the corrupt file gives an empty store and deletes the file.
        assertFalse(f.exists());
    }
}
