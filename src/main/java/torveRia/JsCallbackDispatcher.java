/*
 * Routes every JsCallback event through one process-wide instance to a replaceable delegate, which
 * starts as a NullJsBridge and is swapped by setDelegate, as attach in YpxAhH7_ledream_2 does.
 * Void events are forwarded and forgotten. Most boolean events are forwarded, and when the
 * delegate answers false their argument is kept in the pending holder. resendPending later replays
 * those values, but only once the gyGAkHD_ledream flag on YpxAhH7_ledream_2 is true. A kept value
 * stays until a later undelivered value of the same kind replaces it, because nothing here clears
 * it.
 */
package torveRia;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.OrderInfo;
import com.appsflyer.ProductInfo;
import com.appsflyer.XtdyeQJ_ledream_2;

import java.util.List;

public class JsCallbackDispatcher implements JsCallback {
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null and
     * every caller shares one delegate and one pending holder.
     */
    private static JsCallbackDispatcher instance = new JsCallbackDispatcher();
    private JsCallbackDispatcher() { }
    public static JsCallbackDispatcher getInstance() {return instance;}

    /**
     * Events that arrive before setDelegate is called go to this default object.
     */
    private JsCallback delegate = new NullJsBridge();

    /**
     * There is no null check, so after setDelegate(null) the next forwarded call throws
     * NullPointerException.
     */
    public void setDelegate(JsCallback delegate) {
        this.delegate = delegate;
    }

    private final String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    @Override
    public void LGcmwK1_ledream() {
        delegate.LGcmwK1_ledream();
    }

    @Override
    public void DqWF09H_ledream(String event) {
        delegate.DqWF09H_ledream(event);
    }

    @Override
    public void Hc5hBU6_ledream(String event) {
        delegate.Hc5hBU6_ledream(event);
    }

    @Override
    public void Pg2VnNt_ledream(String geo) {
        delegate.Pg2VnNt_ledream(geo);
    }

    @Override
    public void glRjR0K_ledream(String url) {
        delegate.glRjR0K_ledream(url);
    }

    @Override
    public void QdAsGnH_ledream(String url) {
        delegate.QdAsGnH_ledream(url);
    }

    @Override
    public void QYieOEJ_ledream(String content) {
        delegate.QYieOEJ_ledream(content);
    }

    @Override
    public void ydGEwso_ledream(String s) {
        delegate.ydGEwso_ledream(s);
    }

    @Override
    public void fNcymjR_ledream(String s) {
        delegate.fNcymjR_ledream(s);
    }

    @Override
    public void A6xQJjW_ledream(String s) {
        delegate.A6xQJjW_ledream(s);
    }

    @Override
    public void onRewardedVideoAdClosed(String content) {
        delegate.onRewardedVideoAdClosed(content);
    }

    @Override
    public void onInterstitialAdClicked(String content) {
        delegate.onInterstitialAdClicked(content);
    }

    /**
     * Holds the last undelivered argument for each boolean callback, and a null field means
     * nothing is waiting for that callback. flag and text are recorded on every call, whether
     * delivered or not.
     */
    public static class KT3otBG_ledream_2 {
        List<ProductInfo> items = null;
        List<OrderInfo> products = null;
        List<ProductInfo> records = null;
        List<XtdyeQJ_ledream_2> entries = null;
        String key = null;
        String token = null;
        String user = null;
        String text;
        boolean flag;
    }
    private final KT3otBG_ledream_2 pending = new KT3otBG_ledream_2();

    @Override
    public boolean zGzsC33_ledream(List<ProductInfo> items) {
        // For example, if the delegate returns false for a two-item list, that list is kept and
        // false is returned. resendPending later passes the same list back through this method,
        // which stores it again if delivery fails again.
        if(!delegate.zGzsC33_ledream(items)) {
            pending.items = items;
            return false;
        }
        return true;
    }

    @Override
    public boolean jalleVel(List<OrderInfo> products) {
        if(!delegate.jalleVel(products)) {
            pending.products = products;
            return false;
        }
        return true;
    }

    @Override
    public boolean Rr6poAP_ledream(List<ProductInfo> records) {
        if(!delegate.Rr6poAP_ledream(records)) {
            pending.records = records;
            return false;
        }
        return true;
    }

    @Override
    public boolean VKo1zEj_ledream(List<XtdyeQJ_ledream_2> entries) {
        if(!delegate.VKo1zEj_ledream(entries)) {
            pending.entries = entries;
            return false;
        }
        return true;
    }

    @Override
    public boolean Rv3st5l_ledream(String key) {
        if(!delegate.Rv3st5l_ledream(key)) {
            pending.key = key;
            return false;
        }
        return true;
    }

    @Override
    public boolean rzdRrkx_ledream(String content) {
        // Unlike the neighbouring methods, a false answer here keeps nothing, so this event is
        // never replayed.
        if(!delegate.rzdRrkx_ledream(content)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean oTKXcYG_ledream(String token) {
        if(!delegate.oTKXcYG_ledream(token)) {
            pending.token = token;
            return false;
        }
        return true;
    }

    @Override
    public boolean Bvs0wLf_ledream(String user) {
        if(!delegate.Bvs0wLf_ledream(user)) {
            pending.user = user;
            return false;
        }
        return true;
    }

    @Override
    public boolean nDJrXVX_ledream(boolean value) {
        // The value is stored before forwarding, whatever the delegate answers. resendPending does
        // not read it back and asks AnalyticsManager for a fresh value instead.
        pending.flag = value;
        return delegate.nDJrXVX_ledream(value);
    }

    @Override
    public boolean vc26eZf_ledream(String text) {
        // As with the flag, the text is stored on every call, but the replay sends getUserId
        // rather than this field.
        pending.text = text;
        return delegate.vc26eZf_ledream(text);
    }

    /**
     * 补发之前未成功的回调
     */
    public void resendPending() {
        // attach sets this flag, so until an activity has attached, the else branch runs and
        // nothing pending is touched.
        if(YpxAhH7_ledream_2.pq34o0f_ledream().gyGAkHD_ledream) {
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            // recordStart, the no-argument event and the first-run flag come before any pending
            // data, so the delegate receives them first.
            sdk.AnalyticsManager.getInstance().recordStart();
            JsCallbackDispatcher.getInstance().LGcmwK1_ledream();
            nDJrXVX_ledream(sdk.AnalyticsManager.getInstance().checkFirstRun());
            // The user id is sent only when non-empty; TextUtils.isEmpty treats null and an empty
            // string alike.
            if (!TextUtils.isEmpty(sdk.AnalyticsManager.getInstance().getUserId())) {
                vc26eZf_ledream(sdk.AnalyticsManager.getInstance().getUserId());
            }
            // Each pending field is replayed through this class's own method, in this fixed order.
            // A failure stores the value again, and a success leaves the field as it was.
            if(pending.items != null) {
                zGzsC33_ledream(pending.items);
            }
            if(pending.products != null) {
                Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                jalleVel(pending.products);
            }
            if(pending.records != null) {
                Rr6poAP_ledream(pending.records);
            }
            if(pending.entries != null) {
                VKo1zEj_ledream(pending.entries);
            }
            if(pending.key!=null) {
                Rv3st5l_ledream(pending.key);
            }
            if(pending.token!=null) {
                oTKXcYG_ledream(pending.token);
            }
            if(pending.user!=null) {
                Bvs0wLf_ledream(pending.user);
            }
        }
        else {
            // Without an attached activity, only this one event is forwarded, with an argument
            // built by talnoTor.
            JsCallbackDispatcher.getInstance().DqWF09H_ledream(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        }
    }
}
