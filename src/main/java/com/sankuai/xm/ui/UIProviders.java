package com.sankuai.xm.ui;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.ui.entity.VCardInfo;

/** Services the host app gives the chat UI. */
public final class UIProviders {
    private UIProviders() {
    }

    /** The host's business cards. */
    public interface VCardService {
        VCardInfo queryVCard(long infoId, short infoType);

        void requestVCard(long infoId, short infoType, Callback<VCardInfo> callback);

        void requestVCardByMessage(Message message, Callback<VCardInfo> callback);
    }
}
