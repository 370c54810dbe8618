// Stand-in for the RTMP ingest server (a host): takes publish connections for any
// rtmp://host/app/stream url, in memory, and keeps each stream's received messages (type,
// timestamp, bytes). A stream can be closed from the server side; as with a socket, a channel
// learns of that on its next write, which fails.
package standin.rtmp;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RtmpServer {
    /** One message the server received. */
    public static final class Message {
        public final int type;
        public final int timestamp;
        public final byte[] data;

        Message(int type, int timestamp, byte[] data) {
            this.type = type;
            this.timestamp = timestamp;
            this.data = data;
        }
    }

    /** A publisher's open connection to one stream. */
    public final class Channel {
        private final String stream;
        private volatile boolean open = true;

        Channel(String stream) {
            this.stream = stream;
        }

        public boolean isOpen() {
            return open;
        }

        public void write(int type, int timestamp, byte[] data) throws IOException {
            if (!open || closedStreams.contains(stream)) {
                throw new IOException("connection closed by server");
            }
            streams.computeIfAbsent(stream, k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(new Message(type, timestamp, data == null ? new byte[0] : data.clone()));
        }

        public void close() {
            open = false;
        }
    }

    private static final RtmpServer INSTANCE = new RtmpServer();
    private final Map<String, List<Message>> streams = new ConcurrentHashMap<>();
    private final Set<String> closedStreams = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static RtmpServer getInstance() {
        return INSTANCE;
    }

    /** Opens a publish channel; refused for a stream the server closed. */
    public Channel publish(String url, String user, String pass) throws IOException {
        String stream = streamOf(url);
        if (stream == null) {
            throw new IOException("bad rtmp url " + url);
        }
        if (closedStreams.contains(stream)) {
            throw new IOException("stream closed " + stream);
        }
        return new Channel(stream);
    }

    /** The app/stream path of a url, e.g. "live/s1". */
    public static String streamOf(String url) {
        try {
            String path = URI.create(url).getPath();
            while (path != null && path.startsWith("/")) {
                path = path.substring(1);
            }
            return path == null || path.isEmpty() ? null : path;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void closeStream(String stream) {
        closedStreams.add(stream);
    }

    public boolean isClosed(String stream) {
        return closedStreams.contains(stream);
    }

    public List<Message> messages(String stream) {
        List<Message> m = streams.get(stream);
        return m == null ? Collections.<Message>emptyList() : new ArrayList<>(m);
    }
}
