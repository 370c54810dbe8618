/*
 * Turns request-type codes or raw API paths into full URLs on the IM server. Each int constant is
 * a request type and each String constant is an API path. A static map ties every type constant to
 * one path. buildUrlByType looks a type up in that map, while buildUrl takes a path directly. Both
 * prepend the base URL read from NetworkSettings on every call, so a change to the server config
 * shows up in the next URL built.
 */
package com.sankuai.xm.im.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.NetworkSettings;

import java.util.HashMap;

/**
 * Holds only static members, so callers use the constants and the two builders without creating an
 * instance.
 */
public final class ImHttpUrls {
    /**
     * Static hook that both builders read before doing their own work; when PatchProxy reports
     * support for the call, its dispatched result is returned instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type codes are the keys of pathsByType and must stay distinct, because a repeated value
     * would make the later put replace the earlier path. The 31 codes declared here are all
     * different, and each one has an entry in the map.
     */
    public static final int cleanChatListType = 6;
    public static final String groupInfoPath = "/ginfo/api/v1/get";
    public static final int groupInfoType = 514;
    public static final String groupMsgLinkPath = "/ginfo/api/v1/msg/link";
    public static final int simpleInfoType = 512;
    public static final String simpleInfoPath = "/pubinfo/info/v1/get/simple";
    public static final int userInfoType = 511;
    public static final String userInfoPath = "/uinfo/api/v1/user/get";
    public static final String sharePath = "/pubapi/user/v1/share";
    public static final String socketMessagePath = "/sdk/socket/message";
    public static final int chatListAppIdType = 1;
    public static final int chatListType = 2;
    public static final int channelHistoryType = 13;
    public static final int recentOneToOneType = 11;
    public static final int recentGroupType = 14;
    public static final int searchDialogType = 20;
    public static final int recentChatType = 51;
    public static final int historyChatRangeType = 56;
    public static final int previousMessageType = 68;
    public static final int previousMessagePubType = 69;
    public static final int messageExistType = 70;
    public static final int messageExistPubType = 71;
    public static final int singleMessageType = 18;
    public static final int fileMsgType = 21;
    public static final int occupantJoinTimeType = 22;
    public static final int readListType = 200;
    public static final int unreadByAppIdType = 201;
    public static final int receiptListType = 301;
    public static final int receiptCountType = 302;
    public static final int oppositeImConfigType = 501;
    public static final int unreadBothChatsType = 502;
    public static final int tenantOppositeConfigType = 503;
    public static final int oppositeReadListType = 504;
    public static final int oppositeReadListByAppIdType = 515;
    public static final int groupReceiptConfigType = 505;
    public static final int groupReceiptListType = 506;
    public static final int emotionType = 1000;
    /**
     * Each path begins with a slash and is appended unchanged to the base URL, with no separator
     * added. Paths with no type code, such as deleteChatListPath, sharePath and socketMessagePath,
     * can become URLs only through buildUrl.
     */
    public static final String chatListPath = "/msg/api/pub/v1/chatlist";
    public static final String chatListAppIdPath = "/msg/api/chat/v3/chatlist/appid";
    public static final String deleteChatListPath = "/msg/api/chat/v3/chatlist/del";
    public static final String cleanChatListByTimePath = "/msg/api/chat/v1/clean/chatlist/bytime";
    public static final String previousMessagePath = "/msg/api/chat/v3/message/previous";
    public static final String recentOneToOnePath = "/msg/api/chat/v1/recent/1v1";
    public static final String channelHistoryRangePath = "/msg/api/chat/v3/history/channel/range";
    public static final String recentGroupPath = "/msg/api/chat/v1/recent/group";
    public static final String singleMessagePath = "/msg/api/chat/v1/message/single";
    public static final String unreadByAppIdPath = "/pubread/v3/user/chat/getUnread/byAppId";
    public static final String readListPath = "/read/api/v2/list";
    public static final String searchDialogPath = "/search/api/v4/msg/dialog";
    public static final String historyReverseByIdPath = "/msg/api/chat/v1/history/reverse/byid";
    public static final String historyReverseByIdPubPath = "/msg/api/pub/v1/history/chat/reverse/byid";
    public static final String deleteChatListPubPath = "/msg/api/pub/v1/chatlist/del";
    public static final String receiptListPath = "/receipt/api/v1/list";
    public static final String receiptCountPath = "/receipt/api/v1/count";
    public static final String fileMsgPath = "/fusion/file-msg/v1/files/msg.json";
    public static final String occupantJoinTimePath = "/ginfo/api/v1/occupant/jointime";
    public static final String recentChatPubPath = "/msg/api/pub/v1/recent/chat";
    public static final String historyChatRangePubPath = "/msg/api/pub/v3/history/chat/range";
    public static final String previousMessagePubPath = "/msg/api/pub/v3/message/previous";
    public static final String messageExistPath = "/msg/api/chat/v3/message/exist";
    public static final String messageExistPubPath = "/msg/api/pub/v3/message/exist";
    public static final String unreadBothChatsPath = "/msg/api/read/v1/opposite/im/unread/bothchats";
    public static final String oppositeReadListPath = "/pubread/v1/user/chat/opposite/getReadList";
    public static final String oppositeReadListByAppIdPath = "/pubread/v1/user/chat/opposite/getReadListByAppId";
    public static final String groupReceiptConfigPath = "/receipt/api/v1/group/config";
    public static final String groupReceiptListPath = "/receipt/api/v1/group/list";
    public static final String oppositeImConfigPath = "/msg/api/read/v1/config/im/opposite";
    public static final String tenantOppositeConfigPath = "/pubread/v1/user/chat/config/tenant/opposite";
    /**
     * The two %s placeholders are not filled by either builder, so a URL built from this path
     * still contains them.
     */
    public static final String emotionPath = "/xs/v2/emotion/%s?t=%s";
    public static final String userMsgLinkPath = "/uinfo/api/v1/msg/link";
    // Request type to API path.
    private static final HashMap<Integer, String> pathsByType = new HashMap<Integer, String>() {
        // Hotfix hook on the anonymous HashMap subclass; the initializer block below does not read
        // it.
        public static ChangeQuickRedirect changeQuickRedirect;

        {
            // This instance initializer runs once, while the static field is being created, and
            // fills the map. Type names and path names do not always match: channelHistoryType
            // maps to channelHistoryRangePath, and recentChatType maps to recentChatPubPath.
            put(ImHttpUrls.chatListAppIdType, ImHttpUrls.chatListAppIdPath);
            // Keys 2, 6 and 302 are literals equal to chatListType, cleanChatListType and
            // receiptCountType; changing one of those constants leaves its path under the old
            // number.
            put(2, ImHttpUrls.chatListPath);
            put(6, ImHttpUrls.cleanChatListByTimePath);
            put(ImHttpUrls.recentOneToOneType, ImHttpUrls.recentOneToOnePath);
            put(ImHttpUrls.channelHistoryType, ImHttpUrls.channelHistoryRangePath);
            put(ImHttpUrls.recentGroupType, ImHttpUrls.recentGroupPath);
            put(ImHttpUrls.singleMessageType, ImHttpUrls.singleMessagePath);
            put(ImHttpUrls.searchDialogType, ImHttpUrls.searchDialogPath);
            put(ImHttpUrls.fileMsgType, ImHttpUrls.fileMsgPath);
            put(ImHttpUrls.occupantJoinTimeType, ImHttpUrls.occupantJoinTimePath);
            put(ImHttpUrls.recentChatType, ImHttpUrls.recentChatPubPath);
            put(ImHttpUrls.historyChatRangeType, ImHttpUrls.historyChatRangePubPath);
            put(ImHttpUrls.messageExistType, ImHttpUrls.messageExistPath);
            put(ImHttpUrls.messageExistPubType, ImHttpUrls.messageExistPubPath);
            put(ImHttpUrls.readListType, ImHttpUrls.readListPath);
            put(ImHttpUrls.unreadByAppIdType, ImHttpUrls.unreadByAppIdPath);
            put(ImHttpUrls.receiptListType, ImHttpUrls.receiptListPath);
            put(302, ImHttpUrls.receiptCountPath);
            put(ImHttpUrls.previousMessageType, ImHttpUrls.previousMessagePath);
            put(ImHttpUrls.previousMessagePubType, ImHttpUrls.previousMessagePubPath);
            // For example, buildUrlByType(1000) returns the base URL followed by
            // "/xs/v2/emotion/%s?t=%s", with both placeholders still in place.
            put(ImHttpUrls.emotionType, ImHttpUrls.emotionPath);
            put(ImHttpUrls.oppositeImConfigType, ImHttpUrls.oppositeImConfigPath);
            put(ImHttpUrls.unreadBothChatsType, ImHttpUrls.unreadBothChatsPath);
            put(ImHttpUrls.tenantOppositeConfigType, ImHttpUrls.tenantOppositeConfigPath);
            put(ImHttpUrls.oppositeReadListType, ImHttpUrls.oppositeReadListPath);
            put(ImHttpUrls.oppositeReadListByAppIdType, ImHttpUrls.oppositeReadListByAppIdPath);
            put(ImHttpUrls.groupReceiptConfigType, ImHttpUrls.groupReceiptConfigPath);
            put(ImHttpUrls.groupReceiptListType, ImHttpUrls.groupReceiptListPath);
            put(ImHttpUrls.userInfoType, ImHttpUrls.userInfoPath);
            put(ImHttpUrls.simpleInfoType, ImHttpUrls.simpleInfoPath);
            put(ImHttpUrls.groupInfoType, ImHttpUrls.groupInfoPath);
        }
    };

    public static String buildUrlByType(int type) {
        // Boxes the argument into the array that PatchProxy inspects and passes on when it
        // dispatches.
        Object[] objArr = {type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a98dcef5632912c63a5c61ce29324025", 4611686018427387904L)) {
            // A dispatched result replaces the map lookup and the base URL entirely.
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a98dcef5632912c63a5c61ce29324025");
        }
        // Example: with base URL B, type 13 yields B + "/msg/api/chat/v3/history/channel/range".
        // For a type with no entry, the map returns null, and string concatenation appends the
        // text "null".
        return NetworkSettings.getInstance().getServerConfig().getBaseUrl(false) + pathsByType.get(type);
    }

    /**
     * Builds a URL from a caller-supplied path, for paths that have no type code in the map.
     */
    public static String buildUrl(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9430a7fcbedfaaf3cc61e89b77269897", 4611686018427387904L)) {
            // When dispatched, the returned string replaces the concatenation below.
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9430a7fcbedfaaf3cc61e89b77269897");
        }
        // The path is appended without any checks. Example: "/msg/api/chat/v3/chatlist/del" gives
        // B followed by that path. A path without a leading slash is joined directly onto the base
        // URL, and a null path becomes the text "null".
        return NetworkSettings.getInstance().getServerConfig().getBaseUrl(false) + path;
    }
}
