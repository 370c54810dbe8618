/*
 * The result for one permission that PermissionRequester emits; all fields are fixed at
 * construction.
 */
package com.meituan.qcs.r.module.permissions;

/**
 * The answer for one requested permission.
 */
public final class PermissionResult {
    public final String name;
    public final boolean granted;
    /**
     * True only when the permission was refused and the system would still show a rationale, i.e.
     * it may be asked for again.
     */
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
