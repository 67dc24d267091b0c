package zGzsC33_ledream;

/**
 * The player's account on the game server: logged in once the server accepted the login, and the two switches
 * that add parameters to the socket urls.
 */
public class Account {
    private static Account instance;

    /**
     * All three start false, so urls carry neither parameter before setUrlParams runs.
     */
    private boolean loggedIn = false;
    private boolean routing = false;
    private boolean extra = false;

    public static Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    /** Logged in. */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The socket urls carry the routing suffix. */
    public boolean hasRoutingSuffix() {
        return routing;
    }

    /** The socket urls carry the extra parameter. */
    public boolean hasExtraParam() {
        return extra;
    }

    /**
     * Both switches are set in one call. Until it runs, both stay false.
     */
    public void setUrlParams(boolean routing, boolean extra) {
        this.routing = routing;
        this.extra = extra;
    }
}
