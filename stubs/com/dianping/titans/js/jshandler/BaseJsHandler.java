// Stand-in for the web container's base JS bridge handler: holds the host and the call, and sends
// results back through the host as {"status":"success",...} or {"status":"fail","errorCode",..}.
package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONObject;

public abstract class BaseJsHandler implements JsHandler {
    private JsHost host;
    private JsBean bean = new JsBean();

    @Override
    public JsHost jsHost() {
        return host;
    }

    @Override
    public JsBean jsBean() {
        return bean;
    }

    @Override
    public void setJsHost(JsHost host) {
        this.host = host;
    }

    @Override
    public void setJsBean(JsBean bean) {
        this.bean = bean;
    }

    /** The handler's signature the container checks before running it; none by default. */
    public String getSignature() {
        return null;
    }

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    public void jsCallback(JSONObject data) {
        JSONObject out = data == null ? new JSONObject() : data;
        try {
            out.put("status", "success");
        } catch (Exception ignored) {
        }
        send(out);
    }

    public void jsCallbackError(int code, String msg) {
        JSONObject out = new JSONObject();
        try {
            out.put("status", "fail");
            out.put("errorCode", code);
            out.put("errorMsg", msg);
        } catch (Exception ignored) {
        }
        send(out);
    }

    private void send(JSONObject out) {
        if (host != null) {
            host.a(bean == null ? null : bean.f, out.toString());
        }
    }
}
