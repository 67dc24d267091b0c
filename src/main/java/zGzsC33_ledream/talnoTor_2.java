package zGzsC33_ledream;

/**
 * The player's account on the game server: logged in once the server accepted the login, and the two switches
 * that add parameters to the socket urls.
 */
public class talnoTor_2 {
    private static talnoTor_2 instance;

    private boolean loggedIn = false;
    private boolean routing = false;
    private boolean extra = false;

    public static talnoTor_2 ccDNjfr_ledream() {
        if (instance == null) {
            instance = new talnoTor_2();
        }
        return instance;
    }

    /** Logged in. */
    public boolean BKtTJO7_ledream() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The socket urls carry the routing suffix. */
    public boolean wDIUiGA_ledream() {
        return routing;
    }

    /** The socket urls carry the extra parameter. */
    public boolean fenveRen() {
        return extra;
    }

    public void setUrlParams(boolean routing, boolean extra) {
        this.routing = routing;
        this.extra = extra;
    }
}
