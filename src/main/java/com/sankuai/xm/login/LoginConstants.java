/*
 * Holds the login module's shared constants: relative request paths for token set and delete,
 * login extension, server lists and tourist registration, stored-value keys, time and size limits,
 * and nested groups of integer codes for events, requests, errors, connection states and results.
 * The class has no methods and keeps no state. Every field is static final except the
 * patchRedirect fields and the two ConfigKeys strings.
 */
package com.sankuai.xm.login;

import com.meituan.robust.ChangeQuickRedirect;

public final class LoginConstants {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Paths only, with no scheme or host.
     */
    public static final String TOKEN_SET_PATH = "/token/api/v1/set";
    public static final String TOKEN_DEL_PATH = "/token/api/v1/del";
    public static final String EXTEND_TIME_KEY = "ALTOKEN_EXTEND_TIME";
    public static final String DEVICE_ID_KEY = "DX_SDK_DEVICE_ID";
    public static final String CORP_ID_KEY = "CORP_ID_KEY";
    /**
     * The product is evaluated in int arithmetic and only then widened to long. 12 * 60 * 60 *
     * 1000 = 43,200,000 fits in an int, but a span longer than about 24.8 days written the same
     * way would overflow unless one operand were made long.
     */
    public static final long HALF_DAY_MILLIS = 12 * 60 * 60 * 1000;
    /**
     * 60 * 1000 = 60,000 ms.
     */
    public static final long ONE_MINUTE_MILLIS = 60 * 1000;
    public static final int DEFAULT_FLAG = 1;

    public static final String EXTEND_LOGIN_PATH = "/account/api/v3/login/extend";
    public static final String LG_SERVERS_PATH = "/dxlvs/open/v1/lgservers";
    public static final String TOURIST_REGISTER_PATH = "/crinfo/api/v1/registerTourist";

    /**
     * Several code ranges share this one namespace: 0 and 1 for status, 10 to 15 for phases, 600
     * to 606 for errors, 650 to 653 and 752 to 753 for events, 701 to 704 and 750 to 751 for
     * requests, and 999 for an unknown error. No two constants here share a value, so each code
     * maps to exactly one name.
     */
    public static final class EventCode {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * These two event codes sit in the 75x block, right after REQUEST_TOKEN_SET at 751, rather
         * than in the 650 to 653 event block below.
         */
        public static final int EVENT_DEVICE_CHANGED          = 752;
        public static final int EVENT_SESSION_INVALID = 753;

        public static final int ERROR_UNKNOWN = 999;

        public static final int STATUS_IDLE			= 0;
        public static final int STATUS_ACTIVE		= 1;

        public static final int PHASE_CONNECTING	= 10;
        public static final int PHASE_CONNECTED		= 11;
        public static final int PHASE_AUTHENTICATED	= 12;
        public static final int PHASE_LOGGED_IN		= 13;
        public static final int PHASE_SYNCING		= 14;
        public static final int PHASE_READY			= 15;

        public static final int ERROR_NETWORK		= 600;
        public static final int ERROR_TIMEOUT		= 601;
        public static final int ERROR_AUTH			= 602;
        public static final int ERROR_SERVER		= 603;
        public static final int ERROR_PROTOCOL		= 604;
        public static final int ERROR_RETRY_LIMIT	= 605;
        public static final int ERROR_CLOSED		= 606;

        public static final int EVENT_KICKED		= 650;
        public static final int EVENT_TOKEN_EXPIRED	= 651;
        public static final int EVENT_RELOGIN		= 652;
        public static final int EVENT_LOGOUT		= 653;

        public static final int REQUEST_LOGIN		= 701;
        public static final int REQUEST_EXTEND		= 702;
        public static final int REQUEST_LOGOUT		= 703;
        public static final int REQUEST_SERVERS		= 704;
        public static final int REQUEST_REGISTER	= 750;
        public static final int REQUEST_TOKEN_SET	= 751;
    }

    /**
     * STATE values run without gaps from 0x00 (0) to 0x10 (16). The STEP constants sit apart, at
     * 0x6F to 0x72, which is 111 to 114.
     */
    public static final class ConnectState {
        public static ChangeQuickRedirect patchRedirect;

        public static final int STATE_INIT			= 0x00;
        public static final int STATE_CONNECTING	= 0x01;
        public static final int STATE_CONNECTED		= 0x02;
        public static final int STATE_AUTHING		= 0x03;
        public static final int STATE_AUTHED		= 0x04;
        public static final int STATE_SYNCING		= 0x05;
        public static final int STATE_READY			= 0x06;

        public static final int STATE_SUSPENDED     = 0x07;
        public static final int STATE_RESUMING      = 0x08;

        public static final int STATE_RETRYING		= 0x09;
        public static final int STATE_BACKOFF		= 0x0A;
        public static final int STATE_WAITING		= 0x0B;

        public static final int STATE_PAUSED		= 0x0C;
        public static final int STATE_STOPPING		= 0x0D;

        public static final int STATE_STOPPED		= 0x0E;
        public static final int STATE_FAILED		= 0x0F;
        public static final int STATE_CLOSED		= 0x10;

        public static final int STEP_ONE		= 0X6F;
        public static final int STEP_TWO		= 0X70;
        public static final int STEP_THREE		= 0X71;
        public static final int STEP_FOUR		= 0X72;
    }

    /**
     * Zero means success and each failure is a distinct negative number from -1 to -7, so a test
     * of result < 0 separates every failure from RESULT_OK.
     */
    public static final class ResultCode {
        public static ChangeQuickRedirect patchRedirect;

        public static final int RESULT_OK         = 0x00;
        public static final int RESULT_ERROR      = -0x01;
        public static final int RESULT_TIMEOUT    = -0x02;
        public static final int RESULT_CANCELLED  = -0x03;
        public static final int RESULT_INVALID_PARAM = -0x04;
        public static final int RESULT_NOT_FOUND     = -0x05;
        public static final int RESULT_DENIED        = -0x06;
        public static final int RESULT_INTERNAL      = -0x07;
    }


    /**
     * Uses -1, 0 and 1. OK shares the value 0 with ResultCode.RESULT_OK, and ACTIVE shares 1 with
     * EventCode.STATUS_ACTIVE.
     */
    @Deprecated
    public static final class ResultStatus {
        public static ChangeQuickRedirect patchRedirect;

        public static final int UNKNOWN = -1;
        public static final int OK      = 0;
        public static final int ACTIVE  = 1;
    }

    /**
     * Unlike the other groups, these two keys are static but not final, so they can be reassigned
     * at run time.
     */
    public static final class ConfigKeys {
        public static ChangeQuickRedirect patchRedirect;

        public static String LINK_SPEED_LIMIT_KEY = "link_speed_limit";
        public static String DB_CLEAN_CONFIG_KEY = "db_clean_config";

    }

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes. BUFFER_SIZE below is 4 * 1024 = 4,096 bytes, so a log of
     * maximum size fills exactly 768 buffers.
     */
    public static final int MAX_LOG_SIZE = 3 * 1024 * 1024;
    public static final int BUFFER_SIZE = 4 * 1024;
}
