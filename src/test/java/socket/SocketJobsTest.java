/*
 * Exercises the game-server socket and the push channel end to end against local servers. start()
 * launches those servers the first time it runs and keeps them in AppHost's static fields for
 * later tests. It gives the client two hosts, a closed port and the game server, so the connect
 * race has to pick the one that answers. record collects the event data of one EventType from
 * EventDispatcher, and state reads SocketManager's state. The tests follow the connection's
 * states, send and reply routing, backoff and foreground-only reconnect, reconnect on network
 * return, and push-channel requests and pushes.
 */
package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.java.game.AppHost;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import fenveRen.PushService;
import miviNor.EventDispatcher;
import miviNor.EventType;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import protocol.ClientEvents;
import protocol.Message;
import protocol.SocketResponse;
import servers.GameServer;
import servers.PushServer;
import servers.ReportServer;
import socket.SocketManager.State;
import valviTro.SocketConnector;

/**
 * The jobs of the game-server socket and the push channel, with the app started as it starts. By name order, so that
 * the first start (the one that races all hosts at once) is the connect test's.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocketJobsTest {

    /** Starts the app with two hosts in its setting: a port nothing listens on, then the game server. */
    static AppHost start() throws Exception {
        if (AppHost.game == null) {
            // Port 0 asks the OS for a free port; closing the socket right after leaves a port
            // where nothing listens, so connecting to it is refused.
            ServerSocket free = new ServerSocket(0);
            final String refusing = "ws://127.0.0.1:" + free.getLocalPort() + "/";
            free.close();
            AppHost.game = new GameServer() {
                @Override
                public String getUrl() {
                    // The client's host setting is the refusing url and the real one joined by a
                    // comma, with the refusing one first.
                    return refusing + "," + super.getUrl();
                }
            }.start(0);
            AppHost.push = new PushServer().start(0);
            AppHost.report = new ReportServer();
            AppHost.report.start();
        }
        // Frames from earlier tests are cleared, so counts in each test start at zero.
        AppHost.game.received.clear();
        return AppHost.start();
    }

    static String answering() {
        return "ws://127.0.0.1:" + AppHost.game.getPort() + "/";
    }

    /**
     * No listener is ever removed here, so each recorder keeps collecting events from its
     * registration onward.
     */
    static List<Object> record(EventType type) {
        final List<Object> seen = new ArrayList<>();
        EventDispatcher.getInstance().addListener((t, data) -> seen.add(data), type);
        return seen;
    }

    static State state() {
        return SocketManager.getInstance().getState();
    }

    @Test
    public void connectsToTheHostThatAnswersAndReportsTheSession() throws Exception {
        // The recorder is registered before start, so the launch's first state change is captured
        // too.
        List<Object> states = record(EventType.SOCKET_STATE_CHANGED);
        AppHost host = start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // The connector settled on the game server's url, not on the refusing one listed first.
        assertEquals(answering(), SocketConnector.getInstance().getUrl());
        // Exactly these three states are reported: the refused host adds no DISCONNECTED to the
        // sequence.
        assertEquals(Arrays.asList(State.CONNECTING, State.LOGGING_IN, State.CONNECTED), states);
        // Two frames, the handshake and then the login, are all the client sends while connecting.
        assertEquals(2, AppHost.game.received.size());
        assertTrue(AppHost.game.received.get(0).contains("\"type\":\"c2sHandshake\""));
        assertTrue(AppHost.game.received.get(1).contains("\"type\":\"c2sRegLogin\""));
    }

    @Test
    public void sendsAMessageAndDeliversTheReplyToItsListeners() throws Exception {
        AppHost host = start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // The recorders are added after connecting, so only the echo's reply is seen.
        List<Object> replies = record(EventType.REQUEST_RESULT);
        List<Object> clock = record(EventType.SERVER_TIME);
        Message<Object> echo = new Message<>();
        echo.type = ClientEvents.c2sEcho;
        echo.data = Collections.singletonMap("n", "7");
        // sendMessage returns true while connected; after a drop it returns false, as the backoff
        // test checks.
        assertTrue(SocketConnector.getInstance().sendMessage(echo));
        assertTrue(host.await(() -> !replies.isEmpty()));
        SocketResponse reply = (SocketResponse) replies.get(0);
        assertEquals("s2cEcho", reply.msgName);
        assertEquals("7", ((Map<?, ?>) reply.data).get("n"));
        // extra holds the raw reply text, which starts with its msgName field.
        assertTrue(reply.extra.startsWith("{\"msgName\":\"s2cEcho\""));
        assertEquals("the reply's server time sets the clock", 1, clock.size());
    }

    @Test
    public void reconnectsAfterTheBackoffOnlyWhileInTheForeground() throws Exception {
        AppHost host = start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The recording starts here, so the list begins with the drop rather than the first
        // connect.
        List<Object> states = record(EventType.SOCKET_STATE_CHANGED);

        // closeAll drops the connection from the server's side.
        AppHost.game.closeAll();
        assertTrue(host.await(() -> state() == State.DISCONNECTED));
        assertFalse(SocketConnector.getInstance().sendMessage(new Message<>()));
        // Idling 999 ms and then 1 ms pins the first backoff to exactly 1000 ms: one ms short the
        // client is still disconnected, and the next ms starts the reconnect.
        main.idleFor(Duration.ofMillis(999));
        assertEquals(State.DISCONNECTED, state());
        main.idleFor(Duration.ofMillis(1));
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));

        // In the background the same drop starts no reconnect, even after 120 s of looper time,
        // which is past the 60 s the backoff tops out at in ConnectRulesTest.
        host.controller.pause();
        AppHost.game.closeAll();
        assertTrue(host.await(() -> state() == State.DISCONNECTED));
        main.idleFor(Duration.ofSeconds(120));
        assertEquals(State.DISCONNECTED, state());
        // Resuming reconnects without any looper idling.
        host.controller.resume();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // Both cycles run DISCONNECTED, CONNECTING, LOGGING_IN, CONNECTED.
        assertEquals(Arrays.asList(State.DISCONNECTED, State.CONNECTING, State.LOGGING_IN, State.CONNECTED,
                State.DISCONNECTED, State.CONNECTING, State.LOGGING_IN, State.CONNECTED), states);
    }

    @Test
    public void networkComingBackReconnectsAtOnce() throws Exception {
        AppHost host = start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network and broadcasting the change lets the client see it is
        // offline before the drop.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.game.closeAll();
        assertTrue(host.await(() -> state() == State.DISCONNECTED));
        // Restoring the saved network info and broadcasting again is expected to reconnect without
        // idling the looper, so without waiting out the 1 s backoff.
        shadowOf(cm).setActiveNetworkInfo(online);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("before the backoff's second", host.await(() -> SocketManager.getInstance().isConnected()));
    }

    @Test
    public void pushChannelShakesHandsAnswersRequestsByRouteAndDeliversPushes() throws Exception {
        // Registered before start, so the handshake done during launch is seen.
        List<Object> handshakes = record(EventType.PUSH_CONNECTED);
        List<Object> pushes = record(EventType.PUSH_MESSAGE);
        AppHost host = start();
        assertTrue(host.await(() -> !handshakes.isEmpty()));

        // The push server is told to answer route shop.buy with this body.
        AppHost.push.answer("shop.buy", "{\"code\":200,\"ok\":true}");
        List<solsaRo.PushMessage> answers = new ArrayList<>();
        // send returns true once the request goes out; the answer comes back through the callback
        // with its route and body.
        assertTrue(PushService.getInstance().send("shop.buy", new solsaRo.Placeholder(), answers::add));
        assertTrue(host.await(() -> !answers.isEmpty()));
        assertEquals("shop.buy", answers.get(0).route);
        assertEquals("{\"code\":200,\"ok\":true}", answers.get(0).body);

        // the default subscriptions' routes are wiped to ""
        AppHost.push.push("", "{\"gift\":7}");
        assertTrue(host.await(() -> !pushes.isEmpty()));
        solsaRo.PushMessage push = (solsaRo.PushMessage) pushes.get(0);
        // The delivered push keeps the empty route and the body exactly as sent.
        assertEquals("", push.route);
        assertEquals("{\"gift\":7}", push.body);
    }
}
