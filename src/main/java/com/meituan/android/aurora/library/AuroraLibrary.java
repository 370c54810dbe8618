/*
 * Holds no behavior: a final class whose private constructor blocks instantiation.
 */
package com.meituan.android.aurora.library;

public final class AuroraLibrary {

    private AuroraLibrary() {

    }
}
