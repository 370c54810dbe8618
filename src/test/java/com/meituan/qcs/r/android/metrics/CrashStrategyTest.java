/*
 * Calls the crash strategy singleton repeatedly to show a daily limit of five reports. The sixth
 * call removes a crash file: the pending ".prepare" file when the third argument is true, and the
 * file named by the first argument, after trimming, when it is false. Files live in a "tombstone"
 * folder under the app's files directory.
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.snare.TombstoneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashStrategyTest {

    @Test
    public void afterFiveReportsADayTheCrashRecordIsDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "tombstone");
        dir.mkdirs();
        File pending = new File(dir, "tombstone_1.prepare");
        assertTrue(pending.createNewFile());
        // Five calls stay within the limit, so the pending file must survive. The sixth call below
        // is the first over the limit.
        for (int i = 0; i < 5; i++) {
            CrashStrategy.getInstance().onReported("t" + i, true, true);
        }
        assertTrue("within the limit nothing is removed", pending.exists());
        CrashStrategy.getInstance().onReported("t5", true, true);
        assertFalse("the sixth Java crash of the day is dropped", pending.exists());
    }

    @Test
    public void overLimitWithoutPendingFileDeletesTheMatchingTombstone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "tombstone");
        dir.mkdirs();
        // The manager is pointed at this folder, so the path passed later resolves to a file
        // inside it.
        TombstoneManager.getInstance().setDirectory(dir);
        File other = new File(dir, "native_a");
        File mine = new File(dir, "native_b");
        assertTrue(other.createNewFile());
        assertTrue(mine.createNewFile());
        for (int i = 0; i < 5; i++) {
            CrashStrategy.getInstance().onReported("x", true, false);
        }
        // The path is padded with spaces, yet only native_b is removed. So the name is trimmed and
        // matched exactly, and the other file stays.
        CrashStrategy.getInstance().onReported(" " + mine.getAbsolutePath() + " ", true, false);
        assertFalse(mine.exists());
        assertTrue(other.exists());
    }
}
