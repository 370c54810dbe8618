package com.sankuai.xm.im.utils;

/** Message and session helpers. */
public final class MessageUtils {
    private static final String[] CHAT_TYPES = {"user", "group", "pub", "cs", "custom-peer", "custom-pub-service", "custom-pub-proxy"};

    private MessageUtils() {
    }

    /** The session entry of a stored session (its latest message, unread count and flag). */
    public static com.sankuai.xm.im.session.entry.SessionEntry dbSessionToSession(com.sankuai.xm.im.cache.bean.DBSession s) {
        if (s == null) {
            return null;
        }
        com.sankuai.xm.im.message.bean.ImMessage m = new com.sankuai.xm.im.message.bean.ImMessage();
        m.setMsgUuid(s.getMsgUuid()); m.setMsgId(s.getMsgId()); m.setCategory(s.getCategory()); m.setChatId(s.getChatId());
        m.setPeerUid(s.getPeerUid()); m.setPeerAppId(s.getPeerAppId()); m.setChannel(s.getChannel()); m.setFromUid(s.getFromUid());
        m.setFromName(s.getFromName()); m.setGroupName(s.getGroupName()); m.setMsgType(s.getMsgType()); m.setMsgStatus(s.getMsgStatus());
        m.setSts(s.getSts()); m.setContent(s.getContent()); m.setExtension(s.getExtension()); m.setSID(s.getSID());
        com.sankuai.xm.im.session.entry.SessionEntry e = new com.sankuai.xm.im.session.entry.SessionEntry(m, s.getUnRead());
        e.flag = s.getFlag();
        return e;
    }

    /** The category of a push payload's chat type name (user 1 ... custom-pub-proxy 7), 0 if unknown. */
    public static int pushChatTypeToCategory(String chatType) {
        for (int i = 0; i < CHAT_TYPES.length; i++) {
            if (CHAT_TYPES[i].equals(chatType)) {
                return i + 1;
            }
        }
        return 0;
    }
}
