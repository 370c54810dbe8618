/*
 * Adapts the IM layer's vcard provider interface to a UI-layer VCardService that is supplied at
 * construction. The synchronous lookup returns whatever the service answers. The two request
 * methods instead pass the caller's callback to the service, wrapped in a
 * VCardUtils.CallbackWrapper. When no service was supplied, every method does nothing: the lookup
 * yields null and the requests report false.
 */
package com.sankuai.xm.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.vcard.IVCardProvider;
import com.sankuai.xm.im.vcard.VCardGetParam;
import com.sankuai.xm.im.vcard.VCardUtils;
import com.sankuai.xm.im.vcard.entity.VCard;

/**
 * Bridges the IM vcard lookups to the UI layer's vcard service.
 */
public final class VCardProvider implements IVCardProvider {
    /**
     * Never assigned in this class. Every method first asks PatchProxy.isSupport about it and, on
     * a match, returns what PatchProxy.accessDispatch gives instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, since the constructor stores its argument unchecked; each method tests it
     * before use.
     */
    private UIProviders.VCardService service;

    public VCardProvider(UIProviders.VCardService service) {
        Object[] objArr = {service};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d96713efdfdd77dd1e8aa4f448bd901", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d96713efdfdd77dd1e8aa4f448bd901");
            return;
        }
        this.service = service;
    }

    @Override // com.sankuai.xm.im.vcard.IVCardProvider
    public final VCard getVCard(VCardGetParam vCardGetParam) {
        Object[] objArr = {vCardGetParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef3d418f8d2045bc0e8c65ea5b7eaf01", 4611686018427387904L)) {
            return (VCard) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef3d418f8d2045bc0e8c65ea5b7eaf01");
        }
        UIProviders.VCardService vCardService = this.service;
        // Without a service there is nothing to ask, so null is returned rather than an empty
        // vcard.
        if (vCardService == null) {
            return null;
        }
        return vCardService.queryVCard(vCardGetParam.infoId, vCardGetParam.infoType);
    }

    @Override // com.sankuai.xm.im.vcard.IVCardProvider
    public final boolean requestVCard(VCardGetParam vCardGetParam, Callback<VCard> callback) {
        Object[] objArr = {vCardGetParam, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d5b77f97fde959d8fbb513bc661cda1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d5b77f97fde959d8fbb513bc661cda1")).booleanValue();
        }
        UIProviders.VCardService vCardService = this.service;
        if (vCardService == null) {
            // false tells the caller the request was not placed; the callback is not invoked on
            // this path.
            return false;
        }
        vCardService.requestVCard(vCardGetParam.infoId, vCardGetParam.infoType, new VCardUtils.CallbackWrapper(callback));
        // true only means the service was handed the request, not that a vcard was found.
        return true;
    }

    @Override // com.sankuai.xm.im.vcard.IVCardProvider
    public final boolean requestVCardByMessage(Message message, Callback<VCard> callback) {
        Object[] objArr = {message, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b35335bb7999c712e3261ae9c231fd45", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b35335bb7999c712e3261ae9c231fd45")).booleanValue();
        }
        UIProviders.VCardService vCardService = this.service;
        if (vCardService == null) {
            return false;
        }
        // Same contract as requestVCard, but the service works out the target from the message
        // itself instead of from an id and type pair.
        vCardService.requestVCardByMessage(message, new VCardUtils.CallbackWrapper(callback));
        return true;
    }
}
