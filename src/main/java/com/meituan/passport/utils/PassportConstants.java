/*
 * Holds string keys, action names and integer codes shared by the passport login code, as static
 * fields on a final class.
 */
package com.meituan.passport.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class PassportConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String arg_fragment_type = "arg_fragment_type";
    public static final int fragment_type_default = 1;
    /**
     * Action strings, each prefixed with passport.
     */
    public static final String oauth_login_action = "passport.oauthlogin";
    public static final String operator_login_action = "passport.operatorlogin";
    public static final String face_login_action = "passport.facelogin";

    public static final String subheadingKey = "subheading";
    public static final String headingKey = "heading";
    /**
     * Codes 1 to 3; typeOne has the same value as fragment_type_default.
     */
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;

    public static final String orderDefaultKey = "order_default";
    public static final String mineDefaultKey = "mine_default";
    public static final String homeFloatingLayerKey = "home_floating_layer";
    public static final String homeUserIconKey = "home_user_icon";

    /**
     * Unlike the keys above, this one carries a passport_ prefix.
     */
    public static final String loginSourceKey = "passport_login_source";

    public static final String mmpMultiTaskLoginFlag = "mmpMultiTaskLogin";
}
