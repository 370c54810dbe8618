/*
 * Sends a behaviour string, and an action if one is given, as verify parameters for a request
 * code. The service's answer goes to a RequestCallback only while the activity is present and not
 * finishing. TrajectoryBuilder builds a trajectory JSON string. Each of its calls writes one key
 * into a single JSONObject, and a later call with the same key replaces the earlier value. build()
 * serializes the object.
 */
package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.bean.VerifyResult;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.YodaFragmentListener;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a behaviour answer (an encrypted trajectory) for a request code; the callback gets
 * onYodaResponse or onError.
 */
public class VerifyRequest {
    private final Activity activity;
    private final RequestCallback callback;
    private final String behavior;
    private final String action;

    public VerifyRequest(Activity activity, RequestCallback callback, String behavior, String action) {
        this.activity = activity;
        this.callback = callback;
        this.behavior = behavior;
        this.action = action;
    }

    public void send(String requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("behavior", behavior);
        // The action key is left out when it is null; the behavior key is always sent, even when
        // its value is null.
        if (action != null) {
            params.put("action", action);
        }
        YodaNetwork.getInstance().verify(requestCode, params, new YodaFragmentListener<VerifyResult>() {
            @Override
            public void onSuccess(String code, VerifyResult result) {
                // Replies that arrive after the activity is finishing are dropped, and with a null
                // activity every reply is dropped, so the callback may hear nothing.
                if (activity != null && !activity.isFinishing()) {
                    // Passes on the code the service answered with, together with the result's
                    // response code.
                    callback.onYodaResponse(code, result.getResponseCode());
                }
            }

            @Override
            public void onError(String code, Error error) {
                if (activity != null && !activity.isFinishing()) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** Builds the trajectory JSON: gesture count, points [*, x, y, t, p], positions, sizes, times. */
    public static class TrajectoryBuilder {
        private final JSONObject json = new JSONObject();

        /**
         * A JSONException from put is swallowed, so a value that is rejected, such as a NaN
         * Double, leaves the key unset or unchanged.
         */
        private TrajectoryBuilder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public TrajectoryBuilder count(int count) {
            return put("count", count);
        }

        /**
         * Each row becomes a nested array of doubles. A non-finite value is dropped from its row,
         * which moves the later values of that row one place left.
         */
        public TrajectoryBuilder points(float[][] points) {
            JSONArray array = new JSONArray();
            for (float[] row : points) {
                JSONArray r = new JSONArray();
                for (float f : row) {
                    try {
                        r.put((double) f);
                    } catch (JSONException ignored) {
                    }
                }
                array.put(r);
            }
            return put("points", array);
        }

        public TrajectoryBuilder client(int x, int y) {
            return put("client", new JSONArray().put(x).put(y));
        }

        public TrajectoryBuilder dialogClient(int x, int y) {
            return put("dialogClient", new JSONArray().put(x).put(y));
        }

        /**
         * The floats are widened to double. If the width or height is not finite, the array throws
         * and the whole zone key is skipped.
         */
        public TrajectoryBuilder zone(float width, float height) {
            try {
                return put("zone", new JSONArray().put((double) width).put((double) height));
            } catch (JSONException e) {
                return this;
            }
        }

        public TrajectoryBuilder dialogZone(int width, int height) {
            return put("dialogZone", new JSONArray().put(width).put(height));
        }

        /**
         * Stores two longs in this order: the init time, then the first-touch time.
         */
        public TrajectoryBuilder timestamp(long initTime, long firstTouchTime) {
            return put("timestamp", new JSONArray().put(initTime).put(firstTouchTime));
        }

        /**
         * Keys that were never set are simply absent from the output.
         */
        public String build() {
            return json.toString();
        }
    }
}
