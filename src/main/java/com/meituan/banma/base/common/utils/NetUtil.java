/*
 * Answers connectivity questions through Android's ConnectivityManager and TelephonyManager:
 * whether any network or the active network is up, the network kind as an int code or a display
 * label, the SIM operator label and the device id. It also resolves a URL's host to an address,
 * formats an int as IPv4 text and runs the system ping command to capture its output.
 * getActiveNetworkInfo2 is the null-tolerant lookup shared by isNetworkConnected and
 * getNetworkTypeName, and getNetworkTypeCode turns getNetworkTypeName's labels back into the int
 * constants. Each method first lets PatchProxy take the call when isSupport answers true.
 */
package com.meituan.banma.base.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.banma.base.common.log.Logger2;
import com.meituan.banma.permission.PermissionManager;
import com.meituan.qcs.r.android.bytecode.HiJackApiHack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class NetUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes returned by getNetworkType and getNetworkTypeCode; getNetworkType only ever returns 0,
     * 1, 2 or 3.
     */
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_UNKNOWN = -1;
    public static final String TAG = "NetUtil";

    public static boolean isNetworkConnected(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "4976aa727dd0333a61e7d36c054ab5e9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "4976aa727dd0333a61e7d36c054ab5e9")).booleanValue();
        } else if (getActiveNetworkInfo2(context) != null) {
            return true;
        } else {
            return false;
        }
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "1286bc6cac7ac305392d65b93f77daaf", 4611686018427387904L)) {
            return (NetworkInfo) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "1286bc6cac7ac305392d65b93f77daaf");
        } else if (context == null) {
            return null;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            if (connectivityManager == null) {
                return null;
            }
            return connectivityManager.getActiveNetworkInfo();
        }
    }

    @SuppressLint({"DefaultLocale"})
    public static int getNetworkType(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "9d01b0d92a3132b5f8afb67511bc08b6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "9d01b0d92a3132b5f8afb67511bc08b6")).intValue();
        }
        // context is used directly here, so it must be non-null, unlike in getActiveNetworkInfo2.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;
        }
        int nType = networkInfo.getType();
        // Type 0 is ConnectivityManager.TYPE_MOBILE. It gives NETWORK_3G only when the extra info,
        // lowercased, is exactly cmnet, and NETWORK_2G when the extra info is null or anything
        // else.
        if (nType == 0) {
            return (networkInfo.getExtraInfo() == null || !networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) ? 2 : 3;
        }
        // Type 1 is TYPE_WIFI and type 9 is TYPE_ETHERNET, and both count as NETWORK_WIFI; any
        // other type gives NETWORK_NONE.
        if (nType == 1) {
            return 1;
        }
        if (nType != 9) {
            return 0;
        } else {
            return 1;
        }
    }

    public static boolean isAnyNetworkConnected(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "db1368a074e7e0e57ddd0fd46216ee98", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "db1368a074e7e0e57ddd0fd46216ee98")).booleanValue();
        }
        try {
            // Scans every network, not just the active one, so a connected network that is not the
            // default still counts.
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
            if (conn == null) {
                return false;
            }
            NetworkInfo[] netinfo = conn.getAllNetworkInfo();
            // A null or empty list means there are no known networks.
            if (netinfo == null || netinfo.length <= 0) {
                return false;
            }
            for (NetworkInfo info : netinfo) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            Logger2.error("NetUtil", "Exception:" + Log.getStackTraceString(t));
            return true;
        }
    }

    public static String getNetworkTypeName(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8061e4d3c8aa99987a2cf7352c96c00c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "8061e4d3c8aa99987a2cf7352c96c00c");
        }
        NetworkInfo netInfo = getActiveNetworkInfo2(context);
        // No active network, or one that is not available, gets the no-network label;
        // getNetworkTypeCode matches no label for it and returns -1.
        if (netInfo == null || !netInfo.isAvailable()) {
            return "无网络";
        }
        // Type 1 is TYPE_WIFI; every other type is labelled by its subtype below.
        if (netInfo.getType() == 1) {
            return "wifi";
        }
        // Subtypes are TelephonyManager NETWORK_TYPE values. 1, 2, 4, 7 and 11 (GPRS, EDGE, CDMA,
        // 1xRTT, iDEN) give 2G. 3, 5, 6, 8, 9, 10, 12 and 14 (UMTS, EVDO 0 and A, HSDPA, HSUPA,
        // HSPA, EVDO B, eHRPD) give 3G. 13 and 15 (LTE, HSPA+) give 4G. 0 and any other value give
        // the unknown label.
        switch (netInfo.getSubtype()) {
            case 0:
            default:
                return "未知";
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
                return "3G";
            case 13:
            case 15:
                return "4G";
        }
    }

    public static String getOperatorName(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "0a73607fe8bb821d289e32651e86f37d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "0a73607fe8bb821d289e32651e86f37d");
        }
        TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        if (manager == null) {
            return "未知";
        }
        // getSimOperator returns the MCC+MNC code. Only the listed codes get a carrier label; a
        // missing manager, a null code or any other code gives the unknown label.
        String simOp = manager.getSimOperator();
        if (simOp != null) {
            if (simOp.equals("46000") || simOp.equals("46002") || simOp.equals("46007")) {
                return "中国移动";
            }
            if (simOp.equals("46001")) {
                return "中国联通";
            }
            if (simOp.equals("46003")) {
                return "中国电信";
            }
        }
        return "未知";
    }

    public static String getHostAddress(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "47eac58ab526ef2eba52aa2e3c3e91ae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "47eac58ab526ef2eba52aa2e3c3e91ae");
        }
        InetAddress address = null;
        try {
            // Uri.parse extracts the host, and InetAddress.getByName resolves it. For a host name
            // this is a blocking DNS lookup; a literal IP needs no lookup.
            address = InetAddress.getByName(Uri.parse(url).getHost());
        } catch (UnknownHostException e) {
            Logger2.error("NetUtil", e.toString());
        } catch (SecurityException e2) {
            Logger2.error("NetUtil", e2.toString());
        }
        // Resolution failures are logged and reported as an empty string rather than an exception.
        if (address == null) {
            return "";
        }
        return address.getHostAddress().toString();
    }

    /**
     * Treats address as an IPv4 address with the lowest byte first. For example, 0x0100A8C0 gives
     * 192.168.0.1. The & 255 masks keep each part in 0..255 even when address is negative.
     */
    public static String intToIp(int address) {
        if (PatchProxy.isSupport(new Object[]{new Integer(address)}, null, changeQuickRedirect, true, "b317951f6a10a3c0bca46ee79d5125ac", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(address)}, null, changeQuickRedirect, true, "b317951f6a10a3c0bca46ee79d5125ac");
        }
        return (address & 255) + "." + ((address >> 8) & 255) + "." + ((address >> 16) & 255) + "." + (255 & (address >> 24));
    }

    /***************************** ping相关 **************************************/


    public static String ping(String ip, int times) {
        if (PatchProxy.isSupport(new Object[]{ip, new Integer(times)}, null, changeQuickRedirect, true, "6fd6ea838bb8ea31770723b59103eec1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ip, new Integer(times)}, null, changeQuickRedirect, true, "6fd6ea838bb8ea31770723b59103eec1");
        }
        String result = "";
        Process p = null;
        BufferedReader reader = null;
        try {
            // passed as separate arguments so the host cannot add extra options
            String[] cmd = {"ping", "-c", String.valueOf(times), ip};
            p = Runtime.getRuntime().exec(cmd);
            // Blocks until ping exits, so the call lasts at least as long as the whole ping run;
            // output is read only afterward.
            p.waitFor();
            InputStream is = p.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            char[] buf = new char[4096];
            // Reads in chunks of 4096 chars until read returns -1 at end of stream.
            while (true) {
                int read = reader.read(buf);
                if (read <= 0) {
                    break;
                }
                buffer.append(buf, 0, read);
            }
            // result is set only after the full read, so an IOException at any step leaves it as
            // the empty string.
            result = buffer.toString();
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
            // Restores the interrupt flag that was cleared when waitFor threw, so code further up
            // can still see the interrupt; result stays empty.
            Thread.currentThread().interrupt();
        } finally {
            // Closing again in finally covers the exception paths, and destroy() ends the process
            // if it is still running.
            StreamUtil.closeQuietly(reader);
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "eeb4b5fce207fa7d4e84aeaafd37acfa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "eeb4b5fce207fa7d4e84aeaafd37acfa");
        }
        String deviceId = "";
        try {
            // The id is read only when READ_PHONE_STATE is granted; otherwise, or if the lookup
            // throws, an empty string is returned.
            if (PermissionManager.hasPermissions(context, Arrays.asList("android.permission.READ_PHONE_STATE"))) {
                deviceId = HiJackApiHack.getDeviceId((TelephonyManager) context.getSystemService("phone"));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getDeviceIdEx: " + e.getMessage());
        }
        return deviceId;
    }

    public static int getNetworkTypeCode(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "73fdf2cc4575b70751a57fdb99a4c159", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "73fdf2cc4575b70751a57fdb99a4c159")).intValue();
        }
        // Maps getNetworkTypeName's labels back to codes: wifi to NETWORK_WIFI (1), 4G to 4, 3G to
        // 3 and 2G to 2. The no-network and unknown labels match nothing and give NETWORK_UNKNOWN
        // (-1).
        String networkType = getNetworkTypeName(context);
        if (TextUtils.isEmpty(networkType)) {
            return 0;
        }
        // 65535 marks "no match". Each branch below compares the hash first and then confirms with
        // equals, so only the exact labels set an index.
        char typeIndex = 65535;
        int hashCode = networkType.hashCode();
        if (hashCode != 1621) {
            if (hashCode != 1652) {
                if (hashCode != 1683) {
                    if (hashCode == 3649301 && networkType.equals("wifi")) {
                        typeIndex = 0;
                    }
                } else if (networkType.equals("4G")) {
                    typeIndex = 1;
                }
            } else if (networkType.equals("3G")) {
                typeIndex = 2;
            }
        } else if (networkType.equals("2G")) {
            typeIndex = 3;
        }
        // For example, for 3G typeIndex is 2, so the first two tests fail, the third passes and 3
        // is returned.
        if (typeIndex == 0) {
            return 1;
        }
        if (typeIndex == 1) {
            return 4;
        }
        if (typeIndex != 2) {
            return typeIndex != 3 ? -1 : 2;
        }
        return 3;
    }

    /**
     * 获取当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "0053ba89b728b7edc2f87f7b8594bfc6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "0053ba89b728b7edc2f87f7b8594bfc6")).booleanValue();
        }
        // A null context counts as no network.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Needs both an active network and isAvailable(), so it is stricter than
        // isNetworkConnected.
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }
}
