package billing;

import android.app.Activity;

public class BillingState {

    public static Activity activity;
    public static BillingListener listener;
    public static String publicKey = "";
    /** The game account the purchases are made for (set by the legacy order flow). */
    public static String userId = "";

}
