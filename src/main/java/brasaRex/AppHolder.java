/*
 * Keeps one process-wide Context, set by init, and a Handler bound to the main looper, so work
 * posted through it runs on the UI thread.
 */
package brasaRex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppHolder {

    private static Context appContext;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        // Null until init has been called.
        return appContext;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void init(Context context) {
        appContext = context;
    }
}
