// Stand-in for Cocos 3.x (com.cocos.lib.CocosHelper): only the members this project calls.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {

    // There is no game thread here: the runnable runs on the main thread.
    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
