/*
 * Keeps one shared reporter that turns stream lifecycle steps into type-3 events sent through
 * ReportGateway.reportEvent with value 0. setContext must run before the first getInstance,
 * because only the constructor opens the SharedPreferences file and the singleton is built once.
 * setStreamId names the current stream and clears paused. Start, stop, abort, finish and complete
 * reports are sent only for that stream id, while timeout, error and cancel reports need only
 * paused to be false. reportComplete sends the success code and forgets the stream, and resetTag
 * clears a stored flag before reporting the caller's code.
 */
package com.meituan.rtmp.base.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XVoiceBusReporter {
    public static final int CODE_STREAM_STOP = -5001;
    public static final int CODE_STREAM_ERROR = -5002;
    public static final int CODE_STREAM_RESET = -5003;
    public static final int CODE_UNKNOWN = -5000;
    public static final int CODE_SUCCESS = 200;
    private static final int CODE_START = -4000;
    private static final int CODE_PAUSE = -4001;
    private static final int CODE_RETRY = -4002;
    private static final int CODE_TIMEOUT = -4003;
    private static final int CODE_CANCEL = -4006;
    /**
     * Same value as CODE_STREAM_STOP (-5001), so an abort report cannot be told apart from that
     * code by value alone.
     */
    private static final int CODE_ABORT = CODE_STREAM_STOP;
    private static final int CODE_FINISH = -5005;
    /**
     * resetTag stores false under this key in the PREFS_NAME file.
     */
    public static final String TAG_KEY = "xvoice_bus_tag";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PREFS_NAME = "xvoice_bus_cat_name";
    /**
     * Set by setContext and read only in the constructor; holding the application context rather
     * than the caller's keeps a long-lived static from pinning an Activity.
     */
    private static Context appContext;
    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed, which the double-checked getInstance relies on.
     */
    private static volatile XVoiceBusReporter instance;
    /**
     * Id of the current stream; stream-scoped reports compare their argument against it with
     * equals, so while it is null none of them are sent.
     */
    public String streamId;
    /**
     * While true, every report method here except resetTag returns silently; setStreamId and the
     * constructor set it back to false.
     */
    public boolean paused;
    private SharedPreferences prefs;

    public XVoiceBusReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85910c5c3eaf65f04885d2f88769053e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85910c5c3eaf65f04885d2f88769053e");
            return;
        }
        this.paused = false;
        // Without a context prefs stays null, and because the singleton is built only once,
        // resetTag then returns early for the life of the process.
        if (appContext == null) {
            return;
        }
        this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "75c37677b435cc49e67d84349413f5b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "75c37677b435cc49e67d84349413f5b9");
            return;
        }
        appContext = context.getApplicationContext();
    }

    public static XVoiceBusReporter getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5ab5c04849b5ef7c550a335062239988", 4611686018427387904L)) {
            return (XVoiceBusReporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5ab5c04849b5ef7c550a335062239988");
        }
        if (instance == null) {
            synchronized (XVoiceBusReporter.class) {
                // Checked again under the lock so two threads racing past the first check cannot
                // both build an instance.
                if (instance == null) {
                    instance = new XVoiceBusReporter();
                }
            }
        }
        return instance;
    }

    public final synchronized void resetTag(int code) {
        Object[] objArr = {Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89369713c09297f72ec5bfdb32db2249", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89369713c09297f72ec5bfdb32db2249");
            return;
        }
        // With no prefs the method returns before reporting, so the code passed in is not sent
        // either.
        if (this.prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(TAG_KEY, false);
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so the report below does not wait on disk; synchronized keeps concurrent resets from
        // interleaving.
        editor.apply();
        ReportGateway.reportEvent(3, code, 0);
    }

    public final void setStreamId(String streamId) {
        this.streamId = streamId;
        this.paused = false;
    }

    public final void reportStart(String streamId) {
        Object[] objArr = {streamId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbc15b4da845c742599f3765c5a666a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbc15b4da845c742599f3765c5a666a8");
        } else if (!this.paused && streamId != null && streamId.equals(this.streamId)) {
            ReportGateway.reportEvent(3, CODE_START, 0);
        }
    }

    public final void reportStop(String streamId) {
        Object[] objArr = {streamId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "73ac3a073f7433c00507fe72572e6907", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "73ac3a073f7433c00507fe72572e6907");
        } else if (!this.paused && streamId != null && streamId.equals(this.streamId)) {
            // Sends -4001, the value of CODE_PAUSE.
            ReportGateway.reportEvent(3, -4001, 0);
        }
    }

    public final void reportTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4bf6cc8f070496a2042e8e7d75a83b4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4bf6cc8f070496a2042e8e7d75a83b4b");
        } else if (!this.paused) {
            ReportGateway.reportEvent(3, -4002, 0);
        }
    }

    public final void reportError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "315d8bc31ecdb3d2f158a1f05975fad4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "315d8bc31ecdb3d2f158a1f05975fad4");
        } else if (!this.paused) {
            ReportGateway.reportEvent(3, -4003, 0);
        }
    }

    public final void reportCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "23ce034279ec3e5da3a162402db33858", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "23ce034279ec3e5da3a162402db33858");
        } else if (!this.paused) {
            ReportGateway.reportEvent(3, CODE_CANCEL, 0);
        }
    }

    public final void reportAbort(String streamId) {
        Object[] objArr = {streamId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c6e886a8dcaf3916849f207bc6d2e776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c6e886a8dcaf3916849f207bc6d2e776");
        } else if (!this.paused && streamId != null && streamId.equals(this.streamId)) {
            ReportGateway.reportEvent(3, CODE_ABORT, 0);
        }
    }

    public final void reportFinish(String streamId) {
        Object[] objArr = {streamId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9448e13ad888f0601d9b0be277fefbd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9448e13ad888f0601d9b0be277fefbd6");
        } else if (!this.paused && streamId != null && streamId.equals(this.streamId)) {
            ReportGateway.reportEvent(3, CODE_FINISH, 0);
        }
    }

    public final void reportComplete(String streamId) {
        Object[] objArr = {streamId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d93e03b9ce4cdf9a252d6c7a83b0133", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d93e03b9ce4cdf9a252d6c7a83b0133");
        } else if (!this.paused && streamId != null && streamId.equals(this.streamId)) {
            ReportGateway.reportEvent(3, CODE_SUCCESS, 0);
            // Forgetting the id makes later stream-scoped reports drop: after
            // reportComplete("s1"), reportFinish("s1") sends nothing until setStreamId is called
            // again.
            this.streamId = null;
        }
    }
}
