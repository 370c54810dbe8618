/*
 * Holds the login screen's UI settings in process-wide static fields that the library reads
 * through its getters. A host app changes them either through the public static setters or through
 * a chained UIConfigBuilder obtained from builder(). Each builder method first runs a PatchProxy
 * guard; when no patch takes the call, it forwards to the matching static setter and returns the
 * same builder. Because every call writes into shared statics at once, later writes overwrite
 * earlier ones and any reader sees them at once. By default the SDK is enabled, every section is
 * shown, the texts and listener are null and the display priority is 0.
 */
package com.meituan.passport;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All state lives in static fields, so there is a single configuration per class loader no matter
 * how many builders are created.
 */
public final class PassportUIConfig extends PassportConfig {
    /**
     * Patch redirect handed to the PatchProxy guard in builder(); the nested builder has its own
     * field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true; inside the builder only disableSdk writes it, and that method always writes
     * false.
     */
    private static boolean sdkEnabled = true;
    /**
     * Null until a name is stored; the builder's setAppName skips null or empty input, while the
     * static setAppName stores whatever it is given, null included.
     */
    private static String appName;
    /**
     * This flag and the seven after it start true, so each of those sections appears until a
     * caller turns it off.
     */
    private static boolean showSmsLogin = true;
    private static boolean showPasswordLogin = true;
    private static boolean showThirdPartyLogin = true;
    private static boolean showRegisterEntry = true;
    private static boolean showForgotPassword = true;
    private static boolean showAgreement = true;
    private static boolean showPrivacyLink = true;
    private static boolean showHelpEntry = true;
    /**
     * Null by default; getClickListener returns it as is, so readers must allow for null.
     */
    private static View.OnClickListener clickListener;
    private static boolean showTitleBar = true;
    /**
     * The four text fields default to null, and no setter in this class checks them, so null or
     * empty values pass straight through to the getters.
     */
    private static String titleText;
    private static String subtitleText;
    private static String buttonText;
    private static String footerText;
    /**
     * Left at the int default of 0 until set; no range check is made on any stored value.
     */
    private static int displayPriority;

    /**
     * Getters return the live static value with no fallback. LIBRARY-scoped ones are meant for
     * callers in the same library and LIBRARY_GROUP ones for its group, and lint flags other
     * callers.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static String getAppName() {
        return appName;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isShowSmsLogin() {
        return showSmsLogin;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isShowPasswordLogin() {
        return showPasswordLogin;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowThirdPartyLogin() {
        return showThirdPartyLogin;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowRegisterEntry() {
        return showRegisterEntry;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowForgotPassword() {
        return showForgotPassword;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowAgreement() {
        return showAgreement;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowPrivacyLink() {
        return showPrivacyLink;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowHelpEntry() {
        return showHelpEntry;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getFooterText() {
        return footerText;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getButtonText() {
        return buttonText;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getTitleText() {
        return titleText;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getSubtitleText() {
        return subtitleText;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowTitleBar() {
        return showTitleBar;
    }

    /**
     * Carries no RestrictTo, unlike the getters around it, so code outside the library group may
     * read it without a lint warning.
     */
    public static int getDisplayPriority() {
        return displayPriority;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * The private apply methods each write the same static field as the matching public setter,
     * with no check of their own.
     */
    private static void applyClickListener(View.OnClickListener clickListener) {
        PassportUIConfig.clickListener = clickListener;
    }

    private static void applyShowSmsLogin(boolean showSmsLogin) {
        PassportUIConfig.showSmsLogin = showSmsLogin;
    }

    private static void applySdkEnabled(boolean sdkEnabled) {
        PassportUIConfig.sdkEnabled = sdkEnabled;
    }

    private static void applyAppName(String appName) {
        PassportUIConfig.appName = appName;
    }

    private static void applyDisplayPriority(int displayPriority) {
        PassportUIConfig.displayPriority = displayPriority;
    }

    private static void applyShowTitleBar(boolean showTitleBar) {
        PassportUIConfig.showTitleBar = showTitleBar;
    }

    private static void applyShowThirdPartyLogin(boolean showThirdPartyLogin) {
        PassportUIConfig.showThirdPartyLogin = showThirdPartyLogin;
    }

    private static void applyShowRegisterEntry(boolean showRegisterEntry) {
        PassportUIConfig.showRegisterEntry = showRegisterEntry;
    }

    private static void applyShowForgotPassword(boolean showForgotPassword) {
        PassportUIConfig.showForgotPassword = showForgotPassword;
    }

    private static void applyShowAgreement(boolean showAgreement) {
        PassportUIConfig.showAgreement = showAgreement;
    }

    private static void applyShowPrivacyLink(boolean showPrivacyLink) {
        PassportUIConfig.showPrivacyLink = showPrivacyLink;
    }

    private static void applyShowHelpEntry(boolean showHelpEntry) {
        PassportUIConfig.showHelpEntry = showHelpEntry;
    }

    private static void applyFooterText(String footerText) {
        PassportUIConfig.footerText = footerText;
    }

    private static void applyButtonText(String buttonText) {
        PassportUIConfig.buttonText = buttonText;
    }

    private static void applyTitleText(String titleText) {
        PassportUIConfig.titleText = titleText;
    }

    private static void applySubtitleText(String subtitleText) {
        PassportUIConfig.subtitleText = subtitleText;
    }

    /**
     * Each call returns a new builder, but every builder writes to the same statics, so two
     * builders in flight still produce one shared result.
     */
    public static UIConfigBuilder builder() {
        Object[] objArr = new Object[0];
        // The argument array is empty because builder() takes no parameters; the null target and
        // the true flag passed to the guard mark the call as static.
        ChangeQuickRedirect changeQuickRedirect = PassportUIConfig.changeQuickRedirect;
        // Robust hotfix hook: dispatches to an installed patch instead of the body below
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
                "c678b116e2f7fdc0bb9a9870941f7c5e", 4611686018427387904L)) {
            return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
                    "c678b116e2f7fdc0bb9a9870941f7c5e");
        }
        // Reached only when the guard does not hand the call to a patch.
        return new UIConfigBuilder();
    }

    /**
     * Public setters write straight into the shared statics and are what the builder methods call;
     * each overwrites the earlier value.
     */
    public static void setSdkEnabled(boolean sdkEnabled) {
        PassportUIConfig.sdkEnabled = sdkEnabled;
    }

    public static void setAppName(String appName) {
        PassportUIConfig.appName = appName;
    }

    public static void setShowSmsLogin(boolean showSmsLogin) {
        PassportUIConfig.showSmsLogin = showSmsLogin;
    }

    /**
     * Returns the value it just stored, so setShowPasswordLogin(false) returns false; the builder
     * ignores this result.
     */
    public static boolean setShowPasswordLogin(boolean showPasswordLogin) {
        PassportUIConfig.showPasswordLogin = showPasswordLogin;
        return showPasswordLogin;
    }

    public static void setShowThirdPartyLogin(boolean showThirdPartyLogin) {
        PassportUIConfig.showThirdPartyLogin = showThirdPartyLogin;
    }

    public static void setShowForgotPassword(boolean showForgotPassword) {
        PassportUIConfig.showForgotPassword = showForgotPassword;
    }

    public static void setShowRegisterEntry(boolean showRegisterEntry) {
        PassportUIConfig.showRegisterEntry = showRegisterEntry;
    }

    public static void setFooterText(String footerText) {
        PassportUIConfig.footerText = footerText;
    }

    public static void setSubtitleText(String subtitleText) {
        PassportUIConfig.subtitleText = subtitleText;
    }

    public static void setButtonText(String buttonText) {
        PassportUIConfig.buttonText = buttonText;
    }

    public static void setTitleText(String titleText) {
        PassportUIConfig.titleText = titleText;
    }

    public static void setShowAgreement(boolean showAgreement) {
        PassportUIConfig.showAgreement = showAgreement;
    }

    public static void setShowPrivacyLink(boolean showPrivacyLink) {
        PassportUIConfig.showPrivacyLink = showPrivacyLink;
    }

    public static void setShowHelpEntry(boolean showHelpEntry) {
        PassportUIConfig.showHelpEntry = showHelpEntry;
    }

    public static void setDisplayPriority(int displayPriority) {
        PassportUIConfig.displayPriority = displayPriority;
    }

    public static void setShowTitleBar(boolean showTitleBar) {
        PassportUIConfig.showTitleBar = showTitleBar;
    }

    public static void setClickListener(View.OnClickListener clickListener) {
        PassportUIConfig.clickListener = clickListener;
    }

    /**
     * Source retention means the annotation is dropped at compile time, and since it declares no
     * allowed values it only marks setDisplayPriority's parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayPriorityType {
    }

    /**
     * Holds no fields of its own: every method changes PassportUIConfig's statics and returns
     * this, so calls can be chained in any order and the last write to a field wins.
     */
    public static final class UIConfigBuilder extends PassportConfig.PassportConfigBuilder<UIConfigBuilder> {
        /**
         * Separate from PassportUIConfig.changeQuickRedirect; every builder method passes this one
         * to the guard, with this as target and false for an instance call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Always stores false, so once called, only a direct setSdkEnabled(true) turns the SDK
         * back on.
         */
        public final UIConfigBuilder disableSdk(boolean val) {
            Object[] objArr = new Object[]{(byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "07571160d3441d3768dc0680b99a28aa", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "07571160d3441d3768dc0680b99a28aa");
            }
            PassportUIConfig.setSdkEnabled(false);
            return this;
        }

        /**
         * Returns the builder after the guard, whether or not a name was stored.
         */
        public final UIConfigBuilder setAppName(String val) {
            Object[] objArr = new Object[]{val};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "bd8d79acadb601fcd806698afaaac457", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "bd8d79acadb601fcd806698afaaac457");
            }
            // TextUtils.isEmpty is true for null and for zero length, so an earlier name survives:
            // setAppName("A") then setAppName("") leaves "A" stored.
            if (!TextUtils.isEmpty(val)) {
                PassportUIConfig.setAppName(val);
            }
            return this;
        }

        /**
         * Clears showSmsLogin to false; no builder method sets it back to true, only the static
         * setShowSmsLogin can.
         */
        public final UIConfigBuilder hideSmsLogin(boolean val) {
            Object[] objArr = new Object[]{(byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "bb3ca47bdd105cd576fe7f6a81af547e", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "bb3ca47bdd105cd576fe7f6a81af547e");
            }
            PassportUIConfig.setShowSmsLogin(false);
            return this;
        }

        /**
         * Clears showPasswordLogin; the boolean returned by setShowPasswordLogin is dropped so the
         * chain still returns this.
         */
        public final UIConfigBuilder hidePasswordLogin(boolean val) {
            Object[] objArr = new Object[]{(byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "fa23127a3f69a480ca3dde881ed834c9", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "fa23127a3f69a480ca3dde881ed834c9");
            }
            PassportUIConfig.setShowPasswordLogin(false);
            return this;
        }

        /**
         * Stores val as given, so this method can switch the section on as well as off; the guard
         * receives val as byte 1 or 0.
         */
        public final UIConfigBuilder setThirdPartyLogin(boolean val) {
            Object[] objArr = new Object[]{val ? (byte) 1 : (byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "b69043fa3a5e63808dad5c4e8dd79b01", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "b69043fa3a5e63808dad5c4e8dd79b01");
            }
            PassportUIConfig.setShowThirdPartyLogin(val);
            return this;
        }

        /**
         * Stores false into showForgotPassword, which isShowForgotPassword reports from then on.
         */
        public final UIConfigBuilder hideForgotPassword(boolean val) {
            Object[] objArr = new Object[]{(byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "1020523cb323ef6bb4e445b4a2411dcd", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "1020523cb323ef6bb4e445b4a2411dcd");
            }
            PassportUIConfig.setShowForgotPassword(false);
            return this;
        }

        /**
         * Stores false into showRegisterEntry, the same one-way switch as the other hide methods.
         */
        public final UIConfigBuilder hideRegisterEntry(boolean val) {
            Object[] objArr = new Object[]{(byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "fcab11df473eccd78c231852a097d335", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "fcab11df473eccd78c231852a097d335");
            }
            PassportUIConfig.setShowRegisterEntry(false);
            return this;
        }

        /**
         * Unlike setAppName there is no emptiness check, so passing null or an empty string
         * replaces an earlier footer.
         */
        public final UIConfigBuilder setFooterText(String val) {
            Object[] objArr = new Object[]{val};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "9ab18d62c717770824deb4c7268b9087", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "9ab18d62c717770824deb4c7268b9087");
            }
            PassportUIConfig.setFooterText(val);
            return this;
        }

        /**
         * Stores val without any check, so a later call with null removes an earlier subtitle.
         */
        public final UIConfigBuilder setSubtitleText(String val) {
            Object[] objArr = new Object[]{val};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "a88c16c678396c93dc36fc6ad0560c0e", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "a88c16c678396c93dc36fc6ad0560c0e");
            }
            PassportUIConfig.setSubtitleText(val);
            return this;
        }

        /**
         * Stores val without any check; getButtonText then returns exactly this reference.
         */
        public final UIConfigBuilder setButtonText(String val) {
            Object[] objArr = new Object[]{val};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "04bc168d6d4a34c7f26321007025bd40", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "04bc168d6d4a34c7f26321007025bd40");
            }
            PassportUIConfig.setButtonText(val);
            return this;
        }

        /**
         * Stores val without any check, so readers of getTitleText must handle null.
         */
        public final UIConfigBuilder setTitleText(String val) {
            Object[] objArr = new Object[]{val};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "974a6c1bd7addfec03b44df328a499ea", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "974a6c1bd7addfec03b44df328a499ea");
            }
            PassportUIConfig.setTitleText(val);
            return this;
        }

        /**
         * Stores val directly; setAgreement(false) followed by setAgreement(true) leaves
         * showAgreement true, as the last write wins.
         */
        public final UIConfigBuilder setAgreement(boolean val) {
            Object[] objArr = new Object[]{val ? (byte) 1 : (byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "1775b42ee43614ca4e5039ccd8d14db3", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "1775b42ee43614ca4e5039ccd8d14db3");
            }
            PassportUIConfig.setShowAgreement(val);
            return this;
        }

        /**
         * Stores val directly into showPrivacyLink; the guard receives it as byte 1 or 0.
         */
        public final UIConfigBuilder setPrivacyLink(boolean val) {
            Object[] objArr = new Object[]{val ? (byte) 1 : (byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "0c41ecfd7bb416f29ba11b70b508f67d", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "0c41ecfd7bb416f29ba11b70b508f67d");
            }
            PassportUIConfig.setShowPrivacyLink(val);
            return this;
        }

        /**
         * Stores val directly into showHelpEntry, so it can both show and hide the entry.
         */
        public final UIConfigBuilder setHelpEntry(boolean val) {
            Object[] objArr = new Object[]{val ? (byte) 1 : (byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "e7b6122d01e6dda824c8ab8a4f5c19e4", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "e7b6122d01e6dda824c8ab8a4f5c19e4");
            }
            PassportUIConfig.setShowHelpEntry(val);
            return this;
        }

        /**
         * Any int is stored as given; the value is boxed into the guard's argument array before
         * the setter runs.
         */
        public final UIConfigBuilder setDisplayPriority(@DisplayPriorityType int val) {
            Object[] objArr = new Object[]{val};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "d8292d652dec1ec737c62e7c84d95567", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "d8292d652dec1ec737c62e7c84d95567");
            }
            PassportUIConfig.setDisplayPriority(val);
            return this;
        }

        /**
         * Stores val into showTitleBar, which isShowTitleBar returns unchanged.
         */
        public final UIConfigBuilder setTitleBar(boolean val) {
            Object[] objArr = new Object[]{val ? (byte) 1 : (byte) 0};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "9ae16253aff6b11e921152c47ff98215", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "9ae16253aff6b11e921152c47ff98215");
            }
            PassportUIConfig.setShowTitleBar(val);
            return this;
        }

        /**
         * Stores the listener reference itself, replacing any earlier one; passing null clears it.
         */
        public final UIConfigBuilder setClickListener(View.OnClickListener val) {
            Object[] objArr = new Object[]{val};
            ChangeQuickRedirect changeQuickRedirect = UIConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "a3e554a16d873bd0aaaeec20bd624629", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "a3e554a16d873bd0aaaeec20bd624629");
            }
            PassportUIConfig.setClickListener(val);
            return this;
        }
    }
}
