// Stand-in for the app backend's city check (a host): "v1/city/check" answers the city cell (half a
// degree square) holding lat/lng; service runs there unless the point is the empty fix (0, 0).
package standin.backend;

import com.google.gson.JsonObject;

final class CityCheckBackend {
    static void install(LocalBackend backend) {
        backend.register("v1/city/check", CityCheckBackend::check);
    }

    private static JsonObject check(LocalBackend.Call call) throws LocalBackend.Failure {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.require("lat"));
            lng = Double.parseDouble(call.require("lng"));
        } catch (NumberFormatException e) {
            throw new LocalBackend.Failure(400, "lat/lng are invalid");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new LocalBackend.Failure(400, "lat/lng out of range");
        }
        int row = (int) Math.floor(lat * 2);
        int col = (int) Math.floor(lng * 2);
        JsonObject r = new JsonObject();
        r.addProperty("cityId", String.valueOf(row * 1000 + col));
        r.addProperty("cityName", (row / 2.0) + "," + (col / 2.0));
        r.addProperty("cityKey", row + "_" + col);
        r.addProperty("open", lat != 0 || lng != 0);
        return r;
    }
}
