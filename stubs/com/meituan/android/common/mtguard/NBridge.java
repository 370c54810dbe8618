// Stand-in for the security SDK's native bridge (NBridge). main3 hands an event code and its
// arguments to the native guard; here each call is kept in a bounded in-memory journal.
package com.meituan.android.common.mtguard;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NBridge {
    private static final int MAX_EVENTS = 100;
    private static final LinkedList<Object[]> events = new LinkedList<>();

    public static Object main3(int code, Object[] args) {
        synchronized (events) {
            if (events.size() == MAX_EVENTS) {
                events.removeFirst();
            }
            Object[] event = new Object[(args == null ? 0 : args.length) + 1];
            event[0] = code;
            if (args != null) {
                System.arraycopy(args, 0, event, 1, args.length);
            }
            events.add(event);
        }
        return null;
    }

    /** Events handed to the bridge so far, oldest first: code followed by the arguments. */
    public static List<Object[]> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
