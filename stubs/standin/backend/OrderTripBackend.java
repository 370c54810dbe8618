// Stand-in for the app's order backend (a host), the trip steps besides activate/complete/confirm:
// arrive, pick up, confirm the fee, cancel, rate, and the order's realtime, cancel, payment,
// liability and destination queries. Each step checks and moves the order's status as kept by
// LocalBackend (picking up -> arrived, waiting -> sending; not paid -> paid; cancel -> driver cancel).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meituan.qcs.r.module.bean.order.OrderStatus;

import java.util.Map;

final class OrderTripBackend {
    private final Map<String, Integer> orderStatus;

    private OrderTripBackend(Map<String, Integer> orderStatus) {
        this.orderStatus = orderStatus;
    }

    static void install(LocalBackend backend, Map<String, Integer> orderStatus) {
        OrderTripBackend b = new OrderTripBackend(orderStatus);
        backend.register("order/arrive", call -> b.step(call, OrderStatus.PIKING, OrderStatus.WAITING));
        backend.register("order/pickUp", call -> b.step(call, OrderStatus.WAITING, OrderStatus.SENDING));
        backend.register("order/confirmFee", call -> b.step(call, OrderStatus.NOT_PAYED, OrderStatus.PAYED));
        backend.register("order/cancel", b::cancel);
        backend.register("order/rate", b::rate);
        backend.register("order/getRealtimeInfo", call -> b.known(call));
        backend.register("order/getCancelInfo", call -> b.known(call));
        backend.register("order/getPaymentInfo", call -> b.known(call));
        backend.register("order/getCancelLiability", b::liability);
        backend.register("order/getDestination", call -> {
            throw new LocalBackend.Failure(404, "order " + call.require("orderId") + " has no changed destination");
        });
    }

    /** The order's status; an order the driver never touched is pushed. */
    private int status(String orderId) {
        Integer s = orderStatus.get(orderId);
        return s == null ? OrderStatus.PUSH.getValue() : s;
    }

    private JsonElement step(LocalBackend.Call call, OrderStatus from, OrderStatus to) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        synchronized (orderStatus) {
            int now = status(orderId);
            if (now != from.getValue()) {
                throw new LocalBackend.Failure(409, "order " + orderId + " is in status " + now + ", not " + from.getValue());
            }
            orderStatus.put(orderId, to.getValue());
        }
        return JsonNull.INSTANCE;
    }

    /** The driver may cancel until the passenger is in the car. */
    private JsonElement cancel(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        synchronized (orderStatus) {
            int now = status(orderId);
            if (now >= OrderStatus.SENDING.getValue()) {
                throw new LocalBackend.Failure(409, "order " + orderId + " can no longer be cancelled");
            }
            orderStatus.put(orderId, OrderStatus.DRIVER_CANCEL.getValue());
        }
        return JsonNull.INSTANCE;
    }

    /** Only a paid order is rated. */
    private JsonElement rate(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        call.require("like");
        if (status(orderId) != OrderStatus.PAYED.getValue()) {
            throw new LocalBackend.Failure(409, "order " + orderId + " is not paid");
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement known(LocalBackend.Call call) throws LocalBackend.Failure {
        call.require("orderId");
        return new JsonObject();
    }

    /** Cancelling before arriving counts against the driver (2); once arrived, nothing to show (9). */
    private JsonElement liability(LocalBackend.Call call) throws LocalBackend.Failure {
        int now = status(call.require("orderId"));
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("liabCode", now < OrderStatus.WAITING.getValue() ? 2 : 9);
        o.addProperty("title", now < OrderStatus.WAITING.getValue() ? "Cancelling now counts against you" : "");
        return o;
    }
}
