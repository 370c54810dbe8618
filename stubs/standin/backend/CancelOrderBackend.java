// Stand-in for the backend's order-cancel service (a host), used by the cancel-order screen:
// order/cancelNotice answers the liability the driver would take and the reasons to pick from;
// order/driverCancel checks the picked reason, cancels the order (driver cancel) and answers the
// liability. Both read the order statuses the other order paths keep.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.qcs.r.module.bean.order.OrderStatus;

import java.util.Map;

final class CancelOrderBackend {
    /** Reason ids and texts; the last one asks the driver to type the reason. */
    private static final String[] REASONS = {"Passenger asked to cancel", "Cannot reach the passenger",
            "Vehicle problem", "\u5176\u4ed6\u539f\u56e0"};
    /** The answer code that tells the app to show the liability notice. */
    private static final int CODE_LIABILITY_NOTICE = 336;

    private final Map<String, Integer> orderStatus;

    private CancelOrderBackend(Map<String, Integer> orderStatus) {
        this.orderStatus = orderStatus;
    }

    static void install(LocalBackend backend, Map<String, Integer> orderStatus) {
        CancelOrderBackend b = new CancelOrderBackend(orderStatus);
        backend.register("order/cancelNotice", b::notice);
        backend.register("order/driverCancel", b::cancel);
    }

    /** An order the driver has taken (picking up or later) is liable to cancel. */
    private JsonObject liability(String orderId) throws LocalBackend.Failure {
        Integer status = orderStatus.get(orderId);
        if (status != null && status >= OrderStatus.USER_CANCEL.getValue()) {
            throw new LocalBackend.Failure(409, "order " + orderId + " is already cancelled");
        }
        if (status != null && status >= OrderStatus.CHECKING_BILL.getValue()) {
            throw new LocalBackend.Failure(409, "order " + orderId + " has ended");
        }
        boolean liable = status != null && status >= OrderStatus.PIKING.getValue();
        JsonObject l = new JsonObject();
        l.addProperty("liabCode", liable ? 2 : 1);
        l.addProperty("subtitle", liable ? "The passenger is waiting for you" : "The order has not been taken yet");
        return l;
    }

    private JsonObject notice(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        JsonObject notice = new JsonObject();
        JsonObject liability = liability(orderId);
        notice.add("liability", liability);
        notice.addProperty("type", liability.get("liabCode").getAsInt() == 2 ? 1 : 0);
        JsonArray reasons = new JsonArray();
        for (int i = 0; i < REASONS.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", i + 1);
            r.addProperty("text", REASONS[i]);
            reasons.add(r);
        }
        notice.add("reasons", reasons);
        return notice;
    }

    private JsonObject cancel(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        int tagId;
        try {
            tagId = Integer.parseInt(call.require("tagId"));
        } catch (NumberFormatException e) {
            throw new LocalBackend.Failure(400, "tagId is invalid");
        }
        if (tagId < 1 || tagId > REASONS.length) {
            throw new LocalBackend.Failure(400, "tagId is invalid");
        }
        String message = call.param("message");
        if (message == null || message.trim().isEmpty()) {
            throw new LocalBackend.Failure(400, "message is required");
        }
        JsonObject liability = liability(orderId);
        orderStatus.put(orderId, OrderStatus.DRIVER_CANCEL.getValue());
        boolean liable = liability.get("liabCode").getAsInt() == 2;
        liability.addProperty("code", liable ? CODE_LIABILITY_NOTICE : 0);
        if (liable) {
            liability.addProperty("title", "Cancelled after taking the order");
        }
        return liability;
    }
}
