/*
 * Launcher screen that starts the main game activity and closes itself, or only closes when it is
 * not the root of its task.
 */
package com.java.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
    public String acceptData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Otherwise a relaunch into an existing task would stack a second game activity.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        goToMainActivity();
    }

    private void goToMainActivity() {
        Intent jumpIntent = new Intent(this, com.appsflyer.plugin.cocos.v242.AppActivity.class);
        startActivity(jumpIntent);
        finish();
    }
}
