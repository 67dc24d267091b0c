package torveRia;

/**
 * The delegate until an engine bridge is attached: nothing reaches JS, so {@link JsCallbackDispatcher} keeps the lists and
 * sends them again when JS is ready.
 */
public class NullJsBridge extends JsBridge {
    /**
     * Every send fails, so each boolean callback answers false.
     */
    @Override
    protected boolean p1oYlpC_ledream(String tag, String text) {
        return false;
    }
}
