// Stand-in for Cocos2d-x 2.x (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge): only the members this project calls.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    // Every JS string the app sent, in order; a test may read and clear it.
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String js) {
        evaluated.add(js);
        System.out.println("JS: " + js);
    }
}
