// Stand-in for Cocos2d-x 2.x (org.cocos2dx.lib.Cocos2dxActivity): only the members this project calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    public static Context getContext() {
        return current;
    }

    // There is no GL thread here: the runnable runs on the main thread.
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
