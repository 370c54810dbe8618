/*
 * Exercises a recorder that writes a head line and then raw data to a numbered .dat file. It scans
 * the recording directory, uploads finished files to the upload server, and deletes each one along
 * with its cached head. Heads live in a cache separate from the files, and a file whose head is
 * missing from the cache is removed by the scan. The work runs partly off the test thread and
 * partly through the main looper. Each test therefore alternates sleeps with idling Robolectric's
 * main looper, and moves its clock forward so that delayed retries fire.
 */
package com.tencent.map.engine.reflux;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import navi.sdk.common.util.StorageUtil;
import standin.upload.FileUploadServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Navigation data recording: head and data to a .dat file, uploaded to the upload service, then dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefluxRecorderTest {
    /**
     * Waits up to about 3 s for the file to exist and reach the expected size. The main looper is
     * idled between sleeps so that work posted there can run.
     */
    private static void settle(File f, long size) throws Exception {
        for (int i = 0; i < 300 && (!f.exists() || f.length() < size); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets background work and the main looper run, then moves the clock on by ms. */
    private static void pass(long ms) throws Exception {
        // Thirty 10 ms rounds give background work a chance to run before the clock is advanced.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // idleFor runs main-looper tasks that fall due within the next ms, which fires delayed
        // retries without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recordsHeadAndDataThenUploadsTheRecording() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RefluxHead head = new RefluxHead();
        head.sessionId = "s1";
        head.routeId = "r9";
        RefluxRecorder rec = new RefluxRecorder(ctx, head);
        assertTrue(head.fileName.matches("reflux\\d+\\.dat"));
        rec.startRecording();
        rec.onData("abc".getBytes("UTF-8"));
        File f = new File(StorageUtil.getRefluxDirPath(ctx), head.fileName);
        // The expected content is the encoded head, a newline, then the data bytes. Its length is
        // also used as the size to wait for.
        String headLine = head.encode() + "\n";
        settle(f, headLine.length() + 3);
        assertEquals(headLine + "abc", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        // Writing the head also caches it under the file name. This cached entry is what separates
        // this file from the stray one below.
        assertNotNull(new RefluxCache(ctx).getHead(head.fileName));

        // a stray recording without a head is deleted by the scan
        File stray = new File(StorageUtil.getRefluxDirPath(ctx), "reflux1.dat");
        assertTrue(stray.createNewFile());
        rec.startScan();
        for (int i = 0; i < 300 && stray.exists(); i++) Thread.sleep(10);
        assertFalse(stray.exists());

        rec.scheduleScan();   // ends the recording and uploads it; once uploaded it is dropped here
        for (int i = 0; i < 300 && f.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The uploaded bytes must equal exactly what was written, and afterwards both the file and
        // its cached head must be gone.
        assertArrayEquals((headLine + "abc").getBytes("UTF-8"), FileUploadServer.getInstance().file(head.fileName));
        assertFalse(f.exists());
        assertNull(new RefluxCache(ctx).getHead(head.fileName));
    }

    @Test
    public void aFailedUploadIsRetried() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RefluxHead head = new RefluxHead();
        head.sessionId = "s2";
        RefluxRecorder rec = new RefluxRecorder(ctx, head);
        rec.scheduleScan();   // ended before anything reached the file: the upload fails
        // Lets the failing upload of the still-empty recording run its course without advancing
        // the clock.
        pass(0);
        rec.startRecording();
        rec.onData("abc".getBytes("UTF-8"));
        File f = new File(StorageUtil.getRefluxDirPath(ctx), head.fileName);
        String headLine = head.encode() + "\n";
        settle(f, headLine.length() + 3);
        // Moving the clock on by 3 s fires the retry, which now finds the written data and uploads
        // it.
        pass(3000);
        for (int i = 0; i < 300 && f.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("uploaded by the retry", f.exists());
        assertArrayEquals((headLine + "abc").getBytes("UTF-8"), FileUploadServer.getInstance().file(head.fileName));
    }

    @Test
    public void aPendingFileIsRetriedAsItselfAndTheRecordingIsKept() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RefluxHead head = new RefluxHead();
        RefluxRecorder rec = new RefluxRecorder(ctx, head);
        rec.startRecording();
        rec.onData("abc".getBytes("UTF-8"));
        File f = new File(StorageUtil.getRefluxDirPath(ctx), head.fileName);
        // The target size is the head, a newline and three data bytes. This head has neither a
        // session nor a route set.
        settle(f, head.encode().length() + 4);
        // left from an earlier run with its head but no data: its upload is refused
        RefluxHead old = new RefluxHead();
        old.fileName = "reflux5.dat";
        new RefluxCache(ctx).saveHead(old);
        assertTrue(new File(f.getParentFile(), old.fileName).createNewFile());
        // The scan sees both files. The clock is then moved on 1.5 s and 3 s so that retries of
        // the refused file run.
        rec.startScan();
        pass(1500);
        pass(3000);
        // Gives any deletion of the current recording up to about 1 s to happen before the file is
        // checked.
        for (int i = 0; i < 100 && f.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the recording still being made is kept", f.exists());
    }
}
