/*
 * Turns every JsCallback event into a single two-string message. Each override builds a tag with
 * KT3otBG_ledream.KT3otBG_ledream_2.talnoTor and hands it, with a payload, to the abstract
 * p1oYlpC_ledream that a subclass implements. String and boolean arguments become the payload
 * directly. List arguments are first turned into JSON by the shared
 * zGzsC33_ledream_2.KRk3rzq_ledream() instance. Methods declared boolean return whatever
 * p1oYlpC_ledream returns, so the subclass decides whether a delivery counted as accepted; the
 * void ones drop that result.
 */
package torveRia;

import com.appsflyer.OrderInfo;
import com.appsflyer.ProductInfo;
import com.appsflyer.XtdyeQJ_ledream_2;
import com.appsflyer.zGzsC33_ledream_2;

import java.util.List;

public abstract class JsBridge implements JsCallback {
    @Override
    public void LGcmwK1_ledream() {
        // This callback carries no argument of its own, so both the tag and the payload come from
        // talnoTor here.
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
    }

    @Override
    public void DqWF09H_ledream(String text) {
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // passing null on.
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "" + text);
    }

    @Override
    public boolean nDJrXVX_ledream(boolean flag) {
        // The boolean is sent as text, so true arrives as "true" and false as "false"; the value
        // returned is the subclass's answer, not the flag.
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "" + flag);
    }

    @Override
    public boolean vc26eZf_ledream(String text) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void Hc5hBU6_ledream(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void QdAsGnH_ledream(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void QYieOEJ_ledream(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void onRewardedVideoAdClosed(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void Pg2VnNt_ledream(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void onInterstitialAdClicked(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void glRjR0K_ledream(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), text);
    }

    @Override
    public void fNcymjR_ledream(String text) {
        // The incoming argument is not forwarded here or in the two callbacks that follow; the
        // payload for all three is always an empty string.
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "");
    }

    @Override
    public void ydGEwso_ledream(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "");
    }

    @Override
    public void A6xQJjW_ledream(String text) {
        p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "");
    }

    @Override
    public boolean zGzsC33_ledream(List<ProductInfo> items) {
        // The list is serialized to JSON before sending, and the three other list callbacks below
        // follow the same path with their own element types.
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(items));
    }

    @Override
    public boolean jalleVel(List<OrderInfo> products) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(products));
    }

    @Override
    public boolean Rr6poAP_ledream(List<ProductInfo> records) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(records));
    }

    @Override
    public boolean VKo1zEj_ledream(List<XtdyeQJ_ledream_2> entries) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                zGzsC33_ledream_2.KRk3rzq_ledream().toJson(entries));
    }

    @Override
    public boolean Rv3st5l_ledream(String key) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), key);
    }

    @Override
    public boolean oTKXcYG_ledream(String token) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), token);
    }

    @Override
    public boolean Bvs0wLf_ledream(String user) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), user);
    }

    @Override
    public boolean rzdRrkx_ledream(String device) {
        return p1oYlpC_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), device);
    }

    /**
     * Receives every outgoing message. When a JsBridge is the dispatcher's delegate, a false
     * result from here makes JsCallbackDispatcher keep the argument for resendPending.
     */
    protected abstract boolean p1oYlpC_ledream(String tag, String text);
}
