/*
 * Callback that receives a service and one of its keys.
 */
package com.meituan.android.mmpaas;

public interface ServiceListener {
	void onChange(PaasService self, String key);
}
