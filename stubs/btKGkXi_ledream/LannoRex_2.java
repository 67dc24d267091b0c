// Stand-in for the Pomelo WebSocket client's message handler (btKGkXi_ledream.LannoRex_2), written from its callers.
package btKGkXi_ledream;

/** Receives a push on a route, or the response to a request. */
public interface LannoRex_2 {
    void KT3otBG_ledream(ccDNjfr_ledream.KT3otBG_ledream_2.KT3otBG_ledream_3 message);
}
