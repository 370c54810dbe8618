/*
 * Converts instances of T to a String and back for storage.
 */
package com.meituan.android.cipstorage;

public interface Serializer<T> {

    String serialize(T instance);

    T deserialize(String s);

}
