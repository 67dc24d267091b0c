package miviNor;

/**
 * The event types of the app's event bus ({@link EventDispatcher}); the comment says what the data is.
 */
public enum EventType {
	/** Boolean: the network is available */
	NETWORK_CHANGED,
	/** the game-server session's new state */
	SOCKET_STATE_CHANGED,
	/** null: connect the game server if it is not connected */
	CONNECT_REQUESTED,
	/** null */
	IDLE,
	/** null: the game-server socket opened */
	SOCKET_OPENED,
	/** the parsed reply of the game server, with its raw text */
	REQUEST_RESULT,
	/** null */
	CONNECTION_CLOSED,
	/** null */
	CONNECTION_FAILED,
	/** null: the server's order and subscription entries changed */
	ENTRIES_UPDATED,
	/** null: the server time was updated */
	SERVER_TIME,
	/** the HTTP reply of the order server */
	HTTP_RESPONSE,
	/** null */
	EXPIRY_CHECK,
	/** null */
	APP_RESUMED,
	/** null */
	APP_PAUSED,
	/** null: the push channel's handshake is done */
	PUSH_CONNECTED,
	/** the push channel's error or kick text */
	PUSH_ERROR,
	/** a push message on a subscribed route */
	PUSH_MESSAGE,
	/** a push message on a subscribed route */
	PUSH_RECEIVED,
}
