// Stand-in for Cocos 3.x (com.cocos.lib.CocosJavascriptJavaBridge): only the members this project calls.
package com.cocos.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CocosJavascriptJavaBridge {

    // Every JS string the app sent, in order; a test may read and clear it.
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String js) {
        evaluated.add(js);
        System.out.println("JS: " + js);
    }
}
