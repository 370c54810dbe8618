package com.sankuai.xm.im.vcard;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.vcard.entity.VCard;
import com.sankuai.xm.ui.entity.VCardInfo;

public final class VCardUtils {
    private VCardUtils() {
    }

    /** The card type for a message's sender: its session category (1 user, 2 group, 3 public). */
    public static int getCategory(Message message) {
        return message == null ? 0 : message.getCategory();
    }

    /** Hands the UI's card answers on to an SDK callback. */
    public static final class CallbackWrapper implements Callback<VCardInfo> {
        private final Callback<VCard> target;

        public CallbackWrapper(Callback<VCard> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(VCardInfo result) {
            if (target != null) {
                target.onSuccess(result);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            if (target != null) {
                target.onFailure(code, message);
            }
        }
    }
}
