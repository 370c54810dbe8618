/*
 * Holds the library's version string and the user-agent tokens built from it; versionDigits drops
 * the dots, so "7.9.8" becomes "798".
 */
package com.sankuai.ehcore.settings;

import com.meituan.robust.ChangeQuickRedirect;

public final class EhSettings {

    public static ChangeQuickRedirect patchRedirect;

    public static final String version = "7.9.8";
    public static final String versionDigits = version.replace(".", "");

    public static final String userAgent = "EH/" + version;
    public static final String userAgentTe = "EH/" + version + "EHTE/0.1.0";

}
