/*
 * Checks whether this process holds an open file on shared storage that MediaPlayer can decode as
 * a video, using the symlinks under /proc/<pid>/fd. getProcessFileLink resolves each descriptor
 * with getFileLink1 (Os.readlink) on API 21 and later, or getFileLink (a readlink shell command)
 * before that. It then probes storage paths with MediaPlayer and records a hit in
 * ArbiterUtils.badVideo. mergeFileLink, getFileHeader and bytesToHexString are standalone static
 * helpers for joining links and reading a file's first bytes as hex.
 */
package com.meituan.banma.shadow;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.system.Os;

import com.meituan.banma.arbiter.utils.ArbiterUtils;
import com.meituan.banma.base.common.utils.StreamUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FdUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scans this process's open file descriptors for a playable video on external storage
     * and returns its path, or an empty string if none is found.
     */
    public static String getProcessFileLink(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "e5a0cf902bf750a132347619bb4914d2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "e5a0cf902bf750a132347619bb4914d2");
        }
        // Each entry in /proc/<pid>/fd is a symlink named by descriptor number whose target is the
        // opened file, socket or pipe.
        File[] fdFiles = new File("/proc/" + android.os.Process.myPid() + "/fd").listFiles();
        boolean useOsReadlink = false;
        if (fdFiles == null) {
            // An unreadable fd directory returns this fixed message, not the empty string, and
            // leaves ArbiterUtils.badVideo unchanged.
            return "fd files is null";
        }
        String[] links = new String[fdFiles.length];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            useOsReadlink = true;
        }
        if (fdFiles != null) {
            int length = fdFiles.length;
            for (int index = 0; index < length; index++) {
                links[index] = useOsReadlink ? getFileLink1(fdFiles[index].getAbsolutePath()) : getFileLink(fdFiles[index].getAbsolutePath());
                // Sockets and pipes resolve to targets of the form socket:[<inode>] and
                // pipe:[<inode>]; collapsing them to one word keeps them out of the storage check
                // that follows.
                if (links[index].contains("socket:[")) {
                    links[index] = "socket";
                } else if (links[index].contains("pipe:[")) {
                    links[index] = "pipe";
                }
                // Only files on shared storage are probed: a path such as
                // /storage/emulated/0/a.mp4 qualifies, while app-private paths and the collapsed
                // socket and pipe entries do not.
                if (links[index].contains("/storage/emulated/") || links[index].contains("/sdcard/")) {
                    try {
                        File file = new File(links[index]);
                        MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(file));
                        // The finally block releases the player even on the early return. If
                        // MediaPlayer.create returned null, the width call throws instead, and the
                        // outer catch logs it and moves on to the next descriptor.
                        try {
                            // A positive width and height means the file decodes as video, not
                            // audio only; the first such file wins and the remaining descriptors
                            // are not examined.
                            if (player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
                                ShadowLog.e("shadow", "find bad device open file=" + links[index]);
                                ArbiterUtils.badVideo = file.getAbsolutePath();
                                return file.getAbsolutePath();
                            }
                        } finally {
                            if (player != null) {
                                player.release();
                            }
                        }
                    } catch (Exception e) {
                        ShadowLog.e("shadow", e.getMessage());
                    }
                }
            }
        }
        // Reached when no descriptor is a decodable video; the shared field is cleared so a hit
        // from an earlier scan does not persist.
        ArbiterUtils.badVideo = "";
        return "";
    }

    public static String getFileLink(String path) {
        Object[] params = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "3b0909c10d07e42709eeb3ca01cb78b2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "3b0909c10d07e42709eeb3ca01cb78b2");
        }
        String link = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs the readlink command on the fd path and returns its standard output as-is,
            // without trimming; waitFor makes the read start only after the command has exited.
            process = Runtime.getRuntime().exec("readlink " + path);
            process.waitFor();
            InputStream inputStream = process.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            char[] chars = new char[4096];
            while (true) {
                int read = bufferedReader.read(chars);
                if (read > 0) {
                    stringBuffer.append(chars, 0, read);
                } else {
                    link = stringBuffer.toString();
                    bufferedReader.close();
                    inputStream.close();
                    return link;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(bufferedReader);
            if (process != null) {
                StreamUtil.closeQuietly(process.getErrorStream());
                process.destroy();
            }
        }
        return link;
    }

    public static String getFileLink1(String path) {
        Object[] params = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "0f540d4409358e0139793a5462203e3d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "0f540d4409358e0139793a5462203e3d");
        }
        String link = "";
        // Os.readlink exists only from API 21 (Lollipop); older releases, and any exception from
        // the call, give the empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                link = Os.readlink(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return link;
    }

    public static String mergeFileLink(String[] links) {
        Object[] params = {links};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "992f69f84073ea5b3ecd59f58d6a12b8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "992f69f84073ea5b3ecd59f58d6a12b8");
        }
        // Occurrences are counted, but only the keys reach the result: each distinct link appears
        // once, in HashMap iteration order, which is unspecified, so [socket, pipe, socket] gives
        // socketpipe or pipesocket.
        HashMap linkCounts = new HashMap();
        for (int i = 0; i < links.length; i++) {
            if (linkCounts.containsKey(links[i])) {
                linkCounts.put(links[i], Integer.valueOf(((Integer) linkCounts.get(links[i])).intValue() + 1));
            } else {
                linkCounts.put(links[i], 1);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) linkCounts.entrySet()) {
            if (entry != null) {
                sb.append((String) entry.getKey());
            }
        }
        return sb.toString();
    }

    public static String getFileHeader(String path) {
        Object[] params = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String header = null;
        if (PatchProxy.isSupport(params, null, redirect, true, "3cdadd97e5ecad865c924595dc1893a0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "3cdadd97e5ecad865c924595dc1893a0");
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            // At most three bytes are read and the count that read returns is not checked, so a
            // file shorter than three bytes leaves the rest as 0, shown as 00; any failure to open
            // or read returns null.
            byte[] bytes = new byte[3];
            fileInputStream.read(bytes, 0, 3);
            header = bytesToHexString(bytes);
        } catch (Exception e) {
            // unreadable file: the header stays null
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return header;
    }

    private static String bytesToHexString(byte[] bytes) {
        Object[] params = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "405346da666be14309aeadface0e99a0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "405346da666be14309aeadface0e99a0");
        }
        StringBuilder sb = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps a negative byte into 0 to 255 before formatting, so -1 gives
            // FF rather than FFFFFFFF; single digits get a leading zero, so bytes 0x0A, 0xFF, 0x00
            // give 0AFF00.
            String hex = Integer.toHexString(bytes[i] & 255).toUpperCase();
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
