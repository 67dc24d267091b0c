/*
 * Receives events from EventDispatcher; data may be null, as it is for PUSH_CONNECTED.
 */
package miviNor;

public interface Listener {

	public void onEvent(EventType type, Object data);

}
