package com.meituan.qcs.r.module.im.inner;

/**
 * The host app's choices for the order chat, looked up through ServiceLocator; when none is
 * registered the chat uses its built-in launcher and always sends the biz type.
 */
public interface IIMConfig {
    /** Whether the host set up its own session launcher. */
    boolean isLauncherConfigured();

    /** Whether the session's extension JSON carries the biz type. */
    boolean isBizTypeRequired();
}
