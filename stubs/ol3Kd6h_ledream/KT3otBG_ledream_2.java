// Stand-in for the Pomelo WebSocket client's handshake handler (ol3Kd6h_ledream.KT3otBG_ledream_2), written from its callers.
package ol3Kd6h_ledream;

import org.json.JSONObject;

/** Called once the server accepted the handshake, with the server's handshake answer. */
public interface KT3otBG_ledream_2 {
    void KT3otBG_ledream(LannoRex_2 client, JSONObject handshake);
}
