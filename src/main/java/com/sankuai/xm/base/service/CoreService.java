package com.sankuai.xm.base.service;

import com.sankuai.xm.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's listener registries, one per listener type. Listeners with a higher priority are
 * called first; equal priorities keep their order of registration.
 */
public class CoreService {
    private final Map<Class<?>, Registry<?>> registries = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> Registry<T> getListenerRegistry(Class<T> type) {
        Registry<T> r = (Registry<T>) registries.get(type);
        if (r == null) {
            r = new Registry<>();
            registries.put(type, r);
        }
        return r;
    }

    public <T> Registry<T> getListeners(Class<T> type) {
        return getListenerRegistry(type);
    }

    /** The listeners of one type. */
    public static final class Registry<T> {
        private final List<Object[]> entries = new ArrayList<>();
        private final ThreadLocal<Integer> nextPriority = new ThreadLocal<>();

        /** Sets the priority of the next add (default 0). */
        public synchronized Registry<T> priority(int priority) {
            nextPriority.set(priority);
            return this;
        }

        public synchronized boolean add(T listener) {
            Integer next = nextPriority.get();
            int p = next != null ? next : 0;
            nextPriority.remove();
            for (Object[] e : entries) {
                if (e[0] == listener) {
                    return false;
                }
            }
            int i = 0;
            while (i < entries.size() && (Integer) entries.get(i)[1] >= p) {
                i++;
            }
            entries.add(i, new Object[]{listener, p});
            return true;
        }

        public synchronized boolean remove(T listener) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i)[0] == listener) {
                    entries.remove(i);
                    return true;
                }
            }
            return false;
        }

        /** A copy of the listeners in call order, safe against changes while it is walked. */
        @SuppressWarnings("unchecked")
        public synchronized Snapshot<T> snapshot() {
            List<T> list = new ArrayList<>();
            for (Object[] e : entries) {
                list.add((T) e[0]);
            }
            return new Snapshot<>(list);
        }
    }

    /** A fixed list of listeners. */
    public static final class Snapshot<T> {
        private final List<T> items;

        Snapshot(List<T> items) {
            this.items = items;
        }

        /** Offers each listener to the filter; returns those it accepted. */
        @SuppressWarnings("unchecked")
        public List<T> each(CollectionUtils.ObjectFilter filter) {
            List<T> accepted = new ArrayList<>();
            for (T t : items) {
                if (filter.accept(t)) {
                    accepted.add(t);
                }
            }
            return accepted;
        }
    }
}
