/*
 * Turns a looked-up DBSession into a server request that removes one session from the chat list.
 * onSuccess, or the identically built requestChatListDelete, reads the session's newest known
 * message id from the DBProxy stamp cache, picks a chat type from sessionId.category, builds a
 * one-entry JSON body and submits it through HttpScheduler with a DeleteSessionCallback that wraps
 * this object. The sessionId and callback given to the constructor drive the whole request.
 * Failures before sending go straight to callback, and onFailure forwards upstream failures the
 * same way.
 */
package com.sankuai.xm.im.session;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.BaseConst;
import com.sankuai.xm.base.JsonHttpRequest;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.http.ImHttpUrls;
import com.sankuai.xm.im.session.entry.SessionStamp;
import com.sankuai.xm.im.utils.LogUtils2;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionChatListDeleteCallback implements Callback {
    public static ChangeQuickRedirect patchRedirect;
    final boolean flag;
    final SessionId sessionId;
    final SessionProcessor sessionProcessor;
    final Callback callback;

    public SessionChatListDeleteCallback(SessionProcessor sessionProcessor, Callback callback, SessionId sessionId, boolean flag) {
        this.sessionProcessor = sessionProcessor;
        this.callback = callback;
        this.sessionId = sessionId;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast assumes the caller delivers a DBSession. A null session means there is nothing
        // to delete, so callback is told of success and no request is sent.
        DBSession session = (DBSession) data;
        Object[] objArr = new Object[]{session};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy.isSupport reports a patch for this method, accessDispatch runs it
        // instead and the body below is skipped; the same guard opens every method in these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "773183d63b19cd7d4c6d5cdda1e3e542", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "773183d63b19cd7d4c6d5cdda1e3e542");
            return;
        }
        if (session == null) {
            this.callback.onSuccess(null);
            return;
        }
        // The stamp cache is keyed by sessionId.key(), and its max message id is sent as "mid";
        // with no cached stamp the request carries 0.
        SessionStamp stamp = DBProxy.getInstance().getSessionStampCache().get(this.sessionId.key());
        long lastMsgId = 0;
        if (stamp != null) {
            lastMsgId = stamp.getMaxMsgId();
        }
        BaseConst.ChatType chatType;
        // Category 2 maps to group chat, 3, 10 and 11 to public chat, and any other value to
        // one-to-one chat. For example, category 10 yields pubchat, and so the "ps" body and the
        // pub path below.
        switch (this.sessionId.category) {
            case 2:
                chatType = BaseConst.ChatType.groupchat;
                break;
            case 3:
            case 10:
            case 11:
                chatType = BaseConst.ChatType.pubchat;
                break;
            default:
                chatType = BaseConst.ChatType.chat;
                break;
        }
        String path = null;
        JSONObject requestBody = new JSONObject();
        try {
            // An appId of 0 on the session id falls back to the peer app id stored in the
            // DBSession; only group and one-to-one entries send it.
            short appId = this.sessionId.appId == 0 ? session.getPeerAppId() : this.sessionId.appId;
            JSONArray array = new JSONArray();
            JSONObject sessionInfo = new JSONObject();
            // Group and one-to-one entries carry the chat id as "b", a group flag "g" (1 for
            // category 2, 0 for any default category) and "ai"; public entries use "u" and "pu"
            // instead.
            if (chatType == BaseConst.ChatType.groupchat || chatType == BaseConst.ChatType.chat) {
                sessionInfo.put("b", this.sessionId.chatId);
                sessionInfo.put("g", chatType == BaseConst.ChatType.groupchat ? 1 : 0);
                sessionInfo.put("ai", appId);
            } else {
                sessionInfo.put("u", this.sessionId.chatId);
                sessionInfo.put("pu", this.sessionId.peerUid);
            }
            sessionInfo.put("chid", this.sessionId.channel);
            sessionInfo.put("mid", lastMsgId);
            // sid is added only when non-empty, so a session without one sends no "sid" key at
            // all.
            if (!TextUtils.isEmpty(this.sessionId.getSid())) {
                sessionInfo.put("sid", this.sessionId.getSid());
            }
            array.put(sessionInfo);
            // The same chat type test picks both the array key and the endpoint: "bs" with the
            // chat v3 path, or "ps" with the pub v1 path.
            if (chatType == BaseConst.ChatType.groupchat || chatType == BaseConst.ChatType.chat) {
                requestBody.put("bs", array);
                path = "/msg/api/chat/v3/chatlist/del";
            } else {
                requestBody.put("ps", array);
                path = "/msg/api/pub/v1/chatlist/del";
            }
        } catch (JSONException e) {
            // Any JSONException from put ends here: the session key and lastMsgId are logged,
            // callback (if present) gets code 1, and nothing is submitted.
            LogUtils2.error("lastMsgId, " + lastMsgId + ", session=" + this.sessionId.key());
            if (this.callback != null) {
                this.callback.onFailure(1, "请求参数构建错误");
            }
            return;
        }
        // The request is submitted with a 0L delay, and DeleteSessionCallback receives this
        // instance to handle the server reply.
        HttpScheduler.getInstance().submit(new JsonHttpRequest(ImHttpUrls.buildUrl(path), requestBody, new DeleteSessionCallback(this)), 0L);
    }

    // Same request as onSuccess, taking the session already typed.
    public final void requestChatListDelete(DBSession session) {
        Object[] objArr = new Object[]{session};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "773183d63b19cd7d4c6d5cdda1e3e542", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "773183d63b19cd7d4c6d5cdda1e3e542");
            return;
        }
        if (session == null) {
            this.callback.onSuccess(null);
            return;
        }
        SessionStamp stamp = DBProxy.getInstance().getSessionStampCache().get(this.sessionId.key());
        long lastMsgId = 0;
        if (stamp != null) {
            lastMsgId = stamp.getMaxMsgId();
        }
        BaseConst.ChatType chatType;
        switch (this.sessionId.category) {
            case 2:
                chatType = BaseConst.ChatType.groupchat;
                break;
            case 3:
            case 10:
            case 11:
                chatType = BaseConst.ChatType.pubchat;
                break;
            default:
                chatType = BaseConst.ChatType.chat;
                break;
        }
        String path = null;
        JSONObject requestBody = new JSONObject();
        try {
            short appId = this.sessionId.appId == 0 ? session.getPeerAppId() : this.sessionId.appId;
            JSONArray array = new JSONArray();
            JSONObject sessionInfo = new JSONObject();
            if (chatType == BaseConst.ChatType.groupchat || chatType == BaseConst.ChatType.chat) {
                sessionInfo.put("b", this.sessionId.chatId);
                sessionInfo.put("g", chatType == BaseConst.ChatType.groupchat ? 1 : 0);
                sessionInfo.put("ai", appId);
            } else {
                sessionInfo.put("u", this.sessionId.chatId);
                sessionInfo.put("pu", this.sessionId.peerUid);
            }
            sessionInfo.put("chid", this.sessionId.channel);
            sessionInfo.put("mid", lastMsgId);
            if (!TextUtils.isEmpty(this.sessionId.getSid())) {
                sessionInfo.put("sid", this.sessionId.getSid());
            }
            array.put(sessionInfo);
            if (chatType == BaseConst.ChatType.groupchat || chatType == BaseConst.ChatType.chat) {
                requestBody.put("bs", array);
                path = "/msg/api/chat/v3/chatlist/del";
            } else {
                requestBody.put("ps", array);
                path = "/msg/api/pub/v1/chatlist/del";
            }
        } catch (JSONException e) {
            LogUtils2.error("lastMsgId, " + lastMsgId + ", session=" + this.sessionId.key());
            if (this.callback != null) {
                this.callback.onFailure(1, "请求参数构建错误");
            }
            return;
        }
        HttpScheduler.getInstance().submit(new JsonHttpRequest(ImHttpUrls.buildUrl(path), requestBody, new DeleteSessionCallback(this)), 0L);
    }

    @Override
    public final void onFailure(int code, String reason) {
        Object[] objArr = new Object[]{code, reason};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "965470dab70d79135695dacfa25c3732", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "965470dab70d79135695dacfa25c3732");
        } else {
            // Upstream failures reach callback through CallbackUtils.notifyFailure with code and
            // reason passed on unchanged.
            com.sankuai.xm.base.callback.CallbackUtils.notifyFailure(this.callback, code, reason);
        }
    }
}
