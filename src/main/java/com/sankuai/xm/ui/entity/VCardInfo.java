/*
 * Extends the IM VCard with a readable toString and a copy method that builds a new VCardInfo with
 * the same field values.
 */
package com.sankuai.xm.ui.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.vcard.entity.VCard;

/**
 * UI-side vcard entity.
 */
public final class VCardInfo extends VCard {
    /**
     * Patch hook checked first by both methods, as in the other classes of this package.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "abe80895520764e3272197d03c7ee0bf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "abe80895520764e3272197d03c7ee0bf");
        }
        // Only avatarUrl, name, status and infoId appear. status is cast to int so it prints as a
        // number; for example, status 2 gives status='2'.
        return "VCardInfo{avatarUrl='" + this.avatarUrl + "', name='" + this.name + "', status='" + ((int) this.status) + "', infoId='" + this.infoId + "'}";
    }

    /**
     * Returns a new object with eight fields assigned from this one. The copy is shallow: mutable
     * objects held in these fields are shared, while the fields of the copy can be reassigned
     * without affecting the original.
     */
    public final VCardInfo copy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f4a9da44444ecad76a09424b9c1a7396", 4611686018427387904L)) {
            return (VCardInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f4a9da44444ecad76a09424b9c1a7396");
        }
        VCardInfo vCardInfo = new VCardInfo();
        vCardInfo.avatarUrl = this.avatarUrl;
        vCardInfo.description = this.description;
        vCardInfo.name = this.name;
        vCardInfo.infoId = this.infoId;
        vCardInfo.infoType = this.infoType;
        vCardInfo.status = this.status;
        vCardInfo.timestamp = this.timestamp;
        vCardInfo.extension = this.extension;
        return vCardInfo;
    }
}
