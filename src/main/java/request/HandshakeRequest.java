package request;

import core.AppContext;

/**
 * The first message on a new game-server socket: the app that connects.
 */
public class HandshakeRequest extends protocol.Message<HandshakeRequest.Data> {
    public HandshakeRequest() {
        super.type = "c2sHandshake";
        super.data = new Data();
        super.data.packageName = AppContext.getContext().getPackageName();
    }

    public static class Data {
        public String packageName;
    }
}
