package com.meituan.qcs.r.module.im.inner.core.session;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What a chat session is opened with: its type and business id, the title, the tip shown in
 * the chat and the summary of the session list, plus free extras.
 */
public final class SessionParams {
    public short type;
    public long bizId;
    public String title;
    public String tipText;
    public String summary;
    public final Bundle extras = new Bundle();

    /** Fills a SessionParams step by step; each setter returns the builder. */
    public static final class SessionParamsBuilder {
        public static ChangeQuickRedirect redirector;
        public final SessionParams params = new SessionParams();

        public SessionParamsBuilder setType(short type) {
            params.type = type;
            return this;
        }

        public SessionParamsBuilder setBizId(long bizId) {
            params.bizId = bizId;
            return this;
        }

        public SessionParamsBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public SessionParamsBuilder setTipText(String tipText) {
            params.tipText = tipText;
            return this;
        }

        public SessionParamsBuilder setSummary(String summary) {
            params.summary = summary;
            return this;
        }
    }
}
