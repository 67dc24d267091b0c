// Stand-in for LayaAir (layaair.game.browser.ExportJavaFunction): only the members this project calls.
package layaair.game.browser;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExportJavaFunction {

    // Every JS call the app sent, as "obj.method(value)", in order; a test may read and clear it.
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void CallBackToJS(Object obj, String method, Object value) {
        String arg = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        String js = obj + "." + method + "(" + arg + ")";
        evaluated.add(js);
        System.out.println("JS: " + js);
    }
}
