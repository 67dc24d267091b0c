// Stand-in for the Pomelo WebSocket client's error handler (btKGkXi_ledream.Qs5430F_ledream_2), written from its callers.
package btKGkXi_ledream;

/** Receives the text of a kick by the server or of a connection error. */
public interface Qs5430F_ledream_2 {
    void mHb1tVk_ledream(String message);
}
