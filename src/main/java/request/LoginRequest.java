package request;

import core.UidCache;

/**
 * The login that follows the handshake: the player's uid (empty for a new player).
 */
public class LoginRequest extends protocol.Message<LoginRequest.Data> {
    public LoginRequest() {
        super.type = "c2sRegLogin";
        super.data = new Data();
        super.data.uid = UidCache.getUid();
    }

    public static class Data {
        public String uid;
    }
}
