package com.meituan.banma.permission;

/** What to do when a needed permission stays refused: go on (execute) or give up (cancel). */
public interface PermissionFallback {
    void execute();

    void cancel();
}
