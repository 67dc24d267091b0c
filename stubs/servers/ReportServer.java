// Stand-in for the game's HTTP report endpoint (the message-id protocol of jalleVel.ReportQueue), on loopback.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the two posts of the message-id protocol at any path:
 * <ul>
 * <li>a body without {@code events} asks for the last message id of the user it carries (its one member):
 * the answer is {@code {"ret":0,"msgid":last}} (0 for a user not seen yet);</li>
 * <li>a body with {@code uid} and {@code events} is a batch: each event's {@code msgid} at or below the user's
 * last id is a resend and is dropped, the others must follow on from it one by one. Then they are kept and the
 * answer is {@code {"ret":0}}; a gap (say, after the server lost its state) is answered {@code {"ret":-1}} and
 * nothing of the batch is kept.</li>
 * </ul>
 * Everything received is recorded ({@link #requests}); kept events are in {@link #events}. {@link #failNext}
 * makes the next posts fail with HTTP 500, {@link #garbleNext} answers them with a page that is not JSON. Other
 * methods than POST are recorded and answered 405. Each request is printed ("REPORT: method path body").
 */
public class ReportServer {

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    /** One kept event: the user, its message id and the event object as posted. */
    public static final class Event {
        public final String uid;
        public final long msgid;
        public final JSONObject json;

        Event(String uid, long msgid, JSONObject json) {
            this.uid = uid;
            this.msgid = msgid;
            this.json = json;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final List<JSONObject> batches = new CopyOnWriteArrayList<>();
    public final List<Event> events = new CopyOnWriteArrayList<>();

    private final Map<String, Long> lastMsgids = new HashMap<>();
    private int failCount = 0;
    private int garbleCount = 0;
    private HttpServer server;

    /** Starts on a free loopback port. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the app posts to (what it keeps as its report host). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next {@code count} posts are answered with HTTP 500. */
    public synchronized void failNext(int count) {
        failCount = count;
    }

    /** The next {@code count} posts are answered 200 with a body that is not JSON (and nothing is kept). */
    public synchronized void garbleNext(int count) {
        garbleCount = count;
    }

    /** Forgets every user's message ids, as a server that lost its state. */
    public synchronized void forgetMsgids() {
        lastMsgids.clear();
    }

    public synchronized long getLastMsgid(String uid) {
        Long last = lastMsgids.get(uid);
        return last == null ? 0L : last;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        requests.add(new Request(method, exchange.getRequestURI().getPath(), body));
        System.out.println("REPORT: " + method + " " + exchange.getRequestURI().getPath() + " " + body);
        int status = 200;
        String answer = "";
        if (!"POST".equals(method)) {
            status = 405;
        } else {
            synchronized (this) {
                if (failCount > 0) {
                    failCount--;
                    status = 500;
                } else if (garbleCount > 0) {
                    garbleCount--;
                    answer = "<html>busy</html>";
                } else {
                    try {
                        answer = answer(new JSONObject(body)).toString();
                    } catch (JSONException e) {
                        status = 400;
                    }
                }
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private JSONObject answer(JSONObject body) throws JSONException {
        JSONObject answer = new JSONObject();
        if (!body.has("events")) {
            Iterator<String> keys = body.keys();
            String uid = keys.hasNext() ? body.optString(keys.next()) : "";
            answer.put("ret", 0);
            answer.put("msgid", getLastMsgid(uid));
            return answer;
        }
        batches.add(body);
        String uid = body.optString("uid");
        long last = getLastMsgid(uid);
        JSONArray posted = body.getJSONArray("events");
        List<Event> accepted = new CopyOnWriteArrayList<>();
        for (int i = 0; i < posted.length(); i++) {
            JSONObject event = posted.getJSONObject(i);
            long msgid = event.getLong("msgid");
            if (msgid <= last) {
                continue;
            }
            if (msgid != last + 1) {
                answer.put("ret", -1);
                return answer;
            }
            last = msgid;
            accepted.add(new Event(uid, msgid, event));
        }
        lastMsgids.put(uid, last);
        events.addAll(accepted);
        answer.put("ret", 0);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
