/*
 * Keeps one shared LannoRex_2 connection and rebuilds it on demand, linking its callbacks to
 * EventDispatcher so that connect and error callbacks become PUSH_CONNECTED and PUSH_ERROR events.
 * init calls PushService.init and then reconnect. reconnect replaces any old connection, registers
 * both callbacks, subscribes the default topics and records a connecting event, and only then
 * calls N5HVyqf_ledream. sendMessage, report and track forward to the current connection and do
 * nothing while it is null.
 */
package fenveRen;

import com.appsflyer.DebugLog;

import android.util.Log;

import btKGkXi_ledream.Qs5430F_ledream_2;

import java.nio.ByteBuffer;

import ol3Kd6h_ledream.LannoRex_2;

import org.json.JSONObject;

public class ConnectionHolder {

    private final static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[] {}, "");

    private static ConnectionHolder instance;

    public static ConnectionHolder getInstance() {
        if(instance == null) {
            instance = new ConnectionHolder();
        }
        return instance;
    }

    public void init() {
        PushService.getInstance().init();
        reconnect();
    }

    private long lastTimestamp = 0;

    public LannoRex_2 getConnection() {
        return connection;
    }

    /**
     * Falls back to the current wall-clock time whenever lastTimestamp is not positive, so with
     * its initial value of 0 this returns System.currentTimeMillis().
     */
    public long getTimestamp() {
        return lastTimestamp > 0 ? lastTimestamp : System.currentTimeMillis();
    }

    private LannoRex_2 connection;

    /**
     * The old connection is recycled and cleared before a new one is built. subscribeDefaults runs
     * only after the new connection is assigned, because PushService.isAvailable checks
     * getConnection() for null, and it runs before N5HVyqf_ledream.
     */
    public void reconnect() {
        if(connection != null) {
            connection.recycle();
            connection = null;
        }
        connection = new LannoRex_2();
        connection.setVerboseLogging(DebugLog.getDebug());
        connection.KT3otBG_ledream(new ol3Kd6h_ledream.KT3otBG_ledream_2() {
            @Override
            public void KT3otBG_ledream(LannoRex_2 connection, JSONObject msg) {
                Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[] {}, ""));
                sdk.AnalyticsManager.getInstance().recordPushConnected();
                miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.PUSH_CONNECTED, null);
            }
        });
        connection.KT3otBG_ledream(new Qs5430F_ledream_2() {
            @Override
            public void mHb1tVk_ledream(String msg) {
                // The error text becomes the body of a PushMessage with no route; exceptions
                // thrown during dispatch are printed rather than passed back into the connection
                // callback.
                try {
                    solsaRo.PushMessage m = new solsaRo.PushMessage();
                    m.body = msg;
                    miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.PUSH_ERROR, m);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        PushService.getInstance().subscribeDefaults();
        sdk.AnalyticsManager.getInstance().recordPushConnecting();
        connection.N5HVyqf_ledream();
    }

    public void sendMessage(DSHMcGf_ledream.Qs5430F_ledream_2 message) {
        if(connection != null) {
            // The message is serialized with toByteArray and wrapped in a ByteBuffer; when no
            // connection exists it is dropped without notice.
            connection.talnoTor(ByteBuffer.wrap(message.toByteArray()));
        }
    }

    public void report(int i, String str) {
        if(connection != null) {
            connection.CzFeVC8_ledream(i, str);
        }
    }

    public void track(String message) {
        if(connection != null) {
            connection.pM2nHqh_ledream(message);
        }
    }
}
