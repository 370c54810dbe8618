/*
 * Checks that a custom map style archive pushed through Horn after start-up is unpacked into the
 * style folder under the files dir, and that an archive whose entry escapes that folder is
 * refused. Each test writes a one-entry zip to the cache dir and pushes its path under the style
 * key. It then polls the target file and the shared manager singleton's styleReady flag, because
 * the unpacking runs on a worker thread.
 */
package com.meituan.qcs.r.map;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.r.map.style.dynamic.MapStyleManager;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapStyleManagerTest {

    /**
     * Writes a zip with one entry and a fixed UTF-8 payload, using the entry name exactly as
     * given, so a name with a parent segment can probe path escaping. The stream is closed before
     * the file is returned, which completes the archive.
     */
    private static File zip(Context context, String name, String entry) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("style-bytes".getBytes("UTF-8"));
            out.closeEntry();
        }
        return file;
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, until the file's existence and styleReady
     * both equal the wanted state. On timeout it returns without error and leaves the failure to
     * the asserts that follow.
     */
    private static void waitFor(File file, boolean exists) throws InterruptedException {
        // the worker creates the file before it writes it and sets styleReady after
        for (int i = 0; i < 100 && (file.exists() != exists || MapStyleManager.getInstance().styleReady != exists); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void styleFilePushedAfterAppStartIsUnpackedIntoTheStyleDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the rest of the start-up, run by the splash screen's observer
        ((MApplication) context).initSecondaryProcess();
        MapStyleManager manager = MapStyleManager.getInstance();
        // The style folder is expected under the files dir, not under the cache dir where the zip
        // is written.
        String expectedDir = context.getFilesDir().getAbsolutePath() + File.separator + "mapcustomstyle";
        assertEquals("registered by the start-up", expectedDir, manager.styleDirPath);

        Horn.push("qcs_lbs_map_customstyle", zip(context, "style.zip", "day.data").getAbsolutePath());
        File unpacked = new File(expectedDir, "day.data");
        waitFor(unpacked, true);
        assertTrue(unpacked.isFile());
        assertTrue(manager.styleReady);
        assertTrue(manager.isStyleValid(unpacked.getAbsolutePath()));
        assertTrue("no name is valid", manager.isStyleValid(""));
        assertFalse(manager.isStyleValid(new File(expectedDir, "missing").getAbsolutePath()));
    }

    @Test
    public void archiveEscapingTheStyleDirIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((MApplication) context).initSecondaryProcess();
        MapStyleManager manager = MapStyleManager.getInstance();
        // Set to true first, so the loop below can only end early if the refused archive sets the
        // flag back to false.
        manager.styleReady = true;
        Horn.push("qcs_lbs_map_customstyle", zip(context, "bad.zip", "../escaped.data").getAbsolutePath());
        for (int i = 0; i < 100 && manager.styleReady; i++) {
            Thread.sleep(20);
        }
        assertFalse(manager.styleReady);
        // The parent segment would place the entry in the files dir itself, one level above the
        // style folder, so it must not appear there.
        assertFalse(new File(context.getFilesDir(), "escaped.data").exists());
    }
}
