/*
 * Configures deep-link schema handling. Links are enabled only after the user has agreed to the
 * agreement, the scheme is a fixed string, and the accepted hosts come from the app config.
 * isEnabled logs an error each time it finds no agreement.
 */
package com.meituan.qcs.r.android.moduleconfig.schema;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.schema.config.ISchemeConfig;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SchemaConfigImpl implements ISchemeConfig {

    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "SchemaConfigImpl";

    @Override
    public final boolean isEnabled() {
        final boolean isAgreeMent = AgreementUtils.isAgreed();
        if (!isAgreeMent) {
            // This is logged only on the refusal path, so every schema check made before consent
            // leaves an error entry.
            QcsLogger.e(TAG, "isAgreeMent:" + isAgreeMent);
        }
        return isAgreeMent;
    }

    @Override
    public final String getScheme() {
        return "meituanqcsr";
    }

    @Override
    public final List<String> getHosts() {
        // The host list is read from the current config on each call rather than cached here.
        return ConfigManager.getInstance().getConfig().schemeHosts;
    }
}
