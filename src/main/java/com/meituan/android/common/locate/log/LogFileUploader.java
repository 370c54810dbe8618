package com.meituan.android.common.locate.log;

import android.content.Context;

import com.meituan.android.common.locate.log.model.LogModelHelper;
import com.meituan.android.common.locate.remote.RemoteLogSender;
import com.meituan.android.common.locate.util.BssidUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the log files of a type, oldest first, one POST each, to the sender's URL. A sent file is
 * deleted (lines appended while it was sent are kept) and counted in the strategy; with a byte
 * limit, sending stops before the file that would pass it.
 */
public class LogFileUploader {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final String tag = "alog";
    private final Context context;
    private final RemoteLogSender sender;
    private final OkHttpClient client;
    private final AlogStrategy strategy;

    public LogFileUploader(Context context, RemoteLogSender sender, OkHttpClient client, AlogStrategy strategy) {
        this.context = context;
        this.sender = sender;
        this.client = client == null ? new OkHttpClient() : client;
        this.strategy = strategy;
    }

    /** Returns how many files were sent; maxBytes 0 means no limit. */
    public int upload(String tag, long maxBytes, int type) {
        String url = sender == null ? null : sender.getUploadUrl(type);
        File[] files = LogModelHelper.dirFor(context, type).listFiles();
        if (url == null || files == null) {
            return 0;
        }
        Arrays.sort(files);
        boolean mobile = !BssidUtils.isBssidEnabled(context);
        long sentBytes = 0;
        int sent = 0;
        for (File file : files) {
            long size = file.length();
            if (maxBytes > 0 && sentBytes + size > maxBytes) {
                break;
            }
            try {
                byte[] content = Files.readAllBytes(file.toPath());
                Request request = new Request.Builder().url(url)
                        .header("X-Log-Tag", tag).header("X-Log-Type", String.valueOf(type)).header("X-Log-File", file.getName())
                        .post(RequestBody.create(content, MediaType.parse("text/plain; charset=utf-8"))).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        break;
                    }
                }
                // Lines the writer appended since the read stay in the file for the next upload.
                synchronized (LogFileWriter.class) {
                    if (file.length() > content.length) {
                        byte[] now = Files.readAllBytes(file.toPath());
                        Files.write(file.toPath(), Arrays.copyOfRange(now, content.length, now.length));
                    } else {
                        file.delete();
                    }
                }
                sentBytes += size;
                sent++;
                strategy.onReportOneFileSuccess(size, mobile);
            } catch (Exception e) {
                LogUtils.log(e);
                break;
            }
        }
        strategy.saveReportState();
        return sent;
    }
}
