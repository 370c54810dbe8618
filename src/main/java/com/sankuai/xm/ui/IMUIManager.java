package com.sankuai.xm.ui;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.ui.entity.VCardInfo;

/** The chat UI layer's business-card access for the host's screens. */
public final class IMUIManager {
    private static final IMUIManager INSTANCE = new IMUIManager();

    public static IMUIManager getInstance() {
        return INSTANCE;
    }

    /** Card of id (type 1 user, 2 group, 3 public account) from the IM server, for the app id's users. */
    public void getVCardInfo(final short appId, final long id, final int type, final Callback<VCardInfo> callback) {
        IMClient.getInstance().getVCard(id, type, new Callback<String[]>() {
            @Override
            public void onSuccess(String[] card) {
                VCardInfo info = new VCardInfo();
                info.infoId = id;
                info.infoType = (short) type;
                info.name = card[0];
                info.avatarUrl = card[1];
                info.timestamp = System.currentTimeMillis();
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
