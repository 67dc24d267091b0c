/*
 * Keeps the socket connection alive by reacting to network, socket-state, connect-request and idle
 * events, and deciding when to call SocketManager.connect. After a disconnect it schedules retries
 * on a main-thread handler, with a backoff that doubles from 1 second and is capped at 60 seconds.
 * A CONNECTED state resets that backoff. delayConnect sets a hold that blocks both retry
 * scheduling and connection attempts until its own timer clears the hold and reconnects. init
 * should run before events arrive, so that the cached network state compared in onNetworkChanged
 * is seeded.
 */
package valviTro;

import android.os.Handler;
import android.os.Looper;

import core.AppContext;

import analytics.EventReporter;

import socket.SocketManager;

public class ReconnectManager implements miviNor.Listener {
    private static ReconnectManager instance;

    /**
     * Bound to the main looper, so both runnables run on the main thread, and removeCallbacks can
     * cancel an earlier post before a new one is made.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean pending = false;
    /**
     * Non-zero means a delayConnect hold is active. It is cleared by delayRunnable or by a
     * CONNECTED socket state.
     */
    private int delaySeconds;

    /**
     * Counts retries scheduled since the last reset. Only the second and later attempts double the
     * backoff.
     */
    private int attempts = 0;
    /**
     * Last seen availability and network type, compared in onNetworkChanged to detect a real
     * change.
     */
    private boolean networkAvailable;
    private int lastNetworkType;
    private int backoffSeconds = 1;

    public static ReconnectManager getInstance() {
        if (instance == null)
            instance = new ReconnectManager();
        return instance;
    }

    public void init() {
        miviNor.EventDispatcher.getInstance().addListener(this, miviNor.EventType.NETWORK_CHANGED);
        miviNor.EventDispatcher.getInstance().addListener(this, miviNor.EventType.SOCKET_STATE_CHANGED);
        miviNor.EventDispatcher.getInstance().addListener(this, miviNor.EventType.CONNECT_REQUESTED);
        miviNor.EventDispatcher.getInstance().addListener(this, miviNor.EventType.IDLE);

        networkAvailable = VelbeVan.DeviceUtils.isNetworkAvailable(AppContext.getContext());
        lastNetworkType = VelbeVan.DeviceUtils.getNetworkType(AppContext.getContext());

        reset();
    }

    public void reset() {
        // Cancels only a pending retry, not delayRunnable, so an active hold survives a reset.
        mHandler.removeCallbacks(connectRunnable);
        pending = false;
        attempts = 0;
        backoffSeconds = 1;
    }

    @Override
    public void onEvent(miviNor.EventType e, Object evtArgs) {
        switch (e) {
            case NETWORK_CHANGED: {
                // Payloads are cast to the type each event is expected to carry. A null
                // NETWORK_CHANGED payload would throw on unboxing.
                onNetworkChanged((Boolean) evtArgs);
                break;
            }
            case SOCKET_STATE_CHANGED: {
                onSocketEvent((SocketManager.State) evtArgs);
                break;
            }
            case CONNECT_REQUESTED: {
                // A connect request skips the backoff and connects at once if the socket is not
                // already connected.
                onDisconnected();
                break;
            }
            case IDLE: {
                onIdle();
                break;
            }
            default: {
                break;
            }
        }
    }

    Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            tryConnect();
        }
    };

    private void onDisconnected() {
        if (!SocketManager.getInstance().isConnected())
            tryConnect();
    }

    private void onIdle() {

    }

    private void onSocketEvent(SocketManager.State socketState) {
        switch (socketState) {
            case CONNECTED: {
                reset();
                // Clearing the hold here means a connection that succeeds during a delay ends that
                // delay early.
                delaySeconds = 0;

                break;
            }

            case DISCONNECTED: {
                if (zGzsC33_ledream.Account.getInstance().isLoggedIn()) {
                    // Event reporting is switched off only when an account is logged in.
                    EventReporter.setEnabled(false);
                }

                scheduleRetry();
                break;
            }

        }
    }

    private void scheduleRetry() {
        // During a hold no retry is queued; delayRunnable performs the reconnect when the hold
        // ends.
        if (isDelayActive()) {
            return;
        }


        SocketManager.State state = SocketManager.getInstance().getState();
        // No retry is needed while the socket is connected or already connecting or logging in.
        switch (state) {
            case CONNECTED:
            case CONNECTING:
            case LOGGING_IN:
                break;
            default: {
                attempts += 1;

                // Exponential backoff, capped at 60 seconds
                if (attempts > 1) {
                    backoffSeconds *= 2;
                    if (backoffSeconds > 60)
                        backoffSeconds = 60;
                }

                // Keeps at most one retry queued.
                mHandler.removeCallbacks(connectRunnable);
                mHandler.postDelayed(connectRunnable, backoffSeconds * 1000);
                break;
            }
        }
    }

    private void tryConnect() {
        if (isDelayActive()) {
            return;
        }

        // In the background or without network nothing is attempted and no retry is queued. A
        // later network change or onResume restarts the cycle.
        if (AppContext.foreground) {
            if (VelbeVan.DeviceUtils.isNetworkAvailable(AppContext.getContext())) {
                mHandler.removeCallbacks(connectRunnable);

                SocketManager.getInstance().connect();
            }
        }
    }

    private void onNetworkChanged(boolean available) {
        int type = VelbeVan.DeviceUtils.getNetworkType(AppContext.getContext());
        if (available) {
            // Reconnects when the network is available and either it just became available, its
            // type changed, or SocketManager asks for a reconnect.
            if (available != networkAvailable || type != lastNetworkType || SocketManager.getInstance().shouldReconnect()) {
                reset();
                tryConnect();
            }
        }

        networkAvailable = available;
        lastNetworkType = VelbeVan.DeviceUtils.getNetworkType(AppContext.getContext());

    }

    Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // Must clear the hold first, otherwise tryConnect would return early.
            delaySeconds = 0;
            reset();
            tryConnect();
        }
    };

    public void delayConnect(int seconds) {
        delaySeconds = seconds;

        mHandler.removeCallbacks(delayRunnable);
        // Replaces any earlier hold timer. With 0 seconds the hold is inactive at once and the
        // runnable still reconnects immediately.
        mHandler.postDelayed(delayRunnable, delaySeconds * 1000);

    }

    boolean isDelayActive() {
        return delaySeconds != 0;
    }


    public void onResume() {
        // Relies on the cached availability from the last network event rather than querying the
        // device.
        if (networkAvailable) {
            reset();
            tryConnect();
        }
    }
}
