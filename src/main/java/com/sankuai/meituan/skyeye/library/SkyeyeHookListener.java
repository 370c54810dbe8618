/*
 * Merges the router's error listener and hook event listener into one callback type.
 */
package com.sankuai.meituan.skyeye.library;

import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.arbiter.hook.HookEventListener;

public interface SkyeyeHookListener extends ArbiterHook.OnErrorListener, HookEventListener {
}
