/*
 * Groups log records into a transaction keyed by a generated id. The constructor creates the id
 * and immediately records a begin entry carrying the id and the page name. sendEvent records
 * events as JSON nested under that id, and sendEnd records the id alone. All three go to
 * CrashReport.record with type 24 and a distinct tag, so the records can be matched by id. sendEnd
 * changes no state, so sendEvent still records after it and sendEnd may record more than once.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionTracker {

    public static ChangeQuickRedirect changeRedirect;

    private static final String BEGIN_TAG = "[TRANSACTIONBEGIN]";
    private static final String END_TAG = "[TRANSACTIONEND]";
    private static final String EVENT_TAG = "[TRANSACTIONEVENT]";

    private static final String KEY_FLAG = "f";
    private static final String KEY_DURATION = "d";
    private static final String KEY_EVENT = "e";

    /**
     * Public and mutable, and sendEvent and sendEnd read it on each call. Changing it redirects
     * later records, and setting it to null or empty makes both record nothing.
     */
    public String transactionId;
    private String transactionName;
    /**
     * Seeded with the construction time, and used only by generateId for its fallback digits.
     */
    private Random random;

    public TransactionTracker(String pageName) {
        Object[] objArr = {pageName};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6cb79ef1ca2eeeb73d266ffc6132198a", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6cb79ef1ca2eeeb73d266ffc6132198a");
            return;
        }
        this.transactionId = null;
        this.transactionName = null;
        // The Random must exist before generateId runs, because both of its fallback branches draw
        // digits from it.
        this.random = new Random(System.currentTimeMillis());
        this.transactionId = generateId();
        this.transactionName = pageName;
        // Because the begin record is sent from the constructor, each new tracker logs a begin
        // even if sendEnd is never called.
        sendBeginRecord();
    }

    private void sendBeginRecord() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db2372ca911d0ef63ae8fcc237764069", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db2372ca911d0ef63ae8fcc237764069");
            return;
        }
        String[] tags = {BEGIN_TAG};
        // Id and page name are joined with no separator, so id 3f9a1712345 and page home give
        // 3f9a1712345home. A null page name appends the text null.
        String text = new StringBuilder(this.transactionId).append(this.transactionName).toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CrashReport.record(text, 24, 1, tags);
    }

    private String generateId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "82bcc9930314de84c1ee89e74ffab14c", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "82bcc9930314de84c1ee89e74ffab14c");
        }
        // Four characters of a random UUID followed by seven digits of the current time
        String uuidHex = UUID.randomUUID().toString().replace("-", "");
        String uuidPart;
        // The fallback builds four decimal digits from the seeded Random.
        if (TextUtils.isEmpty(uuidHex) || uuidHex.length() < 4) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                sb.append(this.random.nextInt(10));
            }
            uuidPart = sb.toString();
        } else {
            uuidPart = uuidHex.substring(0, 4);
        }
        // Millisecond timestamps such as 1712345678901 keep only their first seven digits,
        // 1712345. That part changes only once every 1,000,000 ms, about 17 minutes, so ids made
        // close together differ mainly in their four UUID characters.
        String millis = System.currentTimeMillis() + "";
        StringBuilder sb2 = new StringBuilder();
        String timePart;
        if (millis.length() >= 7) {
            // substring on a StringBuilder returns a String and leaves the builder unchanged.
            timePart = sb2.append(millis).substring(0, 7);
        } else {
            for (int i = 0; i < 7; i++) {
                sb2.append(this.random.nextInt(10));
            }
            timePart = sb2.toString();
        }
        // The result is always 4 + 7 = 11 characters, for example 3f9a + 1712345 = 3f9a1712345.
        return new StringBuilder(uuidPart).append(timePart).toString();
    }

    public final void sendEnd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "50c9f3e141c43a024bbe58790c8847ee", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "50c9f3e141c43a024bbe58790c8847ee");
            return;
        }
        String[] tags = {END_TAG};
        // An empty or null id makes sendEnd record nothing.
        if (TextUtils.isEmpty(this.transactionId)) {
            return;
        }
        // Only the id is recorded here, unlike the begin record, which also carries the page name.
        CrashReport.record(this.transactionId, 24, 1, tags);
    }

    public final void sendEvent(String event, int duration, Map<String, String> map) {
        Object[] objArr = {event, Integer.valueOf(duration), map};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58cd0466c4514aa5b78df3d17653d300", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58cd0466c4514aa5b78df3d17653d300");
        } else if (TextUtils.isEmpty(event) || TextUtils.isEmpty(this.transactionId)) {
        } else {
            // Payload is shaped {"<id>":{"e":event,"d":duration,...map entries}}, e.g.
            // {"3f9a1712345":{"e":"load","d":120}}; nothing is recorded when event or id is empty.
            String transactionId = this.transactionId;
            JSONObject eventJson = new JSONObject();
            try {
                // Map entries go in first, so the "e" and "d" values written after them win over
                // any caller entries with those names.
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        eventJson.put(entry.getKey(), entry.getValue());
                    }
                }
                eventJson.put(KEY_EVENT, event);
                eventJson.put(KEY_DURATION, duration);
                String[] tags = {EVENT_TAG};
                JSONObject payload = new JSONObject();
                payload.put(transactionId, eventJson);
                CrashReport.record(payload.toString(), 24, 1, tags);
            } catch (JSONException e) {
                // On a JSONException the whole event is dropped after its stack trace is printed,
                // and nothing is recorded.
                e.printStackTrace();
            }
        }
    }
}
