package com.sankuai.xm.im.vcard;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.vcard.entity.VCard;

/** Where the SDK gets business cards from: a cached one now, or one asked for. */
public interface IVCardProvider {
    VCard getVCard(VCardGetParam param);

    boolean requestVCard(VCardGetParam param, Callback<VCard> callback);

    boolean requestVCardByMessage(Message message, Callback<VCard> callback);
}
