package ol3Kd6h_ledream;

/**
 * Receives the push server's answer to a request.
 */
public interface talnoTor_2 {
    void KT3otBG_ledream(solsaRo.talnoTor_2 result);
}
