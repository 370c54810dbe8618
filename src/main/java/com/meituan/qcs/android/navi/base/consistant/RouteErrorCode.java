/*
 * Holds route-planning error codes as constants only. The negative values from -101 to -204 match
 * the planning, point-data and network failures named beside them. The positive values from 30001
 * to 31001 are each paired with a fixed English message string. The class has no methods, so only
 * its static fields are used.
 */
package com.meituan.qcs.android.navi.base.consistant;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 路径规划错误码
 */
public final class RouteErrorCode {
    /**
     * No member of this class reads this hook field, since the class has no methods for it to
     * redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 路径规划内部错误
     */
    public static final int NAVI_ERROR_101 = -101;

    /**
     * 路径规划－－数组/字符串越界
     */
    public static final int NAVI_ERROR_102 = -102;

    /**
     * 起点数据异常
     */
    public static final int NAVI_ERROR_103 = -103;

    /***
     * 终点数据异常
     */
    public static final int NAVI_ERROR_104 = -104;


    /**
     * 网络异常
     */
    public static final int NAVI_ERROR_110 = -110;

    /**
     * 路径规划服务--内部错误：文件读取
     */
    public static final int NAVI_ERROR_201 = -201;

    /**
     * 路径规划服务--内部错误：参数校验
     */
    public static final int NAVI_ERROR_202 = -202;

    /**
     * 路径规划服务--内部错误：三方接口调用异常
     */
    public static final int NAVI_ERROR_203 = -203;

    /**
     * 路径规划服务--内部错误：其它
     */
    public static final int NAVI_ERROR_204 = -204;

    /**
     * Each positive code is followed by its message constant, so a caller can report both
     * together. When adding one, keep the pair adjacent and the code distinct from every other
     * value here.
     */
    public static final int ROUTE_NULL_CODE = 30001;
    public static final String ROUTE_NULL_MESSAGE = "return route is null";
    public static final int FILTERED_ROUTE_NULL_CODE = 30002;
    public static final String FILTERED_ROUTE_NULL_MESSAGE = "after filter route is null";
    public static final int TOO_FREQUENT_CODE = 30003;
    public static final String TOO_FREQUENT_MESSAGE = "calculate route call too frequent";
    public static final int UNKNOWN_ERROR_CODE = 30100;
    public static final String UNKNOWN_ERROR_MESSAGE = "unknown error";
    public static final int DESTROYED_CODE = 31000;
    public static final String DESTROYED_MESSAGE = "navigator has been destroyed";
    public static final int CHOOSE_ROUTE_NULL_CODE = 31001;
    public static final String CHOOSE_ROUTE_NULL_MESSAGE = "choose route is null";

}
