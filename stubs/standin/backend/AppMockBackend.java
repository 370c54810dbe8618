// Stand-in for the app-mock server (a host) that the dev tools register the device with: the
// path "register" accepts a registration and answers its query parameters back; other paths answer 404.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

final class AppMockBackend {
    static void install(LocalBackend backend) {
        backend.register("register", AppMockBackend::register);
    }

    private static JsonObject register(LocalBackend.Call call) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            r.addProperty(e.getKey(), e.getValue());
        }
        return r;
    }
}
