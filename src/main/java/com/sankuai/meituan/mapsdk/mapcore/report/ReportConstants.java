/*
 * String codes for the map SDK's reporting code: one product name, two click-event codes and eight
 * module-view codes, each a compile-time constant.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import com.meituan.robust.ChangeQuickRedirect;

public final class ReportConstants {
    public static final String clickEventCodeOne = "c_ditu_qxbuybhp";
    public static final String clickEventCodeTwo = "c_ditu_nsp5iif6";
    /**
     * The only field here that is not final; it starts null and this class never sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String mapProductName = "ditu";
    /**
     * The module-view fields are listed alphabetically by name, not in their numeric order.
     */
    public static final String moduleViewCodeEight = "b_ditu_3jx2cbl0_mv";
    public static final String moduleViewCodeFive = "b_ditu_up8e22ct_mv";
    public static final String moduleViewCodeFour = "b_ditu_9knyvdrw_mv";
    public static final String moduleViewCodeOne = "b_ditu_8v04y3iy_mv";
    public static final String moduleViewCodeSeven = "b_ditu_u83whkdo_mv";
    public static final String moduleViewCodeSix = "b_ditu_5uv4hroq_mv";
    public static final String moduleViewCodeThree = "b_ditu_2jco159o_mv";
    public static final String moduleViewCodeTwo = "b_ditu_j7cfqie2_mv";
}
