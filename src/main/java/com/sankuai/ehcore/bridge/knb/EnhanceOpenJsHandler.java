package com.sankuai.ehcore.bridge.knb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehcore.tools.ErrorReporter;

/**
 * JSBridge: eh.open. Opens JS arg url in the host app (a VIEW intent kept inside the host's
 * package), carrying JS arg extras as "ehJumpExtras".
 */
public class EnhanceOpenJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        try {
            String url = jsBean().e.optString("url");
            if (TextUtils.isEmpty(url)) {
                jsCallbackError(30009, "no valid params");
                return;
            }
            Activity activity = jsHost().j();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(activity.getPackageName());
            intent.putExtra("ehJumpExtras", jsBean().e.optString("extras"));
            activity.startActivity(intent);
            ErrorReporter.log("eh.open " + url);
            jsCallback();
        } catch (Exception e) {
            jsCallbackError(30002, "open exception");
        }
    }
}
