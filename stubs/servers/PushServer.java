// Stand-in for the Pomelo push server on loopback, on Java-WebSocket: handshake, heartbeat, request/response by id, push by route (JSON bodies, no protos).
package servers;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import ccDNjfr_ledream.KT3otBG_ledream_2.KT3otBG_ledream_3;

import static ccDNjfr_ledream.KT3otBG_ledream_2.*;

/**
 * Answers the handshake with {"code":200,"sys":{"heartbeat":seconds}}, each heartbeat with a heartbeat, and each
 * request with a response of the same id: the answer set for its route, or {"code":200,"route":route,"body":request}.
 * {@link #push} sends a push on a route to every client that acknowledged the handshake. Each package received is
 * printed ("PUSH: route body" for a message, else "PUSH: package type body").
 */
public class PushServer {
    /** The routes of the requests received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<WebSocket> ready = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private int heartbeatSeconds = 30;
    private WebSocketServer server;

    /** Listens on 127.0.0.1:port (0: any free port) and returns once it listens. */
    public PushServer start(int port) throws InterruptedException {
        final CountDownLatch started = new CountDownLatch(1);
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                ready.remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer message) {
                byte[] frame = new byte[message.remaining()];
                message.get(frame);
                for (Frame p : decodePackages(frame)) {
                    onPackage(conn, p);
                }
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
        GameServer.keepWriting(server);
        return this;
    }

    public int getPort() {
        return server.getPort();
    }

    /** The url of this server, for the app's push channel. */
    public String getUrl() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    /** The heartbeat interval told in the handshake. */
    public void setHeartbeat(int seconds) {
        heartbeatSeconds = seconds;
    }

    /** The JSON body that answers the requests on a route. */
    public void answer(String route, String json) {
        answers.put(route, json);
    }

    /** Pushes a JSON body on a route to every client that finished its handshake. */
    public void push(String route, String json) {
        byte[] pkg = encodePackage(PKG_DATA, encodeMessage(0, MSG_PUSH, route, json));
        for (WebSocket conn : ready) {
            conn.send(pkg);
        }
    }

    /** The number of clients that finished their handshake. */
    public int readyCount() {
        return ready.size();
    }

    public void stop() throws InterruptedException {
        server.stop(1000);
    }

    private void onPackage(WebSocket conn, Frame p) {
        try {
            KT3otBG_ledream_3 m = p.type == PKG_DATA ? decodeMessage(p.body) : null;
            System.out.println("PUSH: " + (m != null ? m.route + " " + m.body
                    : "package " + p.type + " " + new String(p.body, java.nio.charset.StandardCharsets.UTF_8)));
            switch (p.type) {
                case PKG_HANDSHAKE:
                    // Only the heartbeat goes in sys; a Pomelo server using route compression or
                    // protobuf also sends its dict and protos here.
                    JSONObject sys = new JSONObject().put("heartbeat", heartbeatSeconds);
                    conn.send(encodePackage(PKG_HANDSHAKE, new JSONObject().put("code", 200).put("sys", sys).toString()));
                    break;
                case PKG_HANDSHAKE_ACK:
                    ready.add(conn);
                    break;
                case PKG_HEARTBEAT:
                    // This stub never drops a client whose heartbeats stop; a Pomelo server closes
                    // such a client after its heartbeat timeout.
                    conn.send(encodePackage(PKG_HEARTBEAT, (byte[]) null));
                    break;
                case PKG_DATA:
                    if (m.type == MSG_REQUEST) {
                        requests.add(m.route);
                        String body = answers.get(m.route);
                        if (body == null) {
                            body = new JSONObject().put("code", 200).put("route", m.route).put("body", m.body).toString();
                        }
                        conn.send(encodePackage(PKG_DATA, encodeMessage(m.id, MSG_RESPONSE, null, body)));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
