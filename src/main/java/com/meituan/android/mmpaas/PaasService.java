/*
 * Key-value store that also keeps listeners, which take a key.
 */
package com.meituan.android.mmpaas;

public interface PaasService {
	void set(String key, Object value);
	<T> T get(String key, T def);
	void addListener(ServiceListener listener);
	void removeListener(ServiceListener listener);
}
