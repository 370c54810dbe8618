/*
 * Turns IM session entries and vcards into the UI layer's chat-list and contact entities, and adds
 * small category and summary helpers. toChatlistInfos maps a list one element at a time through
 * toChatlistInfo. That method copies values from the entry's message and then fills the preview
 * text through buildContentSummary, using the application context from AppLifecycle. The other
 * helpers forward to IM utility classes and keep no state of their own.
 */
package com.sankuai.xm.ui.chatbridge;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.lifecycle.AppLifecycle;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.vcard.VCardUtils;
import com.sankuai.xm.im.vcard.entity.VCard;
import com.sankuai.xm.imui.common.util.MessageSummaryUtils;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.VCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts IM session and vcard data into UI entities.
 */
public final class ChatBridgeUtils {
    /**
     * Patch hook consulted by every method here; because the methods are static, they pass null
     * instead of an instance to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<UIChatlistInfo> toChatlistInfos(List<SessionEntry> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "beef3b7f15170fb4fd72aed38bc2a3d0", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "beef3b7f15170fb4fd72aed38bc2a3d0");
        }
        List<UIChatlistInfo> chatlistInfos = new ArrayList<>();
        // A null list yields an empty ArrayList, never null, so callers can iterate without a
        // check.
        if (list == null) {
            return chatlistInfos;
        }
        // Order and size are kept: a null element becomes a blank UIChatlistInfo at the same
        // position, so three entries always give three items.
        for (SessionEntry sessionEntry : list) {
            chatlistInfos.add(toChatlistInfo(sessionEntry));
        }
        return chatlistInfos;
    }

    public static UIChatlistInfo toChatlistInfo(SessionEntry sessionEntry) {
        Object[] objArr = {sessionEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5ef81ec96cde39b887ed1230f2057fa6", 4611686018427387904L)) {
            return (UIChatlistInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5ef81ec96cde39b887ed1230f2057fa6");
        }
        UIChatlistInfo chatlistInfo = new UIChatlistInfo();
        // A null entry gives a default-filled object rather than null, which keeps list positions
        // aligned.
        if (sessionEntry == null) {
            return chatlistInfo;
        }
        // Apart from unread, each value below comes from sessionEntry.message: the message itself,
        // one of its getters, or (for contentSummary) a summary built from it.
        chatlistInfo.chatFormat = sessionEntry.message.getCategory();
        chatlistInfo.msgType = sessionEntry.message.getMsgType();
        chatlistInfo.msgStatus = sessionEntry.message.getMsgStatus();
        chatlistInfo.unread = sessionEntry.unread;
        chatlistInfo.body = sessionEntry.message;
        chatlistInfo.fromNick = sessionEntry.message.getFromName();
        chatlistInfo.msgUuid = sessionEntry.message.getMsgUuid();
        chatlistInfo.chatId = sessionEntry.message.getChatId();
        chatlistInfo.sender = sessionEntry.message.getFromUid();
        chatlistInfo.stamp = sessionEntry.message.getSts();
        chatlistInfo.groupName = sessionEntry.message.getGroupName();
        chatlistInfo.peerAppid = sessionEntry.message.getPeerAppId();
        chatlistInfo.pub_kf_uid = sessionEntry.message.getPeerUid();
        chatlistInfo.extension = sessionEntry.message.getExtension();
        // Must stay after the body assignment, because buildContentSummary summarises
        // chatlistInfo.body.
        chatlistInfo.contentSummary = buildContentSummary(chatlistInfo);
        chatlistInfo.channel = sessionEntry.message.getChannel();
        chatlistInfo.sid = sessionEntry.message.getSID();
        return chatlistInfo;
    }

    /**
     * Computes the preview text from chatlistInfo.body using the app context, stores it in
     * chatlistInfo.contentSummary and returns it, so the argument is changed as a side effect.
     */
    public static String buildContentSummary(UIChatlistInfo chatlistInfo) {
        Object[] objArr = {chatlistInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "af2af0674a23239b24888948e8a22044", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "af2af0674a23239b24888948e8a22044");
        }
        chatlistInfo.contentSummary = MessageSummaryUtils.getSummary(chatlistInfo.body, AppLifecycle.getInstance().getContext());
        return chatlistInfo.contentSummary;
    }

    public static String getContentSummary(SessionEntry sessionEntry) {
        Object[] objArr = {sessionEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4bf561e1be81b29f6650dc729fefd20d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4bf561e1be81b29f6650dc729fefd20d");
        }
        // Unlike toChatlistInfo, a missing entry or message gives null instead of a default, so
        // callers must handle a null summary.
        if (sessionEntry == null || sessionEntry.message == null) {
            return null;
        }
        return MessageSummaryUtils.getSummary(sessionEntry.message, AppLifecycle.getInstance().getContext());
    }

    public static int toChatCategory(String chatType) {
        Object[] objArr = {chatType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a7fb1cad9237ac4a5766e29bafd4228d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a7fb1cad9237ac4a5766e29bafd4228d")).intValue();
        }
        // Delegates to MessageUtils, mapping a push chat-type string to its integer category form.
        return MessageUtils.pushChatTypeToCategory(chatType);
    }

    public static short getMsgCategory(@NonNull Message message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d34ea9a36f883cacbe1b82f98411b3f3", 4611686018427387904L)) {
            return ((Short) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d34ea9a36f883cacbe1b82f98411b3f3")).shortValue();
        }
        // The result is narrowed to short, and by Java rules only the low 16 bits survive, so
        // 65537 would become 1.
        return (short) VCardUtils.getCategory(message);
    }

    public static VCardInfo toVCardInfo(VCard vCard) {
        Object[] objArr = {vCard};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b5800b5f623914d93846ce53919be818", 4611686018427387904L)) {
            return (VCardInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b5800b5f623914d93846ce53919be818");
        }
        // A null vcard maps to null, so callers that use the result must check it.
        if (vCard == null) {
            return null;
        }
        // Builds a fresh VCardInfo by assigning fields one by one. Object fields such as the name
        // string end up shared with the source, not duplicated.
        VCardInfo vCardInfo = new VCardInfo();
        vCardInfo.avatarUrl = vCard.avatarUrl;
        vCardInfo.name = vCard.name;
        vCardInfo.infoId = vCard.infoId;
        vCardInfo.infoType = vCard.infoType;
        vCardInfo.status = vCard.status;
        vCardInfo.timestamp = vCard.timestamp;
        vCardInfo.extension = vCard.extension;
        return vCardInfo;
    }
}
