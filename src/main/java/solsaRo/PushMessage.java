package solsaRo;

/**
 * A message of the push channel: its body text and its route.
 */
public class PushMessage {
    public String body;
    /**
     * The route the message came on, one of the routes subscribed to.
     */
    public String route;
}
