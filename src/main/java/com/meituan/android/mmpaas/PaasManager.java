/*
 * Forwards service and resource lookups to a provider held in the public delegate field, reached
 * through one shared instance. Until a delegate is assigned, resource lookups print a message and
 * return null. Service lookups print a message and return a shared service that ignores writes and
 * listeners and answers reads with the caller's default. Callers must assign the delegate before
 * looking anything up to get real results.
 */
package com.meituan.android.mmpaas;

public final class PaasManager implements PaasProvider {
	/**
	 * String stage names exposed as constants; this class itself never reads them.
	 */
	public static final String mainStage = "main";
	public static final String pushStage = "push";

	public static final String appCreateStage = "appCreate";
	public static final String appAttachStage = "appAttach";
	public static final String homeCacheLoadedStage = "homeCacheLoaded";
	public static final String homeLoadedStage = "homeLoaded";
	public static final String homeIdleStage = "homeIdle";
	public static final String homeDelayStage = "homeDelay";
	public static final String secondPageStage = "secondPage";

	public static final PaasManager INSTANCE = new PaasManager();

	/**
	 * Null until a caller sets it; each lookup reads it again, so assigning it redirects all later
	 * calls.
	 */
	public PaasProvider delegate;

	@Override
	public <T extends Object> T getResource(ServiceKey key) {
		if (delegate == null) {
			System.out.println("resource error: MMPaaS not init");
			return null;
		} else {
			return delegate.getResource(key);
		}
	}

	@Override
	public PaasService getService(String name) {
		if (delegate == null) {
			System.out.println("prop error: MMPaaS not init");
			return NoOpServiceHolder.noOp;
		} else {
			return delegate.getService(name);
		}
	}

	// Fallback service handed out while no delegate has been installed
	static final class NoOpServiceHolder {
		public static final PaasService noOp = new PaasService() {
			@Override
			public void set(String key, Object value) {
				System.out.println("set error: service before MMPaaS init");
			}

			@Override
			public <T extends Object> T get(String key, T def) {
				System.out.println("get error: service before MMPaaS init");
				return def;
			}

			@Override
			public void addListener(ServiceListener listener) {
				System.out.println("listener error: service before MMPaaS init");
			}

			@Override
			public void removeListener(ServiceListener listener) {
			}
		};
	}
}
