/*
 * Checks the rules beneath the socket's connect flow. Reconnect delays double from 1 s up to a 60
 * s cap, a race over several hosts keeps the first one to open, and routing appends a suffix to
 * the url. The server's relogin delay holds back a reconnect. refusing() returns a ws url on a
 * port that has just been freed, and connect() rebuilds the urls with an override, waits for a
 * connection and returns the url chosen. Tests that change static settings restore them in
 * finally, so later tests reach the game server again.
 */
package valviTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import brasaRex.SpUtils;

import com.appsflyer.VXUt3F9_ledream_2;
import com.java.game.AppHost;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miviNor.EventDispatcher;
import miviNor.EventType;
import norvaRel.ServerConnection;
import norvaRel.SourceManager;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import socket.SocketManager;
import socket.SocketManager.State;

/** The rules the socket jobs rest on: the backoff, the host race, the urls, the server's relogin delay. */
@RunWith(RobolectricTestRunner.class)
public class ConnectRulesTest {

    static String refusing() throws Exception {
        // try-with-resources closes the socket before the url is used, so the port is free and
        // nothing listens on it.
        try (ServerSocket free = new ServerSocket(0)) {
            return "ws://127.0.0.1:" + free.getLocalPort() + "/";
        }
    }

    /** Connects anew with the urls rebuilt (override: the routing suffix) and returns the url connected to. */
    static String connect(AppHost host, String override) throws Exception {
        SocketConnector.getInstance().setOverrideUrl(override);
        SocketManager.getInstance().connect();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        return SocketConnector.getInstance().getUrl();
    }

    static State state() {
        return SocketManager.getInstance().getState();
    }

    @Test
    public void backoffDoublesFromOneSecondUpToOneMinute() throws Exception {
        AppHost host = AppHost.start();
        String game = AppHost.game.getUrl();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // attempts[0] counts CONNECTING events and attempts[1] counts every other state change.
        final int[] attempts = {0, 0};
        EventDispatcher.getInstance().addListener((t, s) -> attempts[s == State.CONNECTING ? 0 : 1]++,
                EventType.SOCKET_STATE_CHANGED);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // From here the only host refuses, so each reconnect fails and the next delay applies.
        VXUt3F9_ledream_2.k8sQEKe_ledream = new String[]{refusing()};
        try {
            SocketConnector.getInstance().setOverrideUrl(null);
            AppHost.game.closeAll();
            int n = 0;
            // The delays double through 1, 2, 4, 8, 16 and 32 s and then stay at 60 s, because 64
            // would pass the cap.
            for (int seconds : new int[]{1, 2, 4, 8, 16, 32, 60, 60}) {
                final int tries = n++;
                // Before each delay the previous try's failure must be seen; on the third pass
                // tries is 2, so at least three non-CONNECTING changes must have arrived.
                assertTrue(host.await(() -> state() == State.DISCONNECTED && attempts[1] > tries));
                // One ms short of the delay no new attempt has begun, and the final ms starts
                // exactly one.
                main.idleFor(Duration.ofMillis(seconds * 1000L - 1));
                assertEquals("before " + seconds + " s", tries, attempts[0]);
                main.idleFor(Duration.ofMillis(1));
                assertEquals("after " + seconds + " s", tries + 1, attempts[0]);
            }
        } finally {
            VXUt3F9_ledream_2.k8sQEKe_ledream = new String[]{game};
        }
        // With the game url restored, the client connects to it again.
        assertEquals(game, connect(host, null));
    }

    /**
     * Collects a race's outcome: every connection handed to onSuccess and the number of onFailure
     * calls.
     */
    static class Race implements SourceManager.Listener {
        final List<ServerConnection> opened = new ArrayList<>();
        int failures;

        @Override
        public void onSuccess(ServerConnection c, Response response) {
            opened.add(c);
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    @Test
    public void raceTakesTheFirstHostThatOpensDropsTheRestAndFailsOnlyWhenAllFail() throws Exception {
        AppHost host = AppHost.start();
        Race race = new Race();
        // This socket listens but never accepts, so the TCP connect succeeds but no websocket
        // handshake answer comes, and that host never opens.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) {
            String waiting = "ws://127.0.0.1:" + silent.getLocalPort() + "/";
            new SourceManager() {}.load(new String[]{waiting, AppHost.game.getUrl()}, race);
            assertTrue(host.await(() -> !race.opened.isEmpty()));
            // The game server wins even though it is listed second.
            assertEquals(AppHost.game.getUrl(), race.opened.get(0).getUrl());
            try (Socket dropped = silent.accept()) {
                dropped.setSoTimeout(5000);
                // readAllBytes returns only once the peer closes, so the losing connection must be
                // dropped within 5 s or the read times out.
                dropped.getInputStream().readAllBytes();
            }
            race.opened.get(0).cancel();
        }
        Race none = new Race();
        new SourceManager() {}.load(new String[]{refusing(), refusing()}, none);
        // The test waits for the first failure, then runs pending work so that a second report
        // would show up.
        assertTrue(host.await(() -> none.failures > 0));
        host.idle();
        // Two hosts refused, but onFailure is reported once for the whole race.
        assertEquals(1, none.failures);
        assertTrue(none.opened.isEmpty());
    }

    @Test
    public void urlsCarryTheHexRoutingSuffixWhenRoutingIsOn() throws Exception {
        AppHost host = AppHost.start();
        String game = AppHost.game.getUrl();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // setUrlParams(true, false) turns routing on, and the finally turns it off again with
        // false, false.
        zGzsC33_ledream.Account.getInstance().setUrlParams(true, false);
        try {
            // the uid's last piece, before the override; its separator is wiped, so the pieces are characters
            SpUtils.putAndCommitKey(host.app, "uid", "7_c");
            // For uid 7_c the last piece, c, is hex, so it is appended and the override d is not
            // used.
            assertEquals("the uid's hex tail", game + "c", connect(host, "d"));
            SpUtils.putAndCommitKey(host.app, "uid", "7_z");
            // z is not hex and there is no override, so nothing is appended.
            assertEquals("not hex: none", game, connect(host, null));
            SpUtils.putAndCommitKey(host.app, "uid", "");
            assertEquals("no uid: the override", game + "d", connect(host, "d"));
            // Once ANDROID_ID is set the device has a hash suffix; the test only checks that it is
            // a single hex digit.
            Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f");
            String hash = VelbeVan.DeviceUtils.getCachedHashSuffix();
            assertTrue(hash.matches("[0-9a-f]"));
            assertEquals("no uid, no override: the device's hash", game + hash, connect(host, null));
        } finally {
            zGzsC33_ledream.Account.getInstance().setUrlParams(false, false);
        }
        // With routing off the plain game url comes back.
        assertEquals("routing off", game, connect(host, null));
    }

    @Test
    public void reloginDelayHoldsTheReconnectAndTheSessionKeepsItsHeartbeat() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        AppHost.game.received.clear();
        // Thirty seconds of looper time on an idle session yield exactly one frame, an echo, which
        // the test counts as the heartbeat.
        main.idleFor(Duration.ofSeconds(30));
        assertTrue(host.await(() -> AppHost.game.received.size() == 1));
        assertTrue(AppHost.game.received.get(0).contains("\"type\":\"c2sEcho\""));

        // The server holds relogins for 5; the idling below shows the value is taken as seconds.
        AppHost.game.reloginDelay(5);
        // Reconnecting while connected meets the relogin delay and drops to DISCONNECTED first.
        SocketManager.getInstance().connect();
        assertTrue(host.await(() -> state() == State.DISCONNECTED));
        // Idling 4999 ms and then 1 ms shows the reconnect starts exactly at 5000 ms, not after
        // the 1 s backoff.
        main.idleFor(Duration.ofMillis(4999));
        assertEquals(State.DISCONNECTED, state());
        main.idleFor(Duration.ofMillis(1));
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
    }
}
