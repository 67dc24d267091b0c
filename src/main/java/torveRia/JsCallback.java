package torveRia;

import com.appsflyer.OrderInfo;
import com.appsflyer.ProductInfo;
import com.appsflyer.XtdyeQJ_ledream_2;

import java.util.List;

/**
 * The native-to-JS callbacks. The boolean ones answer whether the call reached JS.
 */
public interface JsCallback {
    /** The SDK is ready. */
    void LGcmwK1_ledream();

    /** The SDK is not attached yet. */
    void DqWF09H_ledream(String text);

    /**
     * Answers whether the flag reached JS. The dispatcher keeps the last flag whatever the answer.
     */
    boolean nDJrXVX_ledream(boolean flag);

    boolean vc26eZf_ledream(String text);

    /** Rewarded video shown. */
    void Hc5hBU6_ledream(String placement);

    /** Rewarded video clicked. */
    void QdAsGnH_ledream(String placement);

    /** Rewarded video completed: the reward. */
    void QYieOEJ_ledream(String placement);

    void onRewardedVideoAdClosed(String placement);

    /** Interstitial shown. */
    void Pg2VnNt_ledream(String placement);

    void onInterstitialAdClicked(String placement);

    /** Interstitial closed. */
    void glRjR0K_ledream(String placement);

    /** Banner shown. */
    void fNcymjR_ledream(String text);

    /** Banner clicked. */
    void ydGEwso_ledream(String text);

    /** Banner hidden. */
    void A6xQJjW_ledream(String text);

    /**
     * False means JS was not reached, and the dispatcher then keeps the list for resendPending.
     * The other list and string calls below answer the same way.
     */
    boolean zGzsC33_ledream(List<ProductInfo> items);

    boolean jalleVel(List<OrderInfo> products);

    boolean Rr6poAP_ledream(List<ProductInfo> records);

    boolean VKo1zEj_ledream(List<XtdyeQJ_ledream_2> entries);

    boolean Rv3st5l_ledream(String key);

    boolean oTKXcYG_ledream(String token);

    boolean Bvs0wLf_ledream(String user);

    boolean rzdRrkx_ledream(String content);
}
