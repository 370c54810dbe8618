/*
 * Holds a driver's profile as public fields on top of the fields inherited from m, and moves it
 * between three forms: a snapshot taken from a DriverService, a JSONObject read with opt lookups,
 * and a JSONObject written by a(JSONObject) under the same keys. a() wraps a(JSONObject) in a
 * fresh object, so the write and read paths can round-trip. Each constructor and method first asks
 * PatchProxy whether patchRedirect supplies a replacement, and if so returns that result instead
 * of running its own body.
 */
package com.meituan.qcs.r.android.knb;

import com.dianping.titansmodel.m;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;
import com.meituan.qcs.driver.user.DriverService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机个人信息
 */
public final class DriverProfile extends m {


    /**
     * Consulted through PatchProxy.isSupport at the start of every constructor and method here,
     * and it is the only static state in the class.
     */
    public static ChangeQuickRedirect patchRedirect;

    // 用户名
    public String userName;
    /**
     * Filled only by the JSONObject constructor, so the DriverService constructor leaves it null.
     */
    public String phone;
    // 头像
    public String portrait;
    // 所在城市名
    public String cityName;
    // 所在城市id
    public int cityId;
    // 车辆品牌
    public String carBrandName;
    // 车辆类型名
    public String carTypeName;
    // 车辆图片
    public String carPic;
    // 车辆颜色
    public String carColor;
    // 车牌号
    public String plateNo;
    // 审核状态
    public int auditStatus;
    // 驳回理由
    public String rejectReason;
    // 账户类型
    public int driverAccountType;
    // 车辆城市名
    public String carCityName;
    // 是否设置了登录密码
    public int hasPassword;
    // 唯一设备标识
    public String uuid;

    /**
     * Only uuid is set here, so every other string stays null and every int stays 0 until assigned
     * directly.
     */
    public DriverProfile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f35caf18775a17503df7ad2629cf67e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f35caf18775a17503df7ad2629cf67e5");
            return;
        }
        // Starting at "" instead of null means a(JSONObject) still writes a "uuid" key when no
        // device id was ever set.
        this.uuid = "";
    }

    /**
     * With a null driverService only uuid is set, to "", and all other fields keep their defaults;
     * hasPassword comes from the argument, not from the service.
     */
    public DriverProfile(DriverService driverService, int hasPassword) {
        Object[] objArr = {driverService, Integer.valueOf(hasPassword)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db6ffeadf5792514f6660bf3f3f2d58f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db6ffeadf5792514f6660bf3f3f2d58f");
            return;
        }
        this.uuid = "";
        if (driverService != null) {
            // The token and driver id go into inherited fields, and a(JSONObject) later writes
            // them under "token" and "userId".
            this.e = driverService.getToken();
            this.b = driverService.getDriverId();
            this.userName = driverService.getDriverName();
            this.portrait = driverService.getDriverPortrait();
            this.cityName = driverService.getCarCityName();
            this.cityId = driverService.getDriverCityId();
            this.carBrandName = driverService.getCarBrandName();
            this.carTypeName = driverService.getCarTypeName();
            this.carPic = driverService.getCarPic();
            this.carColor = driverService.getCarColor();
            this.plateNo = driverService.getPlateNo();
            this.auditStatus = driverService.getAuditStatus();
            this.rejectReason = driverService.getRejectReason();
            // Fixed at 2 here instead of being read from driverService, whereas the JSONObject
            // constructor reads it from "driverAccountType".
            this.driverAccountType = 2;
            this.carCityName = driverService.getCarCityName();
            this.hasPassword = hasPassword;
            // Taken from UUIDProvider once at construction, so the instance keeps this value even
            // if the provider later returns another.
            this.uuid = UUIDProvider.getUuid();
        }
    }

    /**
     * A null json leaves the same state as the no-argument constructor.
     */
    public DriverProfile(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f27c383bb0672fbb35a67b691ba0dd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f27c383bb0672fbb35a67b691ba0dd4");
            return;
        }
        this.uuid = "";
        populateFromJson(json);
    }

    /**
     * optString and optInt never throw on a missing key: a missing string becomes "" and a missing
     * int becomes 0, and {"cityId":"12"} still yields cityId 12 because optInt converts numeric
     * strings.
     */
    private void populateFromJson(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c4a0fd4eac19591c4caaa36d622a3d0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c4a0fd4eac19591c4caaa36d622a3d0b");
            return;
        }
        // The early return keeps the values set before the call, which means uuid stays "".
        if (json == null) {
            return;
        }
        this.aa = json.optString("status");
        this.Z = json.optInt("errorCode");
        this.ab = json.optString("errorMsg");
        this.ac = json.optString("result");
        this.e = json.optString("token");
        this.c = json.optString("unionId");
        this.b = json.optString("userId");
        this.userName = json.optString("userName");
        this.phone = json.optString("phone");
        this.portrait = json.optString("portrait");
        this.cityName = json.optString("cityName");
        this.cityId = json.optInt("cityId");
        this.carBrandName = json.optString("carBrandName");
        this.carTypeName = json.optString("carTypeName");
        this.carPic = json.optString("carPic");
        // The car colour is read from the key "color", not "carColor", and a(JSONObject) writes it
        // back under that same key.
        this.carColor = json.optString("color");
        this.plateNo = json.optString("plateNo");
        this.auditStatus = json.optInt("auditStatus");
        this.rejectReason = json.optString("rejectReason");
        this.driverAccountType = json.optInt("driverAccountType");
        this.carCityName = json.optString("carCityName");
        this.hasPassword = json.optInt("hasPassword");
        this.uuid = json.optString("uuid");
    }

    /**
     * Overwrites any keys of the same name already in the caller's json, and JSONObject.put drops
     * a key whose value is null, so a profile built from a DriverService has no "phone" entry.
     */
    @Override
    public final void a(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a17e166bd0559173eb0bd18ee5e7781", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a17e166bd0559173eb0bd18ee5e7781");
            return;
        }
        // json must not be null; only JSONException is caught below. The keys mirror
        // populateFromJson, so the output can be read back through the JSONObject constructor.
        try {
            json.put("status", this.aa);
            json.put("errorCode", this.Z);
            json.put("errorMsg", this.ab);
            json.put("result", this.ac);
            json.put("token", this.e);
            json.put("unionId", this.c);
            json.put("userId", this.b);
            json.put("userName", this.userName);
            json.put("phone", this.phone);
            json.put("portrait", this.portrait);
            json.put("cityName", this.cityName);
            json.put("cityId", this.cityId);
            json.put("carBrandName", this.carBrandName);
            json.put("carTypeName", this.carTypeName);
            json.put("carPic", this.carPic);
            json.put("color", this.carColor);
            json.put("plateNo", this.plateNo);
            json.put("auditStatus", this.auditStatus);
            json.put("rejectReason", this.rejectReason);
            json.put("driverAccountType", this.driverAccountType);
            json.put("carCityName", this.carCityName);
            json.put("hasPassword", this.hasPassword);
            json.put("uuid", this.uuid);
        } catch (JSONException unused) {
        }
    }

    /**
     * Feeding the result back into the JSONObject constructor restores the same values, except
     * that null strings come back as "".
     */
    @Override
    public final JSONObject a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "65e0c008230f49f0c9d0f56f3f0fa9e1", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "65e0c008230f49f0c9d0f56f3f0fa9e1");
        }
        JSONObject json = new JSONObject();
        a(json);
        return json;
    }
}
