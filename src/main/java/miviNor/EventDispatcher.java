/*
 * Maps each EventType to a list of Listener objects and delivers events synchronously on the
 * caller's thread. The map is guarded by locking on itself. dispatch copies the list under that
 * lock and calls the listeners outside it, so a listener may register other listeners without
 * deadlocking or changing the list being iterated.
 */
package miviNor;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

	private static EventDispatcher instance;
	
	public static EventDispatcher getInstance() {
		if(instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}
	
	final Map<EventType, List<Listener>> listenersByType = new ArrayMap<>();
	
	protected EventDispatcher() {}
	
	public void addListener(Listener listener, EventType type) {
		synchronized(listenersByType) {
			List<Listener> listeners = null;
			if(!listenersByType.containsKey(type) ) {
				listeners = new LinkedList<Listener>();
				listenersByType.put(type, listeners);
			} else {
				listeners = listenersByType.get(type);
			}
			// Registering the same listener twice for one type has no effect, because contains
			// compares with equals.
			if(!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}
	
	public void dispatch(EventType type, Object event) {
		List<Listener> listeners = null;
		synchronized(listenersByType) {
			List<Listener> list = listenersByType.get(type);
			if(list != null) {
				listeners = new LinkedList<Listener>(list);
			}
		}
		if(listeners == null) return;
		for(Listener listener : listeners) {
			listener.onEvent(type, event);
		}
	}
	
	public void init() {}
	
}
