package com.java.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (see README): launches the app under Robolectric, then plays the game engine's part: reads bridge calls
 * from standard input, one a line ("GameSdkBridge.showRewardedVideoAd level1", "Cocos.getVerInfo"), calls them and
 * prints what they return; the engine stand-ins print each JS string the app sends back ("JS: ..."). A line
 * "push {json frame}" has the game server push that frame to the app. The servers print what they receive ("GAME: ",
 * "PUSH: ", "REPORT: "). Between lines the main looper runs for 300 ms of the app's time.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Running through JUnitCore gives run() the Robolectric runner and its Android
        // environment, which plain main would not have.
        JUnitCore.main(StartApp.class.getName());
    }

    @Test
    public void run() throws Exception {
        AppHost host = AppHost.start();
        System.out.println("started " + host.activity.getClass().getName());
        System.out.println("game server " + AppHost.game.getUrl() + ", push server " + AppHost.push.getUrl()
                + ", report server " + AppHost.report.getUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The session ends when standard input ends.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                if (line.startsWith("push ")) {
                    // Strips the "push " prefix, 5 characters.
                    AppHost.game.push(line.substring(5).trim());
                } else {
                    System.out.println("=> " + host.call(line));
                }
            } catch (Exception e) {
                // A method invoked by reflection throws wrapped in InvocationTargetException, so
                // the cause is printed when there is one.
                System.out.println("!! " + (e.getCause() != null ? e.getCause() : e));
            }
            // 15 steps of 20 ms give 300 ms of looper time. The real sleeps let server threads
            // post back between steps.
            for (int i = 0; i < 15; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
        }
    }
}
