/*
 * Forwards native events into a Cocos2d-x game's JavaScript. Each override chooses a function name
 * from talnoTor and turns its argument into params text: strings as they are, booleans by
 * concatenation, and lists as JSON from zGzsC33_ledream_2's toJson. Both values then go to
 * p1oYlpC_ledream. That method checks a flag on the YpxAhH7_ledream_2 singleton, wraps the name
 * and params into a script string, and posts Cocos2dxJavascriptJavaBridge.evalString to the GL
 * thread of the singleton's activity. The boolean it returns says whether the script was queued,
 * not whether it ran.
 */
package QuareVex;

import android.util.Log;

import com.appsflyer.OrderInfo;
import com.appsflyer.ProductInfo;
import com.appsflyer.XtdyeQJ_ledream_2;
import com.appsflyer.zGzsC33_ledream_2;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import torveRia.JsBridge;
import torveRia.YpxAhH7_ledream_2;

public class Cocos2dxJsBridge extends JsBridge {
    private final String tag = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");


    // Builds a JS call from func and params and runs it on the GL thread.
    @Override
    protected boolean p1oYlpC_ledream(final String func, final String params) {
        // When the singleton's bXyd4Hw_ledream flag is false, nothing is queued: an error is
        // logged and the call returns false.
        if (YpxAhH7_ledream_2.pq34o0f_ledream().bXyd4Hw_ledream) {

            // The script is func and params placed between three talnoTor strings; params goes in
            // as raw text, so any quoting it needs must already be in it.
            final String js = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + func
                    + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + params
                    + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

            // If the flag is set but the activity is not a Cocos2dxActivity, control falls through
            // to return false without logging.
            if (YpxAhH7_ledream_2.pq34o0f_ledream().activity instanceof Cocos2dxActivity) {

                ((Cocos2dxActivity)YpxAhH7_ledream_2.pq34o0f_ledream().activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cocos2d-x expects evalString on its GL thread, so the call is posted
                        // with runOnGLThread rather than made from the caller's thread.
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });

                // true only means the runnable was queued; the script runs later and its outcome
                // is not reported back.
                return true;
            }
        } else {
            Log.e(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        }
        return false;
    }


    @Override
    public  void LGcmwK1_ledream() {
        // Both the function name and the params come from talnoTor; no caller data is passed.
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") );
    }

    @Override
    public  void DqWF09H_ledream(String prompt) {
        // Concatenating with "" turns a null prompt into the text null inside the script.
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "" + prompt );
    }

    @Override
    public  boolean nDJrXVX_ledream(boolean prompt) {
        // The boolean becomes the text true or false in params; the method returns whether the
        // script was queued.
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "" + prompt );
    }

    @Override
    public  boolean vc26eZf_ledream(String prompt) {
        // The prompt is passed through unchanged, and a null prompt still appears as null once
        // concatenated into the script.
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  void Hc5hBU6_ledream(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  void QdAsGnH_ledream(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  void QYieOEJ_ledream(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  void onRewardedVideoAdClosed(String prompt) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt);
    }

    @Override
    public  void Pg2VnNt_ledream(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  void onInterstitialAdClicked(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  void glRjR0K_ledream(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  void fNcymjR_ledream(String prompt) {
        // This override and the next two ignore prompt and send empty params, so only the function
        // name reaches the script.
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "" );
    }

    @Override
    public  void ydGEwso_ledream(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "" );
    }

    @Override
    public  void A6xQJjW_ledream(String prompt) {
        p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "" );
    }

    @Override
    public  boolean zGzsC33_ledream(List<ProductInfo> banner) {
        // The product list is serialized to JSON by the zGzsC33_ledream_2 instance, and that JSON
        // text becomes params.
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(banner));
    }

    @Override
    public  boolean jalleVel(List<OrderInfo> screen) {
        // OrderInfo lists follow the same JSON path; the result only reports whether the script
        // was queued.
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(screen));
    }

    @Override
    public  boolean Rr6poAP_ledream(List<ProductInfo> banner) {
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(banner));
    }

    @Override
    public  boolean VKo1zEj_ledream(List<XtdyeQJ_ledream_2> video) {
        // XtdyeQJ_ledream_2 items are serialized the same way before being forwarded.
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(video));
    }

    @Override
    public  boolean Rv3st5l_ledream(String prompt) {
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt);
    }

    @Override
    public  boolean oTKXcYG_ledream(String prompt) {
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }

    @Override
    public  boolean Bvs0wLf_ledream(String prompt) {
        // false here means the flag was off or the activity was not a Cocos2dxActivity.
        return p1oYlpC_ledream( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), prompt );
    }
}
