/*
 * Runs RequestHelper's blocking and queued calls against an in-process HTTP server on a free
 * loopback port. The handler logs each method and path and echoes them with the body, so every
 * assertion reads back what was sent. Failures come from a path answered with 500 and from a port
 * that nothing listens on.
 */
package LormeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP helper against a local server: each request answered with "method path body", /fail with 500. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    HttpServer server;
    String base;
    final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            seen.add(exchange.getRequestMethod() + " " + path);
            byte[] answer = (exchange.getRequestMethod() + " " + path + " " + body).getBytes(StandardCharsets.UTF_8);
            // The 500 reply still carries a body, so a null result shows that the status alone is
            // rejected.
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static class Reply implements Callback {
        /**
         * Counted down on failure too, so await returns and text stays null for a failed call.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile String text;

        @Override
        public void onFailure(Call call, IOException e) {
            done.countDown();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            text = response.body().string();
            done.countDown();
        }

        String await() throws InterruptedException {
            // Ten seconds bounds a hung call instead of blocking the test forever.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return text;
        }
    }

    @Test
    public void getsAndPostsAgainstAServer() throws Exception {
        // The trailing space stands for the empty GET body after the path.
        assertEquals("GET /a ", RequestHelper.get(base + "/a"));
        assertEquals("POST /b k=v", RequestHelper.postWithKey(base + "/b", "k=v"));
        Reply got = new Reply();
        RequestHelper.enqueue(base + "/c", got);
        assertEquals("GET /c ", got.await());
        Reply sent = new Reply();
        RequestHelper.send(base + "/d", sent);
        // Only the start of send's body is fixed; the rest is not checked.
        assertTrue(sent.await().startsWith("POST /d --"));
    }

    @Test
    public void failuresGiveNull() throws Exception {
        assertNull(RequestHelper.postWithKey(base + "/fail", "k=v"));
        assertEquals("POST /fail", seen.get(0));
        int closed;
        // Opening and closing a socket yields a port with no listener, so connections to it are
        // refused.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        assertNull(RequestHelper.get("http://127.0.0.1:" + closed + "/a"));
        Reply failed = new Reply();
        RequestHelper.enqueue("http://127.0.0.1:" + closed + "/a", failed);
        assertNull(failed.await());
    }
}
