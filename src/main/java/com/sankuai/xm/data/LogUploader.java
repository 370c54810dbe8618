/*
 * Collects the SDK log files whose names encode a start time into one text file, zips it and hands
 * the zip to the file-transfer uploader. Encrypted logs can be decoded along the way, and only
 * lines that match the filter strings can be kept. uploadLogs calls packLogs, which rebuilds
 * logs.txt through writeLogsToFile. That method picks files with filterFilesByTime and
 * selectTimestamps, appends each one with copyPlain or copyDecoded, and then filters the lines.
 * Both output files sit in the same log folder as the inputs and are reused across calls, so each
 * run deletes them first. Every method first checks PatchProxy against the static redirect and, on
 * a match, returns the dispatched result instead of running its body.
 */
package com.sankuai.xm.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.file.transfer.FileTransferManager;
import com.sankuai.xm.log.CrashReport;
import com.sankuai.xm.log.ExceptionHandler;
import com.sankuai.xm.login.LoginManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sdk log 文件上传模块
 */
public final class LogUploader {
    /**
     * Passed to the PatchProxy check at the top of every method; when isSupport matches a method,
     * that method's body is skipped and the result of accessDispatch is used instead.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Both output names are resolved inside the folder from ExceptionHandler.getLogDir(), next to
     * the source logs; neither ends with "-sdk-v2.txt", so filterFilesByTime never selects them as
     * input.
     */
    private static final String LOG_TXT_NAME = "logs.txt";
    private static final String LOG_ZIP_NAME = "logs.zip";

    /**
     * Returns the delegation token when upload is delegated, the zip path when an upload was
     * started, and an empty string when packing produced nothing or any exception was caught; the
     * filters and time range go to packLogs unchanged.
     */
    public static String uploadLogs(List<String> filterValues, long starttime, long endtime, int uptype) {
        Object[] objArr = new Object[4];
        objArr[0] = filterValues;
        objArr[1] = Long.valueOf(starttime);
        objArr[2] = Long.valueOf(endtime);
        objArr[3] = uptype;
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5f9e43179ba83e5c347ab93f1647e2b3", RobustBitConfig.DEFAULT_VALUE)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5f9e43179ba83e5c347ab93f1647e2b3");
        }
        try {
            if (ExceptionHandler.isUploadDelegated()) {
                // The token joins account and uid with an underscore, so account "a" with uid 7
                // gives "a_7"; no local packing happens on this path.
                String token = LoginManager.getInstance().getAccount() + "_" + LoginManager.getInstance().getUid();
                ExceptionHandler.delegateUpload(token);
                return token;
            }
            String logFilePath = packLogs(filterValues, starttime, endtime);
            // packLogs returns "" on each of its failures, so that same empty string comes back
            // here and the uploader is never called.
            if (TextUtils.isEmpty(logFilePath)) {
                return logFilePath;
            }
            // The uploader receives the full zip path, the fixed name logs.zip and the caller's
            // uptype.
            FileTransferManager.Holder.INSTANCE.uploadLog(logFilePath, LOG_ZIP_NAME, uptype);
            return logFilePath;
        } catch (Exception e) {
            ExceptionHandler.e(LogUploader.class, "uploadLog::" + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the path of logs.zip in the log folder, or "" when the text file or the zip is
     * missing or empty, or when any exception is caught.
     */
    public static String packLogs(List<String> filterValues, long starttime, long endtime) {
        Object[] objArr = {filterValues, Long.valueOf(starttime), Long.valueOf(endtime)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6fb18da8542a8bba6e6b891aef55187a", RobustBitConfig.DEFAULT_VALUE)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6fb18da8542a8bba6e6b891aef55187a");
        }
        String logFolder = ExceptionHandler.getLogDir();
        try {
            File logFilePath = new File(joinPath(logFolder, LOG_TXT_NAME));
            // writeLogsToFile deletes logs.txt only when it selects at least one file, so this
            // earlier delete keeps an old logs.txt from passing the size check when nothing is
            // selected.
            FileUtils.deleteFile(logFilePath);
            writeLogsToFile(new File(logFolder), LOG_TXT_NAME, filterValues, starttime, endtime);
            File logFile = new File(joinPath(logFolder, LOG_TXT_NAME));
            // A zero-length text file also ends here; for example, filters that match no line
            // leave logs.txt empty, and the result is "".
            if (logFile.exists() && logFile.length() > 0) {
                File zipFile = new File(joinPath(logFolder, LOG_ZIP_NAME));
                // Removing the old archive first means a failed zip step cannot leave an earlier
                // logs.zip behind to pass the check that follows.
                FileUtils.deleteFile(zipFile);
                FileUtils.zip(joinPath(logFolder, LOG_ZIP_NAME), new String[]{joinPath(logFolder, LOG_TXT_NAME)});
                File file = new File(joinPath(logFolder, LOG_ZIP_NAME));
                if (file.exists() && file.length() > 0) {
                    return joinPath(logFolder, LOG_ZIP_NAME);
                }
                ExceptionHandler.e("LogUtils", "uploadLog !zipFile.exists() || zipFile.length() <= 0");
                return "";
            }
            ExceptionHandler.e("LogUtils", "uploadLog !logFile.exists() || logFile.length() <= 0");
            return "";
        } catch (Exception e) {
            ExceptionHandler.e(LogUploader.class, "uploadLog::" + e.getMessage());
            return "";
        }
    }

    /**
     * Removes logs.txt and logs.zip from the log folder; a failure is logged and not rethrown.
     */
    public static void deleteLogFiles() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d3963aa52afedb28aeae49907aaed558", RobustBitConfig.DEFAULT_VALUE)) {
            String logFolder = ExceptionHandler.getLogDir();
            try {
                File logFile = new File(joinPath(logFolder, LOG_TXT_NAME));
                FileUtils.deleteFile(logFile);
                File zipFile = new File(joinPath(logFolder, LOG_ZIP_NAME));
                FileUtils.deleteFile(zipFile);
            } catch (Exception e) {
                ExceptionHandler.e(LogUploader.class, "uploadLog::" + e.getMessage());
            }
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d3963aa52afedb28aeae49907aaed558");
        }
    }

    /**
     * Adds the separator only when it is missing, so both "/data/log" and "/data/log/" joined with
     * "logs.txt" give "/data/log/logs.txt".
     */
    private static String joinPath(String path, String name) {
        Object[] objArr = {path, name};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "17dedf174583f1b65401ddbb08a8163c", RobustBitConfig.DEFAULT_VALUE)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "17dedf174583f1b65401ddbb08a8163c");
        }
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        return path + name;
    }

    /**
     * Writes nothing when the folder is missing, when listing it yields null or no entries, or
     * when no file falls in the range; the caller's size check then treats the result as empty.
     */
    private static void writeLogsToFile(File dir, String outFileName, List<String> tagFilters, long startTime, long endTime) {
        Object[] objArr = {dir, outFileName, tagFilters, Long.valueOf(startTime), Long.valueOf(endTime)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8e5ac8e41ca417926ca5b5e7f712e08c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8e5ac8e41ca417926ca5b5e7f712e08c");
        } else if (dir.exists()) {
            File[] logFiles = dir.listFiles();
            if (logFiles != null && logFiles.length > 0) {
                // XOR swap so a reversed range still works, e.g. start 5, end 3: xored is 6, the
                // new end is 3^6=5 and the new start is 6^5=3.
                if (startTime > endTime) {
                    long xored = startTime ^ endTime;
                    long newEndTime = endTime ^ xored;
                    long newStartTime = xored ^ newEndTime;
                    startTime = newStartTime;
                    endTime = newEndTime;
                }
                // The list comes back in ascending order of the time parsed from each file name,
                // so the logs are appended oldest first.
                List<File> allFiles = filterFilesByTime(logFiles, startTime, endTime);
                if (!allFiles.isEmpty()) {
                    File outFile = new File(dir, outFileName);
                    // Each copy appends to outFile, so it is deleted once before the loop to drop
                    // content from an earlier run.
                    FileUtils.deleteFile(outFile);
                    for (int i = 0; i < allFiles.size(); i++) {
                        File inFile = allFiles.get(i);
                        // Same per-file step as copyLogFile, checked under the same PatchProxy
                        // key: decode when ExceptionHandler.isEncrypted() is true, otherwise copy
                        // the raw bytes.
                        Object[] objArr2 = {inFile, outFile};
                        ChangeQuickRedirect changeQuickRedirect2 = redirect;
                        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "390c94f9dfd63177a38c02a7d996f7e0", RobustBitConfig.DEFAULT_VALUE)) {
                            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "390c94f9dfd63177a38c02a7d996f7e0");
                        } else if (ExceptionHandler.isEncrypted()) {
                            copyDecoded(inFile, outFile);
                        } else {
                            copyPlain(inFile, outFile);
                        }
                    }
                    // With filter values, only the lines that hold one of them stay in outFile.
                    if (tagFilters != null && !tagFilters.isEmpty() && outFile.exists()) {
                        // The whole filtered text is held in memory before outFile is rewritten,
                        // so memory use grows with the size of the kept lines.
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(outFile), "UTF-8"))) {
                            StringBuilder kept = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                if (containsAny(line, tagFilters)) {
                                    // readLine strips line terminators, so each kept line is
                                    // written back with a single '\n' whatever terminator it had.
                                    kept.append(line).append('\n');
                                }
                            }
                            // The reader has already reached end of file when this stream
                            // truncates the same file, because the write happens only after the
                            // loop.
                            try (FileOutputStream out = new FileOutputStream(outFile)) {
                                out.write(kept.toString().getBytes("UTF-8"));
                            }
                        } catch (IOException e) {
                            // No unfiltered logs.txt is left behind to be packed as the result.
                            ExceptionHandler.e(LogUploader.class, "filterLines::" + e.getMessage());
                            FileUtils.deleteFile(outFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one log file to outFile, decoding it when ExceptionHandler.isEncrypted() is true and
     * copying its raw bytes otherwise.
     */
    private static void copyLogFile(File inFile, File outFile) {
        Object[] objArr = {inFile, outFile};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "390c94f9dfd63177a38c02a7d996f7e0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "390c94f9dfd63177a38c02a7d996f7e0");
        } else if (ExceptionHandler.isEncrypted()) {
            copyDecoded(inFile, outFile);
        } else {
            copyPlain(inFile, outFile);
        }
    }

    /**
     * Appends the raw bytes of inFile to outFile through file channels; exceptions are logged and
     * swallowed, while any other Throwable is rethrown after the streams are closed.
     */
    private static void copyPlain(File inFile, File outFile) {
        Object[] objArr = {inFile, outFile};
        FileChannel ic = null;
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b46d9e9dadcc02f2e98bc5be8ea4ffc3", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b46d9e9dadcc02f2e98bc5be8ea4ffc3");
            return;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel oc = null;
        try {
            inputStream = new FileInputStream(inFile);
            // Append mode, so several inputs copied in turn are joined into one file.
            outputStream = new FileOutputStream(outFile, true);
            ic = inputStream.getChannel();
            oc = outputStream.getChannel();
            // Transfers from position 0 for the size the input channel reports at this moment.
            ic.transferTo(0, ic.size(), oc);
            try {
                if (ic != null) {
                    ic.close();
                }
                if (oc != null) {
                    oc.close();
                }
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e.getMessage());
            }
        } catch (FileNotFoundException e2) {
            ExceptionHandler.e(LogUploader.class, "copyToFile::" + e2.getMessage());
            try {
                if (ic != null) {
                    ic.close();
                }
                if (oc != null) {
                    oc.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e3) {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e3.getMessage());
            }
        } catch (Exception e4) {
            try {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e4.getMessage());
                if (ic != null) {
                    ic.close();
                }
                if (oc != null) {
                    oc.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e5) {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e5.getMessage());
            }
        } catch (Throwable th) {
            try {
                if (ic != null) {
                    ic.close();
                }
                if (oc != null) {
                    oc.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e6) {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e6.getMessage());
            }
            throw th;
        }
    }

    /**
     * Reads a file made of one leading key byte followed by framed records, turns each record into
     * text with CrashReport and appends it; bad input adds a "copyToFile::" line to the output
     * instead of raising.
     */
    private static void copyDecoded(File inFile, File outFile) {
        Object[] objArr = {inFile, outFile};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "754abdfe24439edcef265b80c8f0671b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "754abdfe24439edcef265b80c8f0671b");
            return;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel ic = null;
        FileChannel oc = null;
        try {
            inputStream = new FileInputStream(inFile);
            outputStream = new FileOutputStream(outFile, true);
            ic = inputStream.getChannel();
            oc = outputStream.getChannel();
            CrashReport report = CrashReport.getInstance();
            // the first byte of the file tells which key the records were written with
            ByteBuffer headBuffer = ByteBuffer.allocate(1);
            // An empty input makes read return -1, so only the header error line is written.
            if (ic.read(headBuffer) > 0) {
                ((Buffer) headBuffer).flip();
                byte[] headBytes = new byte[headBuffer.remaining()];
                headBuffer.get(headBytes);
                // A first byte of "1" selects the new key for decoding; any other byte selects the
                // old key, which also needs a device id key.
                boolean isNewKey = new String(headBytes).equalsIgnoreCase("1");
                // With the old key and no device id key, one error line is written and no record
                // is decoded.
                if (!isNewKey && TextUtils.isEmpty(CrashReport.getDeviceIdKey())) {
                    oc.write(ByteBuffer.wrap(new String("copyToFile::log file can not get device id key \n").getBytes()));
                    try {
                        if (ic != null) {
                            ic.close();
                        }
                        if (oc != null) {
                            oc.close();
                        }
                        inputStream.close();
                        outputStream.close();
                    } catch (IOException e) {
                        ExceptionHandler.e(LogUploader.class, "copyToFile::" + e.getMessage());
                    }
                } else {
                    // The header size comes from CrashReport, and this one buffer is reused for
                    // every record.
                    int headLen = CrashReport.getHeaderLength();
                    ByteBuffer recordHeader = ByteBuffer.allocate(headLen);
                    while (ic.read(recordHeader) > 0) {
                        // The length is parsed before clear() so that the next read refills the
                        // buffer from its start.
                        int dataLen = CrashReport.parseDataLength(recordHeader);
                        ((Buffer) recordHeader).clear();
                        // A length outside 1 to the maximum writes an error line and reads no
                        // data; the skipHeader call below then moves on to the next marker.
                        if (dataLen <= 0 || dataLen > CrashReport.getMaxDataLength()) {
                            oc.write(ByteBuffer.wrap(new String("copyToFile::log file parse data length error \n").getBytes()));
                        } else {
                            // A fresh buffer sized exactly to the parsed length is made for each
                            // record.
                            ByteBuffer dataBuffer = ByteBuffer.allocate(dataLen);
                            // At end of file the read returns -1 and nothing is written;
                            // skipHeader then reaches end of file as well, and the next header
                            // read ends the loop.
                            if (ic.read(dataBuffer) > 0) {
                                String dataLog = CrashReport.parseData(dataBuffer);
                                ((Buffer) dataBuffer).clear();
                                if (TextUtils.isEmpty(dataLog)) {
                                    // Moves past the marker, then goes to the next header read.
                                    skipHeader(ic);
                                    continue;
                                }
                                // isNewKey from the leading byte picks which key decode uses for
                                // every record in this file.
                                String resultLog = report.decode(dataLog, isNewKey);
                                if (!TextUtils.isEmpty(resultLog)) {
                                    oc.write(ByteBuffer.wrap(resultLog.getBytes()));
                                } else {
                                    oc.write(ByteBuffer.wrap(new String("copyToFile::log file parse data error \n").getBytes()));
                                }
                            }
                        }
                        // Each record is followed by a move to just past the next marker, so the
                        // next header read starts there; the boolean result is ignored.
                        skipHeader(ic);
                    }
                    try {
                        if (ic != null) {
                            ic.close();
                        }
                        if (oc != null) {
                            oc.close();
                        }
                        inputStream.close();
                        outputStream.close();
                    } catch (IOException e2) {
                        ExceptionHandler.e(LogUploader.class, "copyToFile::" + e2.getMessage());
                    }
                }
            } else {
                oc.write(ByteBuffer.wrap(new String("copyToFile::log file read header error \n").getBytes()));
                try {
                    if (ic != null) {
                        ic.close();
                    }
                    if (oc != null) {
                        oc.close();
                    }
                    inputStream.close();
                    outputStream.close();
                } catch (IOException e22) {
                    ExceptionHandler.e(LogUploader.class, "copyToFile::" + e22.getMessage());
                }
            }
        } catch (FileNotFoundException e3) {
            ExceptionHandler.e(LogUploader.class, "copyToFile::" + e3.getMessage());
            try {
                if (ic != null) {
                    ic.close();
                }
                if (oc != null) {
                    oc.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e4) {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e4.getMessage());
            }
        } catch (Exception e5) {
            try {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e5.getMessage());
                if (ic != null) {
                    ic.close();
                }
                if (oc != null) {
                    oc.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e6) {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e6.getMessage());
            }
        } catch (Throwable th) {
            try {
                if (ic != null) {
                    ic.close();
                }
                if (oc != null) {
                    oc.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e7) {
                ExceptionHandler.e(LogUploader.class, "copyToFile::" + e7.getMessage());
            }
            throw th;
        }
    }

    /**
     * Reads the channel forward until just past the next "x-={" marker.
     */
    private static boolean skipHeader(FileChannel fromFileChannel) {
        Object[] objArr = {fromFileChannel};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // Only a marker match returns this value, and it is always true.
        boolean matched = true;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6926ea8533c64981ce066a80f6708cb9", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6926ea8533c64981ce066a80f6708cb9")).booleanValue();
        } else if (fromFileChannel == null) {
            return false;
        } else {
            try {
                // The first read takes up to four bytes at once and later reads take one byte
                // each, keeping a four-character window; for "ax-={", the window "ax-=" fails, "a"
                // is dropped, and "{" completes "x-={" with the channel just past it.
                ByteBuffer readBuffer = ByteBuffer.allocate(4);
                byte[] readBuff = new byte[4];
                String strT = "";
                while (fromFileChannel.read(readBuffer) > 0) {
                    ((Buffer) readBuffer).flip();
                    int length = readBuffer.remaining();
                    readBuffer.get(readBuff, 0, length);
                    String temp = new String(readBuff, 0, length);
                    ((Buffer) readBuffer).clear();
                    ((Buffer) readBuffer).limit(1);
                    strT = strT + temp;
                    if (strT.equals("x-={")) {
                        return matched;
                    }
                    // Drops the oldest character, leaving three before the next byte is added.
                    strT = strT.substring(1);
                }
                // Reaching end of file without the marker returns false and leaves the channel at
                // the end.
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns true as soon as one non-empty key is a case-sensitive substring of the line; a null
     * key list, or keys that are all empty, give false; e.g. keys ["", "IM"] with line "[IM] x"
     * give true.
     */
    private static boolean containsAny(String line, List<String> keys) {
        Object[] objArr = {line, keys};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ffd31a3307c549eeb73bceec11a5f58c", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ffd31a3307c549eeb73bceec11a5f58c")).booleanValue();
        } else if (keys == null) {
            return false;
        } else {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && line.contains(key)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Turns each "-sdk-v2.txt" file name into a time, then returns the files whose times
     * selectTimestamps keeps, in ascending order; names with fewer than six dash segments are
     * ignored.
     */
    private static List<File> filterFilesByTime(File[] files, long starttime, long endtime) {
        Object[] objArr = {files, Long.valueOf(starttime), Long.valueOf(endtime)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "04c25ab073f5badb20cb8bcaa640937c", RobustBitConfig.DEFAULT_VALUE)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "04c25ab073f5badb20cb8bcaa640937c");
        }
        List<File> filterFiles = new ArrayList<>();
        if (files == null) {
            return filterFiles;
        }
        Map<Long, File> logFiles = new HashMap<>();
        List<Long> fileTimes = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (!TextUtils.isEmpty(name) && name.endsWith("-sdk-v2.txt")) {
                // Cuts the name at its first '.', then splits on '-'; the first six segments are
                // read as year, month, day, hour, minute and second.
                String baseName = name.substring(0, name.indexOf(46));
                String[] segs = baseName.split("-");
                if (segs.length >= 6) {
                    Calendar calendar = Calendar.getInstance();
                    int year = parseIntSafe(segs[0]);
                    // Calendar months are zero-based, so one is subtracted; a segment that fails
                    // to parse becomes -1 from parseIntSafe and still goes into the set call.
                    int month = parseIntSafe(segs[1]) - 1;
                    int day = parseIntSafe(segs[2]);
                    calendar.set(year, month, day, parseIntSafe(segs[3]), parseIntSafe(segs[4]), parseIntSafe(segs[5]));
                    // When two files parse to the same time, the map keeps the later one while the
                    // list keeps both entries, so that file can be returned twice.
                    logFiles.put(Long.valueOf(calendar.getTimeInMillis()), files[i]);
                    fileTimes.add(Long.valueOf(calendar.getTimeInMillis()));
                }
            }
        }
        // Sorting ascending is required, because selectTimestamps scans from the front and
        // compares against the first and last entries.
        Long[] listTime = fileTimes.toArray(new Long[fileTimes.size()]);
        Arrays.sort(listTime);
        List<Long> filter = selectTimestamps(listTime, starttime, endtime);
        for (Long timestamp : filter) {
            filterFiles.add(logFiles.get(timestamp));
        }
        return filterFiles;
    }

    /**
     * Returns -1 for any string Integer.parseInt rejects, including null, and logs the error.
     */
    private static int parseIntSafe(String s) {
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "60c365381860194ba2d25d45fc6a7aef", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "60c365381860194ba2d25d45fc6a7aef")).intValue();
        }
        int iRet = -1;
        try {
            iRet = Integer.parseInt(s);
        } catch (Exception e) {
            ExceptionHandler.e(LogUploader.class, "s2d::" + e.getMessage());
        }
        return iRet;
    }

    /**
     * Expects ascending timestamps and at least one element, since it reads the first and last
     * entries; it returns the inclusive run from the last time at or before the start to the last
     * time at or before the end.
     */
    private static List<Long> selectTimestamps(Long[] timestamps, long startTimestamp, long endTimestamp) {
        Object[] objArr = {timestamps, Long.valueOf(startTimestamp), Long.valueOf(endTimestamp)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7ffdba97d1cd9aad84b6978f36525bfe", RobustBitConfig.DEFAULT_VALUE)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7ffdba97d1cd9aad84b6978f36525bfe");
        }
        List<Long> ret = new ArrayList<>();
        // A range that starts after the last file time or ends before the first one selects
        // nothing.
        if (startTimestamp > timestamps[timestamps.length - 1]) {
            return ret;
        }
        if (endTimestamp < timestamps[0]) {
            return ret;
        }
        // Strict comparisons: a range reaching past both ends returns every timestamp unchanged.
        if (startTimestamp < timestamps[0] && endTimestamp > timestamps[timestamps.length - 1]) {
            Collections.addAll(ret, timestamps);
            return ret;
        }
        // The scan stops at the first time above the start and steps back one, so the file that
        // began before the start, and so holds it, is included; for [10,20,30] with start 15 this
        // gives index 0, while a start before the first time gives -1.
        int startIndex = 0;
        while (true) {
            if (startIndex >= timestamps.length) {
                startIndex = -1;
                break;
            } else if (timestamps[startIndex].longValue() > startTimestamp) {
                startIndex--;
                break;
            } else if (timestamps[startIndex].longValue() == startTimestamp) {
                break;
            } else {
                startIndex++;
            }
        }
        // Same scan for the end; an end at or past every time runs off the array and gives -1.
        int endIndex = 0;
        while (true) {
            if (endIndex >= timestamps.length) {
                endIndex = -1;
                break;
            } else if (timestamps[endIndex].longValue() > endTimestamp) {
                endIndex--;
                break;
            } else if (timestamps[endIndex].longValue() == endTimestamp) {
                break;
            } else {
                endIndex++;
            }
        }
        // A -1 start becomes 0 and a -1 end becomes the last index; e.g. [10,20,30] with start 5
        // and end 25 gives start 0 and end 1.
        if (startIndex != -1 || endIndex != -1) {
            if (startIndex == -1) {
                startIndex = 0;
            } else if (endIndex == -1) {
                endIndex = timestamps.length - 1;
            }
        }
        if (!(startIndex == -1 || endIndex == -1)) {
            // subList's upper bound is exclusive, so adding one keeps endIndex; the example above
            // yields [10,20].
            ret.addAll(Arrays.asList(timestamps).subList(startIndex, endIndex + 1));
        }
        return ret;
    }
}
