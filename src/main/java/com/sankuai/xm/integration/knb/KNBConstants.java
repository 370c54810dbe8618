/*
 * Holds the string names and integer codes shared across the integration: five namespace strings,
 * method and event names under the dxsdk prefix, two parameter keys, session type tags, and
 * several groups of small numeric codes. Nothing here has behavior. Every field is a public static
 * final constant except the redirect fields, which are the only mutable members. The String and
 * int values are compile-time constants, so Java copies them into each class that reads them. A
 * changed value therefore takes effect in a caller only after that caller is recompiled.
 */
package com.sankuai.xm.integration.knb;

import com.meituan.robust.ChangeQuickRedirect;

public final class KNBConstants {

    /**
     * Mutable static hook read by Robust's PatchProxy checks. It is null by default unless
     * something assigns it, and each nested class below has its own separate field of the same
     * name.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Of these namespaces, only JS_NAMESPACE_DXSDK appears elsewhere in this class: it is the text
     * before the dot in every JsMethodName and EventName value.
     */
    public static final String JS_NAMESPACE_DXSDK = "dxsdk";
    public static final String JS_NAMESPACE_WEB = "web";
    public static final String JS_NAMESPACE_MRN = "mrn";
    public static final String JS_NAMESPACE_PICASSO = "picasso";
    public static final String JS_NAMESPACE_MTFLUTTER = "mtflutter";

    /**
     * Full bridge method names, 46 in all, each built as the dxsdk namespace, a dot, then the
     * method. Values must stay unique, because two equal strings would be indistinguishable
     * wherever a name is matched.
     */
    public static final class JsMethodName {

        public static ChangeQuickRedirect redirect;

        /**
         * The register and unregister names differ only by the leading "un", so an ends-with or
         * contains test on "registerDXSDKEvent" would match both.
         */
        public static final String REGISTER_DXSDK_EVENT = "dxsdk.registerDXSDKEvent";

        public static final String UNREGISTER_DXSDK_EVENT = "dxsdk.unregisterDXSDKEvent";

        public static final String INIT = "dxsdk.init";

        public static final String LOGIN_PASSPORT = "dxsdk.loginPassport";

        public static final String LOGIN_UID = "dxsdk.loginUid";

        public static final String LOGIN_CANCEL = "dxsdk.loginCancel";

        public static final String LOGOUT = "dxsdk.logout";

        public static final String SET_ALLOW_BACKGROUND_LOGIN = "dxsdk.setAllowBackgroundLogin";

        /**
         * The value "getMyDXUid" is not the constant name in camel case; IS_LOGIN likewise maps to
         * "isDXSDKLogin". To find callers, search by value rather than deriving it from the name.
         */
        public static final String GET_MY_UID = "dxsdk.getMyDXUid";

        public static final String IS_LOGIN = "dxsdk.isDXSDKLogin";

        public static final String ENTER_SESSION = "dxsdk.enterSession";

        public static final String LEAVE_SESSION = "dxsdk.leaveSession";

        public static final String READ_SESSION = "dxsdk.readSession";

        public static final String DELETE_SESSION = "dxsdk.deleteSession";

        public static final String GET_SESSION_LIST = "dxsdk.getSessionList";

        public static final String GET_SESSION_LIST_UNREAD_COUNT = "dxsdk.getSessionListUnreadCount";

        public static final String GET_MESSAGES = "dxsdk.getMessages";

        public static final String GET_MESSAGE_BY_UUID = "dxsdk.getMessageByUUID";

        public static final String SEND_MESSAGE = "dxsdk.sendMessage";

        public static final String RESEND_MESSAGE = "dxsdk.resendMessage";

        public static final String INSERT_LOCAL_MESSAGE = "dxsdk.insertLocalMessage";

        public static final String UPDATE_LOCAL_MESSAGE = "dxsdk.updateLocalMessage";

        public static final String DELETE_LOCAL_MESSAGE = "dxsdk.deleteLocalMessage";

        public static final String CANCEL_MESSAGE = "dxsdk.cancelMessage";

        public static final String ADD_DOWNLOAD = "dxsdk.addDownload";

        public static final String CANCEL_DOWNLOAD = "dxsdk.cancelDownload";

        public static final String START_AUDIO_RECORD = "dxsdk.startAudioRecord";

        public static final String STOP_AUDIO_RECORD = "dxsdk.stopAudioRecord";

        public static final String RECORD_DURATION = "dxsdk.recordDuration";

        public static final String RECORD_AMPLITUDE = "dxsdk.recordAmplitude";

        public static final String PLAY_VOICE = "dxsdk.playVoice";

        public static final String STOP_PLAY_VOICE = "dxsdk.stopPlayVoice";

        public static final String SAVE_FOLDER_DIR = "dxsdk.saveFolderDir";

        public static final String SAVE_FILE_PATH = "dxsdk.saveFilePath";

        public static final String URI_TO_MEDIA_PATH = "dxsdk.uriToMediaPath";

        public static final String IS_SUPPORT_PERSON_OPPOSITE = "dxsdk.isSupportPersonOpposite";

        public static final String SEND_PERSON_OPPOSITE = "dxsdk.sendPersonOpposite";

        public static final String QUERY_PERSON_OPPOSITE = "dxsdk.queryPersonOpposite";

        public static final String IS_SUPPORT_GROUP_OPPOSITE = "dxsdk.isSupportGroupOpposite";

        public static final String SEND_GROUP_OPPOSITE = "dxsdk.sendGroupOpposite";

        public static final String QUERY_GROUP_OPPOSITE = "dxsdk.queryGroupOpposite";

        public static final String IS_SUPPORT_PUB_OPPOSITE = "dxsdk.isSupportPubOpposite";

        public static final String SEND_PUB_OPPOSITE = "dxsdk.sendPubOpposite";

        public static final String QUERY_PUB_OPPOSITE = "dxsdk.queryPubOpposite";

        /**
         * Spelled "getVcard" with a lowercase c, while the handler class registered for vCards is
         * named GetVCardJsHandler; string matching is case-sensitive.
         */
        public static final String GET_VCARD = "dxsdk.getVcard";

        public static final String OPEN_DXSDK_EVENT = "dxsdk.openDXSDKEvent";

    }

    /**
     * Event names, also under the dxsdk prefix. None of these values equals any JsMethodName value
     * (for example "dxsdk.audioRecord" versus "dxsdk.startAudioRecord"), so both sets can share
     * one lookup without clashes.
     */
    public static final class EventName {

        public static ChangeQuickRedirect redirect;

        public static final String EVENT_LOGIN_STATUS = "dxsdk.loginStatus";

        public static final String EVENT_MESSAGES = "dxsdk.messages";

        public static final String EVENT_HANDLE_OFFLINE_SUCCESS = "dxsdk.handleOfflineSuccess";

        public static final String EVENT_MESSAGES_STATUS_CHANGE = "dxsdk.messagesStatusChange";

        public static final String EVENT_SESSIONS_CHANGE = "dxsdk.sessionsChange";

        public static final String EVENT_MEDIA_DOWNLOAD = "dxsdk.mediaDownload";

        public static final String EVENT_AUDIO_RECORD = "dxsdk.audioRecord";

        public static final String EVENT_AUDIO_PLAY = "dxsdk.audioPlay";

        public static final String EVENT_PERSON_OPPOSITE = "dxsdk.personOpposite";

        public static final String EVENT_GROUP_OPPOSITE = "dxsdk.groupOpposite";

        public static final String EVENT_PUB_OPPOSITE = "dxsdk.pubOpposite";

    }

    /**
     * MESSAGE_ID's value is the short key "mid", not the constant name, so a search for the
     * literal key must use that text.
     */
    public static final class ParamKey {

        public static ChangeQuickRedirect redirect;

        public static final String TIME_RANGE = "timeRange";

        public static final String MESSAGE_ID = "mid";

    }

    /**
     * Lowercase string tags. The three custom kinds contain hyphens, so they cannot be turned
     * directly into Java identifiers or enum constant names.
     */
    public static final class SessionType {

        public static ChangeQuickRedirect redirect;

        public static final String USER = "user";
        public static final String GROUP = "group";
        public static final String PUB = "pub";
        public static final String CS = "cs";
        public static final String CUSTOM_PEER = "custom-peer";
        public static final String CUSTOM_PUB_SERVICE = "custom-pub-service";
        public static final String CUSTOM_PUB_PROXY = "custom-pub-proxy";

    }

    /**
     * Seven consecutive codes, 0 through 6. MEDIA_0 equals the int default, so a field that was
     * never set reads the same as MEDIA_0.
     */
    public static final class MediaStatus {

        public static ChangeQuickRedirect redirect;

        public static final int MEDIA_0 = 0;
        public static final int MEDIA_1 = 1;
        public static final int MEDIA_2 = 2;
        public static final int MEDIA_3 = 3;
        public static final int MEDIA_4 = 4;
        public static final int MEDIA_5 = 5;
        public static final int MEDIA_6 = 6;

    }

    /**
     * Ten codes numbered 1 through 10 with no 0 entry, so a zero or default int matches none of
     * them.
     */
    public static final class MessageType {

        public static ChangeQuickRedirect redirect;

        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
        public static final int TYPE_8 = 8;
        public static final int TYPE_9 = 9;
        public static final int TYPE_10 = 10;

    }

    /**
     * Every numeric group here is a plain int, so the compiler will not stop a code from one group
     * being compared with, or passed as, a code from another. OPPOSITE_1, KIND_1, STATE_1 and
     * STATUS_1 are all the value 1.
     */
    public static final class OppositeType {

        public static ChangeQuickRedirect redirect;

        public static final int OPPOSITE_0 = 0;
        public static final int OPPOSITE_1 = 1;
        public static final int OPPOSITE_2 = 2;
        public static final int OPPOSITE_3 = 3;

    }

    /**
     * Same 0 to 3 range as OppositeType, StateCode and StatusCode.
     */
    public static final class MediaKind {

        public static ChangeQuickRedirect redirect;

        public static final int KIND_0 = 0;

        public static final int KIND_1 = 1;

        public static final int KIND_2 = 2;

        public static final int KIND_3 = 3;

    }

    public static final class StateCode {

        public static ChangeQuickRedirect redirect;

        public static final int STATE_0 = 0;

        public static final int STATE_1 = 1;

        public static final int STATE_2 = 2;

        public static final int STATE_3 = 3;

    }

    public static final class StatusCode {

        public static ChangeQuickRedirect redirect;

        public static final int STATUS_0 = 0;

        public static final int STATUS_1 = 1;

        public static final int STATUS_2 = 2;

        public static final int STATUS_3 = 3;

    }

    /**
     * Three codes, 0 to 2. An unset int is 0 and so equals RESULT_0, so the two cannot be told
     * apart.
     */
    public static final class ResultCode {

        public static ChangeQuickRedirect redirect;

        public static final int RESULT_0 = 0;

        public static final int RESULT_1 = 1;

        public static final int RESULT_2 = 2;

    }

    /**
     * Codes run contiguously from 10000 to 10012 and then jump to 19000. A range test such as
     * 10000 to 10012 would leave 19000 out.
     */
    public static final class ErrorCode {

        public static ChangeQuickRedirect redirect;

        public static final int ERROR_CODE_10000 = 10000;

        public static final int ERROR_CODE_10001 = 10001;

        public static final int ERROR_CODE_10002 = 10002;

        public static final int ERROR_CODE_10003 = 10003;

        public static final int ERROR_CODE_10004 = 10004;

        public static final int ERROR_CODE_10005 = 10005;

        public static final int ERROR_CODE_10006 = 10006;

        public static final int ERROR_CODE_10007 = 10007;

        public static final int ERROR_CODE_10008 = 10008;

        public static final int ERROR_CODE_10009 = 10009;

        public static final int ERROR_CODE_10010 = 10010;

        public static final int ERROR_CODE_10011 = 10011;

        public static final int ERROR_CODE_10012 = 10012;

        public static final int ERROR_CODE_19000 = 19000;
    }

    /**
     * Only 0 and 1 are defined, and any other int matches neither. A check for FLAG_1 and a check
     * for "not FLAG_0" therefore disagree on a value such as 2.
     */
    public static final class BooleanFlag {

        public static ChangeQuickRedirect redirect;

        public static final int FLAG_0 = 0;

        public static final int FLAG_1 = 1;

    }

}
