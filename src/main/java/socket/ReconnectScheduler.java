/*
 * Decides when the socket should reconnect, driven by EventDispatcher events once init has
 * registered it. Network changes, connect requests and socket state changes lead to tryConnect,
 * which calls SocketManager.connect only when the app is in the foreground, the network is up and
 * no forced delay is active. Disconnects schedule retries on a main-thread Handler with
 * exponential backoff capped at 60 seconds, and a successful connection resets that backoff.
 * scheduleConnect sets a fixed delay that suppresses retries; when it ends, the delay is cleared,
 * the backoff is reset and a connect is attempted.
 */
package socket;

import android.os.Handler;
import android.os.Looper;

import core.AppContext;

import analytics.EventReporter;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;

import VelbeVan.DeviceUtils;

public class ReconnectScheduler implements Listener {
	private static ReconnectScheduler instance;

	/**
	 * Lazily created singleton; init must still be called to register the listeners and read the
	 * starting network state.
	 */
	public static ReconnectScheduler getInstance() {
		if (instance == null) {
			instance = new ReconnectScheduler();
		}

		return instance;
	}

	/**
	 * Both runnables are posted here, so retries and delayed connects run on the main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean retryScheduled = false;
	private int failureCount = 0;
	/**
	 * Seconds before the next scheduled retry. It doubles from the second failure on, so
	 * successive failures wait 1, 2, 4, 8, 16, 32 seconds, then 64 is capped to 60.
	 */
	private int backoffSeconds = 1;

	/**
	 * Last-seen availability and type, compared by handleNetworkState to detect a real change.
	 */
	private boolean networkAvailable;
	private int networkType;

	Runnable retryRunnable = new Runnable() {
		@Override
		public void run() {
			tryConnect();
		}
	};

	Runnable delayedConnectRunnable = new Runnable() {
		@Override
		public void run() {
			// Cleared first so that isDelayed is false and tryConnect is allowed to proceed.
			delaySeconds = 0;

			resetBackoff();
			tryConnect();
		}
	};

	public void init() {
		EventDispatcher.getInstance().addListener(this, EventType.NETWORK_CHANGED);
		EventDispatcher.getInstance().addListener(this, EventType.SOCKET_STATE_CHANGED);
		EventDispatcher.getInstance().addListener(this, EventType.CONNECT_REQUESTED);
		EventDispatcher.getInstance().addListener(this, EventType.IDLE);

		// Read here so that the first NETWORK_CHANGED event has a baseline to compare against.
		networkAvailable = DeviceUtils.isNetworkAvailable(AppContext.getContext());
		networkType = DeviceUtils.getNetworkType(AppContext.getContext());
		resetBackoff();
	}

	public void resetBackoff() {
		// Cancels only a pending backoff retry; a pending delayedConnectRunnable is left in place.
		mHandler.removeCallbacks(retryRunnable);

		retryScheduled = false;
		failureCount = 0;
		backoffSeconds = 1;
	}

	@Override
	public void onEvent(EventType def, Object data) {
		// The cast of data depends on the event: Boolean for NETWORK_CHANGED, SocketManager.State
		// for SOCKET_STATE_CHANGED. Any other payload type throws ClassCastException.
		switch (def) {
			case NETWORK_CHANGED:
				handleNetworkState((Boolean) data);
				break;
			case IDLE:
				onIdleEvent();
				break;
			case SOCKET_STATE_CHANGED:
				handleStateEvent((SocketManager.State) data);
				break;
			case CONNECT_REQUESTED:
				retryIfNotConnected();
				break;
		}
	}

	private void onIdleEvent()
	{

	}

	private void retryIfNotConnected() {
		if (!SocketManager.getInstance().isConnected()) {
			tryConnect();
		}
	}

	private void handleStateEvent(SocketManager.State state) {
		switch (state) {
			// A successful connection also ends any forced delay, so later disconnects can
			// schedule retries again.
			case CONNECTED:
				resetBackoff();

				delaySeconds = 0;
				break;

			case DISCONNECTED:

				if( zGzsC33_ledream.Account.getInstance().isLoggedIn() )
					EventReporter.setEnabled(false);

				scheduleRetry();
				break;
		}
	}

	private void scheduleRetry() {

		//延时时不重试
		if (isDelayed())
			return;

		SocketManager.State state = SocketManager.getInstance().getState();

		// No failure is counted while a connection is open or in progress; only other states
		// advance the backoff.
		switch (state) {
			case CONNECTED:
			case CONNECTING:
			case LOGGING_IN:
				break;

			default:
				failureCount++;

				if (failureCount > 1) {
					backoffSeconds *= 2;
					if (backoffSeconds > 60) {
						backoffSeconds = 60;
					}
				}

				// Removing before posting keeps at most one backoff retry pending.
				mHandler.removeCallbacks(retryRunnable);
				mHandler.postDelayed(retryRunnable, backoffSeconds * 1000);
				break;
		}
	}

	private void tryConnect() {
		if( isDelayed() )
			return;

		if (AppContext.foreground && DeviceUtils.isNetworkAvailable(AppContext.getContext())) {
			mHandler.removeCallbacks(retryRunnable);

			SocketManager.getInstance().connect();
		}
	}

	private void handleNetworkState(boolean available) {
		int currentNetworkType = DeviceUtils.getNetworkType(AppContext.getContext());

		if (available) {
			// Reconnects when the network comes back, when the network type changes, or when
			// SocketManager asks. Losing the network only records the new state.
			if ((available != networkAvailable) || (currentNetworkType != networkType) || SocketManager.getInstance().shouldReconnect()) {
				resetBackoff();
				tryConnect();
			}
		}

		networkAvailable = available;
		networkType = DeviceUtils.getNetworkType(AppContext.getContext());
	}


	/**
	 * A nonzero value means a forced delay is active. It is set by scheduleConnect and cleared by
	 * delayedConnectRunnable or on CONNECTED.
	 */
	int	delaySeconds;

	/**
	 * Delay by seconds.
	 *
	 * @param seconds delay before the next connect attempt
	 */
	public void scheduleConnect(int seconds) {
		// With 0 seconds, the runnable is posted immediately and isDelayed stays false.
		delaySeconds = seconds;

		mHandler.removeCallbacks(delayedConnectRunnable);
		mHandler.postDelayed(delayedConnectRunnable, delaySeconds * 1000);
	}

	boolean isDelayed() {
		return delaySeconds != 0;
	}

	public void retryNow()
	{
		// Uses the cached availability from the last network event rather than querying again.
		if (networkAvailable) {
			resetBackoff();
			tryConnect();
		}
	}
}
