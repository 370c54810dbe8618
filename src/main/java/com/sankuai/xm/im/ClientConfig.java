/*
 * Holds optional client settings (a database helper, a set of short type codes, options per
 * module, a database config and two Boolean flags) as plain fields with getters and setters. All
 * fields start as null, each getter returns exactly what was last set, and null therefore means
 * the setting was never given.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DbConfig;
import com.sankuai.xm.base.db.DbManager;

import java.util.Map;
import java.util.Set;

public class ClientConfig {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Package-private, so code in the same package can read these fields without the getters.
     */
    DbManager.Helper dbHelper;
    Set<Short> typeSet;
    Map<ModuleConfig.Module, ModuleConfig.Options> moduleConfigs;
    DbConfig dbConfig;
    /**
     * Boxed Boolean lets null stand apart from an explicit false.
     */
    Boolean flagOne;
    Boolean flagTwo;

    public ClientConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "79f567efe0d2586cfc5f37c99f6bed29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "79f567efe0d2586cfc5f37c99f6bed29");
            return;
        }
        // Same as the field defaults; if the PatchProxy redirect takes the call, this block is
        // skipped.
        this.dbHelper = null;
        this.typeSet = null;
        this.moduleConfigs = null;
        this.dbConfig = null;
        this.flagOne = null;
        this.flagTwo = null;
    }

    public final void setDbHelper(DbManager.Helper helper) {
        this.dbHelper = helper;
    }

    public final DbManager.Helper getDbHelper() {
        return this.dbHelper;
    }

    public final void setTypeSet(Set<Short> set) {
        // Stores the caller's reference, so later changes to that set show through getTypeSet.
        this.typeSet = set;
    }

    public final Set<Short> getTypeSet() {
        return this.typeSet;
    }

    public final void setModuleConfigs(Map<ModuleConfig.Module, ModuleConfig.Options> map) {
        this.moduleConfigs = map;
    }

    public final Map<ModuleConfig.Module, ModuleConfig.Options> getModuleConfigs() {
        return this.moduleConfigs;
    }

    public final void setDbConfig(DbConfig config) {
        this.dbConfig = config;
    }

    public final DbConfig getDbConfig() {
        return this.dbConfig;
    }

    public final void setFlagOne(Boolean bool) {
        this.flagOne = bool;
    }

    public final Boolean getFlagOne() {
        return this.flagOne;
    }

    public final Boolean getFlagTwo() {
        return this.flagTwo;
    }

    public final void setFlagTwo(Boolean bool) {
        this.flagTwo = bool;
    }
}
