/*
 * Reports facts about a process from the Linux /proc filesystem: the current pid, the number of
 * threads of a given pid, and the soft "Max open files" limit of the current process. Thread
 * counting runs an `ls` shell command and counts its output lines, while the open-files limit is
 * parsed from the text of /proc/<pid>/limits. Every method first asks PatchProxy whether the
 * shared static redirect should handle the call, and if so returns its dispatched result instead
 * of running the body. I/O failures come back as sentinel values rather than exceptions: -1 for
 * the thread count and 0 for the open-files limit.
 */
package com.meituan.qcs.r.module.toolkit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public final class ProcessUtils {
    /**
     * Hook shared by all methods of the class; when PatchProxy.isSupport accepts it for a method's
     * key, that method's own body is skipped.
     */
    public static ChangeQuickRedirect redirect;

    public static int getProcessId() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "dd50292e85633360600502731b21cb64", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "dd50292e85633360600502731b21cb64");
        }
        return android.os.Process.myPid();
    }

    public static int countThreads(int pid) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(pid)}, null, redirect, true, "a1d05ecfdf63701e11445e0759abed65", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(pid)}, null, redirect, true, "a1d05ecfdf63701e11445e0759abed65");
        }
        // Each entry under /proc/<pid>/task is one thread of that process, so the listing has one
        // line per thread.
        String cmd = String.format(Locale.getDefault(), "ls /proc/%d/task", pid);
        int result2 = 0;
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Counts output lines until end of stream or a literal "null" line; three entries
            // listed give a result of 3.
            while (true) {
                String temp = reader.readLine();
                if (temp == null || temp.equals("null")) {
                    break;
                } else {
                    result2++;
                }
            }
            // This close covers only the success path; an IOException path closes the reader
            // itself and turns the count into -1.
            IoUtils.closeQuietly(reader);
        } catch (IOException e) {
            result2 = -1;
            if (reader != null) {
                IoUtils.closeQuietly(reader);
            }
        } catch (Throwable th) {
            if (reader != null) {
                IoUtils.closeQuietly(reader);
            }
            throw th;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result2;
    }

    public static int getMaxOpenFiles() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "2f993af61a11b230de8ff135d2a92bdd", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "2f993af61a11b230de8ff135d2a92bdd");
        }
        int result2 = 0;
        // Always reads the limits of the calling process, not of an arbitrary pid.
        File pidFile = new File("/proc/" + android.os.Process.myPid() + "/limits");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(pidFile));
            String temp = reader.readLine();
            StringBuilder result3 = new StringBuilder();
            // Keeps only the first line that mentions "Max open files"; if none is found the
            // builder stays empty.
            while (true) {
                if (temp != null) {
                    if (temp.contains("Max open files")) {
                        result3.append(temp);
                        break;
                    }
                    temp = reader.readLine();
                } else {
                    break;
                }
            }
            // An empty string splits to a single element, so index 1 throws, and so does parseInt
            // on a non-numeric value such as "unlimited"; both are caught below and leave the
            // result at 0.
            String result4 = result3.toString();
            // the soft limit is the column after the name, separated by a run of spaces
            result2 = Integer.parseInt(result4.split("            ")[1]);
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return result2;
    }
}
