/*
 * An immutable id and type pair; VCard documents infoType 1, 2 and 3 as user, group and public
 * account.
 */
package com.sankuai.xm.im.vcard;

/** Which card to get. */
public class VCardGetParam {
    public final long infoId;
    public final short infoType;

    public VCardGetParam(long infoId, short infoType) {
        this.infoId = infoId;
        this.infoType = infoType;
    }
}
