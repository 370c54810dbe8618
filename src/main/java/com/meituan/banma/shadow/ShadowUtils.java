package com.meituan.banma.shadow;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;

/** Process helpers of the shadow checks. */
public class ShadowUtils {

    /** The name of the running process: from the framework on API 28+, else /proc/self/cmdline. */
    public static String myProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return new String(buf, 0, Math.max(len, 0)).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
