/*
 * Monitors network requests and their response conversion, and reports each outcome to the Skyeye
 * reporter. When the "network_request" module is enabled, intercept adds a "request-belong" header
 * holding the current belong value and sends that tagged request down the chain. It then reports
 * one of four outcomes: a timeout, another exception, a null response, a non-2xx code, or success.
 * The conversion callbacks later read that header back from the request, so their "data_convert"
 * reports are linked to the same belong value that intercept stamped. Each method first hands
 * control to an installed PatchProxy patch when one applies.
 */
package com.sankuai.meituan.skyeye.library;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.skyeye.library.core.MonitorConfig;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public final class NetworkRequestMonitor implements MonitorFactory {
    /**
     * Shared static patch hook passed to PatchProxy by every method here; while it is unset, the
     * local logic below runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Object[] args = {chain};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch handles this method, its response is returned as is, and no tagging or
        // reporting happens here.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f14f65469f52b611f3bb41442092e198", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f14f65469f52b611f3bb41442092e198");
        }
        // When the module is disabled, the original request passes through untagged and nothing is
        // reported; the block notice prints only in debug mode.
        if (!MonitorConfig.getInstance().isModuleEnabled("network_request", null, false)) {
            if (SkyeyeMonitor.debug) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", new Object[]{"network_request", "null"}));
            }
            return chain.proceed(chain.request());
        }
        // Belong is read once, so the header and every report for this request carry the same
        // value.
        String belong = SkyeyeMonitor.getBelong();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        RawResponse rawResponse = null;
        // The header goes on a rebuilt copy, and only that copy travels down the chain; reports
        // still take the URL from the untouched original request.
        Request taggedRequest = builder.addHeader("request-belong", belong).build();
        try {
            rawResponse = chain.proceed(taggedRequest);
        } catch (SocketTimeoutException e) {
            Map errorParams = buildErrorParams("", e.getMessage(), belong, request == null ? "" : request.url());
            if (SkyeyeMonitor.isLogEnabled()) {
                System.out.println("Bussiness-Monitor:responseTimeOut:Error:" + errorParams.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "network_request", "skyeye_network_request_timeout", "网络监控-网络超时", errorParams);
            // Rethrowing keeps the caller's failure handling intact; reporting is only a side
            // effect.
            throw e;
        } catch (Exception e) {
            Map errorParams = buildErrorParams("", e.getMessage(), belong, request == null ? "" : request.url());
            if (SkyeyeMonitor.isLogEnabled()) {
                System.out.println("Bussiness-Monitor:exception:Error:" + errorParams.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "network_request", "skyeye_network_request_other", "网络监控-其他", errorParams);
            throw e;
        }
        // A null response is reported as "other" with reason "respense empty", but it is still
        // returned to the caller.
        if (rawResponse == null) {
            Map errorParams = buildErrorParams("", "respense empty", belong, request == null ? "" : request.url());
            if (SkyeyeMonitor.isLogEnabled()) {
                System.out.println("Bussiness-Monitor:respenseEmpty:Error:" + errorParams.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "network_request", "skyeye_network_request_other", "网络监控-其他", errorParams);
        } else if (rawResponse.code() >= 300 || rawResponse.code() < 200) {
            Map errorParams = buildErrorParams(String.valueOf(rawResponse.code()), "responseCodeError", belong, request == null ? "" : request.url());
            if (SkyeyeMonitor.isLogEnabled()) {
                System.out.println("Bussiness-Monitor:responseCode:Error:" + errorParams.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "network_request", "skyeye_network_request_other", "网络监控-其他", errorParams);
        } else {
            HashMap extra = new HashMap();
            extra.put("belong", belong);
            extra.put("requestUrl", request.url());
            if (SkyeyeMonitor.isLogEnabled()) {
                System.out.println("Bussiness-Monitor:response:success:" + extra.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "network_request", "skyeye_network_request_success", extra);
        }
        return rawResponse;
    }

    // Status code and reason are packed as JSON into the "errorMessage" entry.
    private Map buildErrorParams(String statusCode, String errorReason, String belong, String requestUrl) {
        Object[] args = {statusCode, errorReason, belong, requestUrl};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "010f4a298f481b78c210f89e76a0b99d", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "010f4a298f481b78c210f89e76a0b99d");
        }
        // For example, statusCode "" and reason "respense empty" become a JSON object with these
        // two fields. HashMap does not fix the key order.
        HashMap errorFields = new HashMap();
        errorFields.put("statusCode", statusCode);
        errorFields.put("errorReason", errorReason);
        // If Gson throws, errorMessage stays the empty string and the report is still built and
        // sent.
        String errorJson = "";
        try {
            errorJson = new Gson().toJson(errorFields);
        } catch (Exception ignored) {
        }
        HashMap result = new HashMap();
        result.put("belong", belong);
        result.put("requestUrl", requestUrl);
        result.put("errorMessage", errorJson);
        return result;
    }

    /**
     * Reports a successful response conversion when "data_convert" is enabled. It takes belong
     * from the header that intercept added; a null request gives empty belong and URL.
     */
    @Override
    public final void onConvertSuccess(Call call, Request request) {
        Object[] args = {call, request};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5ef5efca764bcd4290961b5634fdf835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5ef5efca764bcd4290961b5634fdf835");
        } else if (!MonitorConfig.getInstance().isModuleEnabled("data_convert", null, false)) {
            if (SkyeyeMonitor.debug) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", new Object[]{"data_convert", "null"}));
            }
        } else {
            HashMap extra = new HashMap();
            String empty = "";
            // Belong comes from the request's own header, not the current global belong, which may
            // have changed since the request was sent.
            extra.put("belong", request == null ? empty : request.header("request-belong"));
            extra.put("requestUrl", request == null ? empty : request.url());
            if (SkyeyeMonitor.isLogEnabled()) {
                System.out.println("Bussiness-Monitor:Http:onConvertSuccess:" + extra.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "data_convert", "skyeye_data_convert_success", extra);
        }
    }

    /**
     * Reports a failed response conversion under the "other" event, with the same header-based
     * belong and the failure's message.
     */
    @Override
    public final void onConvertError(Call call, Request request, Throwable throwable) {
        String message;
        Object[] args = {call, request, throwable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2f9b6ba9fa68d6372128e24880b546e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2f9b6ba9fa68d6372128e24880b546e0");
        } else if (!MonitorConfig.getInstance().isModuleEnabled("data_convert", null, false)) {
            if (SkyeyeMonitor.debug) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", new Object[]{"data_convert", "null"}));
            }
        } else {
            String empty = "";
            String belong = request == null ? empty : request.header("request-belong");
            String url = request == null ? empty : request.url();
            // A null throwable gives an empty message; a throwable whose getMessage is null puts
            // null into the map.
            if (throwable == null) {
                message = empty;
            } else {
                message = throwable.getMessage();
            }
            HashMap extra = new HashMap();
            extra.put("belong", belong);
            extra.put("requestUrl", url);
            extra.put("errorMessage", message);
            if (SkyeyeMonitor.isLogEnabled()) {
                System.out.println("Bussiness-Monitor:Http:onConvertError:" + extra.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "data_convert", "skyeye_data_convert_other", "数据解析监控-其他", extra);
        }
    }
}
