/*
 * Captures the recent logcat output of the current process from the main, system and events
 * buffers and sends it through CarrierLogger under the "traffic monitor" tag. collectLogcat reads
 * a line limit from PreferenceStore, with a default of 200. getLogcatOutput calls appendLogcat
 * once per buffer into one StringBuilder. appendLogcat runs a logcat process, reads its output,
 * and keeps only lines from this process. A failure in one logcat run leaves just its header line
 * for that buffer.
 */
package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class LogcatCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public preference key for the per-buffer line limit read by collectLogcat.
     */
    public static final String logcatThresholdKey = "key_logcat_threshold";

    public final void collectLogcat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f22754319d18c99bd49279838b9492f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f22754319d18c99bd49279838b9492f");
            return;
        }
        int threshold = PreferenceStore.getDefault().getInt(logcatThresholdKey, 200);
        String logcatOutput = getLogcatOutput(android.os.Process.myPid(), threshold);
        // Nothing is logged when the output is empty. When it is not empty, a fixed marker is
        // logged first and the text second.
        if (!TextUtils.isEmpty(logcatOutput)) {
            CarrierLogger.log("traffic monitor", "collect logcat", "test carrier");
            CarrierLogger.log("traffic monitor", "collect logcat", logcatOutput);
        }
    }

    private String getLogcatOutput(int pid, int maxLines) {
        Object[] objArr = {Integer.valueOf(pid), Integer.valueOf(maxLines)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "554df41bb44db3c3609f68cfd19487d0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "554df41bb44db3c3609f68cfd19487d0");
        }
        StringBuilder sb = new StringBuilder();
        appendLogcat(sb, pid, "main", maxLines, 'D');
        appendLogcat(sb, pid, "system", maxLines, 'W');
        appendLogcat(sb, pid, "events", maxLines, 'I');
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Appends a header and then the matching log lines for one buffer to sb. It never throws,
     * because all errors during the read are swallowed.
     */
    void appendLogcat(StringBuilder sb, int pid, String buffer, int maxLines, char level) {
        Object[] objArr = {sb, Integer.valueOf(pid), buffer, Integer.valueOf(maxLines), Character.valueOf(level)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "51a16fded61ac67a1bfdee9a8940c93c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "51a16fded61ac67a1bfdee9a8940c93c");
            return;
        }
        // logcat supports --pid only from API 24; older versions filter the output by pid instead
        boolean supportsPidFilter = false;
        // The --pid option needs API 24 (N). On older devices, lines are filtered by text below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            supportsPidFilter = true;
        }
        String num = Integer.toString(pid);
        String space = " ";
        // Spaces are placed on both sides so pid 123 does not match " 1234 ". In threadtime
        // format, the pid appears as a space-separated column.
        String pidToken = space.concat(String.valueOf(num)).concat(space);
        ArrayList commandArgs = new ArrayList();
        commandArgs.add("/system/bin/logcat");
        commandArgs.add("-b");
        commandArgs.add(buffer);
        commandArgs.add("-d");
        commandArgs.add("-v");
        commandArgs.add("threadtime");
        commandArgs.add("-t");
        StringBuilder lineCount = new StringBuilder();
        // Without --pid, lines from other processes are removed afterward, so 20% more lines are
        // requested. For example, 200 becomes 240.
        lineCount.append(Integer.toString(supportsPidFilter ? maxLines : (int) (maxLines * 1.2)));
        lineCount.append("");
        commandArgs.add(lineCount.toString());
        if (supportsPidFilter) {
            commandArgs.add("--pid");
            commandArgs.add(num);
        }
        // The level filter goes last, after all options.
        commandArgs.add("*:" + level);
        Object[] command = commandArgs.toArray();
        // The header records the exact command, so each buffer's section can be identified in the
        // combined report.
        sb.append("--------- tail end of log ");
        sb.append(buffer);
        sb.append(" (");
        sb.append(TextUtils.join(space, command));
        sb.append(")\n");
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = new ProcessBuilder().command(commandArgs).start();
            // Stdin and stderr are closed right away; only stdout is read.
            process.getOutputStream().close();
            process.getErrorStream().close();
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (supportsPidFilter || readLine.contains(pidToken)) {
                    sb.append(readLine);
                    sb.append("\n");
                }
            }
        } catch (Exception unused) {
        } finally {
            // Cleanup runs after both success and failure. The reader is closed quietly, and the
            // process is destroyed even if logcat is still running.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException unused2) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
