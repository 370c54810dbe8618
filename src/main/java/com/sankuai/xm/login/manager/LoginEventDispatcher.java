/*
 * Fans login events out to every LoginListener registered with the shared CoreService. Listeners
 * join and leave through addListener and removeListener, which use the CoreService registry for
 * LoginListener.class; the dispatcher keeps no listener list of its own. Each of the six
 * LoginStatusListener callbacks hands its arguments to a matching notify method. That method wraps
 * them in a notifier object and passes it to each() over snapshot() of the registered listeners,
 * and the notifier calls the same callback on every listener. Every public method first asks
 * PatchProxy whether a patch replaces it and, if so, runs the patch instead of the body.
 */
package com.sankuai.xm.login.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.CoreService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.login.beans.LoginResult;

public class LoginEventDispatcher implements LoginStatusListener {
    /**
     * Patch hook read by every public method: PatchProxy.isSupport is given it with the packed
     * arguments, and a true answer sends the call to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in the constructor, after the patch check, and read by addListener,
     * removeListener and all six notify methods to reach the LoginListener registry.
     */
    private CoreService messageService;

    /**
     * Looks up the CoreService once through ServiceManager and keeps it for later calls. If a
     * patch handles the constructor, the early return skips this lookup and messageService is
     * never set.
     */
    public LoginEventDispatcher() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // objArr is empty because the constructor takes no arguments; the same
        // isSupport/accessDispatch pattern guards every public method below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee84abb6c7393750f552a006d740c397", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee84abb6c7393750f552a006d740c397");
            return;
        }
        this.messageService = ServiceManager.getService(CoreService.class);
    }

    /**
     * Registers the listener in the CoreService registry for LoginListener.class with priority
     * Integer.MAX_VALUE, the largest int, so later notify calls include it in their snapshot.
     */
    public final void addListener(LoginListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1608012df9ecfdb0c55f6ac44f96855", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1608012df9ecfdb0c55f6ac44f96855");
        } else {
            this.messageService.getListenerRegistry(LoginListener.class).priority(Integer.MAX_VALUE).add(listener);
        }
    }

    /**
     * Removes the listener from the same LoginListener.class registry that addListener writes to,
     * so notify calls made afterwards no longer reach it.
     */
    public final void removeListener(LoginListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c80ae8955f57d0211f900ae823cccb78", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c80ae8955f57d0211f900ae823cccb78");
        } else {
            this.messageService.getListenerRegistry(LoginListener.class).remove(listener);
        }
    }

    /**
     * Holds one error code and, for each listener that each() hands it, calls onErrorCode with
     * that code. The dispatcher reference is stored but none of the shown methods read it.
     */
    public static final class ErrorCodeNotifier implements CollectionUtils.ObjectFilter {
        public static ChangeQuickRedirect patchRedirect;
        private final int code;
        private final LoginEventDispatcher dispatcher;

        private ErrorCodeNotifier(LoginEventDispatcher dispatcher, int code) {
            this.dispatcher = dispatcher;
            this.code = code;
        }

        @Override // com.sankuai.xm.base.util.CollectionUtils.ObjectFilter
        public boolean accept(Object listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e9bcf702d9fb754da462c6de1b5e989", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e9bcf702d9fb754da462c6de1b5e989")).booleanValue();
            }
            // The cast throws ClassCastException for any element that is not a LoginListener; the
            // work itself happens in invokeOnListener.
            return invokeOnListener((LoginListener) listener);
        }

        /**
         * Delivers the stored code and returns false after every call, whatever the listener does.
         */
        public final boolean invokeOnListener(LoginListener loginListener) {
            Object[] objArr = {loginListener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e9bcf702d9fb754da462c6de1b5e989", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e9bcf702d9fb754da462c6de1b5e989")).booleanValue();
            }
            loginListener.onErrorCode(this.code);
            return false;
        }
    }

    /**
     * Entry point for error codes: passes the code unchanged to notifyErrorCode, so a code of 5
     * reaches every registered listener as onErrorCode(5).
     */
    @Override // com.sankuai.xm.login.manager.LoginListener
    public void onErrorCode(int loginCode) {
        Object[] objArr = {Integer.valueOf(loginCode)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1941e2395b65dd08852b80e6c86a763c", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1941e2395b65dd08852b80e6c86a763c");
        } else {
            notifyErrorCode(loginCode);
        }
    }

    /**
     * Passes uri as the type argument of notifyDataReceived, so listeners see it in their
     * onDataReceived type parameter.
     */
    @Override // com.sankuai.xm.login.manager.LoginListener
    public void onDataReceived(int uri, byte[] data) {
        Object[] objArr = {Integer.valueOf(uri), data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "314ab0b0e4c82865dd02227b57ad15c7", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "314ab0b0e4c82865dd02227b57ad15c7");
        } else {
            notifyDataReceived(uri, data);
        }
    }

    /**
     * Carries one data event to each listener. The byte array is stored by reference, so every
     * listener receives the same array object and a change one listener makes to it is seen by the
     * listeners called after it.
     */
    public static final class DataReceivedNotifier implements CollectionUtils.ObjectFilter {
        public static ChangeQuickRedirect patchRedirect;
        private final byte[] data;
        private final LoginEventDispatcher dispatcher;
        private final int type;

        private DataReceivedNotifier(LoginEventDispatcher dispatcher, int type, byte[] data) {
            this.dispatcher = dispatcher;
            this.type = type;
            this.data = data;
        }

        @Override // com.sankuai.xm.base.util.CollectionUtils.ObjectFilter
        public boolean accept(Object listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "537c4eb08a17249a1353491c060f9011", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "537c4eb08a17249a1353491c060f9011")).booleanValue();
            }
            return invokeOnListener((LoginListener) listener);
        }

        public final boolean invokeOnListener(LoginListener loginListener) {
            Object[] objArr = {loginListener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "537c4eb08a17249a1353491c060f9011", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "537c4eb08a17249a1353491c060f9011")).booleanValue();
            }
            // Argument order matters here: type first, then the shared data array, matching
            // LoginListener.onDataReceived.
            loginListener.onDataReceived(this.type, this.data);
            return false;
        }
    }

    /**
     * Forwards the status to notifyStatusChanged; unlike the other events, this one reaches only
     * listeners that also implement LoginStatusListener.
     */
    @Override // com.sankuai.xm.login.manager.LoginStatusListener
    public void onStatusChanged(int status) {
        Object[] objArr = {Integer.valueOf(status)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a201156a1860432722a9b06f803da265", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a201156a1860432722a9b06f803da265");
        } else {
            notifyStatusChanged(status);
        }
    }

    /**
     * Delivers a status change. With listeners A, a plain LoginListener, and B, a
     * LoginStatusListener, onStatusChanged(3) calls B.onStatusChanged(3) and leaves A untouched.
     */
    public static final class StatusChangedNotifier implements CollectionUtils.ObjectFilter {
        public static ChangeQuickRedirect patchRedirect;
        private final LoginEventDispatcher dispatcher;
        private final int status;

        private StatusChangedNotifier(LoginEventDispatcher dispatcher, int status) {
            this.dispatcher = dispatcher;
            this.status = status;
        }

        @Override // com.sankuai.xm.base.util.CollectionUtils.ObjectFilter
        public boolean accept(Object listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ddc69caa0a057e3b7ba24dd68d764df6", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddc69caa0a057e3b7ba24dd68d764df6")).booleanValue();
            }
            return invokeOnListener((LoginListener) listener);
        }

        public final boolean invokeOnListener(LoginListener loginListener) {
            Object[] objArr = {loginListener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ddc69caa0a057e3b7ba24dd68d764df6", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddc69caa0a057e3b7ba24dd68d764df6")).booleanValue();
            }
            // Only status listeners receive status changes
            if (loginListener instanceof LoginStatusListener) {
                ((LoginStatusListener) loginListener).onStatusChanged(this.status);
            }
            // Returns false whether or not the listener received the status.
            return false;
        }
    }

    /**
     * Passes the result object unchanged, including null, to notifyLoginResult.
     */
    @Override // com.sankuai.xm.login.manager.LoginListener
    public void onLoginResult(LoginResult loginResult) {
        Object[] objArr = {loginResult};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dda4b4bfb8f4f9045db5af152c3cd537", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dda4b4bfb8f4f9045db5af152c3cd537");
        } else {
            notifyLoginResult(loginResult);
        }
    }

    /**
     * Hands the same LoginResult instance to every listener; no copy is made, so all listeners
     * share one object.
     */
    public static final class LoginResultNotifier implements CollectionUtils.ObjectFilter {
        public static ChangeQuickRedirect patchRedirect;
        private final LoginEventDispatcher dispatcher;
        private final LoginResult result;

        private LoginResultNotifier(LoginEventDispatcher dispatcher, LoginResult result) {
            this.dispatcher = dispatcher;
            this.result = result;
        }

        @Override // com.sankuai.xm.base.util.CollectionUtils.ObjectFilter
        public boolean accept(Object listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01353df62791f8fa204b6aabd5a33a2a", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01353df62791f8fa204b6aabd5a33a2a")).booleanValue();
            }
            return invokeOnListener((LoginListener) listener);
        }

        public final boolean invokeOnListener(LoginListener loginListener) {
            Object[] objArr = {loginListener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01353df62791f8fa204b6aabd5a33a2a", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01353df62791f8fa204b6aabd5a33a2a")).booleanValue();
            }
            loginListener.onLoginResult(this.result);
            return false;
        }
    }

    /**
     * Forwards the connection flag to notifyStateChanged; every registered listener gets it, not
     * only LoginStatusListener ones.
     */
    @Override // com.sankuai.xm.login.manager.LoginListener
    public void onStateChanged(boolean isConnected) {
        // The boolean is packed as a Byte for the patch arguments: true becomes 1 and false
        // becomes 0.
        Object[] objArr = {Byte.valueOf(isConnected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "406455a7cc65bdd6c66b9137d179bd6e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "406455a7cc65bdd6c66b9137d179bd6e");
        } else {
            notifyStateChanged(isConnected);
        }
    }

    /**
     * Calls onStateChanged with the stored flag on each listener and returns false.
     */
    public static final class StateChangedNotifier implements CollectionUtils.ObjectFilter {
        public static ChangeQuickRedirect patchRedirect;
        private final LoginEventDispatcher dispatcher;
        private final boolean state;

        private StateChangedNotifier(LoginEventDispatcher dispatcher, boolean state) {
            this.dispatcher = dispatcher;
            this.state = state;
        }

        @Override // com.sankuai.xm.base.util.CollectionUtils.ObjectFilter
        public boolean accept(Object listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "801269cbcfa377e40139378d16cc1e74", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "801269cbcfa377e40139378d16cc1e74")).booleanValue();
            }
            return invokeOnListener((LoginListener) listener);
        }

        public final boolean invokeOnListener(LoginListener loginListener) {
            Object[] objArr = {loginListener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "801269cbcfa377e40139378d16cc1e74", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "801269cbcfa377e40139378d16cc1e74")).booleanValue();
            }
            loginListener.onStateChanged(this.state);
            return false;
        }
    }

    /**
     * Forwards sid and code to notifyMessageAck in the same order.
     */
    @Override // com.sankuai.xm.login.manager.LoginListener
    public void onMessageAck(long sid, int code) {
        Object[] objArr = {Long.valueOf(sid), Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6aaa39eb37da3c3f144a8e3b2a2e325d", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6aaa39eb37da3c3f144a8e3b2a2e325d");
        } else {
            notifyMessageAck(sid, code);
        }
    }

    /**
     * Stores sid as messageId and code as ackCode and passes them back in that order, so
     * onMessageAck(42, 7) reaches each listener as onMessageAck(42, 7).
     */
    public static final class MessageAckNotifier implements CollectionUtils.ObjectFilter {
        public static ChangeQuickRedirect patchRedirect;
        private final int ackCode;
        private final LoginEventDispatcher dispatcher;
        private final long messageId;

        private MessageAckNotifier(LoginEventDispatcher dispatcher, long messageId, int ackCode) {
            this.dispatcher = dispatcher;
            this.messageId = messageId;
            this.ackCode = ackCode;
        }

        @Override // com.sankuai.xm.base.util.CollectionUtils.ObjectFilter
        public boolean accept(Object listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97e1aa34a32e5fdf486e4fa270fa8402", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97e1aa34a32e5fdf486e4fa270fa8402")).booleanValue();
            }
            return invokeOnListener((LoginListener) listener);
        }

        public final boolean invokeOnListener(LoginListener loginListener) {
            Object[] objArr = {loginListener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97e1aa34a32e5fdf486e4fa270fa8402", 5188146770730811392L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97e1aa34a32e5fdf486e4fa270fa8402")).booleanValue();
            }
            loginListener.onMessageAck(this.messageId, this.ackCode);
            return false;
        }
    }

    /**
     * Each notify method works the same way: it builds one notifier holding its arguments and
     * gives it to each() over snapshot() of the LoginListener listeners. The notifier then calls
     * the callback on every listener it is handed.
     */
    public final void notifyErrorCode(final int code) {
        Object[] objArr = {Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f5b858e8864cc387e27a31839336f63", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f5b858e8864cc387e27a31839336f63");
        } else {
            // A new ErrorCodeNotifier is built per call, so two codes notified one after the other
            // never share state.
            this.messageService.getListeners(LoginListener.class).snapshot().each(new ErrorCodeNotifier(this, code));
        }
    }

    /**
     * Wraps type and data in a DataReceivedNotifier; the array is passed along as is, with no
     * length or null check.
     */
    public final void notifyDataReceived(final int type, final byte[] data) {
        Object[] objArr = {Integer.valueOf(type), data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cc4dc706d23c540da1bfe926e80d953e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cc4dc706d23c540da1bfe926e80d953e");
        } else {
            this.messageService.getListeners(LoginListener.class).snapshot().each(new DataReceivedNotifier(this, type, data));
        }
    }

    /**
     * Status reaches only LoginStatusListener instances; StatusChangedNotifier does that type
     * check per listener.
     */
    public final void notifyStatusChanged(final int status) {
        Object[] objArr = {Integer.valueOf(status)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "748d91e2fc84b0ac8802a63f48b3e7c8", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "748d91e2fc84b0ac8802a63f48b3e7c8");
        } else {
            this.messageService.getListeners(LoginListener.class).snapshot().each(new StatusChangedNotifier(this, status));
        }
    }

    /**
     * Wraps the result in a LoginResultNotifier and runs it over the snapshot.
     */
    public final void notifyLoginResult(final LoginResult result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b627f2d5ede65c248af2a64ab49bde1f", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b627f2d5ede65c248af2a64ab49bde1f");
        } else {
            this.messageService.getListeners(LoginListener.class).snapshot().each(new LoginResultNotifier(this, result));
        }
    }

    /**
     * Like onStateChanged, packs the flag as Byte 1 or 0 for the patch check before building a
     * StateChangedNotifier.
     */
    public final void notifyStateChanged(final boolean isConnected) {
        Object[] objArr = {Byte.valueOf(isConnected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d230a6bbb60d634473918a257a6dc96c", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d230a6bbb60d634473918a257a6dc96c");
        } else {
            this.messageService.getListeners(LoginListener.class).snapshot().each(new StateChangedNotifier(this, isConnected));
        }
    }

    /**
     * The long sid and int code go into a MessageAckNotifier in that order and are delivered in
     * that order.
     */
    public final void notifyMessageAck(final long sid, final int code) {
        Object[] objArr = {Long.valueOf(sid), Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "11fcc06c8b0485e355b1bd15b4cdcd2c", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "11fcc06c8b0485e355b1bd15b4cdcd2c");
        } else {
            this.messageService.getListeners(LoginListener.class).snapshot().each(new MessageAckNotifier(this, sid, code));
        }
    }
}
