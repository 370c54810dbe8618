package com.meituan.qcs.android.voice.base.business.switchmeituan;

/**
 * Helper for switching the app's voice to the embedded engine; a player holds one (the app may
 * register its own with ServiceLocator).
 */
public interface AudioSource {
}
