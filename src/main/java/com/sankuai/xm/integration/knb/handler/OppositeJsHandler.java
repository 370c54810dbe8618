package com.sankuai.xm.integration.knb.handler;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.integration.knb.KNBConstants;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared body of the dxsdk "*_OPPOSITE" query/send bridge handlers: checks init, reads args {uuids}
 * and whether the channel supports opposite, then hands the uuids to {@link #answer}.
 */
abstract class OppositeJsHandler extends BaseIMJsHandler {

    /** Opposite channel: 1 person, 2 group, 3 pub. */
    abstract int channel();

    abstract void answer(List<String> uuids) throws Exception;

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        JSONArray list = args().optJSONArray("uuids");
        if (list == null || list.length() == 0) {
            jsCallbackError(ERROR_PARAM, "uuids param error");
            return;
        }
        if (!IMClient.getInstance().isSupportOpposite(channel())) {
            jsCallbackError(KNBConstants.ErrorCode.ERROR_CODE_10005, "opposite not supported");
            return;
        }
        List<String> uuids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            uuids.add(list.optString(i));
        }
        answer(uuids);
    }
}
