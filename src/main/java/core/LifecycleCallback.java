/*
 * Callbacks for lifecycle stages, incoming messages with their type and flag, and changes in
 * connection state.
 */
package core;

public interface LifecycleCallback {


    void onStart();

    void onResume();

    void onStop();

    void onMessage(String messageId, Message.Type messageType, boolean flag);

    void onConnectionChanged(boolean isConnected);


    void onPause();


    void onDestroy();
}
