/*
 * Builds a snapshot of diagnostics for uuid logging, filled once in the constructor and never
 * refreshed. The constructor reads process and thread ids, app and device details from AppUtil,
 * the granted state of several permissions, and a text call stack from getStackTrace. Both the
 * constructor and getStackTrace first ask PatchProxy whether a replacement handles the call; if it
 * does, the body is skipped.
 */
package com.meituan.uuid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.MessageFormat;

public class LogBean {
    /**
     * Shared by every instance. It is passed to PatchProxy.isSupport at the start of each method
     * and decides whether that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag;
    /**
     * Wall-clock milliseconds since the epoch, taken when the bean is constructed.
     */
    public long timestamp;

    public String uniqueId;
    public String clazz;
    public String stackTrace; //方法调用栈
    public int lineNumber;
    public String appName; //app 名
    public String appVersion;  //app 版本
    public String packageName;  //包名
    public String sdkVersion;  //oneid 版本号
    public int pid;
    public int uid;
    public int tid;
    public String threadName;

    public boolean network;  //网络是否可用
    public String uuid;
    public String unionid; //获取的UnionId
    public String dpid; //获取到的DPId
    public String localId; //getLocalId获取的localId
    public boolean storageWrite;
    public boolean storageRead;
    public boolean wifiAccessState;
    public boolean blueTooth;
    public boolean readPhoneState;
    public boolean accessNetworkState;

    public String platform;              // 平台: android
    public String brand;                 //品牌
    public String osName;                //操作系统名字
    public String osVersion;             //操作系统版本号
    public String imei;                  //获取设备的IMEI
    public String sn;                    //获取序列号

    public String[] errorInfo;

    public LogBean(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport returns true, accessDispatch handles the call and the return leaves every
        // field at its Java default of null, 0 or false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f32328eaf5e0e43774fc77ad371b1090", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f32328eaf5e0e43774fc77ad371b1090");
            return;
        }
        this.tag = "uuid_log";
        this.timestamp = System.currentTimeMillis();
        this.uniqueId = "";
        // Called from inside the constructor, so the captured stack includes this constructor and
        // the code that created the bean.
        this.stackTrace = getStackTrace();
        this.appName = AppUtil.getApp(context);
        this.appVersion = AppUtil.getVersion(context);
        this.packageName = AppUtil.getPackageName(context);
        this.sdkVersion = AppUtil.getSdkVersion(context);
        this.pid = Process.myPid();
        this.uid = Process.myUid();
        this.tid = Process.myTid();
        this.threadName = Thread.currentThread().getName();
        this.network = AppUtil.getNetWorkAvailable(context);
        this.uuid = AppUtil.getLocalUUID(context);
        this.localId = AppUtil.getLocalId(context);
        // Each permission flag is true only when checkSelfPermission returns PERMISSION_GRANTED. A
        // denied permission gives false, and later grants or revocations do not change the stored
        // value.
        this.storageWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        this.storageRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        this.wifiAccessState = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED;
        this.blueTooth = ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED;
        this.readPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        this.accessNetworkState = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        this.platform = "android";
        this.brand = AppUtil.getBrand(context);
        this.osName = AppUtil.getOSName(context);
        this.osVersion = AppUtil.getOSVersion(context);
        this.imei = AppUtil.getIMEI1(context);
        this.sn = AppUtil.getSerialNumber(context);
    }

    public String getStackTrace() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e83c62813a0d4bdd085e2800b357a8b1", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e83c62813a0d4bdd085e2800b357a8b1");
        }
        // Frames run innermost first, so the stack-capturing calls and this method come before
        // their callers.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : trace) {
            // The separator goes only between entries, so there is no leading arrow, and an empty
            // trace yields an empty string.
            if (sb.length() > 0) {
                sb.append(" <- ");
                sb.append(System.getProperty("line.separator"));
            }
            sb.append(MessageFormat.format("{0}.{1}() {2}", element.getClassName(), element.getMethodName(), Integer.valueOf(element.getLineNumber())));
        }
        return sb.toString();
    }
}
