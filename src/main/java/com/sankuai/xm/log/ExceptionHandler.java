package com.sankuai.xm.log;

import android.util.Log;

import com.sankuai.xm.im.IMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: lines go to a plain-text file per process run in getLogDir() (named after the
 * run's start, "yyyy-MM-dd-HH-mm-ss-sdk-v2.txt") and to logcat when LogConfig says so. The tag is
 * a string or the class that logs. Log uploads can be delegated to the host app.
 */
public final class ExceptionHandler {
    /** The host's log upload, used instead of the SDK's own when set. */
    public interface UploadDelegate {
        void upload(String token);
    }

    private static volatile UploadDelegate delegate;
    private static File logFile;

    private ExceptionHandler() {
    }

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    public static void d(Object tag, String msg) {
        write("D", tag(tag), msg);
    }

    public static void e(Object tag, String msg) {
        write("E", tag(tag), msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (LogConfig.isLogcatEnabled()) {
            Log.println("E".equals(level) ? Log.ERROR : Log.DEBUG, tag, msg);
        }
        String dir = getLogDir();
        if (dir.isEmpty()) {
            return;
        }
        if (logFile == null || !logFile.getParent().equals(dir)) {
            logFile = new File(dir, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + "-sdk-v2.txt");
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level + " " + tag + " " + msg + "\n";
        try (FileOutputStream out = new FileOutputStream(logFile, true)) {
            out.write(line.getBytes(Charset.forName("UTF-8")));
        } catch (Exception ignored) {
            // the log must never break its caller
        }
    }

    /** files/xm_log of the app, "" before the SDK is initialised. */
    public static String getLogDir() {
        if (IMClient.getInstance().isUninitialized()) {
            return "";
        }
        File dir = new File(IMClient.getInstance().getContext().getFilesDir(), "xm_log");
        dir.mkdirs();
        return dir.getPath();
    }

    public static boolean isEncrypted() {
        return false;
    }

    public static void setUploadDelegate(UploadDelegate d) {
        delegate = d;
    }

    public static boolean isUploadDelegated() {
        return delegate != null;
    }

    public static void delegateUpload(String token) {
        UploadDelegate d = delegate;
        if (d != null) {
            d.upload(token);
        }
    }
}
