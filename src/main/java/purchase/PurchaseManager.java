/*
 * Connects app billing to a socket server. It listens for config, socket-state and entry-update
 * events, and on each socket connect it gives Billing the SKU lists and public key, queries
 * purchases and resends pending verifications. Purchases go to the server either as verification
 * requests or as orders. Verification requests wait in pendingRequests, keyed by an id read from
 * the purchase JSON; they are saved to preferences on pause and merged back on resume. Consumed
 * purchase tokens are kept as a JSON set in preferences so each token is sent for consumption
 * once, and unexpired subscription entries are tracked in activeEntries.
 */
package purchase;

import billing.Billing;
import billing.BillingListener;

import request.ConsumeRequest;
import request.VerifyPurchaseRequest;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.ProductInfo;
import com.appsflyer.DebugLog;
import com.appsflyer.XtdyeQJ_ledream_2;
import core.AppContext;
import com.appsflyer.zGzsC33_ledream_2;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;

import manager.ConfigManager;
import manager.FanManager;
import manager.SettingsManager;

import model.AppConfig;
import model.FanInfo;
import model.Order;
import model.ProductList;

import platform.TimeManager;

import socket.SocketManager;

import protocol.SocketResponse;

import strings.StringDecoder;

import com.google.gson.reflect.TypeToken;

import brasaRex.SpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance that acts as both the Billing callback target and the event listener.
 * registerListeners must run before any billing or socket callbacks can reach it.
 */
public class PurchaseManager implements BillingListener,
        Listener {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static PurchaseManager instance;
    /**
     * Stays null until refreshConfig finds a product config in the base config; onInventoryReady
     * does nothing while it is null.
     */
    public AppConfig.ProductConfig config;
    /**
     * Requests whose purchase JSON has no id are still sent but never stored here, so they are not
     * resent on a later connect.
     */
    private Map<String, VerifyPurchaseRequest> pendingRequests = new HashMap<>();
    // subscription entries that have not expired yet
    private final List<FanInfo.FanEntry> activeEntries = new LinkedList<>();

    private static String TAG = StringDecoder.decode(new byte[]{
    }, "");

    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public void init() {
    }

    /**
     * Uses the persisted token set to skip tokens already sent. The token is recorded only when
     * sendMessage returns true, so a failed send leaves it free to be tried again on a later call.
     */
    public void consumeBillingIapPurchase(String purchaseToken) {
        HashSet<String> sent = loadConsumedTokens();
        if (sent.contains(purchaseToken)) return;

        ConsumeRequest js = new ConsumeRequest();
        js.data.purchaseToken = purchaseToken;
        if (valviTro.SocketConnector.getInstance()
                .sendMessage(js)) {
            sent.add(purchaseToken);
            saveConsumedTokens(sent);
        }
    }

    /**
     * Reads the set stored under "consumedTokens". A null parse result or any exception gives an
     * empty set, so callers never need a null check.
     */
    private HashSet<String> loadConsumedTokens() {
        try {
            String json = SpUtils.getByKey(AppContext.getContext(),
                    "consumedTokens", "");

            Type type = new TypeToken<Set<String>>() {
            }.getType();
            HashSet<String> result = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, type);
            if (null == result) {
                result = new HashSet<>();
            }
            return result;
        } catch (Exception e) {
        }
        return new HashSet<>();
    }

    /**
     * Overwrites the whole stored set with the given one. It returns false on any exception, but
     * no caller here checks the result.
     */
    private boolean saveConsumedTokens(HashSet<String> l) {
        try {
            SpUtils.putAndCommitKey(AppContext.getContext(),
                    "consumedTokens", zGzsC33_ledream_2.KRk3rzq_ledream().toJson(l));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Keeps an entry in activeEntries when its expiry is now or later. Removing before adding
     * moves a known entry to the end instead of adding it twice, because remove matches by equals.
     * Entries that have already expired are only logged; they are not removed here.
     */
    private void handleEntry(FanInfo.FanEntry fanEntry) {
        // The long literal makes the multiplication run in long, so expireSeconds 1,700,000,000
        // becomes 1,700,000,000,000 ms without int overflow.
        long ttm = 1000L * fanEntry.expireSeconds;
        long now = TimeManager.getInstance().getTimestamp();
        if (ttm >= now) {
            activeEntries.remove(fanEntry);
            activeEntries.add(fanEntry);
            DebugLog.d(TAG,
                    StringDecoder.decode(new byte[]{
                    }, "")
                            + fanEntry.id);
        } else {
            DebugLog.d(TAG,
                    StringDecoder.decode(new byte[]{
                    }, "")
                            + fanEntry.id);
        }
    }

    /**
     * Sends an order to the server unless a matching entry exists and has not expired. With no
     * entries, no entry for productId, or an expired entry, it calls handleOrderJson; with a live
     * entry it only refreshes activeEntries. If productId is missing, getString throws, the
     * exception is printed, and nothing is sent.
     */
    @Override
    public void onSubsPurchased(String purchaseJson) {
        Log.v(TAG,
                StringDecoder.decode(new byte[]{
                }, ""));
        try {
            JSONObject orderObject = new JSONObject(purchaseJson);
            String id = orderObject.getString("productId");
            List<FanInfo.FanEntry> fans = null;
            if (FanManager.getInstance().fanInfo != null
                    && FanManager.getInstance().fanInfo.entries != null) {
                fans = FanManager.getInstance().fanInfo.entries;
            }
            if (fans == null || fans.size() == 0) {
                // if fan is not ready
                Log.v(TAG,
                        StringDecoder.decode(new byte[]{
                        }, ""));
                // place order
                handleOrderJson(orderObject);
            } else {
                // The entry is matched by productId against FanManager's current entries; the
                // first match wins.
                FanInfo.FanEntry fanEntry = findEntry(id);
                if (fanEntry == null) {
                    Log.v(TAG,
                            StringDecoder.decode(new byte[]{
                            }, ""));
                    // place order
                    handleOrderJson(orderObject);
                } else {
                    long ttm = 1000L * fanEntry.expireSeconds;
                    long now = TimeManager.getInstance().getTimestamp();
                    // Example: expireSeconds 100 gives ttm 100,000; if now is 100,001, the entry
                    // counts as expired and a new order is placed.
                    if (ttm < now) {
                        Log.v(TAG,
                                StringDecoder.decode(new byte[]{
                                }, ""));
                        // place order
                        handleOrderJson(orderObject);
                    } else {
                        Log.v(TAG,
                                StringDecoder.decode(new byte[]{
                                }, ""));
                        handleEntry(fanEntry);
                    }
                }
            }
            DebugLog.d(TAG,
                    StringDecoder.decode(new byte[]{
                    }, "")
                            + (fans == null || fans.size() == 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-time purchases skip the entry checks and go straight to server verification through
     * sendRequest.
     */
    @Override
    public void onPurchased(String originalJson, String signature) {
        Log.v(TAG,
                StringDecoder.decode(new byte[]{
                }, ""));
        sendRequest(originalJson, signature);
    }

    @Override
    public void onInventoryReady() {
        // report the in-app and subscription products that have details
        AppConfig.ProductConfig activityProduct = this.config;
        // Products with an empty price are skipped, so each list holds only SKUs Billing returned
        // details for. A list is still delivered, possibly empty, whenever its product list is
        // non-null.
        if (activityProduct != null) {
            if (activityProduct.inAppProducts != null) {
                List<ProductInfo> fanItems = new LinkedList<>();
                for (ProductList.Product product : activityProduct.inAppProducts) {
                    String price = Billing.getSkuPrice(product.sku);
                    if (TextUtils.isEmpty(price))
                        continue;
                    ProductInfo fanItem = new ProductInfo();
                    fanItem.id = product.sku;
                    fanItem.zbLNJqj_ledream = price;
                    fanItem.Bf57v2l_ledream = Billing.getSkuPriceAmount(product.sku);
                    fanItem.type = StringDecoder.decode(new byte[]{
                    }, "");
                    fanItems.add(fanItem);
                }
                torveRia.JsCallbackDispatcher.getInstance().zGzsC33_ledream(fanItems);
            }
            if (activityProduct.subscriptionProducts != null) {
                List<ProductInfo> fanItems = new LinkedList<>();
                for (ProductList.Product product : activityProduct.subscriptionProducts) {
                    String price = Billing.getSkuPrice(product.sku);
                    if (TextUtils.isEmpty(price))
                        continue;
                    ProductInfo fanItem = new ProductInfo();
                    fanItem.id = product.sku;
                    fanItem.zbLNJqj_ledream = price;
                    fanItem.Bf57v2l_ledream = Billing.getSkuPriceAmount(product.sku);
                    fanItem.type = StringDecoder.decode(new byte[]{
                    }, "");
                    fanItems.add(fanItem);
                }
                // In-app and subscription items go to two separate dispatcher methods, even when
                // both lists are empty.
                torveRia.JsCallbackDispatcher.getInstance().Rr6poAP_ledream(fanItems);
            }
        }
    }

    @Override
    public void onError(int status) {

    }

    public boolean isBillingInitSuccess() {
        return Billing.isBillingInitSuccess();
    }

    /**
     * Merges saved pending requests back into memory; they are resent on the next socket connect.
     */
    public void onResume(Activity activity) {
        loadPending();
    }

    /**
     * Writes pending requests to preferences and then clears the in-memory map, so requests
     * created while paused start from an empty map.
     */
    public void onPause(Activity activity) {
        savePending();
    }

    /**
     * Config, settings and entry managers are initialized before Billing.init and before the event
     * listeners are added, so their data can be read when the first connect event arrives.
     */
    public void registerListeners(Activity activity) {
        ConfigManager.getInstance().init();
        SettingsManager.getInstance().init();
        FanManager.getInstance().init();
        Billing.init(activity, this);
        EventDispatcher.getInstance().addListener(this, EventType.REQUEST_RESULT);
        EventDispatcher.getInstance().addListener(this, EventType.SOCKET_STATE_CHANGED);
        EventDispatcher.getInstance().addListener(this, EventType.ENTRIES_UPDATED);
    }

    /**
     * Only CONNECTED triggers work; all other states are ignored.
     */
    private void handleSocketState(SocketManager.State state) {
        switch (state) {
            case CONNECTED:
                refreshConfig();
                break;
        }
    }

    /**
     * Copies the SKUs out of the product config into arrays, sets the key and SKUs on Billing,
     * then queries purchases and resends pending requests. An absent product list is passed as a
     * null array. For example, two subscription products give skusSubs of length 2 and skus of
     * null. The purchase query and the flush run even when no product config exists.
     */
    private void refreshConfig() {
        AppConfig.BaseConfig baseConfig = ConfigManager.getInstance().getBaseConfig();
        AppConfig.ProductConfig fanProduct = null;
        if (baseConfig != null
                && baseConfig.payConfig != null
                && baseConfig.payConfig.productConfig != null) {
            fanProduct = baseConfig.payConfig.productConfig;
            this.config = fanProduct;
        }
        if (fanProduct != null) {
            String[] skusSubs = fanProduct.subscriptionProducts != null ? new String[fanProduct.subscriptionProducts.size()] : null;
            String[] skus = fanProduct.inAppProducts != null ? new String[fanProduct.inAppProducts.size()] : null;
            if (fanProduct.subscriptionProducts != null) {
                for (int i1 = 0; i1 < fanProduct.subscriptionProducts.size(); i1++) {
                    skusSubs[i1] = fanProduct.subscriptionProducts.get(i1).sku;
                }
            }
            if (fanProduct.inAppProducts != null) {
                for (int i1 = 0; i1 < fanProduct.inAppProducts.size(); i1++) {
                    skus[i1] = fanProduct.inAppProducts.get(i1).sku;
                }
            }
            // query details
            Billing.setPublicKey(SettingsManager.getInstance().getSettings().billingKey);
            Billing.setSkus(skus, skusSubs);
        }
        // query purchases
        Billing.queryPurchases();
        // Runs after the purchase query is started, so queued verifications are sent over the
        // connection that just opened.
        flushPending();
    }

    /**
     * Each event type carries its own payload type, and the casts assume the dispatcher pairs them
     * correctly; a mismatched payload would throw ClassCastException.
     */
    @Override
    public void onEvent(EventType event, Object eventData) {
        switch (event) {
            case REQUEST_RESULT:
                handleResult((SocketResponse) eventData);
                break;
            case SOCKET_STATE_CHANGED:
                handleSocketState((SocketManager.State) eventData);
                break;
            case ENTRIES_UPDATED:
                syncEntries();
                break;
            default:
        }
    }

    /**
     * Splits FanManager's entries into subscriptions, reported with expiry times in ms and tracked
     * by handleEntry, and other entries, reported as orders unless their token is already
     * consumed. The consumed set is then cut down to tokens still present in the entries. Example:
     * consumed {A,B}, entry tokens {B,C} gives orders for C only, and the stored set becomes {B}.
     */
    private void syncEntries() {
        List<FanInfo.FanEntry> fans = null;
        if (FanManager.getInstance().fanInfo != null
                && FanManager.getInstance().fanInfo.entries != null) {
            fans = FanManager.getInstance().fanInfo.entries;
        }

        if (fans != null) {
            if (DebugLog.getDebug()) {
                Log.v(TAG,
                        StringDecoder.decode(new byte[]{
                        }, "")
                                + zGzsC33_ledream_2.KRk3rzq_ledream().toJson(fans));
            }
            List<XtdyeQJ_ledream_2> expires = new LinkedList<>();
            List<com.appsflyer.OrderInfo> orders = new LinkedList<>();
            HashSet<String> sent = loadConsumedTokens();
            Set<String> now = new HashSet<>();
            for (FanInfo.FanEntry fanEntry : fans) {
                if (Billing.isSubscription(fanEntry.id)) {
                    // subscriptions: report expire time
                    XtdyeQJ_ledream_2 item = new XtdyeQJ_ledream_2();
                    item.id = fanEntry.id;
                    item.expireTime = 1000L * fanEntry.expireSeconds;
                    expires.add(item);
                    handleEntry(fanEntry);
                } else {
                    // handle orders
                    now.add(fanEntry.orderToken);
                    if (!sent.contains(fanEntry.orderToken)) {
                        com.appsflyer.OrderInfo order = new com.appsflyer.OrderInfo();
                        order.id = fanEntry.id;
                        order.orderId = fanEntry.orderToken;
                        orders.add(order);
                    }
                }
            }
            // Drops tokens the server no longer lists so the stored set does not grow without
            // bound; the iterator's remove is needed to change the set while looping over it.
            Iterator<String> it = sent.iterator();
            while (it.hasNext()) {
                String token = it.next();
                if (!now.contains(token)) {
                    it.remove();
                }
            }
            saveConsumedTokens(sent);
            Log.v(TAG,
                    StringDecoder.decode(new byte[]{
                    }, ""));
            torveRia.JsCallbackDispatcher.getInstance().jalleVel(orders);
            torveRia.JsCallbackDispatcher.getInstance().VKo1zEj_ledream(expires);
        }

    }

    /**
     * Routes server results by msgName, which must not be null because equals is called on it. A
     * message that matches no branch is ignored.
     */
    private void handleResult(SocketResponse result) {
        String type = result.msgName;
        if (type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            checkJson(result);
        } else if (type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            handleStatusResult(result);
        } else if (type.equals(FanManager.MSG_ORDER_STATE)) {
            pruneExpired(result.extra);
        } else if (type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            handleCompletedResult(result);
        }
    }

    private void checkJson(SocketResponse result) {
        try {
            JSONObject json = new JSONObject(result.extra);
            json.has(StringDecoder.decode(new byte[]{
            }, ""));
        } catch (JSONException e) {

        }

    }

    /**
     * Reads an integer status from a nested data object; status 0 logs an analytics event. Without
     * that object it only logs a top-level field. Parse errors are swallowed.
     */
    private void handleStatusResult(SocketResponse result) {
        Log.v(TAG,
                StringDecoder.decode(new byte[]{
                }, ""));
        try {
            JSONObject json = new JSONObject(result.extra);
            if (json.has(StringDecoder.decode(new byte[]{
            }, ""))) {
                JSONObject dataJson = json.getJSONObject(StringDecoder.decode(new byte[]{
                }, ""));
                if (dataJson.has(StringDecoder.decode(new byte[]{
                }, ""))) {
                    int status = dataJson.getInt(StringDecoder.decode(new byte[]{
                    }, ""));
                    Log.v(TAG,
                            StringDecoder.decode(new byte[]{
                            }, "") + status
                    );
                    if (status == 0) {
                        EventReporter.logEvent(StringDecoder.decode(new byte[]{
                        }, ""), 1, true);
                    }
                }
            } else {
                if (json.has(StringDecoder.decode(new byte[]{
                }, ""))) {
                    Log.v(TAG,
                            StringDecoder.decode(new byte[]{
                            }, "") + json.getString(StringDecoder.decode(new byte[]{
                    }, "")));

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Status 200 logs an event and removes the pending request with the returned id; -1 removes it
     * without the event. Any other status, or an empty id, leaves the request pending, so
     * flushPending resends it on the next connect.
     */
    private void handleCompletedResult(SocketResponse result) {
        Log.v(TAG,
                StringDecoder.decode(new byte[]{
                }, ""));
        try {
            JSONObject json = new JSONObject(result.extra);
            if (json.has(StringDecoder.decode(new byte[]{
            }, ""))) {
                JSONObject dataJson = json.getJSONObject(StringDecoder.decode(new byte[]{
                }, ""));
                if (dataJson.has(StringDecoder.decode(new byte[]{
                }, ""))) {
                    int status = dataJson.getInt(StringDecoder.decode(new byte[]{
                    }, ""));
                    if (status == 200) {
                        EventReporter.logEvent(StringDecoder.decode(new byte[]{
                        }, ""), 1, true);
                        String id = dataJson.optString(StringDecoder.decode(new byte[]{
                        }, ""), "");
                        if (TextUtils.isEmpty(id))
                            return;
                        Log.v(TAG,
                                StringDecoder.decode(new byte[]{
                                }, "") + status);
                        pendingRequests.remove(id);
                    } else if (status == -1) {
                        String id = dataJson.optString(StringDecoder.decode(new byte[]{
                        }, ""), "");
                        if (TextUtils.isEmpty(id))
                            return;
                        Log.v(TAG,
                                StringDecoder.decode(new byte[]{
                                }, "") + status);
                        pendingRequests.remove(id);
                    } else {
                        Log.v(TAG,
                                StringDecoder.decode(new byte[]{
                                }, "") + status);
                    }
                }
            } else {
                if (json.has(StringDecoder.decode(new byte[]{
                }, ""))) {
                    Log.v(TAG,
                            StringDecoder.decode(new byte[]{
                            }, "") + json.getString(StringDecoder.decode(new byte[]{
                    }, "")));
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds an Order from the purchase JSON; missing fields become empty strings through
     * optString. One event is logged before sending and another only if sendMessage returns true.
     */
    private void handleOrderJson(JSONObject json) {
        Log.v(TAG,
                StringDecoder.decode(new byte[]{
                }, ""));
        EventReporter.logEvent(StringDecoder.decode(new byte[]{
        }, ""), 1, true);
        Order js = new Order();
        js.data.orderId = json.optString("orderId", "");
        js.data.packageName = json.optString("packageName", "");
        js.data.productId = json.optString("productId", "");
        js.data.purchaseToken = json.optString("purchaseToken", "");
        if (valviTro.SocketConnector.getInstance()
                .sendMessage(js)) {
            EventReporter.logEvent(StringDecoder.decode(new byte[]{
            }, ""), 1, true);
        }
    }

    /**
     * Stores the request before sending, so a request that fails to send stays pending for the
     * next flush. If purchaseData is not valid JSON, the request is sent but not stored.
     */
    private void sendRequest(String allData, String extraData) {
        Log.v(TAG,
                StringDecoder.decode(new byte[]{
                }, ""));
        EventReporter.logEvent(StringDecoder.decode(new byte[]{
        }, ""), 1, true);
        VerifyPurchaseRequest js = new VerifyPurchaseRequest();
        js.data.purchaseData = allData;
        js.data.extraData = extraData;
        js.data.packageName = AppContext.getContext().getPackageName();
        try {
            JSONObject jsonObject = new JSONObject(js.data.purchaseData);
            String id = jsonObject.optString(StringDecoder.decode(new byte[]{
            }, ""), "");
            if (!TextUtils.isEmpty(id)) {
                pendingRequests.put(id, js);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (valviTro.SocketConnector.getInstance()
                .sendMessage(js)) {
            EventReporter.logEvent(StringDecoder.decode(new byte[]{
            }, ""), 1, true);
        }
    }

    /**
     * Resends every pending request. Each entry is removed and then re-added by sendRequest under
     * the same id, so the map keeps the same keys after a flush.
     */
    private void flushPending() {
        if (pendingRequests == null || pendingRequests.isEmpty())
            return;
        // Looping over a copy lets sendRequest put entries back into pendingRequests during the
        // loop without a ConcurrentModificationException.
        Set<Map.Entry<String, VerifyPurchaseRequest>> set = new HashMap<>(this.pendingRequests).entrySet();
        Iterator<Map.Entry<String, VerifyPurchaseRequest>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, VerifyPurchaseRequest> entry = it.next();
            this.pendingRequests.remove(entry.getKey());
            VerifyPurchaseRequest js = entry.getValue();
            Log.v(TAG,
                    StringDecoder.decode(new byte[]{
                    }, ""));
            sendRequest(js.data.purchaseData, js.data.extraData);
            it.remove();
        }

    }

    /**
     * The stored value is merged in with putAll, so a saved request replaces an in-memory one with
     * the same id. The stored copy is left in preferences until savePending overwrites it.
     */
    private void loadPending() {
        try {
            String pendings = SpUtils.getByKey(AppContext.getContext(),
                    "pendingRequests", "");
            if (TextUtils.isEmpty(pendings))
                return;
            Type type = new TypeToken<HashMap<String, VerifyPurchaseRequest>>() {
            }.getType();
            HashMap<String, VerifyPurchaseRequest> sku = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(pendings, type);
            if (sku == null || sku.isEmpty())
                return;
            pendingRequests.putAll(sku);
        } catch (Exception e) {

        }


    }

    /**
     * The map is cleared only after the commit call returns without an exception; if serialization
     * yields an empty string, nothing is written and the map is kept.
     */
    private void savePending() {
        try {
            if (pendingRequests != null) {
                String pendings = zGzsC33_ledream_2.KRk3rzq_ledream().toJson(pendingRequests);
                if (TextUtils.isEmpty(pendings))
                    return;
                SpUtils.putAndCommitKey(AppContext.getContext(),
                        "pendingRequests", pendings);
                pendingRequests.clear();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Removes entries from activeEntries whose expiry is strictly before now, the same boundary
     * handleEntry uses. If at least one was removed, purchases are queried again. The method
     * returns early when the parsed data has a certain key. Unparseable data falls through to
     * pruning.
     */
    private void pruneExpired(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has(StringDecoder.decode(new byte[]{
            }, "")))
                return;
        } catch (JSONException e) {

        }
        // Example: with now at 5,000,000 ms, an entry with expireSeconds 4,000 (4,000,000 ms) is
        // removed and one with 6,000 is kept.
        Iterator<FanInfo.FanEntry> it = activeEntries.iterator();
        boolean expired = false;
        while (it.hasNext()) {
            FanInfo.FanEntry fanEntry = it.next();
            long ttm = 1000L * fanEntry.expireSeconds;
            long now = TimeManager.getInstance().getTimestamp();
            if (ttm < now) {
                expired = true;
                // expired, need remove
                it.remove();
            }
        }
        if (expired) {
            Billing.queryPurchases();
        }
    }

    /**
     * Returns the first entry whose id equals the given id; TextUtils.equals also matches when
     * both ids are null. Returns null when no entries are loaded.
     */
    FanInfo.FanEntry findEntry(String id) {
        List<FanInfo.FanEntry> fans = null;
        if (FanManager.getInstance().fanInfo != null
                && FanManager.getInstance().fanInfo.entries != null) {
            fans = FanManager.getInstance().fanInfo.entries;
        }
        if (fans == null || fans.size() == 0)
            return null;
        for (FanInfo.FanEntry fanEntry : fans) {
            if (TextUtils.equals(fanEntry.id, id)) {
                return fanEntry;
            }
        }
        return null;
    }
}
