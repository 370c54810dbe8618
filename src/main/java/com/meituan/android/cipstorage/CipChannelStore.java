/*
 * Keeps a per-channel key/value map in memory, loaded once from a Java-serialized file when the
 * store is built and written back in full after every change. forChannel caches stores by channel
 * name in a static map. Each write updates the map, saves it through a temp file and a rename, and
 * restores the previous entries if the save fails. Listeners are told only about changes that were
 * saved, and after the store's lock is released. The async calls run on CipRuntime.executor when
 * one is set, otherwise on a single fallback thread shared by every store.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CIP storage center. channelFile(ctx, channel, name, scope) is the file "name" of storage channel
 * "channel" in the given scope (the file need not exist). forChannel(ctx, channel) is the key/value
 * store of a channel: one file in that channel's directory, rewritten on every change.
 */
public final class CipChannelStore implements AsyncStorage {
    /**
     * Name of the data file inside the channel directory; save also derives its temp file name
     * from it, so each channel directory holds at most one temp file.
     */
    static final String KV_FILE = "cips.kv";
    /**
     * Cache of stores keyed by channel name only; also the lock that guards creation of the
     * fallback executor.
     */
    private static final Map<String, CipChannelStore> STORES = new HashMap<>();
    private static ExecutorService fallback;

    private final String channel;
    private final File file;
    /**
     * The map all reads are served from; the file is read only in the constructor. Every access
     * goes through this object's lock.
     */
    private final Map<String, Object> values;
    /**
     * Copy-on-write so the notification loops iterate a snapshot while listeners are added or
     * removed on other threads.
     */
    private final List<StorageListener> listeners = new CopyOnWriteArrayList<>();

    CipChannelStore(Context context, String channel) {
        this.channel = channel;
        // For example, channel "ads" gives <filesDir>/cips/files/ads/cips.kv.
        this.file = channelFile(context, channel, KV_FILE, CipStorageScope.FILES);
        this.values = load(file);
    }

    /**
     * Only builds the path and creates nothing; a null scope is treated as FILES, so channel
     * "ads", name "a.bin", scope null gives <filesDir>/cips/files/ads/a.bin.
     */
    public static File channelFile(Context context, String channel, String name, CipStorageScope scope) {
        File root = new File(context.getFilesDir(), "cips");
        File dir = new File(new File(root, scope == null ? CipStorageScope.FILES.dir : scope.dir), channel);
        return new File(dir, name);
    }

    /** The store of the channel, one instance per channel in the process. */
    public static CipChannelStore forChannel(Context context, String channel) {
        // Holding the lock across the lookup and the put ensures two threads asking for the same
        // channel get one instance. A later call with another context returns the store built from
        // the first one.
        synchronized (STORES) {
            CipChannelStore store = STORES.get(channel);
            if (store == null) {
                store = new CipChannelStore(context.getApplicationContext() != null ? context.getApplicationContext() : context, channel);
                STORES.put(channel, store);
            }
            return store;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load(File file) {
        // A missing file yields an empty map. Any failure to read or deserialize deletes the file,
        // so the next successful save starts from empty.
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (Map<String, Object>) in.readObject();
            } catch (Exception e) {
                // A corrupt file is dropped; the store starts empty.
                file.delete();
            }
        }
        return new HashMap<>();
    }

    /**
     * Writes a snapshot to the temp file and renames it over the data file, so a failed write
     * leaves the old file untouched. Returns false when the directory can't be made, the write
     * fails or the rename fails. Callers hold this object's lock, which keeps two saves from
     * sharing the temp file.
     */
    private boolean save() {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, KV_FILE + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(new HashMap<>(values));
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    /**
     * A null value means removal and a null key is refused before locking. The map is changed and
     * saved under the lock, rolled back on failure, and listeners are called only on success.
     */
    private boolean store(String key, Object value) {
        if (key == null) {
            return false;
        }
        boolean ok;
        synchronized (this) {
            Object old = value == null ? values.remove(key) : values.put(key, value);
            ok = save();
            if (!ok) {
                // Null values are never kept, so a null old value means the key was absent.
                // put("k", 5) on an empty store that fails to save removes k again, while a failed
                // remove of a key holding 3 puts 3 back.
                if (old == null) {
                    values.remove(key);
                } else {
                    values.put(key, old);
                }
            }
        }
        if (ok) {
            // Runs on the writing thread after the lock is released, so a slow listener doesn't
            // block other readers and writers. remove also notifies when the key was not present.
            for (StorageListener listener : listeners) {
                listener.onStorageChanged(channel, new StorageResult(), key);
            }
        }
        return ok;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        // Returns a copy so callers can't change or iterate the live map while others write.
        return new HashMap<>(values);
    }

    @Override
    public String get(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // put(String, Set) always stores a HashSet, so that class matches. A copy is returned so
        // the caller can't alter the stored set.
        Set<String> set = read(key, HashSet.class, null);
        return set == null ? defaultValue : new HashSet<>(set);
    }

    @Override
    public int get(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return read(key, Long.class, defaultValue);
    }

    @Override
    public float get(String key, float defaultValue) {
        return read(key, Float.class, defaultValue);
    }

    @Override
    public double get(String key, double defaultValue) {
        return read(key, Double.class, defaultValue);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        // Hands out a copy; put also stores a copy, so outside arrays never share state with the
        // map.
        byte[] bytes = read(key, byte[].class, null);
        return bytes == null ? defaultValue : bytes.clone();
    }

    @Override
    public boolean put(String key, String value) {
        return store(key, value);
    }

    @Override
    public boolean put(String key, Set<String> values) {
        // A null set removes the key; otherwise a copy is stored so later changes to the caller's
        // set are not kept.
        return store(key, values == null ? null : new HashSet<>(values));
    }

    @Override
    public boolean put(String key, int value) {
        return store(key, value);
    }

    @Override
    public boolean put(String key, long value) {
        return store(key, value);
    }

    @Override
    public boolean put(String key, float value) {
        return store(key, value);
    }

    @Override
    public boolean put(String key, double value) {
        return store(key, value);
    }

    @Override
    public boolean put(String key, boolean value) {
        return store(key, value);
    }

    @Override
    public boolean put(String key, byte[] bytes) {
        return store(key, bytes == null ? null : bytes.clone());
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public boolean remove(String key) {
        return store(key, null);
    }

    /**
     * Takes a snapshot for rollback, empties the map and saves. If the save fails the old entries
     * are put back and no listener is called.
     */
    @Override
    public boolean clear() {
        boolean ok;
        synchronized (this) {
            Map<String, Object> old = new HashMap<>(values);
            values.clear();
            ok = save();
            if (!ok) {
                values.putAll(old);
            }
        }
        if (ok) {
            for (StorageListener listener : listeners) {
                listener.onAllRemoved(channel, new StorageResult());
            }
        }
        return ok;
    }

    @Override
    public <T> T getObject(String key, Serializer<T> serializer) {
        // Objects are kept as the serializer's strings; a missing or non-String value returns null
        // without calling deserialize.
        String s = get(key, (String) null);
        return s == null ? null : serializer.deserialize(s);
    }

    @Override
    public <T> boolean putObject(String key, T value, Serializer<T> serializer) {
        String s = serializer.serialize(value);
        // A null serialization writes nothing and returns false.
        return s != null && put(key, s);
    }

    @Override
    public void addListener(StorageListener listener) {
        // Null listeners and ones already registered are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(StorageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Prefers the executor set by CipRuntime.init. Otherwise it lazily creates one single-thread
     * fallback under the STORES lock, shared by all channels.
     */
    private static void runAsync(Runnable task) {
        CipsExecutor executor = CipRuntime.executor;
        if (executor != null) {
            executor.execute(task);
            return;
        }
        synchronized (STORES) {
            if (fallback == null) {
                fallback = Executors.newSingleThreadExecutor();
            }
        }
        fallback.execute(task);
    }

    @Override
    public <T> void putAsync(final String key, final T value, final Serializer<T> serializer, final ResultCallback<T> listener) {
        // Both the write and the callback run on the background thread.
        runAsync(() -> {
            boolean ok = putObject(key, value, serializer);
            if (listener != null) {
                listener.onResult(ok, channel, new StorageResult(), key);
            }
        });
    }

    @Override
    public <T> void getAsync(final String key, final Serializer<T> serializer, final ResultCallback<T> listener) {
        runAsync(() -> {
            T value = getObject(key, serializer);
            if (listener != null) {
                // Success means a non-null value, so a missing key and a deserializer that returns
                // null both report false.
                listener.onResultWithValue(value != null, channel, new StorageResult(), key, value);
            }
        });
    }
}
