package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContext {


    private static Context context;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());


    public static Context getContext() {
        return context;
    }


    public static Handler getHandler() {
        return HANDLER;
    }


    public static void init(Context c) {
        context = c;
    }
}
