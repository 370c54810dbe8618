// Stand-in for the app's order backend (a host), the trip steps besides activate/complete/confirm:
// arrive, pick up, confirm the fee, cancel, rate, and the order's realtime, cancel, payment,
// liability and destination queries. Each step checks and moves the order's status as kept by
// LocalBackend (30 picking up -> 20 arrived -> 40 sending; 60 not paid -> 70 paid; cancel -> 90).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class OrderTripBackend {
    private final Map<String, Integer> orderStatus;

    private OrderTripBackend(Map<String, Integer> orderStatus) {
        this.orderStatus = orderStatus;
    }

    static void install(LocalBackend backend, Map<String, Integer> orderStatus) {
        OrderTripBackend b = new OrderTripBackend(orderStatus);
        backend.register("order/arrive", call -> b.step(call, 30, 20));
        backend.register("order/pickUp", call -> b.step(call, 20, 40));
        backend.register("order/confirmFee", call -> b.step(call, 60, 70));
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

    /** The order's status; an order the driver never touched is pushed (10). */
    private int status(String orderId) {
        Integer s = orderStatus.get(orderId);
        return s == null ? 10 : s;
    }

    private JsonElement step(LocalBackend.Call call, int from, int to) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        synchronized (orderStatus) {
            int now = status(orderId);
            if (now != from) {
                throw new LocalBackend.Failure(409, "order " + orderId + " is in status " + now + ", not " + from);
            }
            orderStatus.put(orderId, to);
        }
        return JsonNull.INSTANCE;
    }

    /** The driver may cancel until the passenger is in the car. */
    private JsonElement cancel(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        synchronized (orderStatus) {
            int now = status(orderId);
            if (now >= 40) {
                throw new LocalBackend.Failure(409, "order " + orderId + " can no longer be cancelled");
            }
            orderStatus.put(orderId, 90);
        }
        return JsonNull.INSTANCE;
    }

    /** Only a paid order is rated. */
    private JsonElement rate(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        call.require("like");
        if (status(orderId) != 70) {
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
        o.addProperty("liabCode", now < 20 || now == 30 ? 2 : 9);
        o.addProperty("title", now < 20 || now == 30 ? "Cancelling now counts against you" : "");
        return o;
    }
}
