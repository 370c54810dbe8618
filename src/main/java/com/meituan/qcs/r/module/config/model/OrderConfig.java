/*
 * Holds order-related settings that Gson fills from a JSON object, matching each key in
 * @SerializedName to a public field. Gson builds the object through the implicit no-argument
 * constructor, so the initializers below are fallbacks for keys the JSON leaves out. Fields
 * without an initializer fall back to 0, false or null. The class has no behaviour, so callers
 * read values straight from the fields.
 */
package com.meituan.qcs.r.module.config.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class OrderConfig {

    @SerializedName("menu")
    @Nullable
    public MenuConfig menu = new MenuConfig();

    /*路线搜索超时时间*/
    @SerializedName("routePlanTimeOut")
    public int routePlanTimeOut = 300;

    /*是否上报客诉事件*/
    @SerializedName("reportCustomerComplainEvent")
    public boolean reportCustomerComplainEvent = false;

    /*直达单设置次数*/
    @SerializedName("directOrderSettingTimes")
    public int directOrderSettingTimes = 3;

    /**
     * Like the other switches here, a missing key leaves this false. An explicit JSON null is
     * ignored for primitive fields, so only a real true or false changes it.
     */
    @SerializedName("trainOrderShow")
    public boolean trainOrderShow = false;

    /*轮询工作状态的时间间隔*/
    @SerializedName("pollWorkStatusInterval")
    public int pollWorkStatusInterval = 30;

    /*轮询指派运单的时间间隔*/
    @SerializedName("pollAssignOrderInterval")
    public int pollAssignOrderInterval = 30;

    /*是否开启智能客服*/
    @SerializedName("intelligentCustomerService")
    public boolean intelligentCustomerService = false;

    /* 是否展示异常状态 */
    @SerializedName("showExceptionStatusTips")
    public boolean showExceptionStatusTips = false;

    /* 是否展示异常状态入口 */
    @SerializedName("showExceptionStatusEntry")
    public boolean showExceptionStatusEntry = false;

    /* 是否开启LBS反馈 */
    @SerializedName("lbsFeedBack")
    public boolean lbsFeedBack = false;

    /*是否支持司机修改运单预估价格*/
    @SerializedName("driverChangeEstimatePriceSwitch")
    public boolean driverChangeEstimatePriceSwitch = false;

    /*是否支持修改导航终点*/
    @SerializedName("modifyNavigationDestinationSwitch")
    public boolean modifyNavigationDestinationSwitch = false;

    /*是否需要隐藏终点*/
    @SerializedName("needHiddenDestination")
    public boolean needHiddenDestination = false;

    /*预约单提醒时间*/
    @SerializedName("reservationOrderRemindTime")
    public int reservationRemindTime;

    /*预约单抢单按钮有效期*/
    @SerializedName("reservationOrderGrabButtonValidTime")
    public int reservationGrabButtonValidTime;

    /*抢单按钮有效时间*/
    @SerializedName("grabButtonValidTime")
    public int grabButtonValidTime;

    /*抢单倒计时不可抢单时间*/
    @SerializedName("grabButtonGrayTime")
    public int grabButtonGrayTime;

    /*人脸识别规则页面链接*/
    @SerializedName("faceRecognitionRuleURL")
    public String faceRecognitionRuleUrl;

    //录音开关
    @SerializedName("tapeSwitch")
    public boolean tapeSwitch = false;

    //取消订单的录音时间
    @SerializedName("cancelOrderTapeTime")
    public long cancelOrderTapeTime;

    //完成订单的录音时间
    @SerializedName("finishOrderTapeTime")
    public long finishOrderTapeTime;

    //黑名单开关
    @SerializedName("blacklistSwitch")
    public boolean blacklistSwitch = false;

    //SOS开关
    @SerializedName("sosSwitch")
    public boolean sosSwitch = false;

    /**
     * String fields without an initializer, such as this hotline number, are null whenever the key
     * is absent, so every reader needs a null check.
     */
    @SerializedName("consumerHotLine")
    public String consumerHotLine;

    /**
     * The Java name differs in case from the JSON key. Gson matches on the annotation value, so
     * the field can be renamed, but the annotation string must keep the exact spelling the server
     * sends.
     */
    @SerializedName("orderDetailMeishiURL")
    public String orderDetailMeishiUrl;

    /**
     * Gson ties the key isChatEnable to chatEnable only through this annotation; with no
     * initializer, a missing key reads as false.
     */
    @SerializedName("isChatEnable")
    public boolean chatEnable;

    @SerializedName("quickPayUrl")
    public String quickPayUrl;

    //邀请乘客
    @SerializedName("invitePassenger")
    public String invitePassenger;

    //订单收入页面链接
    @SerializedName("orderRevenueUrl")
    public String orderRevenueUrl;

    @SerializedName("verifyPassengerPhoneUrl")
    public String verifyPassengerPhoneUrl;

    //可取消订单的订单状态列表
    @SerializedName("orderStatusCanCancelList")
    public int[] orderStatusCanCancelList = new int[]{3, 4};

    //指派卡片是否隐藏距离
    @SerializedName("hiddenDistanceForAssignCard")
    public boolean hiddenDistanceForAssignCard = false;

    //首页是否支持切换服务商
    @SerializedName("homePageSupportChangeProvider")
    public boolean homePageSupportChangeProvider = false;

    //是否显示连续单业务
    @SerializedName("showContinuousOrderSwitch")
    public boolean showContinuousOrderSwitch = false;

    //智能客服appKey
    @SerializedName("intelligentCustomeServiceAppKey")
    public String customerServiceAppKey;

    /**
     * This key is parsed separately from the app key above, and either one may be null when its
     * own key is absent.
     */
    @SerializedName("intelligentCustomeServiceAppKeyRunningOrder")
    public String runningOrderServiceAppKey;

    @SerializedName("sidebarCustomeServiceAppKey")
    public String sidebarCustomerServiceAppKey;

    /**
     * This defaults to false, so a missing key reads as off, the same as an explicit false.
     */
    @SerializedName("orderCategoryBool")
    public boolean orderCategoryBool = false;

    //开单模式开关
    @SerializedName("openOrderModeSwitch")
    public boolean openOrderModeSwitch;

    //直达单开关
    @SerializedName("openDirectOrder")
    public boolean openDirectOrder;

    /*距离起点的距离*/
    @SerializedName("farFromBeginPoint")
    public int farFromBeginPoint;

    /*距离终点的距离*/
    @SerializedName("farFromEndPoint")
    public int farFromEndPoint;

    /*是否展示热力图*/
    @SerializedName("showHeatMap")
    public boolean showHeatMap;

    @SerializedName("dataBoardUrl")
    public String dataBoardUrl;

}
