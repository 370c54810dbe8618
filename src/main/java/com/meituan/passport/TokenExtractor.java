/*
 * Wraps a static SessionManager call as an RxJava Func1 so it can serve as a map step; create()
 * returns a new stateless instance each time.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

/**
 * Maps a lock-dialog notification to its token (SessionManager.extractToken).
 */
public final class TokenExtractor implements Func1<Notification<String>, String> {
    public static Func1<Notification<String>, String> create() {
        return new TokenExtractor();
    }

    @Override
    public String call(Notification<String> notification) {
        return SessionManager.extractToken(notification);
    }
}
