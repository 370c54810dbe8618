/*
 * Wraps a package manager lookup of the app's own package in a deferred Observable. The lookup
 * runs only on subscription, on whatever scheduler the subscriber picks, and a lookup failure
 * arrives as onError rather than a throw.
 */
package com.meituan.qcs.r.android.module.setting.about;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.qcs.r.android.module.setting.model.VersionInfo;
import com.meituan.qcs.r.module.toolkit.AppContext;

import rx.Observable;

/**
 * Reads the version of the installed package.
 */
public class VersionSourceImpl implements AboutContract.VersionSource {

    @Override
    public Observable<VersionInfo> fetchVersionInfo() {
        return Observable.fromCallable(() -> {
            Context context = AppContext.context;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new VersionInfo(info.versionName, info.versionCode);
        });
    }
}
