/*
 * Keeps one app uuid in static state and obtains it either from a pluggable UuidStorage or from
 * the GetUUID SDK. setStorage must be called before buildUuid, getUuid or readStoredUuid, since
 * each of them reads through storage. buildUuid keeps a stored value when one exists. Otherwise it
 * registers a listener with GetUUID and asks for the uuid, and the listener records the first
 * non-empty value, passes it to the save and cache helpers, and calls the callback's onUuidChanged
 * when it differs from what storage held. createRandomUuid makes a 64-character alternative.
 */
package com.meituan.banma.base.common.uuid;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

import java.util.Random;

public final class UuidProvider {

    public static ChangeQuickRedirect patchRedirect = null;

    private static String tag = "banmabase UUIDProvider";

    private static final String KEY_APP_UUID = "APP_UUID";

    /**
     * Set by buildUuid and read by the listener when it detects a changed uuid.
     */
    private static UuidCallback callback;

    private static UuidStorage storage;

    /**
     * In-memory uuid, which may be null or empty until buildUuid or the listener fills it; getUuid
     * then falls back to storage.
     */
    private static String uuid;

    public static String updateUuid(String newUuid) {
        uuid = newUuid;
        return uuid;
    }

    /**
     * Public wrapper through which the anonymous listener reaches the private helpers, as are
     * cacheUuid and readStoredUuid.
     */
    public static void saveUuid(String uuid) {
        writeUuidToSp(uuid);
    }

    public static String getTag() {
        return tag;
    }

    public static void cacheUuid(String uuid) {
        writeUuidToCache(uuid);
    }

    public static String readStoredUuid() {
        return readUuidFromStorage();
    }

    public static UuidCallback getCallback() {
        return callback;
    }

    public static void setStorage(UuidStorage uuidStorage) {
        storage = uuidStorage;
    }

    public static void buildUuid(Context context, UuidCallback uuidCallback) {
        Object[] objArr = {context, uuidCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "850654fca7fe88d69036008b66898a7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "850654fca7fe88d69036008b66898a7f");
            return;
        }
        Logger2.logInfo(tag, "buildUUID");
        // The callback is stored before any early return, so it is kept even when storage already
        // has a uuid.
        callback = uuidCallback;
        // Throws NullPointerException if setStorage has not been called, because this read sits
        // outside the try block.
        uuid = readUuidFromStorage();
        if (!TextUtils.isEmpty(uuid)) {
            Logger2.logInfo(tag, "getUUIDFromSp uuid = " + uuid);
            writeUuidToCache(uuid);
            // With a stored uuid, the SDK is never contacted and no listener is registered.
            return;
        }
        Logger2.logInfo(tag, "init uuid sdk");
        try {
            GetUUID instance = GetUUID.getInstance();
            instance.registerUUIDListener(new UUIDListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void notify(Context context, String uuid) {
                    Object[] objArr = {context, uuid};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    // As an instance method, the patch check passes this and false, where the
                    // static methods pass null and true.
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "efe4cdd0e77cc9f212e1e2bb2d154a0c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "efe4cdd0e77cc9f212e1e2bb2d154a0c");
                        return;
                    }
                    Logger2.logInfo(UuidProvider.getTag(), "notify uuid = " + uuid);
                    if (!TextUtils.isEmpty(uuid)) {
                        Logger2.logInfo(UuidProvider.getTag(), "get UUID success uuid = " + uuid);
                        // Unregistering on the first non-empty value means later notifications are
                        // ignored, while empty ones leave the listener in place.
                        instance.unregisterUUIDListener(this);
                        UuidProvider.updateUuid(uuid);
                        // The value held before this notification is read first so it can be
                        // compared below. Storage holding "a" and a notification of "b" fires
                        // onUuidChanged, while an empty store or "b" again does not.
                        String storedUuid = UuidProvider.readStoredUuid();
                        UuidProvider.saveUuid(uuid);
                        UuidProvider.cacheUuid(uuid);
                        if (!TextUtils.isEmpty(storedUuid) && !uuid.equals(storedUuid)) {
                            Logger2.logWarn(UuidProvider.getTag(), "sp uuid is change" + uuid);
                            if (UuidProvider.getCallback() != null) {
                                UuidProvider.getCallback().onUuidChanged();
                            }
                        }
                    }
                }
            });
            // Whatever getUUID returns at once is kept, even null or empty, and the listener may
            // overwrite it later.
            uuid = instance.getUUID(context);
        } catch (Throwable th) {
            // Any Throwable from the SDK, Errors included, is logged and swallowed, so buildUuid
            // returns normally.
            Logger2.logThrowable(tag, th);
        }
    }

    public static String getUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "163ff1da2ad639699b98dbeb40400932", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "163ff1da2ad639699b98dbeb40400932");
        }
        // An empty in-memory value triggers a storage read, and the result is kept in the field
        // even when it is also empty.
        if (TextUtils.isEmpty(uuid)) {
            uuid = readUuidFromStorage();
        }
        return uuid;
    }

    public static String createRandomUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4f39bd5bc0bf22664de819167927a26c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4f39bd5bc0bf22664de819167927a26c");
        }
        // Each call yields a new value and leaves the uuid field unchanged; only the two write
        // helpers receive it.
        String createRandomUuid = generateRandomString(64);
        writeUuidToSp(createRandomUuid);
        writeUuidToCache(createRandomUuid);
        Logger2.logWarn(tag, "create random uuid:" + createRandomUuid);
        return createRandomUuid;
    }

    // Always produces 64 characters, whatever length is passed.
    private static String generateRandomString(int length) {
        Object[] objArr = {64};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a64ff5c50b07c7cafa166d3064445b8b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a64ff5c50b07c7cafa166d3064445b8b");
        }
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 64; i++) {
            // nextInt(36) gives 0 to 35, exactly the alphabet's indices, so 0 maps to 'a', 26 to
            // '0' and 35 to '9'.
            stringBuffer.append(alphabet.charAt(random.nextInt(36)));
        }
        return stringBuffer.toString();
    }

    private static String readUuidFromStorage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b1c41ea0f1af092bb546349e44507e49", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b1c41ea0f1af092bb546349e44507e49");
        }
        return storage.getUuid();
    }

    private static void writeUuidToSp(String uuid) {
        Object[] objArr = {uuid};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b0fe1a303453253520d88ab2aed66c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b0fe1a303453253520d88ab2aed66c17");
        }
    }

    private static void writeUuidToCache(String uuid) {
        Object[] objArr = {uuid};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "86f60db02cc9749710c45d725f152551", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "86f60db02cc9749710c45d725f152551");
        }
    }

    public interface UuidSupplier {
        String getUuid();
    }
}
