/*
 * Keeps the signed-in user, a uuid-keyed in-memory message store and the open session, and derives
 * session lists, unread counts and per-user media paths from them. Sign-in, sending, resending,
 * recalls and read receipts call ImBackend directly on the caller's thread, while config loading
 * and media cleaning run as runnables on a single-thread executor. Each change to the store is
 * passed to MessageProcessor through process and announced to the registered listeners, usually
 * followed by a fresh session list. init must run first: callback operations report CODE_NOT_INIT,
 * getMediaDir returns an empty string and process does nothing until the context is set.
 */
package com.sankuai.xm.im;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.TraceKeyProvider;
import com.sankuai.xm.base.util.FileUtil;
import com.sankuai.xm.im.backend.ImBackend;
import com.sankuai.xm.im.localconfig.LocalConfig;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.login.LoginSession;
import com.sankuai.xm.network.setting.NetworkSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM SDK client: sign-in state, the local message store grouped into sessions, sending through
 * the IM server, read receipts ("opposite") and media directories. Events go to the registered
 * {@link IMEventListener}s; the messages also go to the message processor (message cache and
 * session list).
 */
public final class IMClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Connection states held in status; getStatus and getConnectionState return the same value,
     * and only CONNECTED together with a positive uid counts as signed in.
     */
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    /**
     * Failure codes passed to Callback.onFailure; a failed backend sign-in passes the backend's
     * own code instead.
     */
    public static final int CODE_NOT_INIT = 10001;
    public static final int CODE_NOT_LOGIN = 10002;
    public static final int CODE_NOT_FOUND = 10012;
    public static final int CODE_PARAM = 10011;
    public static final int CODE_SERVER = 10010;

    /**
     * Event kinds for onIMEvent: login status carries the new int status, messages the received
     * list, message status the single changed ImMessage, sessions a fresh getAllSessions list, and
     * opposite the list of messages whose read state changed.
     */
    public static final int EVENT_LOGIN_STATUS = 1;
    public static final int EVENT_MESSAGES = 2;
    public static final int EVENT_MESSAGE_STATUS = 3;
    public static final int EVENT_SESSIONS = 4;
    public static final int EVENT_OPPOSITE = 5;

    /** The one-shot result callback the host's chat screens use; null means no result. */
    public interface ResultListener<T> {
        void onResult(T result);
    }

    /** The result of an SDK operation. */
    public abstract static class OperationCallback<T> {
        public abstract void onResult(T result);
    }

    /**
     * Built with this client so it can update live messages by uuid; process feeds it every
     * message stored here, with source 0.
     */
    private final MessageProcessor messageProcessor = new MessageProcessor(this);
    private final com.sankuai.xm.im.session.SessionProcessor sessionProcessor = new com.sankuai.xm.im.session.SessionProcessor();

    public MessageProcessor getMessageProcessor() {
        return messageProcessor;
    }

    public com.sankuai.xm.im.session.SessionProcessor getSessionProcessor() {
        return sessionProcessor;
    }

    /** Older messages of the session than msgId (newest first, at most 20) from what this client holds. */
    public void pullHistoryMessages(SessionId id, long msgId, com.sankuai.xm.im.message.history.HistoryController.HistoryMessageCallback callback) {
        // getMessages with 0, 0 gives the whole session newest first, so the first 20 with a
        // smaller msgId are the 20 nearest older ones; messages without a server id (msgId 0) are
        // skipped. E.g. msgIds 50 down to 1 and msgId 30 gives 29 down to 10, passed to the
        // callback before this returns.
        List<ImMessage> older = new ArrayList<>();
        for (ImMessage m : getMessages(id, 0, 0)) {
            if (m.getMsgId() > 0 && m.getMsgId() < msgId && older.size() < 20) {
                older.add(m);
            }
        }
        if (callback != null) {
            callback.onSuccess(older);
        }
    }

    /** Receives SDK events: kind is one of the EVENT_ constants, data its payload. */
    public interface IMEventListener {
        void onIMEvent(int kind, Object data);
    }

    /**
     * Eager singleton; it stays unusable until init sets its context.
     */
    private static final IMClient INSTANCE = new IMClient();

    private Context context;
    private short appId;
    private String rootDir;
    /**
     * uid and status are volatile because cancelConnect, the connect methods and the io thread's
     * MediaDirCleaner read them without the lock; uid 0 means no user.
     */
    private volatile long uid;
    private volatile int status = STATUS_DISCONNECTED;
    private boolean allowBackgroundLogin = true;
    /**
     * The open session: messages received for it are stored as read, and joinSession marks its
     * backlog read.
     */
    private SessionId currentSession;
    /**
     * Read-receipt categories filled by init; sendOpposite, queryOpposite and deliver's opposite
     * status depend on it.
     */
    private final Set<Integer> oppositeCategories = new HashSet<>();
    /**
     * Message store keyed by uuid in insertion order; every access in this class holds this
     * client's monitor.
     */
    private final Map<String, ImMessage> messages = new LinkedHashMap<>();
    /**
     * Copy-on-write so a listener may add or remove listeners while fire is iterating.
     */
    private final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One background thread, so config loads and media cleaning run one at a time in submission
     * order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /** Channels this app takes messages of; null takes all. */
    public volatile Set<Short> supportedChannels;
    final TraceKeyProvider<ImMessage> messageTraceKey = new MessageTraceKeyProvider(this);
    final TraceKeyProvider<SessionEntry> sessionTraceKey = new SessionTraceKeyProvider(this);

    public static IMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK with a client config: modules marked opposite get read receipts. */
    public void init(Context ctx, short appId, ClientConfig config) {
        // Collects the category of each module that is both enabled and opposite, then delegates
        // to the varargs init; a null config or module map yields no read-receipt categories. E.g.
        // only GROUP_CHAT enabled and opposite gives {2}.
        java.util.List<Integer> cats = new ArrayList<>();
        if (config != null && config.getModuleConfigs() != null) {
            for (Map.Entry<ModuleConfig.Module, ModuleConfig.Options> e : config.getModuleConfigs().entrySet()) {
                if (e.getValue() != null && e.getValue().enabled && e.getValue().opposite) {
                    cats.add(ModuleConfig.getCategory(e.getKey()));
                }
            }
        }
        int[] arr = new int[cats.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = cats.get(i);
        }
        init(ctx, appId, arr);
    }

    /** Starts the SDK for an app id; categories listed in oppositeCategories get read receipts. */
    public synchronized void init(Context ctx, short appId, int... oppositeCategories) {
        // Keeps the application-wide context in the long-lived singleton, falling back to ctx when
        // that is null; ctx itself must not be null.
        this.context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        this.appId = appId;
        // Root for per-user media, e.g. appId 5 gives filesDir/xm/5; getDir and extraDir append
        // the uid and media or extra beneath it.
        this.rootDir = new File(context.getFilesDir(), "xm/" + appId).getPath();
        // A second init replaces the read-receipt categories instead of adding to them.
        this.oppositeCategories.clear();
        for (int c : oppositeCategories) {
            this.oppositeCategories.add(c);
        }
        // Config is loaded on the io thread, so it may not be finished when init returns.
        io.execute(new LocalConfigLoader(this));
    }

    public boolean isUninitialized() {
        return context == null;
    }

    public Context getContext() {
        return context;
    }

    public short getAppId() {
        return appId;
    }

    // ---- media directories ----

    private static String folder(int type) {
        // Media type to subfolder name; unlisted types get "other" plus the number, e.g. 5 gives
        // other5.
        switch (type) {
            case 2: return "audio";
            case 3: return "video";
            case 4: return "image";
            case 8: return "file";
            default: return "other" + type;
        }
    }

    /**
     * Creates the directory if needed and returns its path, e.g. uid 42, type 4 gives
     * rootDir/42/media/image; a signed-out client (uid 0) uses the 0 folder.
     */
    public String getDir(int type) {
        File dir = new File(rootDir + "/" + uid + "/media/" + folder(type));
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Returns an empty string before init instead of building a path.
     */
    public String getMediaDir(int type) {
        return isUninitialized() ? "" : getDir(type);
    }

    /**
     * Same layout as getDir but under extra; reached from MediaDirCleaner through getExtraDir.
     */
    String extraDir(int type) {
        File dir = new File(rootDir + "/" + uid + "/extra/" + folder(type));
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Static accessors let the nested runnables read their owner's private uid and extra
     * directory.
     */
    static long getUid(IMClient client) {
        return client.uid;
    }

    static String getExtraDir(IMClient client, int type) {
        return client.extraDir(type);
    }

    /** Deletes media of a type (0 = all) older than time, on the SDK's io thread. */
    public void cleanMedia(int type, long time) {
        // Does nothing before init; the cleaner also returns early when no user is signed in.
        if (!isUninitialized()) {
            io.execute(new MediaDirCleaner(this, type, time));
        }
    }

    // ---- sign-in ----

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public int getConnectionState() {
        return status;
    }

    /** Drops the connection; the account stays signed in and can connect again. */
    public void disconnect() {
        // Fires EVENT_LOGIN_STATUS only on an actual change and keeps uid and the login session;
        // during CONNECTING it also makes the pending connect report cancellation.
        if (status != STATUS_DISCONNECTED) {
            setStatus(STATUS_DISCONNECTED);
        }
    }

    public NetworkSettings getNetworkConfig() {
        return NetworkSettings.getInstance();
    }

    /**
     * Needs both a live connection and a user id, so after disconnect this is false even though
     * uid is kept.
     */
    public boolean isLogin() {
        return status == STATUS_CONNECTED && uid > 0;
    }

    public boolean isAllowBackgroundLogin() {
        return allowBackgroundLogin;
    }

    public void setAllowBackgroundLogin(boolean allow) {
        allowBackgroundLogin = allow;
    }

    /**
     * Every call notifies listeners synchronously on the calling thread, even when the value is
     * unchanged.
     */
    private void setStatus(int s) {
        status = s;
        fire(EVENT_LOGIN_STATUS, s);
    }

    /**
     * Reports CODE_NOT_INIT to the callback when one is given and returns false so the caller can
     * just return.
     */
    private boolean checkInit(Callback<?> cb) {
        if (isUninitialized()) {
            if (cb != null) {
                cb.onFailure(CODE_NOT_INIT, "sdk not initialized");
            }
            return false;
        }
        return true;
    }

    /**
     * Status goes to CONNECTING before the blocking backend call and is checked again after it: if
     * cancelConnect, disconnect or logoff changed it meanwhile, the result is dropped and reported
     * as cancelled with no further status event. On success uid is stored before CONNECTED is
     * announced, so listeners already see isLogin true. cb must be non-null past checkInit.
     */
    public void connect(String passport, String password, Callback<Long> cb) {
        if (!checkInit(cb)) {
            return;
        }
        setStatus(STATUS_CONNECTING);
        // r[0] is the result code and r[1] the user id.
        long[] r = ImBackend.get().loginByPassport(passport, password);
        if (status != STATUS_CONNECTING) {
            cb.onFailure(CODE_NOT_LOGIN, "login cancelled");
            return;
        }
        if (r[0] != ImBackend.OK) {
            setStatus(STATUS_DISCONNECTED);
            cb.onFailure((int) r[0], "login failed");
            return;
        }
        uid = r[1];
        LoginSession.getInstance().onLogin(passport, uid, null);
        setStatus(STATUS_CONNECTED);
        cb.onSuccess(uid);
    }

    /**
     * Same flow with a caller-supplied uid; the login session records the token instead of a
     * passport.
     */
    public void connect(long uid, String token, Callback<Long> cb) {
        if (!checkInit(cb)) {
            return;
        }
        setStatus(STATUS_CONNECTING);
        int code = ImBackend.get().loginByUid(uid, token);
        if (status != STATUS_CONNECTING) {
            cb.onFailure(CODE_NOT_LOGIN, "login cancelled");
            return;
        }
        if (code != ImBackend.OK) {
            setStatus(STATUS_DISCONNECTED);
            cb.onFailure(code, "login failed");
            return;
        }
        this.uid = uid;
        LoginSession.getInstance().onLogin(null, uid, token);
        setStatus(STATUS_CONNECTED);
        cb.onSuccess(uid);
    }

    /** Abandons a sign-in in progress; a finished sign-in stays. */
    public boolean cancelConnect() {
        // Only a CONNECTING state is undone; a concurrent connect then sees the changed status
        // after its backend call.
        if (status != STATUS_CONNECTING) {
            return false;
        }
        setStatus(STATUS_DISCONNECTED);
        return true;
    }

    /**
     * Clears the user, login session, open session and every stored message, then announces
     * DISCONNECTED; no session event is fired for the emptied store.
     */
    public void logoff() {
        uid = 0;
        LoginSession.getInstance().clear();
        currentSession = null;
        synchronized (this) {
            messages.clear();
        }
        setStatus(STATUS_DISCONNECTED);
    }

    // ---- sessions ----

    public synchronized SessionId getCurrentSession() {
        return currentSession;
    }

    /**
     * The lock is released before readSession, which takes it again itself and fires outside it.
     */
    public void joinSession(SessionId id) {
        synchronized (this) {
            currentSession = id;
        }
        readSession(id);
    }

    /**
     * Only the open session can be left; another id or null leaves currentSession as is and
     * returns false.
     */
    public synchronized boolean leaveSession(SessionId id) {
        if (id != null && id.equals(currentSession)) {
            currentSession = null;
            return true;
        }
        return false;
    }

    /** Marks every received message of the session read; returns how many changed. */
    public int readSession(SessionId id) {
        // Only messages from other users still in STATUS_RECEIVED change, so a second call returns
        // 0 and fires nothing.
        int n = 0;
        synchronized (this) {
            for (ImMessage m : messages.values()) {
                if (id.matches(m) && m.getFromUid() != uid && m.getMsgStatus() == ImMessage.STATUS_RECEIVED) {
                    m.setMsgStatus(ImMessage.STATUS_READ);
                    n++;
                }
            }
        }
        // Listeners are notified after the lock is released.
        if (n > 0) {
            fireSessions();
        }
        return n;
    }

    /** One entry per session with its latest message, newest session first. */
    public synchronized List<SessionEntry> getAllSessions() {
        // One pass groups by session: latest keeps the message with the highest sts, a later one
        // winning a tie through >=, and unread counts messages in STATUS_RECEIVED. E.g. received
        // messages at sts 10 and 20 and a read one at 15 give latest sts 20, unread 2.
        Map<SessionId, ImMessage> latest = new LinkedHashMap<>();
        Map<SessionId, Integer> unread = new LinkedHashMap<>();
        for (ImMessage m : messages.values()) {
            SessionId id = SessionId.obtain(m);
            ImMessage cur = latest.get(id);
            if (cur == null || m.getSts() >= cur.getSts()) {
                latest.put(id, m);
            }
            int u = unread.containsKey(id) ? unread.get(id) : 0;
            unread.put(id, m.getMsgStatus() == ImMessage.STATUS_RECEIVED ? u + 1 : u);
        }
        List<SessionEntry> out = new ArrayList<>();
        for (Map.Entry<SessionId, ImMessage> e : latest.entrySet()) {
            out.add(new SessionEntry(e.getValue(), unread.get(e.getKey())));
        }
        // Sorted newest first by each session's latest sts, whatever the map order.
        Collections.sort(out, (a, b) -> Long.compare(b.message.getSts(), a.message.getSts()));
        return out;
    }

    /**
     * Each message falls into exactly one session, so the sum equals the number of stored messages
     * in STATUS_RECEIVED.
     */
    public synchronized int getUnreadCount() {
        int n = 0;
        for (SessionEntry e : getAllSessions()) {
            n += e.unread;
        }
        return n;
    }

    /** Drops the session and all its local messages; false when there was none. */
    public boolean deleteSession(SessionId id) {
        // Removes through the iterator so the map can change while walking it; a session with no
        // messages leaves removed false and fires nothing.
        boolean removed = false;
        synchronized (this) {
            java.util.Iterator<ImMessage> it = messages.values().iterator();
            while (it.hasNext()) {
                if (id.matches(it.next())) {
                    it.remove();
                    removed = true;
                }
            }
        }
        if (removed) {
            fireSessions();
        }
        return removed;
    }

    // ---- messages ----

    /** Up to limit messages of the session older than beforeSts (0 = newest), newest first. */
    public synchronized List<ImMessage> getMessages(SessionId id, long beforeSts, int limit) {
        // Filters by session and sts, sorts newest first, then cuts to limit; limit 0 or less
        // returns all. E.g. sts 10, 20, 30, 40 with beforeSts 35 and limit 2 gives 30, 20.
        List<ImMessage> out = new ArrayList<>();
        for (ImMessage m : messages.values()) {
            if (id.matches(m) && (beforeSts <= 0 || m.getSts() < beforeSts)) {
                out.add(m);
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getSts(), a.getSts()));
        // The sublist is copied so the result does not depend on the sorted scratch list.
        return limit > 0 && out.size() > limit ? new ArrayList<>(out.subList(0, limit)) : out;
    }

    /**
     * A null uuid returns null without touching the map.
     */
    public synchronized ImMessage getMessage(String uuid) {
        return uuid == null ? null : messages.get(uuid);
    }

    /**
     * Once initialized the message is stored whether or not a user is signed in: it gets a uuid if
     * it has none, this user as sender, the current time if sts is unset, and SENDING or
     * SEND_FAILED by login state.
     */
    public void sendMessage(ImMessage msg, Callback<ImMessage> cb) {
        if (!checkInit(cb)) {
            return;
        }
        // Login state is read once before the lock, so the stored status and the branch below
        // agree.
        boolean online = isLogin();
        synchronized (this) {
            if (msg.getMsgUuid() == null || msg.getMsgUuid().isEmpty()) {
                msg.setMsgUuid(UUID.randomUUID().toString());
            }
            msg.setFromUid(uid);
            msg.setMsgStatus(online ? ImMessage.STATUS_SENDING : ImMessage.STATUS_SEND_FAILED);
            if (msg.getSts() == 0) {
                msg.setSts(System.currentTimeMillis());
            }
            messages.put(msg.getMsgUuid(), msg);
        }
        // The processor sees the message before delivery and again in deliver with its server id.
        process(Collections.singletonList(msg));
        if (!online) {
            // kept as failed, so it can be resent once signed in
            fireSessions();
            cb.onFailure(CODE_NOT_LOGIN, "not login");
            return;
        }
        deliver(msg, cb);
    }

    /**
     * Replaces local id and timestamp with the server's; opposite status starts at 1 (unread) only
     * in read-receipt categories. The updated message then goes to the processor, a status event,
     * a session list and finally the callback.
     */
    private void deliver(ImMessage msg, Callback<ImMessage> cb) {
        // r[0] is the server message id and r[1] the server timestamp.
        long[] r = ImBackend.get().send(uid);
        synchronized (this) {
            msg.setMsgId(r[0]);
            msg.setSts(r[1]);
            msg.setMsgStatus(ImMessage.STATUS_SENT);
            msg.setMsgOppositeStatus(isSupportOpposite(msg.getCategory()) ? 1 : 0);
        }
        process(Collections.singletonList(msg));
        fire(EVENT_MESSAGE_STATUS, msg);
        fireSessions();
        cb.onSuccess(msg);
    }

    /** Sends again a message of this user that failed to go out. */
    public void resendMessage(String uuid, Callback<ImMessage> cb) {
        // Checks run in order init, existence, SEND_FAILED status, then login, so a missing
        // message reports CODE_NOT_FOUND even offline. The sender is reset to the current uid,
        // which may have been 0 when the message was stored.
        if (!checkInit(cb)) {
            return;
        }
        ImMessage msg = getMessage(uuid);
        if (msg == null) {
            cb.onFailure(CODE_NOT_FOUND, "message not found");
            return;
        }
        if (msg.getMsgStatus() != ImMessage.STATUS_SEND_FAILED) {
            cb.onFailure(CODE_PARAM, "message is not resendable");
            return;
        }
        if (!isLogin()) {
            cb.onFailure(CODE_NOT_LOGIN, "not login");
            return;
        }
        msg.setFromUid(uid);
        msg.setMsgStatus(ImMessage.STATUS_SENDING);
        deliver(msg, cb);
    }

    /** Stores a message that exists only on this device. */
    public ImMessage insertLocalMessage(ImMessage msg) {
        // Fills uuid and sts like sendMessage but keeps the caller's sender and status and never
        // calls the backend; an existing uuid replaces the stored message.
        synchronized (this) {
            if (msg.getMsgUuid() == null || msg.getMsgUuid().isEmpty()) {
                msg.setMsgUuid(UUID.randomUUID().toString());
            }
            if (msg.getSts() == 0) {
                msg.setSts(System.currentTimeMillis());
            }
            messages.put(msg.getMsgUuid(), msg);
        }
        process(Collections.singletonList(msg));
        fireSessions();
        return msg;
    }

    /** Replaces a stored message with the same uuid; false when none is stored. */
    public boolean updateLocalMessage(ImMessage msg) {
        // Only an existing uuid is replaced; the new object keeps the old entry's place in
        // iteration order.
        synchronized (this) {
            if (msg.getMsgUuid() == null || !messages.containsKey(msg.getMsgUuid())) {
                return false;
            }
            messages.put(msg.getMsgUuid(), msg);
        }
        process(Collections.singletonList(msg));
        fire(EVENT_MESSAGE_STATUS, msg);
        fireSessions();
        return true;
    }

    /**
     * A null or unknown uuid returns false and fires nothing.
     */
    public boolean deleteLocalMessage(String uuid) {
        ImMessage removed;
        synchronized (this) {
            removed = uuid == null ? null : messages.remove(uuid);
        }
        if (removed != null) {
            fireSessions();
        }
        return removed != null;
    }

    /** Recalls a delivered message of this user through the server. */
    public void cancelMessage(String uuid, Callback<ImMessage> cb) {
        // Only messages with a server id (msgId above 0) can be recalled; any non-OK backend code
        // is reported as CODE_SERVER with the code in the text.
        if (!checkInit(cb)) {
            return;
        }
        ImMessage msg = getMessage(uuid);
        if (msg == null || msg.getMsgId() <= 0) {
            cb.onFailure(CODE_NOT_FOUND, "message not found");
            return;
        }
        int code = ImBackend.get().cancel(msg.getMsgId(), uid);
        if (code != ImBackend.OK) {
            cb.onFailure(CODE_SERVER, "cancel refused: " + code);
            return;
        }
        msg.setMsgStatus(ImMessage.STATUS_CANCELLED);
        process(Collections.singletonList(msg));
        fire(EVENT_MESSAGE_STATUS, msg);
        fireSessions();
        cb.onSuccess(msg);
    }

    /** Messages pushed by the server; those of the open session count as read at once. */
    public void onReceive(List<ImMessage> received) {
        // Messages of the open session are stored as READ so they never add to unread; a known
        // uuid replaces the stored message. The processor, then EVENT_MESSAGES with the same list,
        // then the session list follow the store update.
        synchronized (this) {
            for (ImMessage m : received) {
                m.setMsgStatus(currentSession != null && currentSession.matches(m) ? ImMessage.STATUS_READ : ImMessage.STATUS_RECEIVED);
                messages.put(m.getMsgUuid(), m);
            }
        }
        process(received);
        fire(EVENT_MESSAGES, received);
        fireSessions();
    }

    // ---- read receipts ----

    public boolean isSupportOpposite(int category) {
        return oppositeCategories.contains(category);
    }

    /** Tells the server these received messages were read; returns how many it accepted. */
    public int sendOpposite(int category, List<String> uuids) {
        // Returns -1 when the category has no read receipts or nobody is signed in. Only stored
        // messages with a server id sent by someone else are reported; the count comes from the
        // backend.
        if (!isSupportOpposite(category) || !isLogin()) {
            return -1;
        }
        List<Long> ids = new ArrayList<>();
        for (String uuid : uuids) {
            ImMessage m = getMessage(uuid);
            if (m != null && m.getMsgId() > 0 && m.getFromUid() != uid) {
                ids.add(m.getMsgId());
            }
        }
        return ImBackend.get().markRead(ids);
    }

    /** Read state (0 unknown, 1 unread, 2 read) of each own message, per uuid. */
    public Map<String, Integer> queryOpposite(int category, List<String> uuids) {
        // Every requested uuid gets an entry, 0 when the message is unknown or the backend gave no
        // state. A non-zero state that differs from the stored one updates the message and joins
        // one EVENT_OPPOSITE list. E.g. stored 1, backend 2: out has 2 and the message changes;
        // backend silent: out has 0 and the message is kept.
        Map<String, Integer> out = new LinkedHashMap<>();
        // Categories without read receipts get an empty map and no backend call.
        if (!isSupportOpposite(category)) {
            return out;
        }
        List<Long> ids = new ArrayList<>();
        for (String uuid : uuids) {
            ImMessage m = getMessage(uuid);
            if (m != null && m.getMsgId() > 0) {
                ids.add(m.getMsgId());
            }
        }
        Map<Long, Integer> states = ImBackend.get().queryRead(ids);
        List<ImMessage> changed = new ArrayList<>();
        for (String uuid : uuids) {
            ImMessage m = getMessage(uuid);
            int s = m == null || !states.containsKey(m.getMsgId()) ? 0 : states.get(m.getMsgId());
            out.put(uuid, s);
            if (m != null && s != 0 && s != m.getMsgOppositeStatus()) {
                m.setMsgOppositeStatus(s);
                changed.add(m);
            }
        }
        if (!changed.isEmpty()) {
            fire(EVENT_OPPOSITE, changed);
        }
        return out;
    }

    /** Name and avatar of a user (type 1), group (2) or public account (3). */
    public void getVCard(long id, int type, Callback<String[]> cb) {
        // A null answer from the backend is reported as CODE_NOT_FOUND.
        if (!checkInit(cb)) {
            return;
        }
        String[] card = ImBackend.get().vcard(id, type);
        if (card == null) {
            cb.onFailure(CODE_NOT_FOUND, "no vcard");
        } else {
            cb.onSuccess(card);
        }
    }

    /** Hands messages sent, received or stored through this client to the message cache and the session list. */
    private void process(List<ImMessage> list) {
        // Skipped before init; source 0 marks messages coming from this client.
        if (!isUninitialized()) {
            messageProcessor.processMessages(list, 0);
        }
    }

    // ---- events ----

    public void addListener(IMEventListener l) {
        // Duplicates are ignored, so a listener gets each event once however often it is added.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(IMEventListener l) {
        listeners.remove(l);
    }

    /**
     * Listeners run synchronously on the caller's thread in registration order; an exception from
     * one propagates to the operation that fired.
     */
    void fire(int kind, Object data) {
        for (IMEventListener l : listeners) {
            l.onIMEvent(kind, data);
        }
    }

    /**
     * Builds a fresh sorted list each time, taking the client lock.
     */
    private void fireSessions() {
        fire(EVENT_SESSIONS, getAllSessions());
    }

    /**
     * Reloads the LocalConfig singleton; the thread it runs on is whatever executor is given this
     * runnable.
     */
    public static final class LocalConfigLoader implements Runnable {
        /**
         * init submits this loader to the io thread.
         */
        public static ChangeQuickRedirect patchRedirect;
        public final IMClient owner;

        public LocalConfigLoader(IMClient iMClient) {
            this.owner = iMClient;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // When the patch redirect reports support for this method, the call is handed to it
            // and the local load is skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de354808ff0bfd76b8bbe27d97ba081d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de354808ff0bfd76b8bbe27d97ba081d");
                return;
            }
            LocalConfig.getInstance().load();
        }
    }

    /**
     * Held by the client as messageTraceKey.
     */
    public static final class MessageTraceKeyProvider implements TraceKeyProvider<ImMessage> {
        public static ChangeQuickRedirect patchRedirect;
        public final IMClient owner;

        public MessageTraceKeyProvider(IMClient iMClient) {
            this.owner = iMClient;
        }

        /**
         * Trace key for a message is its UUID alone, so messages sharing a UUID share a trace key. A
         * null message throws.
         */
        @Override
        public final String getKey(ImMessage imMessage) {
            Object[] objArr = {imMessage};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // A supported patch redirect supplies the key; otherwise the message uuid is returned.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e262f5c435636417125bbc20fb7c5db", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e262f5c435636417125bbc20fb7c5db") : imMessage.getMsgUuid();
        }
    }

    /**
     * Held by the client as sessionTraceKey.
     */
    public static final class SessionTraceKeyProvider implements TraceKeyProvider<SessionEntry> {
        public static ChangeQuickRedirect patchRedirect;
        public final IMClient owner;

        public SessionTraceKeyProvider(IMClient iMClient) {
            this.owner = iMClient;
        }

        /**
         * Key is type, subType and message UUID joined by colons, e.g. type 1, subType 2, UUID "abc"
         * gives "1:2:abc". Both the entry and its message must be non-null.
         */
        @Override
        public final String getKey(SessionEntry sessionEntry) {
            Object[] objArr = {sessionEntry};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // A supported patch redirect supplies the key instead of the built one.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "10977b5d3c9cfa3e2afe47739dc56ff2", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "10977b5d3c9cfa3e2afe47739dc56ff2");
            }
            return sessionEntry.type + ":" + sessionEntry.subType + ":" + sessionEntry.message.getMsgUuid();
        }
    }

    /**
     * Built by cleanMedia with its type and time and run on the io thread.
     */
    public static final class MediaDirCleaner implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final IMClient owner;
        public final long time;
        public final int type;

        public MediaDirCleaner(IMClient iMClient, int type, long time) {
            this.owner = iMClient;
            this.type = type;
            this.time = time;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // A supported patch redirect takes over the whole cleaning run.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0784ce2ffceefdf04e9c914f1e363c5b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0784ce2ffceefdf04e9c914f1e363c5b");
                return;
            }
            // A uid of 0 means no user, so there is nothing to clean.
            if (IMClient.getUid(this.owner) == 0L) {
                return;
            }
            int i = this.type;
            // Type 0 covers every directory type
            if (i == 0) {
                // time is passed unchanged to every clean call.
                FileUtil.clean(new File(this.owner.getDir(2)), this.time);
                FileUtil.clean(new File(this.owner.getDir(3)), this.time);
                FileUtil.clean(new File(this.owner.getDir(4)), this.time);
                FileUtil.clean(new File(this.owner.getDir(8)), this.time);
                // For type 0 only the extra directory of type 4 is cleaned; the other types get no
                // extra-directory pass here.
                FileUtil.clean(new File(IMClient.getExtraDir(this.owner, 4)), this.time);
                return;
            }
            // Any other type cleans its own directory and its own extra directory.
            FileUtil.clean(new File(this.owner.getDir(i)), this.time);
            FileUtil.clean(new File(IMClient.getExtraDir(this.owner, this.type)), this.time);
        }
    }
}
