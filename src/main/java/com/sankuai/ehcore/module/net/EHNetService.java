package com.sankuai.ehcore.module.net;

/**
 * The EH backend API (base https://portal-portm.meituan.com/eh/). No caller in this app invokes
 * an endpoint yet, so it declares none.
 */
public interface EHNetService {
}
