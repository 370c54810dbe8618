// Stand-in for the remote object storage service (a host) the voice segments and the Logan day
// logs (bucket "logan", key uuid/day) are uploaded to:
// keeps each object in memory under bucket/key and answers its URL, and keeps the URL records a
// client files per stream. Requests it cannot take are refused with an HTTP-style code.
package standin.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStore {
    /** A refused request: the HTTP status and the service's own error code. */
    public static final class Refused extends Exception {
        public final int httpCode;
        public final String sCode;

        public Refused(int httpCode, String sCode, String msg) {
            super(msg);
            this.httpCode = httpCode;
            this.sCode = sCode;
        }
    }

    private static final ObjectStore INSTANCE = new ObjectStore();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();

    public static ObjectStore getInstance() {
        return INSTANCE;
    }

    /** Stores the bytes; answers the object's URL. */
    public String put(String bucket, String key, byte[] body) throws Refused {
        if (bucket == null || bucket.isEmpty()) {
            throw new Refused(404, "NoSuchBucket", "bucket is empty");
        }
        if (key == null || key.isEmpty()) {
            throw new Refused(400, "InvalidKey", "object key is empty");
        }
        if (body == null || body.length == 0) {
            throw new Refused(400, "EmptyBody", "object body is empty");
        }
        objects.put(bucket + "/" + key, body.clone());
        return "mss://" + bucket + "/" + key;
    }

    public byte[] get(String bucket, String key) {
        byte[] b = objects.get(bucket + "/" + key);
        return b == null ? null : b.clone();
    }

    /** Files one URL record ("url;start;end") for a stream. */
    public void addRecord(String streamId, String url, long start, long end) throws Refused {
        if (streamId == null || streamId.isEmpty() || url == null || url.isEmpty()) {
            throw new Refused(400, "InvalidRecord", "stream id or url is empty");
        }
        records.computeIfAbsent(streamId, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(url + ";" + start + ";" + end);
    }

    public List<String> records(String streamId) {
        List<String> r = records.get(streamId);
        return r == null ? Collections.<String>emptyList() : new ArrayList<>(r);
    }
}
