// Stand-in for the game server (WebSocket, JSON text frames) on loopback, on Java-WebSocket: answers the handshake, the login and every "c2sX" message with "s2cX".
package servers;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * Each text frame {"type":"c2sX","data":{...}} is answered with {"msgName":"s2cX","data":{...,"time":server ms}}:
 * the data of the message comes back (so the heartbeat "c2sEcho" is echoed), with the server time added. After
 * {@link #reloginDelay(int)} the next login ("c2sRegLogin") is answered with the type "RELOGIN_DELAY" and the
 * delay, and the socket is closed. Each frame received is printed ("GAME: frame").
 */
public class GameServer {
    /** Every text frame received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private volatile int reloginDelay;
    private WebSocketServer server;

    /** Listens on 127.0.0.1:port (0: any free port) and returns once it listens. */
    public GameServer start(int port) throws InterruptedException {
        final CountDownLatch started = new CountDownLatch(1);
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
                System.out.println("GAME: " + message);
                answer(conn, message);
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer message) {
                byte[] bytes = new byte[message.remaining()];
                message.get(bytes);
                onMessage(conn, new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
        server.start();
        started.await(10, TimeUnit.SECONDS);
        keepWriting(server);
        return this;
    }

    /**
     * Java-WebSocket's selector thread, done writing a connection's queue, sets its interest back to reading only;
     * a frame queued by another thread at that moment waits for the next write. This thread asks again for the
     * writes of every connection that still has frames queued.
     */
    static void keepWriting(final WebSocketServer server) {
        Thread writer = new Thread(() -> {
            while (true) {
                for (WebSocket conn : server.getConnections()) {
                    if (!((WebSocketImpl) conn).outQueue.isEmpty()) {
                        try {
                            server.onWriteDemand(conn);
                        } catch (RuntimeException closing) {
                        }
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "write demand");
        writer.setDaemon(true);
        writer.start();
    }

    public int getPort() {
        return server.getPort();
    }

    /** The url of this server, as a host for the app's socket. */
    public String getUrl() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    /** The next login is answered with RELOGIN_DELAY and this delay in seconds, then the socket is closed. */
    public void reloginDelay(int seconds) {
        reloginDelay = seconds;
    }

    /** Sends a frame to every connection, as a push from the server. */
    public void push(String frame) {
        server.broadcast(frame);
    }

    /** Closes every connection, as a server going away does. */
    public void closeAll() {
        for (WebSocket conn : server.getConnections()) {
            conn.close(1001, "going away");
        }
    }

    public void stop() throws InterruptedException {
        server.stop(1000);
    }

    private void answer(WebSocket conn, String message) {
        try {
            JSONObject request = new JSONObject(message);
            String type = request.optString("type");
            if (!type.startsWith("c2s")) {
                return;
            }
            JSONObject data = request.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            data.put("time", System.currentTimeMillis());
            JSONObject reply = new JSONObject();
            reply.put("msgName", "s2c" + type.substring(3));
            int delay = reloginDelay;
            boolean delayed = "c2sRegLogin".equals(type) && delay > 0;
            if (delayed) {
                reloginDelay = 0;
                reply.put("type", "RELOGIN_DELAY");
                data.put("delay", delay);
            }
            reply.put("data", data);
            conn.send(reply.toString());
            if (delayed) {
                conn.close(1000, "relogin must delay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
