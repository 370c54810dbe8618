/*
 * Keeps one text file per id at directory + id + ".tc", where appendUrlRecord adds a
 * "url;start;end" line per call, readUrlRecords returns the raw lines and deleteUrlFile removes
 * the file. All three build the path through ensureTrailingSlash, so a reader finds the records
 * only when it passes the same directory and id used for writing. Only appendUrlRecord reports its
 * outcome, through MssReporter.
 */
package com.meituan.mss;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类只提供静态方法作为工具类
 * 缓存的url会写到一个临时文件中
 */
public final class UrlCacheFiles {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to the id in every path built here; writer, reader and delete must agree on it.
     */
    public static final String CACHE_FILE_SUFFIX = ".tc";  //文件后缀

    /**
     * Appends one record and then reports success or the IOException through MssReporter.
     */
    public static void appendUrlRecord(String directory, String streamId, String url, long startTime, long endTime) {

        if (PatchProxy.isSupport(new Object[]{directory, streamId, url, startTime, endTime}, null, changeQuickRedirect, true, "c0032f782d07ead3109aa21fde1c41c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{directory, streamId, url, startTime, endTime}, null, changeQuickRedirect, true, "c0032f782d07ead3109aa21fde1c41c3");
            return;
        }
        //文件名就为streamId
        if (TextUtils.isEmpty(directory)) {
            // An empty directory returns silently, with no success or failure report.
            return;
        }
        directory = ensureTrailingSlash(directory);
        // With directory "/data/mss" and streamId "abc", the path becomes "/data/mss/abc.tc".
        File file = new File(directory +
                streamId +
                CACHE_FILE_SUFFIX);
        FileWriter fileWriter = null;
        StringBuilder sb = new StringBuilder();
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // The true flag opens the file in append mode, so lines written by earlier calls are
            // kept.
            fileWriter = new FileWriter(file, true);
            // For url "u", startTime 1000 and endTime 2000 the line is "u;1000;2000", followed by
            // the platform line separator.
            fileWriter.write(sb.append(url)
                    .append(";")
                    .append(startTime)
                    .append(";")
                    .append(endTime)
                    .toString());
            fileWriter.write(System.getProperty("line.separator"));

            //msg:save mss url file success, streamId:xxx, aacUrl:xxx
            MssReporter.reportSaveUrlFileSuccess(streamId,url);
        } catch (IOException e) {
            //msg:upload mss url fail, streamId:xxx, aacUrl:xxx, errMsg: xxx, errorInstant: xxx, code: -7004
            MssReporter.reportMssUrlException(e,streamId,url);
        } finally {
            // A failure while closing is swallowed and triggers no report.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Returns the lines exactly as stored; splitting on ';' is left to the caller.
     */
    public static List<String> readUrlRecords(String directory, String userId) {
        if (PatchProxy.isSupport(new Object[]{directory, userId}, null, changeQuickRedirect, true, "a8a773057b50587841964b10b6d658e0", 4611686018427387904L)) {
            // When patched, the dispatched result is cast and returned in place of the file
            // contents.
            return (List<String>) PatchProxy.accessDispatch(new Object[]{directory, userId}, null, changeQuickRedirect, true, "a8a773057b50587841964b10b6d658e0");
        }
        List<String> lines = new ArrayList<String>();
        directory = ensureTrailingSlash(directory);
        File file = new File(directory + userId + CACHE_FILE_SUFFIX);
        if (!file.exists()) {
            // A missing file yields an empty list rather than null.
            return lines;
        }
        BufferedReader bufferedReader = null;
        String line = null;
        try {
            FileReader fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            // On an IOException the loop ends early, and the lines read before it are still
            // returned.
            while ((line = bufferedReader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return lines;
    }

    public static void deleteUrlFile(String directory, String userId) {
        if (PatchProxy.isSupport(new Object[]{directory, userId}, null, changeQuickRedirect, true, "225b77a4a12699f010bfc60fbf000e46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{directory, userId}, null, changeQuickRedirect, true, "225b77a4a12699f010bfc60fbf000e46");
            return;
        }
        // An empty directory or id returns without deleting; the boolean result of delete is
        // ignored.
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(userId)) {
            return;
        }
        directory = ensureTrailingSlash(directory);
        File file = new File(directory +
                userId +
                CACHE_FILE_SUFFIX);
        file.delete();
    }

    static String ensureTrailingSlash(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "d88767ac02855bf6a0f5bdf463dd93ae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "d88767ac02855bf6a0f5bdf463dd93ae");
        }
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // "/a/b" has its last '/' at index 2 while length - 1 is 3, so it becomes "/a/b/"; "/a/b/"
        // is returned unchanged. Null and empty input come back unchanged from the check above.
        if (path.lastIndexOf("/") != path.length() -1) {
            return path + "/";
        } else {
            return path;
        }
    }
}
