/*
 * Launches the app through AppHost and checks three things: the activity started from the splash's
 * intent is the one held by YpxAhH7_ledream_2.pq34o0f_ledream(), the socket reaches the loopback
 * game server, and a bridge call returns the version JSON.
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torveRia.YpxAhH7_ledream_2;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheGameActivityWithTheSdkAttachedAndConnected() throws Exception {
        AppHost host = AppHost.start();
        assertSame(host.activity, YpxAhH7_ledream_2.pq34o0f_ledream().activity);
        // The connection is made off the main thread, so await keeps idling the main looper for up
        // to 10 s until it shows.
        assertTrue(host.await(() -> socket.SocketManager.getInstance().isConnected()));
        assertEquals("{\"ver\":\"1.0.2\",\"ver_code\":102}", host.call("Cocos.getVerInfo"));
    }
}
