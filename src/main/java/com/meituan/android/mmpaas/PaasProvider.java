/*
 * Lookup contract for named services and keyed resources; the shared manager implements it.
 */
package com.meituan.android.mmpaas;

public interface PaasProvider {
	PaasService getService(String name);
	<T extends Object> T getResource(ServiceKey key);
}
