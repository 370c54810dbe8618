/*
 * Builds a directory of sized files, registers two big-file items over it with "skip" excluded,
 * and checks what the cleaner reports through the runtime's reporter. The reporter asserts the
 * event name on every report and stores each field map, so the test can check sizes and the
 * category. A second run of the same request is expected to do nothing.
 */
package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;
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
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BigFileCleanerTest {
    /**
     * Writes a zero-filled file of the given size, creating parent directories first.
     */
    private static void file(File dir, String name, int size) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
    }

    @Test
    public void reportsTheLargestEntriesPerItemAndSkipsExcludes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File files = new File(app.getFilesDir(), "big");
        file(files, "a/one.bin", 5000);
        file(files, "a/two.bin", 3000);
        file(files, "b/three.bin", 9000);
        // The largest file by far, placed under the excluded "skip" folder.
        file(files, "skip/huge.bin", 50000);
        file(files, "tiny.bin", 10);
        List<Map<String, Object>> events = new ArrayList<>();
        // The first item's reports give the two largest files; the second gives one total.
        CleanRequest request = new CleanRequest().setBigFileEnabled(true)
                .addBigFileItem(new CleanRequest.CleanItem(files.getPath(), 100, 2, 2, new String[]{"skip"}))
                .addBigFileItem(new CleanRequest.CleanItem(files.getPath(), 0, 1, -1, new String[]{"skip"}));
        CipRuntime.init(app, new CipStorageConfig.Builder().setEnabled(true).setCleanConfig(request)
                .setReporter((event, fields) -> { assertEquals("cips.bigfile", event); events.add(fields); }).build());

        // The run returns a list of size one for this request.
        assertEquals(1, Cleaners.run(request).size());
        assertEquals(3, events.size());
        List<Object> sizes = new ArrayList<>();
        for (int i = 0; i < 2; i++) sizes.add(events.get(i).get("size"));
        // The first item reports 9000 (b/three.bin) and 5000 (a/one.bin); the 50000-byte file is
        // absent because of the exclude.
        assertTrue(sizes.toString(), sizes.contains(9000L) && sizes.contains(5000L));
        assertTrue(java.util.Arrays.asList("cache", "storage", "other").contains(events.get(0).get("category")));
        // The second item's single event holds the sum of every non-excluded file: 5000 + 3000 +
        // 9000 + 10 = 17010.
        assertEquals(5000L + 3000 + 9000 + 10, events.get(2).get("size"));
        // the same request again within the interval does nothing
        assertEquals(0, Cleaners.run(request).size());
    }
}
