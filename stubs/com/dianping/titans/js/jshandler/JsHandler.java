// Stand-in for the web container's JS bridge handler contract.
package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

public interface JsHandler {
    void exec();

    JsHost jsHost();

    JsBean jsBean();

    /** Called by the container before exec(). */
    void setJsHost(JsHost host);

    void setJsBean(JsBean bean);
}
