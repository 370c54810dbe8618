/*
 * Chooses a BaseRequest subtype from a request path: the two trail paths yield a PostBodyRequest,
 * the rider status path yields a ChangeStatusRequest, and any other path yields a DefaultRequest.
 */
package com.meituan.qcs.r.plugins.dispatch.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RequestRouter {
    public static ChangeQuickRedirect patchRedirect;

    public static BaseRequest createRequest(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy.isSupport accepts this call, the object from accessDispatch is returned
        // and the routing below never runs.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "95470df5a52d692faa08d2303b054f37", 4611686018427387904L)) {
            return (BaseRequest) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "95470df5a52d692faa08d2303b054f37");
        }
        // 65535 matches none of the cases 0 to 2, so an unmatched path keeps it and falls through
        // to DefaultRequest.
        char routeType = 65535;
        int hashCode = path.hashCode();
        // The hash check only narrows the choice and equals decides the match. A null path throws
        // NullPointerException.
        if (hashCode != 252651965) {
            if (hashCode != 1866187083) {
                if (hashCode == 2134576499 && path.equals("trail/selectAccompanyRoute")) {
                    routeType = 1;
                }
            } else if (path.equals("v1/rider/changeStatus")) {
                routeType = 2;
            }
        } else if (path.equals("trail/routing")) {
            routeType = 0;
        }
        // Cases 0 and 1 both give a PostBodyRequest; case 0 skips this chain and returns it
        // directly below.
        if (routeType != 0) {
            return routeType != 1 ? routeType != 2 ? new DefaultRequest() : new ChangeStatusRequest() : new PostBodyRequest();
        }
        return new PostBodyRequest();
    }
}
