/*
 * Robolectric tests for the developer-tools screen and the log packer behind it. The first test
 * follows the whole path. A host activity asks the manager to open the screen. The screen's list
 * rows then copy the signed-in uid, switch the network environment and tell a listener, and pack
 * and upload logs, after which a link appears on the board. The other tests check the zip the
 * packer writes, filtering by tag, deleting the files and a failed upload shown on the board.
 * setUp signs the client in as uid 42 before each test.
 */
package com.sankuai.xm.devtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.sankuai.xm.data.LogUploader;
import com.sankuai.xm.file.upload.FileUploadManager;
import com.sankuai.xm.im.*;
import com.sankuai.xm.log.ExceptionHandler;
import com.sankuai.xm.network.setting.*;
import java.io.File;
import java.util.*;
import java.util.zip.ZipFile;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmDevToolsActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IMClient.getInstance().init(app, (short) 5);
        // Signs in as uid 42, which the copy row later puts on the clipboard; a failed sign-in
        // throws, so the test stops at setup instead of at a later assertion.
        IMClient.getInstance().connect(42, "token", new Callback<Long>() {
            @Override public void onSuccess(Long uid) { }
            @Override public void onFailure(int code, String message) { throw new AssertionError(message); }
        });
    }

    /**
     * Takes the row straight from the adapter, so rows can be clicked without measuring or laying
     * out the list; passing null gives the adapter no recycled view to reuse.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the text of the first item of the primary clip; if nothing was copied this throws,
     * which makes a missing copy a test error.
     */
    private static String clip(Context ctx) {
        return ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void hostOpensTheScreenWhichCopiesUidSwitchesEnvAndUploadsLogs() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        DevToolsManager.getInstance().open(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(XmDevToolsActivity.class.getName(), started.getComponent().getClassName());

        // One-slot array so the lambda can record the environment it is handed; it stays null if
        // the listener never fires.
        final EnvType[] heard = {null};
        DevToolsManager.getInstance().setOnEnvChangedListener(env -> heard[0] = env);
        XmDevToolsActivity screen = Robolectric.buildActivity(XmDevToolsActivity.class, started).create().get();
        ListView list = screen.findViewById(R.id.list_view);

        // Position 7 is the copy-uid row in the screen's list order, so this test pins that order.
        row(list, 7).performClick();
        assertEquals("42", clip(app));

        ((Switch) row(list, 0).findViewById(R.id.switcher)).performClick();
        // After row 0's switch flips, the global setting, the listener and the info text must all
        // name the test environment.
        assertEquals(EnvType.ENV_TEST, NetworkSettings.getInstance().getCurrentEnv());
        assertEquals(EnvType.ENV_TEST, heard[0]);
        assertTrue(((TextView) screen.findViewById(R.id.tv_info)).getText().toString().contains(EnvType.ENV_TEST.getDescription()));
        // Puts the global environment back so it does not leak into other tests.
        NetworkSettings.getInstance().reset();

        // Logs a line first so the upload row has something to pack; with no log at all packLogs
        // returns an empty path.
        ExceptionHandler.e("Test", "a line to upload");
        row(list, 4).performClick();
        TextView board = screen.findViewById(R.id.tv_board);
        // The upload reports back asynchronously, so this polls up to 100 times, 20 ms apart
        // (about two seconds), running posted main-looper tasks until the board holds a link.
        for (int i = 0; i < 100 && !board.getText().toString().contains("http"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The board text is passed as the failure message so a wrong result prints what was shown;
        // the link starts with the local file path and ends with the zip name.
        assertTrue(board.getText().toString(), board.getText().toString().startsWith("文件上传完成,点击复制连接: http://127.0.0.1/xm/file/"));
        assertTrue(board.getText().toString().endsWith("/logs.zip"));
    }

    @Test
    public void packLogsZipsTheLogFilesOfTheRangeAndGivesEmptyWithoutAny() throws Exception {
        // Before anything is logged there is no file to pack, so the result is the empty string.
        assertEquals("", LogUploader.packLogs(new ArrayList<>(), 0, Long.MAX_VALUE));
        ExceptionHandler.e("Pack", "first line");
        // An empty filter list keeps every line, and the returned path ends in logs.zip.
        String zip = LogUploader.packLogs(Collections.emptyList(), Long.MAX_VALUE, 0);
        assertTrue(zip.endsWith("logs.zip"));
        try (ZipFile z = new ZipFile(new File(zip))) {
            // Lines go into the logs.txt entry as level letter, tag and message, e.g. E Pack first
            // line.
            assertNotNull(z.getEntry("logs.txt"));
            String text = new String(readAll(z.getInputStream(z.getEntry("logs.txt"))), "UTF-8");
            assertTrue(text, text.contains("E Pack first line"));
        }
        // Deleting the log files also removes the packed zip.
        LogUploader.deleteLogFiles();
        assertTrue(!new File(zip).exists());
    }

    @Test
    public void packLogsKeepsOnlyTheLinesThatHoldAFilterValue() throws Exception {
        ExceptionHandler.e("Keep", "wanted line");
        ExceptionHandler.e("Drop", "other line");
        // A filter value keeps only lines that contain it, so the Keep line stays and the Drop
        // line is left out.
        String zip = LogUploader.packLogs(Collections.singletonList("Keep"), 0, Long.MAX_VALUE);
        try (ZipFile z = new ZipFile(new File(zip))) {
            String text = new String(readAll(z.getInputStream(z.getEntry("logs.txt"))), "UTF-8");
            assertTrue(text, text.contains("E Keep wanted line"));
            assertFalse(text, text.contains("other line"));
        }
    }

    /**
     * Copies a stream fully into memory in 4 KB chunks and stops when read returns 0 or -1.
     */
    private static byte[] readAll(java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void aFailedUploadIsShownOnTheBoard() throws Exception {
        // A screen built with no intent still shows upload results on its board.
        XmDevToolsActivity screen = Robolectric.buildActivity(XmDevToolsActivity.class).create().get();
        TextView board = screen.findViewById(R.id.tv_board);
        // Uploading a cache file that does not exist fails, and the board then starts with the
        // failure prefix and the text 1/file not found.
        FileUploadManager.Holder.INSTANCE.uploadFile(new File(app.getCacheDir(), "gone.zip").getPath(), "gone.zip", Integer.MAX_VALUE);
        for (int i = 0; i < 100 && !board.getText().toString().startsWith("文件上传失败"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(board.getText().toString(), board.getText().toString().startsWith("文件上传失败: 1/file not found"));
    }
}
