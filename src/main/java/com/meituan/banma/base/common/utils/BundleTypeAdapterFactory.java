/*
 * Supplies Gson with an adapter for Bundle and any Bundle subclass, and returns null for every
 * other type so Gson moves on to its other adapters. When reading, the adapter consumes whatever
 * JSON value sits where the Bundle is expected and yields a new empty Bundle, so the content of
 * that value is dropped. JsonUtil registers this factory on its shared Gson instance.
 */
package com.meituan.banma.base.common.utils;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public final class BundleTypeAdapterFactory implements TypeAdapterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // When PatchProxy reports a registered replacement for this method, the arguments go to
        // that replacement and its result is returned instead of the body below. The same guard
        // opens the methods throughout these files.
        if (PatchProxy.isSupport(new Object[]{gson, type}, this, changeQuickRedirect, false,
                "96a001e7a2407c36f88b7c47980d9046", 4611686018427387904L)) {
            return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{gson, type}, this,
                    changeQuickRedirect,
                    false, "96a001e7a2407c36f88b7c47980d9046");
        }
        // isAssignableFrom on the raw type matches Bundle itself and any subclass. Returning null
        // tells Gson that this factory does not handle the type.
        if (!Bundle.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return new TypeAdapter<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void write(JsonWriter jsonWriter, T type) throws IOException {
            }

            public final void writeBundle(JsonWriter out, Bundle bundle) throws IOException {
            }

            @Override
            public final T read(JsonReader jsonReader) throws IOException {
                if (PatchProxy.isSupport(new Object[]{jsonReader}, this, changeQuickRedirect, false,
                        "612ffd693c064edae8f90b20191bfcf1", 4611686018427387904L)) {
                    return (T) PatchProxy.accessDispatch(new Object[]{jsonReader}, this,
                            changeQuickRedirect, false, "612ffd693c064edae8f90b20191bfcf1");
                } else {
                    // Delegates to readBundle, so reading never fills in any Bundle entries.
                    return (T) readBundle(jsonReader);
                }
            }

            public final Bundle readBundle(JsonReader in) throws IOException {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                        "612ffd693c064edae8f90b20191bfcf1", 4611686018427387904L)) {
                    return (Bundle) PatchProxy.accessDispatch(new Object[]{in}, this,
                            changeQuickRedirect, false,
                            "612ffd693c064edae8f90b20191bfcf1");
                } else {
                    // skipValue consumes the whole value, including a nested object or array, so
                    // the reader ends up after it and the enclosing object can still be parsed.
                    in.skipValue();
                    return new Bundle();
                }
            }
        };
    }
}
