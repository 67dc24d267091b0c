package ol3Kd6h_ledream;

/**
 * Receives the push server's answer to a request.
 */
public interface ResponseCallback {
    /**
     * Receives the push channel's message, with its body and route.
     */
    void onResponse(solsaRo.PushMessage result);
}
