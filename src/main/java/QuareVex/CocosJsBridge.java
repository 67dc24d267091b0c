/*
 * Forwards JavaScript calls for games on the com.cocos.lib runtime. p1oYlpC_ledream builds a
 * script from func and params between three talnoTor strings. It then queues the script with
 * CocosJavascriptJavaBridge.evalString on the game thread.
 */
package QuareVex;

import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import torveRia.JsBridge;
import torveRia.YpxAhH7_ledream_2;

public class CocosJsBridge extends JsBridge {
    private final String tag = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");


    // Builds a JS call from func and params and runs it on the game thread.
    @Override
    protected boolean p1oYlpC_ledream(final String func, final String params) {
        if (YpxAhH7_ledream_2.pq34o0f_ledream().bXyd4Hw_ledream) {

            final String js = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + func
                    + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + params
                    + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

            // Only the activity's type is checked; CocosHelper.runOnGameThread is static, so the
            // runnable is not posted through the activity itself.
            if (YpxAhH7_ledream_2.pq34o0f_ledream().activity instanceof CocosActivity) {

                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString(js);
                    }
                });

                return true;
            }
        } else {
            Log.e(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        }
        // Reached when the flag is off (logged) or the activity is not a CocosActivity (silent).
        return false;
    }
}
