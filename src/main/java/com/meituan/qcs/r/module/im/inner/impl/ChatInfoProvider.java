/*
 * Supplies display cards (name and avatar) for IM chat users and groups, and maps the module's
 * environment setting to the IM SDK's EnvType. fetchUserInfo and fetchGroupInfo call IChatService
 * through the HTTP client on an IO thread and turn the reply into a VCardInfo on the main thread.
 * They store that card in a 50-entry LRU cache keyed by IM id and hand it to the caller's
 * listener, and getCachedUserInfo reads the cache without making any request. Every method first
 * asks PatchProxy whether a replacement is registered and, if so, forwards the call there and
 * skips its own body.
 */
package com.meituan.qcs.r.module.im.inner.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.inner.IChatService;
import com.meituan.qcs.r.module.im.inner.core.ImChatCore;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.log.OrganizeChatLog;
import com.meituan.qcs.r.module.im.inner.model.GroupInfo;
import com.meituan.qcs.r.module.im.inner.model.UserInfo;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.ui.entity.VCardInfo;

public final class ChatInfoProvider implements ImChatCore {

    /**
     * Shared by the PatchProxy checks in this class's own methods; each anonymous callback
     * declares its own.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "RIMInfoProvider";
    private static final int CACHE_SIZE = 50;

    /**
     * Filled by both fetch methods under the same Long id keys and read by getCachedUserInfo; once
     * 50 cards are held, the least recently used one is evicted.
     */
    LruCache<Long, VCardInfo> userInfoCache;

    /**
     * Set in the constructor from ApiClient.getHttpApi(); each fetch builds a new IChatService
     * from it on every call.
     */
    @NonNull
    public HttpApi networkClient;

    /**
     * Static accessor the anonymous callbacks use to reach the cache; because it returns the raw
     * LruCache type, their put calls are unchecked.
     */
    public static LruCache getCache(ChatInfoProvider provider) {
        return provider.userInfoCache;
    }

    public ChatInfoProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16efaef9f3a8fdd746760543c791434e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16efaef9f3a8fdd746760543c791434e");
            return;
        }
        this.networkClient = ApiClient.getHttpApi();
        this.userInfoCache = new LruCache<Long, VCardInfo>(CACHE_SIZE) {
            public static ChangeQuickRedirect patchRedirect;

            // every entry counts as one, so the cache holds up to CACHE_SIZE entries
            @Override
            public int sizeOf(Long l, VCardInfo vCardInfo) {
                return 1;
            }

        };
    }

    /**
     * Returns the card stored by an earlier successful fetch, or null on a miss or after eviction;
     * it never starts a request, so callers fall back to fetchUserInfo. A group card cached under
     * the same id is returned as well.
     */
    @Override
    public final VCardInfo getCachedUserInfo(long imId) {
        if (PatchProxy.isSupport(new Object[]{imId}, this, patchRedirect, false, "db2701c460224b0b2f428479fe6b76a3", 4611686018427387904L)) {
            return (VCardInfo) PatchProxy.accessDispatch(new Object[]{imId}, this, patchRedirect, false, "db2701c460224b0b2f428479fe6b76a3");
        }
        return userInfoCache.get(imId);
    }

    /**
     * Always goes to the network, even when the id is already cached. A non-null reply becomes a
     * cached card that is passed to the listener; a null reply or a failure passes null and logs
     * an error with the id.
     */
    @Override
    public final void fetchUserInfo(final long imId, final IMClient.ResultListener<VCardInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{imId, callback}, this, patchRedirect, false, "948d4c15e93f5d1311ea8ce30764d29f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imId, callback}, this, patchRedirect, false, "948d4c15e93f5d1311ea8ce30764d29f");
            return;
        }
        // The request runs on the RxJava IO scheduler and its results are observed on the Android
        // main thread, so the listener is invoked on the main thread.
        rx.Observable observable = this.networkClient.create(IChatService.class).getImUserChatInfo(imId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(new ApiCallback<UserInfo>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onResponse(@Nullable UserInfo userInfo) {
                if (PatchProxy.isSupport(new Object[]{userInfo}, this, patchRedirect, false, "034f93945b6e304d705fba6a507746ee", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{userInfo}, this, patchRedirect, false, "034f93945b6e304d705fba6a507746ee");
                } else if (userInfo != null) {
                    VCardInfo vCardInfo = new VCardInfo();
                    vCardInfo.avatarUrl = userInfo.userAvatar;
                    vCardInfo.name = userInfo.userName;
                    // The card is cached before the listener is notified, so a listener that calls
                    // getCachedUserInfo(imId) already finds it.
                    getCache(ChatInfoProvider.this).put(Long.valueOf(imId), vCardInfo);
                    callback.onResult(vCardInfo);
                } else {
                    callback.onResult(null);
                    OrganizeChatLog.logError("IM-IMSdkUtils", "fetchIMUserInfo onResponse response is null  :imId:" + imId);
                }
            }

            @Override
            public final void onFailed(@NonNull ApiException aPIException) {
                if (PatchProxy.isSupport(new Object[]{aPIException}, this, patchRedirect, false, "4820dc886ea2cb6b2fe86ef0a8913cc6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aPIException}, this, patchRedirect, false, "4820dc886ea2cb6b2fe86ef0a8913cc6");
                    return;
                }
                callback.onResult(null);
                // Only the exception's code goes into the log, not its message.
                OrganizeChatLog.logError("IM-IMSdkUtils", "fetchIMUserInfo onFailed :imId:" + imId + ",error:" + aPIException.code);
            }
        });

    }

    /**
     * Follows the same flow as fetchUserInfo but uses the group endpoint and copies groupName and
     * groupAvatar; unlike fetchUserInfo, a null reply or a failure passes null without logging.
     */
    @Override
    public final void fetchGroupInfo(final long imId, final IMClient.ResultListener<VCardInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{imId, callback}, this, patchRedirect, false, "3f0ca526bf3b58c11675830d8493d5ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imId, callback}, this, patchRedirect, false, "3f0ca526bf3b58c11675830d8493d5ab");
            return;
        }
        rx.Observable observable = this.networkClient.create(IChatService.class).getImGroupChatInfo(imId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(new ApiCallback<GroupInfo>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onResponse(@Nullable GroupInfo groupInfo) {
                if (PatchProxy.isSupport(new Object[]{groupInfo}, this, patchRedirect, false, "0bc5f7e15acefe6123c1a5dc2aa04303", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{groupInfo}, this, patchRedirect, false, "0bc5f7e15acefe6123c1a5dc2aa04303");
                } else if (groupInfo != null) {
                    VCardInfo vCardInfo = new VCardInfo();
                    vCardInfo.avatarUrl = groupInfo.groupAvatar;
                    vCardInfo.name = groupInfo.groupName;
                    getCache(ChatInfoProvider.this).put(Long.valueOf(imId), vCardInfo);
                    callback.onResult(vCardInfo);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public final void onFailed(@NonNull ApiException aPIException) {
                if (PatchProxy.isSupport(new Object[]{aPIException}, this, patchRedirect, false, "fcc8e7733d923f64b08a511f43728cbd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aPIException}, this, patchRedirect, false, "fcc8e7733d923f64b08a511f43728cbd");
                    return;
                }
                callback.onResult(null);
            }
        });

    }

    /**
     * DEV and TEST both map to ENV_TEST and STAGE maps to ENV_STAGING; any other constant falls
     * through to ENV_RELEASE. A null environment throws NullPointerException at the switch.
     */
    @Override
    public final EnvType toEnvType(IMService.Environment environment) {
        if (PatchProxy.isSupport(new Object[]{environment}, this, patchRedirect, false, "28f07cd952fa33e6e8ced20c7fa4fd2e", 4611686018427387904L)) {
            return (EnvType) PatchProxy.accessDispatch(new Object[]{environment}, this, patchRedirect, false, "28f07cd952fa33e6e8ced20c7fa4fd2e");
        }
        switch (environment) {
            case DEV:
                return EnvType.ENV_TEST;
            case TEST:
                return EnvType.ENV_TEST;
            case STAGE:
                return EnvType.ENV_STAGING;
            default:
                return EnvType.ENV_RELEASE;
        }
    }
}
