/*
 * Keeps string key-value pairs as one JSON object in a file under the app's private "shared_prefs"
 * directory, and converts numbers and booleans to and from their string form. Every read and write
 * follows the same cycle: take an exclusive lock on a separate lock file, load and parse the whole
 * file into a map, optionally change the map and rewrite the whole file, then release the lock.
 * Nothing is cached in memory, so each call sees changes made by other processes that use the same
 * lock file. Saves go through a backup file so that an interrupted save can be rolled back on the
 * next load.
 */
package com.meituan.banma.base.common.sharepreferences;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonFileSharePreferences implements KeyValueStore {
    private static final String TAG = "JsonFileSharePreferences";
    private static final String SHARED_PREFS_DIR = "shared_prefs";
    private static final String LOCK_DIR = "file_locks";
    /**
     * JSON file holding all entries; it is rewritten in full on every change.
     */
    private File dataFile;
    /**
     * Copy of the previous data file that exists while a save is in progress or after one was
     * interrupted; loadFromFile prefers it over the data file.
     */
    private File backupFile;
    /**
     * Used only as the prefix of log lines.
     */
    private String prefsName;
    /**
     * Channel on the lock file; it stays null if the file could not be opened, and then every
     * operation runs without a file lock.
     */
    private FileChannel lockChannel;
    /**
     * Robust patch hook: when PatchProxy.isSupport reports a patch for a method, that method
     * returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsonFileSharePreferences(Context tContext, String prefsName) {
        if (PatchProxy.isSupport(new Object[]{tContext, prefsName}, this, changeQuickRedirect, false, "971fd0ba7b0e71e9fab1959592bc90a1", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{tContext, prefsName}, this, changeQuickRedirect, false, "971fd0ba7b0e71e9fab1959592bc90a1");
            return;
        }
        this.prefsName = prefsName;
        // Data and backup files share one directory, so the renames in saveToFile and loadFromFile
        // stay within it; mode 0 is Context.MODE_PRIVATE.
        this.dataFile = new File(tContext.getDir(SHARED_PREFS_DIR, 0), prefsName);
        this.backupFile = new File(tContext.getDir(SHARED_PREFS_DIR, 0), prefsName + ".bak");
        // Opening the lock file comes last, and a failure there does not stop construction.
        openLockFile(tContext, prefsName);
    }

    /**
     * Opens prefsName + ".lock" in the separate "file_locks" directory and keeps its channel for
     * acquireLock. Failures are only logged, which leaves lockChannel null. Because the lock sits
     * on its own file, saveToFile can rename and delete the data file while the lock is held.
     */
    private void openLockFile(Context tContext, String fileName) {
        if (PatchProxy.isSupport(new Object[]{tContext, fileName}, this, changeQuickRedirect, false, "3bb42553be4292bc1425585c43ff3ffa", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{tContext, fileName}, this, changeQuickRedirect, false, "3bb42553be4292bc1425585c43ff3ffa");
            return;
        }
        File lockFile = new File(tContext.getDir(LOCK_DIR, 0), fileName + ".lock");
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (IOException e) {
                Logger2.error(TAG, "create lock file error:" + e.toString());
            }
        }
        // FileOutputStream creates the file if it is absent and truncates it; only the file's lock
        // is used, never its content.
        try {
            lockChannel = new FileOutputStream(lockFile).getChannel();
        } catch (FileNotFoundException e) {
            Logger2.error(TAG, "create lock file error:" + e.toString());
        }
    }

    /**
     * Stores val as given; a null or empty string is written as JSON null by saveToFile.
     */
    @Override
    public void putString(String key, String val) {
        if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, false, "1722bba2b7975b000a9b9678ac0e738d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, false, "1722bba2b7975b000a9b9678ac0e738d");
            return;
        }
        // The monitor stops two threads of this process from requesting the file lock at once,
        // since FileChannel.lock throws OverlappingFileLockException when this JVM already holds
        // an overlapping lock on that file.
        synchronized (this) {
            writeValue(key, val);
        }
    }

    /**
     * Returns the stored string, or defaultVal when the key is missing or the file cannot be read.
     */
    @Override
    public String getString(String key, String defaultVal) {
        String value;
        if (PatchProxy.isSupport(new Object[]{key, defaultVal}, this, changeQuickRedirect, false, "b6d33ea4b2daa7710d759da69236745b", RobustBitConfig.DEFAULT_VALUE)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultVal}, this, changeQuickRedirect, false, "b6d33ea4b2daa7710d759da69236745b");
        }
        synchronized (this) {
            value = readValue(key, defaultVal);
        }
        return value;
    }

    /**
     * Saved as its decimal string, e.g. 42 becomes "42".
     */
    @Override
    public void putInt(String key, int val) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(val)}, this, changeQuickRedirect, false, "98d388dad557e7e0834bcf61874b712c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(val)}, this, changeQuickRedirect, false, "98d388dad557e7e0834bcf61874b712c");
            return;
        }
        synchronized (this) {
            writeValue(key, val);
        }
    }

    @Override
    public int getInt(String key, int defaultVal) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(defaultVal)}, this, changeQuickRedirect, false, "6789b168bfc69036ea8e2d2006a5ee88", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defaultVal)}, this, changeQuickRedirect, false, "6789b168bfc69036ea8e2d2006a5ee88")).intValue();
        }
        synchronized (this) {
            // Passing the default as an Integer means a missing key yields its string form, which
            // parses back to the same value.
            String value = readValue(key, Integer.valueOf(defaultVal));
            try {
                // A stored string that is not an integer, e.g. "3.5" from putFloat or "true" from
                // putBoolean, raises NumberFormatException and the default is returned.
                return Integer.valueOf(value).intValue();
            } catch (NumberFormatException exception) {
                logMessage(key, "getInt cast failed: " + exception.toString());
                return defaultVal;
            }
        }
    }

    @Override
    public void putLong(String key, long val) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(val)}, this, changeQuickRedirect, false, "fcca0ce088db8c042827e8d92f9b89e9", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(val)}, this, changeQuickRedirect, false, "fcca0ce088db8c042827e8d92f9b89e9");
            return;
        }
        synchronized (this) {
            writeValue(key, val);
        }
    }

    /**
     * Same scheme as getInt with long parsing, and val is the default; e.g. stored "5000000000"
     * returns 5000000000L, a value beyond int range.
     */
    @Override
    public long getLong(String key, long val) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(val)}, this, changeQuickRedirect, false, "05e9a625bb7ceb5763e6cf598a1385e0", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(val)}, this, changeQuickRedirect, false, "05e9a625bb7ceb5763e6cf598a1385e0")).longValue();
        }
        synchronized (this) {
            String value = readValue(key, Long.valueOf(val));
            try {
                return Long.valueOf(value).longValue();
            } catch (NumberFormatException exception) {
                logMessage(key, "getLong cast failed: " + exception.toString());
                return val;
            }
        }
    }

    /**
     * Stored as "true" or "false".
     */
    @Override
    public synchronized void putBoolean(String key, boolean val) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "922339c977b2f0c39d31a41486f18ab7", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "922339c977b2f0c39d31a41486f18ab7");
        } else {
            synchronized (this) {
                writeValue(key, val);
            }
        }
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean val) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bcec26aafacffa5f9cd175b9fff70376", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bcec26aafacffa5f9cd175b9fff70376")).booleanValue();
        }
        synchronized (this) {
            String value = readValue(key, Boolean.valueOf(val));
            try {
                // Boolean.valueOf gives true only for "true" in any letter case and false for
                // every other string, so a stored "1" reads as false instead of falling back to
                // val.
                return Boolean.valueOf(value).booleanValue();
            } catch (NumberFormatException exception) {
                logMessage(key, "getBoolean cast failed: " + exception.toString());
                return val;
            }
        }
    }

    /**
     * Stored through String.valueOf, e.g. 0.5f becomes "0.5".
     */
    @Override
    public synchronized void putFloat(String key, float val) {
        if (PatchProxy.isSupport(new Object[]{key, new Float(val)}, this, changeQuickRedirect, false, "c8b64126f7064a96f7ea1dc1c455d2d2", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Float(val)}, this, changeQuickRedirect, false, "c8b64126f7064a96f7ea1dc1c455d2d2");
        } else {
            synchronized (this) {
                writeValue(key, val);
            }
        }
    }

    @Override
    public synchronized float getFloat(String key, float val) {
        if (PatchProxy.isSupport(new Object[]{key, new Float(val)}, this, changeQuickRedirect, false, "ce296e91c406d52a99f26cd85aac720c", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{key, new Float(val)}, this, changeQuickRedirect, false, "ce296e91c406d52a99f26cd85aac720c")).floatValue();
        }
        synchronized (this) {
            String value = readValue(key, Float.valueOf(val));
            try {
                // Stored "0.5" gives 0.5f; a non-numeric string returns val.
                return Float.valueOf(value).floatValue();
            } catch (NumberFormatException exception) {
                logMessage(key, "getFloat cast failed: " + exception.toString());
                return val;
            }
        }
    }

    /**
     * Returns every stored key with its string value from a fresh read of the file, or an empty
     * map when the file is missing, blank or unreadable. The map is built anew on each call, so
     * changing it does not touch the store.
     */
    public Map<String, String> getAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fd25dfa1b21694adb3842e54e897c26", RobustBitConfig.DEFAULT_VALUE)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fd25dfa1b21694adb3842e54e897c26");
        }
        synchronized (this) {
            Map<String, String> result;
            FileLock lock = acquireLock();
            try {
                // The empty key only marks the log lines written by loadFromFile.
                result = loadFromFile("");
                if (result == null) {
                    result = new HashMap();
                }
            } catch (Exception exception) {
                logMessage("", "getAll failed: " + exception.toString());
                result = new HashMap();
            } finally {
                releaseLock(lock);
            }
            return result;
        }
    }

    @Override
    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "1ae4256e5427198604a33e39fcf57d7b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "1ae4256e5427198604a33e39fcf57d7b");
            return;
        }
        synchronized (this) {
            FileLock lock = acquireLock();
            try {
                Map<String, String> data = loadFromFile(key);
                // The file is rewritten only when the key is present, so removing an absent key,
                // or removing from a missing file, causes no write.
                if (data != null && data.containsKey(key)) {
                    data.remove(key);
                    saveToFile(key, data);
                }
            } catch (Exception exception) {
                logMessage(key, "remove failed: " + exception.toString());
            } finally {
                releaseLock(lock);
            }
        }
    }

    /**
     * True only when the file loads and holds the key; the stored value is not checked against any
     * of the typed getters.
     */
    @Override
    public boolean contains(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "b1e361febf9b047b38e3a6f21f94c30d", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "b1e361febf9b047b38e3a6f21f94c30d")).booleanValue();
        }
        synchronized (this) {
            FileLock lock = acquireLock();
            try {
                Map<String, String> data = loadFromFile(key);
                if (data == null) {
                    return false;
                }
                return data.containsKey(key);
            } catch (Exception exception) {
                logMessage(key, "contains failed: " + exception.toString());
                return false;
            } finally {
                releaseLock(lock);
            }
        }
    }

    /**
     * Read-modify-write under one file lock: loads the whole map (or starts empty), sets the key
     * and saves the whole map back, so writers in other processes sharing the lock file do not
     * overwrite each other's keys. Any exception is logged and the write is dropped. Callers hold
     * the instance monitor.
     */
    private void writeValue(String key, Object val) {
        if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, false, "99bc8144c819cade1ec88ceeb29b99c3", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, false, "99bc8144c819cade1ec88ceeb29b99c3");
            return;
        }
        FileLock lock = acquireLock();
        try {
            Map<String, String> origin = loadFromFile(key);
            if (origin == null) {
                origin = new HashMap<>();
            }
            // Every type ends up stored as a string; the typed getters parse it back.
            origin.put(key, val == null ? null : String.valueOf(val));
            saveToFile(key, origin);
        } catch (Exception exception) {
            logMessage(key, "put value error: " + exception.toString());
        } finally {
            releaseLock(lock);
        }
    }

    /**
     * Loads the file under the lock and returns the stored string; a missing key, a missing file
     * or any load exception yields String.valueOf(defaultVal), or null when defaultVal is null.
     */
    private String readValue(String key, Object defaultVal) {
        if (PatchProxy.isSupport(new Object[]{key, defaultVal}, this, changeQuickRedirect, false, "37c22085af7d6d6d1654d257e12aa603", RobustBitConfig.DEFAULT_VALUE)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultVal}, this, changeQuickRedirect, false, "37c22085af7d6d6d1654d257e12aa603");
        }
        FileLock lock = acquireLock();
        try {
            try {
                Map<String, String> data = loadFromFile(key);
                if (data != null && data.containsKey(key)) {
                    return data.get(key);
                }
                logMessage(key, "not found target key");
                // E.g. defaultVal Integer 7 gives "7", which getInt then parses back to 7.
                return defaultVal == null ? null : String.valueOf(defaultVal);
            } catch (Exception exception) {
                logMessage(key, "getValue error: " + exception.toString());
                return defaultVal == null ? null : String.valueOf(defaultVal);
            }
        } finally {
            releaseLock(lock);
        }
    }

    /**
     * Returns the file's JSON object as a map from key to string value, or null when the file is
     * missing, blank or unreadable. The key argument appears only in log lines. Callers hold the
     * file lock, because this method may rename, delete or rewrite files.
     */
    private Map<String, String> loadFromFile(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "0ce0083a533b348d4a7be6e5604c599a", RobustBitConfig.DEFAULT_VALUE)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "0ce0083a533b348d4a7be6e5604c599a");
        }
        Map<String, String> result = null;
        // A leftover backup means the last write did not finish, so it replaces the data file
        if (this.backupFile.exists()) {
            // The data file is deleted first so that the rename has a free target; the log records
            // whether renameTo succeeded.
            this.dataFile.delete();
            logMessage(key, "backupFile exists, rename succeed ?" + this.backupFile.renameTo(this.dataFile));
        }
        if (this.dataFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(this.dataFile);
                // The buffer is sized to the file length and filled by a single read; the bytes
                // are decoded with the platform default charset, the same one saveToFile encodes
                // with.
                byte[] stream = new byte[(int) this.dataFile.length()];
                fis.read(stream);
                String content = new String(stream);
                // A blank file, such as one left by createNewFile before its write, is treated
                // like a missing one.
                if (!TextUtils.isEmpty(content.trim())) {
                    Map<String, String> entityMap = new HashMap<>();
                    JsonObject rootNode = new JsonParser().parse(content).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> item : rootNode.entrySet()) {
                        // getAsString renders JSON numbers and booleans as text; saveToFile writes
                        // only string primitives or nulls.
                        entityMap.put(item.getKey(), item.getValue().getAsString());
                    }
                    result = entityMap;
                } else {
                    logMessage(key, "file content is empty");
                }
            } catch (JsonParseException exception2) {
                logMessage(key, "loadFromFile json error: " + exception2.toString());
                // Malformed JSON is replaced on disk by an empty object "{}", which drops every
                // key but stops later loads from failing; this call still returns null.
                saveToFile(key, new HashMap<String, String>());
            } catch (IOException ioe) {
                logMessage(key, "loadFromFile io error: " + ioe.toString());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException exception5) {
                        Logger2.logException(TAG, (Throwable) exception5);
                    }
                }
            }
        } else {
            logMessage(key, "file not exists");
        }
        return result;
    }

    /**
     * Serialises the map to a JSON object and rewrites the data file by way of the backup. For an
     * existing file the steps are: rename data to .bak, create an empty data file, write the JSON,
     * delete .bak. If the process stops before the delete, the .bak survives and the next
     * loadFromFile restores it over the half-written file. Callers hold the file lock.
     */
    private void saveToFile(String key, Map<String, String> data) {
        if (PatchProxy.isSupport(new Object[]{key, data}, this, changeQuickRedirect, false, "f3c077acd9cf62d09afbc224662e8786", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, data}, this, changeQuickRedirect, false, "f3c077acd9cf62d09afbc224662e8786");
            return;
        }
        JsonObject rootNode = new JsonObject();
        Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> tuple = it.next();
            String entityVal = tuple.getValue();
            // Null and empty strings are both written as JSON null.
            JsonElement valueElement = TextUtils.isEmpty(entityVal) ? JsonNull.INSTANCE : new JsonPrimitive(entityVal);
            rootNode.add(tuple.getKey(), valueElement);
        }
        Gson gson = new Gson();
        // String.getBytes uses the platform default charset, matching the decoding in
        // loadFromFile.
        byte[] stream = gson.toJson(rootNode).getBytes();
        FileOutputStream fos = null;
        try {
            try {
                // The old file is kept as backup until the new content is written
                if (this.dataFile.exists() && !this.dataFile.renameTo(this.backupFile)) {
                    // When the rename fails, the old content is deleted without a backup, so a
                    // stop before the write completes leaves no copy to restore.
                    this.dataFile.delete();
                }
                // createNewFile returns false without an error when the file already exists; the
                // FileOutputStream then truncates it.
                this.dataFile.createNewFile();
                fos = new FileOutputStream(this.dataFile);
                fos.write(stream);
                // The backup is removed only after write returns; an IOException from write skips
                // this line and leaves the backup for recovery.
                this.backupFile.delete();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException exception) {
                        Logger2.logException(TAG, (Throwable) exception);
                    }
                }
            } catch (IOException ioException) {
                logMessage(key, "writeToFile io error: " + ioException.toString());
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException exception2) {
                        Logger2.logException(TAG, (Throwable) exception2);
                    }
                }
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException exception3) {
                    Logger2.logException(TAG, (Throwable) exception3);
                }
            }
            throw th;
        }
    }

    /**
     * Blocks until this process holds an exclusive lock on the whole lock file. Returns null when
     * the channel never opened or locking failed; callers then continue without a lock, and
     * releaseLock ignores the null.
     */
    private FileLock acquireLock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17ebd6ae1812177647ef252940214783", RobustBitConfig.DEFAULT_VALUE)) {
            return (FileLock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17ebd6ae1812177647ef252940214783");
        }
        if (this.lockChannel != null) {
            try {
                return this.lockChannel.lock();
            } catch (IOException exception) {
                Logger2.error(TAG, "acquire file clock error:" + exception.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Releases a lock from acquireLock; a null lock does nothing, and release failures are only
     * logged.
     */
    private void releaseLock(FileLock tLock) {
        if (PatchProxy.isSupport(new Object[]{tLock}, this, changeQuickRedirect, false, "e372aad4ba2b3e54fc81188c53b92dbb", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{tLock}, this, changeQuickRedirect, false, "e372aad4ba2b3e54fc81188c53b92dbb");
        } else if (tLock != null) {
            try {
                tLock.release();
            } catch (IOException exception) {
                Logger2.error(TAG, "release file clock error:" + exception.toString());
            }
        }
    }

    private void logMessage(String key, String message) {
        if (PatchProxy.isSupport(new Object[]{key, message}, this, changeQuickRedirect, false, "64f1d65d6e645ba615eb98ca22fcbcaf", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{key, message}, this, changeQuickRedirect, false, "64f1d65d6e645ba615eb98ca22fcbcaf");
            return;
        }
        // An empty name or key is left blank, e.g. prefsName "settings", key "" and message "file
        // not exists" give "settings--file not exists".
        String logMsg = (TextUtils.isEmpty(this.prefsName) ? "" : this.prefsName) + "-" + (TextUtils.isEmpty(key) ? "" : key) + "-" + message;
        Logger2.info(TAG, logMsg);
    }
}
