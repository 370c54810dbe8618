// Stand-in for the app's remote API backend (a host), trip-finished part: the driver's
// direct-order (destination mode) state, the offline-payment confirmation, the chained-order
// switch, and what a finished order carries for its fee panel. Installed by LocalBackend.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.qcs.r.module.bean.order.OrderStatus;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderFinishBackend {
    private static final OrderFinishBackend INSTANCE = new OrderFinishBackend();
    /** A direct order is cleared once the driver is within this distance of its address. */
    private static final double REACHED_METERS = 500;

    private volatile JsonObject directOrder;
    private final Set<String> offlinePaid = ConcurrentHashMap.newKeySet();
    private final Map<String, Boolean> continuousSwitch = new ConcurrentHashMap<>();

    public static OrderFinishBackend get() {
        return INSTANCE;
    }

    /** The driver set a direct order (destination mode) to this address. */
    public void putDirectOrder(String address, double lat, double lng) {
        JsonObject d = new JsonObject();
        d.addProperty("address", address);
        d.addProperty("lat", lat);
        d.addProperty("lng", lng);
        directOrder = d;
    }

    static void install(LocalBackend backend) {
        backend.register("driver/getDirectOrderState", call -> {
            double lng = Double.parseDouble(call.require("lng"));
            double lat = Double.parseDouble(call.require("lat"));
            JsonObject state = new JsonObject();
            JsonObject d = INSTANCE.directOrder;
            state.addProperty("direct", d != null);
            if (d != null) {
                state.addProperty("directAddress", d.get("address").getAsString());
                boolean reached = meters(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble()) <= REACHED_METERS;
                state.addProperty("addressCleared", reached);
                if (reached) {
                    INSTANCE.directOrder = null;
                }
            }
            return state;
        });
        // The rider paid in cash: an order waiting for payment becomes paid.
        backend.register("order/confirmOfflinePaid", call -> {
            String orderId = call.require("orderId");
            if (backend.orderStatusOf(orderId) != OrderStatus.NOT_PAYED.getValue()) {
                throw new LocalBackend.Failure(409, "order " + orderId + " is not waiting for payment");
            }
            INSTANCE.offlinePaid.add(orderId);
            backend.putOrderStatus(orderId, OrderStatus.PAYED.getValue());
            return new JsonObject();
        });
        backend.register("order/switchContinuousOrder", call -> {
            String orderId = call.require("orderId");
            int status = backend.orderStatusOf(orderId);
            if (status < OrderStatus.PIKING.getValue() || status >= OrderStatus.CHECKING_BILL.getValue()) {
                throw new LocalBackend.Failure(409, "order " + orderId + " is not on the road");
            }
            INSTANCE.continuousSwitch.put(orderId, Boolean.parseBoolean(call.require("open")));
            return new JsonObject();
        });
    }

    /** Adds what the fee panel and the detail page read to an order's info. */
    static void decorate(String orderId, Integer status, JsonObject info) {
        info.addProperty("continuousOrderSwitch", Boolean.TRUE.equals(INSTANCE.continuousSwitch.get(orderId)));
        if (status == null || status < OrderStatus.NOT_PAYED.getValue() || !info.has("payInfo")) {
            return;
        }
        JsonObject pay = info.getAsJsonObject("payInfo");
        boolean paidOffline = INSTANCE.offlinePaid.contains(orderId);
        if (paidOffline) {
            pay.addProperty("payMode", 2);
        }
        // Unpaid orders may be paid in cash; the switch stays on so the notice shows once paid so.
        info.addProperty("offlinePaySwitch", status == OrderStatus.NOT_PAYED.getValue() || paidOffline);
        JsonArray items = new JsonArray();
        JsonObject fare = new JsonObject();
        fare.addProperty("name", "Trip fare");
        fare.addProperty("money", pay.get("money").getAsString());
        items.add(fare);
        info.add("priceShowList", items);
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
