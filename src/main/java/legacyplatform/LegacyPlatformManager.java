/*
 * Coordinates in-app purchases between the store billing layer (Billing), a backend reached
 * through ApiClient, and a JavaScript callback dispatcher. A socket connection triggers a product
 * query, and the reply installs the product configuration and SKUs into Billing. Purchases then
 * move through three steps: a server order is created before the store flow starts, store
 * callbacks post the purchase for verification or reporting, and order and subscription results
 * arrive through dispatcher HTTP events. Unverified purchases are kept in an in-memory map that is
 * saved on pause and merged back on resume. Consumed order ids are kept in a persisted set so that
 * an order is neither delivered nor consumed twice.
 */
package legacyplatform;

import billing.Billing;
import billing.BillingListener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import callback.ResponseCallback;

import com.appsflyer.OrderInfo;
import com.appsflyer.ProductInfo;
import com.appsflyer.DebugLog;
import com.appsflyer.XtdyeQJ_ledream_2;
import core.AppContext;
import com.appsflyer.zGzsC33_ledream_2;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;

import http.HttpResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ApiClient;

import order.OrderStatus;
import order.SubscriptionList;

import org.json.JSONObject;

import platform.TimeManager;

import com.google.gson.reflect.TypeToken;

import request.ConsumeRequest;
import request.CreateOrderRequest;
import request.ProductListRequest;
import request.ReportPurchaseRequest;
import request.VerifyRequest;

import response.ConsumeResponse;
import response.CreateOrderResponse;
import response.ProductListResponse;
import response.ReportPurchaseResponse;
import response.VerifyResponse;

import socket.SocketManager;

import analytics.EventReporter;

import strings.StringDecoder;

import brasaRex.SpUtils;

/**
 * Store callbacks (onPurchased, onSubsPurchased, onInventoryReady, onError) arrive through
 * BillingListener. Server-time, HTTP-response and socket-state events arrive through
 * Listener.onEvent once onCreate has registered them.
 */
public class LegacyPlatformManager implements BillingListener, Listener {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created lazily by the first getInstance call and shared by every later caller.
     */
    private static LegacyPlatformManager instance;

    private final boolean initialized;
    /**
     * Keyed by the purchase key read from the store's purchase JSON. An entry is added when a
     * purchase is reported and removed when verification succeeds or an order comes back with
     * status 3. It is written to preferences and cleared on pause, and merged back on resume.
     */
    private final Map<String, VerifyRequest.PurchaseData> pendingPurchases;
    /**
     * Holds only subscriptions whose expireTime was not yet past when they were tracked. Writes
     * are synchronized on the list itself, and trimExpiredOrders drops entries once they expire.
     */
    private final List<SubscriptionList.Subscription> pendingOrders;
    /**
     * Keyed by store productId, so a later subscription with the same productId replaces the
     * earlier one.
     */
    private final Map<String, SubscriptionList.Subscription> ordersById;
    /**
     * Stays null until a successful product-list reply, so findProductIdOf returns -1 and
     * onInventoryReady does nothing before then.
     */
    private ProductListResponse.ProductList productConfig;

    public LegacyPlatformManager() {
        this.initialized = false;
        this.pendingPurchases = new HashMap<>();
        this.pendingOrders = new LinkedList<>();
        this.ordersById = new HashMap<>();
    }

    public static LegacyPlatformManager getInstance() {
        if (instance == null) instance = new LegacyPlatformManager();
        return instance;
    }

    public void init() {}

    /**
     * Must run before any purchase work: Billing reports back to this object, and onEvent receives
     * only the three event types registered here.
     */
    public void onCreate(Activity activity) {
        Billing.init(activity, this);
        EventDispatcher.getInstance().addListener(this,
                EventType.SERVER_TIME);
        EventDispatcher.getInstance().addListener(this,
                EventType.HTTP_RESPONSE);
        EventDispatcher.getInstance().addListener(this,
                EventType.SOCKET_STATE_CHANGED);
    }

    public boolean isBillingInitSuccess() { return Billing.isBillingInitSuccess(); }
    /**
     * Merges purchases saved by onPause back into pendingPurchases. Keys already in memory are
     * overwritten by the stored values.
     */
    public void onResume(Activity activity) { restorePendingPurchases(); }
    /**
     * Persists pendingPurchases and then empties the in-memory map.
     */
    public void onPause(Activity activity) { savePendingPurchases(); }

    /**
     * The store flow starts only after the backend accepts a new order. The endpoint depends on
     * whether Billing treats the id as a subscription, and the store id is mapped to the server
     * item id first. For example, an id missing from productConfig gives itemId -1, so only an
     * error is logged. A known id posts the order, and Billing.launchBillingFlow runs only when
     * the reply has code 0 and non-null data.
     */
    public void launchBillingFlow(String productId) {
        boolean isSubscription = Billing.isSubscription(productId);
        String endpoint = StringDecoder.decode(new byte[]{}, "");
        if (isSubscription) {
            endpoint = StringDecoder.decode(new byte[]{}, "");
        }

        long itemId = findProductIdOf(productId, isSubscription);
        if (itemId < 0) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            CreateOrderRequest send = new CreateOrderRequest();
            send.itemId = itemId;
            ApiClient.getInstance().post(endpoint,
                    send, new ResponseCallback() {
                @Override
                public void onResponse(HttpResult resp) {
                    // An empty body means no order was confirmed, so the store flow is not
                    // launched.
                    if (!TextUtils.isEmpty(resp.body)) {
                        String json = resp.body;
                        CreateOrderResponse decrypt = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, CreateOrderResponse.class);
                        if (decrypt.code != 0L) {
                            Log.e(StringDecoder.decode(new byte[]{}, ""), decrypt.message);
                        } else if (decrypt.data != null) {
                            Billing.launchBillingFlow(productId);
                        }
                    }
                }
            });
        }
    }

    /**
     * The argument is passed as the token that consumePurchase parses as a numeric order id.
     * Passing true skips ids that are already in the consumed set.
     */
    public void consumeBillingIapPurchase(String productId) { consumePurchase(productId, true); }

    @Override
    public void onInventoryReady() {
        // The field is read once, so both loops below work on the same configuration.
        ProductListResponse.ProductList config = productConfig;
        if (config != null) {
            if (config.inAppProducts != null) {
                List<ProductInfo> list = new LinkedList<>();
                for (ProductListResponse.Product product : config.inAppProducts) {
                    String price;
                    if (product.sku != null) {
                        price = Billing.getSkuPrice(product.sku.productId);
                    } else {
                        price = null;
                    }
                    // Only products with a known store price are reported.
                    if (TextUtils.isEmpty(price)) {
                        continue;
                    }
                    ProductInfo item = new ProductInfo();
                    // sku is non-null at this point, because a null sku gives a null price and the
                    // product is skipped above.
                    item.id = product.sku.productId;
                    item.zbLNJqj_ledream = price;
                    item.Bf57v2l_ledream = Billing.getSkuPriceAmount(product.sku.productId);
                    item.type = StringDecoder.decode(new byte[]{}, "");
                    list.add(item);
                }
                // The in-app list is delivered even when every product was skipped and it is
                // empty.
                torveRia.JsCallbackDispatcher.getInstance().zGzsC33_ledream(list);
            }
            if (config.subscriptionProducts != null) {
                List<ProductInfo> list = new LinkedList<>();
                for (ProductListResponse.Product product : config.subscriptionProducts) {
                    String price;
                    if (product.sku != null) {
                        price = Billing.getSkuPrice(product.sku.productId);
                    } else {
                        price = null;
                    }
                    if (TextUtils.isEmpty(price)) {
                        continue;
                    }
                    ProductInfo item = new ProductInfo();
                    item.id = product.sku.productId;
                    item.zbLNJqj_ledream = price;
                    item.Bf57v2l_ledream = Billing.getSkuPriceAmount(product.sku.productId);
                    item.type = StringDecoder.decode(new byte[]{}, "");
                    list.add(item);
                }
                // Subscription products go to a separate dispatcher method from in-app products.
                torveRia.JsCallbackDispatcher.getInstance().Rr6poAP_ledream(list);
            }
        }
    }

    /**
     * Returns the server-side id of the first product in the chosen list whose sku.productId
     * equals the store id. It returns -1 when the configuration is missing, the list is null or
     * empty, or nothing matches. For example, with subscription products [{id 7, sku "a"}, {id 9,
     * sku "b"}], looking up "b" as a subscription returns 9.
     */
    private long findProductIdOf(String productId, boolean isSubscription) {
        if (productConfig == null) {
            return -1L;
        } else {
            List<ProductListResponse.Product> list = productConfig.inAppProducts;
            if (isSubscription) {
                list = productConfig.subscriptionProducts;
            }

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    ProductListResponse.Product product = list.get(i);
                    if (product.sku != null && TextUtils.equals(product.sku.productId,
                            productId)) {
                        return product.id;
                    }
                }
            }

            return -1L;
        }
    }

    /**
     * When ignoreIfAlreadyConsumed is false, ids already in the consumed set are sent again. The
     * token must parse as a non-negative long; otherwise id stays or becomes negative and only an
     * error is logged. The id is added to the persisted set before the request is posted, so a
     * failed or unanswered request still leaves it marked consumed.
     */
    private void consumePurchase(String purchaseToken, boolean ignoreIfAlreadyConsumed) {
        HashSet<String> consumedOrders = this.loadConsumedOrders();
        if (!ignoreIfAlreadyConsumed || !consumedOrders.contains(purchaseToken)) {
            long id = -1L;

            try {
                id = Long.parseLong(purchaseToken);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (id < 0L) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            } else {
                consumedOrders.add(purchaseToken);
                this.saveConsumedOrders(consumedOrders);
                ConsumeRequest consumePurchase = new ConsumeRequest();
                consumePurchase.id = id;
                ApiClient.getInstance().post(
                        StringDecoder.decode(new byte[]{}, ""), consumePurchase, new ResponseCallback() {
                            @Override
                            public void onResponse(HttpResult resp) {
                                if (!TextUtils.isEmpty(resp.body)) {
                                    String json = resp.body;
                                    ConsumeResponse decrypt = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, ConsumeResponse.class);
                                    if (decrypt.code != 0L) {
                                        Log.e(StringDecoder.decode(new byte[]{}, ""), decrypt.message);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Reads the JSON set stored under "consumedOrders". A null parse result or any exception
     * yields a new empty set, so callers never receive null.
     */
    private HashSet<String> loadConsumedOrders() {
        try {
            String stored = SpUtils.getByKey(AppContext.getContext(), "consumedOrders", "");
            HashSet<String> orders = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(stored, new TypeToken<Set<String>>() {
            }.getType());
            return orders == null ? new HashSet<>() : orders;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Rewrites the whole set each time. Serialization or storage errors are swallowed, so the set
     * on disk may lag behind memory.
     */
    private void saveConsumedOrders(HashSet<String> orders) {
        try {
            String json = zGzsC33_ledream_2.KRk3rzq_ledream().toJson(orders);
            SpUtils.putAndCommitKey(AppContext.getContext(), "consumedOrders", json);
        } catch (Exception e) {
        }

    }

    /**
     * Runs for each event type registered in onCreate. Any other type falls through to the default
     * branch and is ignored.
     */
    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case SERVER_TIME:
                this.trimExpiredOrders();
                break;
            case HTTP_RESPONSE: {
                HttpResult result = (HttpResult) data;

                try {
                    String path = result.path;
                    byte index = -1;
                    // Dispatch on the request path the response belongs to.
                    switch (path.hashCode()) {
                        // The hash only narrows the choice, and equals confirms the path. An
                        // unknown path leaves index at -1, and neither handler runs.
                        case -1747266172:
                            if (path.equals(StringDecoder.decode(new byte[]{}, ""))) {
                                index = 0;
                            }
                            break;
                        case 931331958:
                            if (path.equals(StringDecoder.decode(new byte[]{}, ""))) {
                                index = 1;
                            }
                    }

                    switch (index) {
                        case 0:
                            this.handleOrderResponse(result.body);
                            break;
                        case 1:
                            this.handleProductsResponse(result.body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case SOCKET_STATE_CHANGED: {
                // The cast relies on SOCKET_STATE_CHANGED always carrying a SocketManager.State.
                SocketManager.State state = (SocketManager.State) data;
                this.handleSocketState(state);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each transition to CONNECTED issues a new product query, so the configuration and SKUs are
     * refreshed after every reconnect.
     */
    private void handleSocketState(SocketManager.State state) {
        if (state == SocketManager.State.CONNECTED) {
            this.queryProducts();
        }
    }

    /**
     * Requests products of two types in one call. A non-empty reply body is handled by
     * handleConfigResponse.
     */
    private void queryProducts() {
        ProductListRequest send = new ProductListRequest();
        List<String> types = new LinkedList<>();
        types.add(StringDecoder.decode(new byte[]{}, ""));
        types.add(StringDecoder.decode(new byte[]{}, ""));
        send.types = types;
        ApiClient.getInstance().post(
                StringDecoder.decode(new byte[]{}, ""), send, new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResult resp) {
                        if (!TextUtils.isEmpty(resp.body)) {
                            LegacyPlatformManager.this.handleConfigResponse(resp.body);
                        }
                    }
                });
    }

    /**
     * On code 0 with data, the configuration is stored, then each list is turned into an array of
     * store ids at the same indices. For example, three products where the second has no sku give
     * [a, null, c]. The user id and SKUs are set only when at least one list is non-empty, but
     * purchases are always queried and pending purchases resubmitted.
     */
    private void handleConfigResponse(String json) {
        ProductListResponse decrypt = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, ProductListResponse.class);
        if (decrypt.code != 0L) {
            Log.e(TAG, decrypt.message);
        } else {
            if (decrypt.data != null) {
                this.productConfig = decrypt.data;
                List<ProductListResponse.Product> inAppProducts = decrypt.data.inAppProducts;
                List<ProductListResponse.Product> subscriptionProducts = decrypt.data.subscriptionProducts;
                String[] oneTimeProductIds = null;
                String[] subscriptionProductIds = null;
                if (inAppProducts != null && inAppProducts.size() > 0) {
                    oneTimeProductIds = new String[inAppProducts.size()];

                    for (int i = 0; i < inAppProducts.size(); ++i) {
                        if (inAppProducts.get(i).sku != null) {
                            oneTimeProductIds[i] = inAppProducts.get(i).sku.productId;
                        }
                    }
                }

                if (subscriptionProducts != null && subscriptionProducts.size() > 0) {
                    subscriptionProductIds = new String[subscriptionProducts.size()];

                    for (int i = 0; i < subscriptionProducts.size(); ++i) {
                        if (subscriptionProducts.get(i).sku != null) {
                            subscriptionProductIds[i] = subscriptionProducts.get(i).sku.productId;
                        }
                    }
                }

                if (oneTimeProductIds != null || subscriptionProductIds != null) {
                    Billing.setUserId("" + core.UidCache.getUidLong());
                    Billing.setSkus(oneTimeProductIds, subscriptionProductIds);
                }

                // Runs after setSkus, so the purchase query sees the SKUs just installed.
                Billing.queryPurchases();
                this.resumePendingPurchases();
            }

        }
    }

    /**
     * A purchase whose productId matches a known subscription that has not expired (expireTime at
     * or after the current timestamp) is only tracked, not reported. An unknown id, an expired
     * subscription, or unparsable JSON falls through. In that case the raw purchase JSON is posted
     * to the backend, with analytics events logged for the attempt, for success, and for a send
     * that could not be started.
     */
    private void handleQueryResponse(String purchaseJson) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        DebugLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + purchaseJson);

        try {
            JSONObject jsonObject = new JSONObject(purchaseJson);
            String productId = jsonObject.getString(StringDecoder.decode(new byte[]{}, ""));
            if (this.ordersById != null && !this.ordersById.isEmpty()) {
                SubscriptionList.Subscription order = this.ordersById.get(productId);
                if (order != null && order.expireTime >= TimeManager.getInstance().getTimestamp()) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    this.trackOrder(order);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        ReportPurchaseRequest createOrder = new ReportPurchaseRequest();
        createOrder.purchaseJson = purchaseJson;
        boolean sent = ApiClient.getInstance().post(
                StringDecoder.decode(new byte[]{}, ""), createOrder, new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResult resp) {
                        if (!TextUtils.isEmpty(resp.body)) {
                            String json = resp.body;
                            ReportPurchaseResponse decrypt = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, ReportPurchaseResponse.class);
                            if (decrypt.code != 0L) {
                                Log.e(StringDecoder.decode(new byte[]{}, ""), decrypt.message);
                            } else {
                                EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
                            }
                        }
                    }
                });
        // post returning false means the request was not sent at all, which is logged as a
        // separate event.
        if (!sent) {
            EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        }

    }

    @Override
    public void onSubsPurchased(String purchaseJson) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        try {
            this.handleQueryResponse(purchaseJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPurchased(String originalJson, String signature) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        this.createPendingPurchase(originalJson, signature);
    }

    @Override
    public void onError(int code) {

    }

    /**
     * The purchase is stored under its purchase key before verification is posted, and the success
     * callback removes it. If the JSON cannot be parsed, nothing is stored and verification is
     * still posted, with a null productId. The whole attempt is wrapped so that a failure, such as
     * a null context, is only printed.
     */
    private void createPendingPurchase(String originalJson, String signature) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);

        try {
            VerifyRequest.PurchaseData purchase = new VerifyRequest.PurchaseData();
            purchase.originalJson = originalJson;
            purchase.signature = signature;
            purchase.packageName = AppContext.getContext().getPackageName();
            String productId = null;
            String purchaseKey = null;

            try {
                JSONObject jsonObject = new JSONObject(originalJson);
                purchaseKey = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""), "");
                productId = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""), "");
                if (!TextUtils.isEmpty(purchaseKey)) {
                    this.pendingPurchases.put(purchaseKey, purchase);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            VerifyRequest pendingOrder = new VerifyRequest();
            pendingOrder.purchase = purchase;
            pendingOrder.productId = productId;
            // The callback captures this final copy, because purchaseKey is reassigned inside the
            // try block.
            final String finalPurchaseKey = purchaseKey;
            boolean result = ApiClient.getInstance().post(
                    StringDecoder.decode(new byte[]{}, ""), pendingOrder, new ResponseCallback() {
                        @Override
                        public void onResponse(HttpResult resp) {
                            if (!TextUtils.isEmpty(resp.body)) {
                                String json = resp.body;
                                VerifyResponse decrypt = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, VerifyResponse.class);
                                if (decrypt.code != 0L) {
                                    Log.e(StringDecoder.decode(new byte[]{}, ""), decrypt.message);
                                } else {
                                    EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
                                    if (!TextUtils.isEmpty(finalPurchaseKey)) {
                                        LegacyPlatformManager.this.pendingPurchases.remove(finalPurchaseKey);
                                    }
                                }
                            }
                        }
                    });
            if (!result) {
                EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status 1 delivers the order to the JavaScript side unless its id is already in the consumed
     * set. For example, order id 42 is looked up as "42". Status 3 drops the matching entry from
     * pendingPurchases. Any other status is only logged.
     */
    private void handleOrderResponse(String json) {
        OrderStatus order = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, OrderStatus.class);
        if (order.status == 1) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            List<OrderInfo> purchases = new LinkedList<>();
            HashSet<String> consumedOrders = this.loadConsumedOrders();
            if (consumedOrders.contains("" + order.id)) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            } else {
                OrderInfo purchase = new OrderInfo();
                purchase.id = order.detail.productId;
                purchase.orderId = "" + order.id;
                purchases.add(purchase);
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                torveRia.JsCallbackDispatcher.getInstance().jalleVel(purchases);
            }
        } else if (order.status == 3) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            try {
                JSONObject jsonObject = new JSONObject(zGzsC33_ledream_2.KRk3rzq_ledream().toJson(order.detail.purchase.originalJson));
                String purchaseKey = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""));
                if (this.pendingPurchases != null) {
                    this.pendingPurchases.remove(purchaseKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + order.status);
        }

    }

    /**
     * Every subscription in the reply is recorded in ordersById and passed to trackOrder. The full
     * list, including expired entries, is then sent to the JavaScript dispatcher with each entry's
     * productId and expireTime.
     */
    private void handleProductsResponse(String json) {
        SubscriptionList response = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(json, SubscriptionList.class);
        if (response != null && response.subscriptions != null) {
            List<XtdyeQJ_ledream_2> subscriptions = new LinkedList<>();

            for (SubscriptionList.Subscription orderFromProduct : response.subscriptions) {
                XtdyeQJ_ledream_2 order = new XtdyeQJ_ledream_2();
                order.id = orderFromProduct.productId;
                order.expireTime = orderFromProduct.expireTime;
                subscriptions.add(order);
                this.ordersById.put(orderFromProduct.productId, orderFromProduct);
                this.trackOrder(orderFromProduct);
            }

            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            torveRia.JsCallbackDispatcher.getInstance().VKo1zEj_ledream(subscriptions);
        }

    }

    /**
     * Only subscriptions that have not yet expired are added. The list does not check for
     * duplicates, so tracking the same subscription twice adds it twice.
     */
    private void trackOrder(SubscriptionList.Subscription order) {
        if (order != null) {
            synchronized (this.pendingOrders) {
                if (order.expireTime >= TimeManager.getInstance().getTimestamp()) {
                    this.pendingOrders.add(order);
                    DebugLog.d(TAG, StringDecoder.decode(new byte[]{}, "") + order.productId);
                } else {
                    DebugLog.d(TAG, StringDecoder.decode(new byte[]{}, "") + order.productId);
                }
            }
        }

    }

    /**
     * Called on each server-time event. Purchases are queried once, and only if at least one entry
     * was removed. For example, with entries expiring at 100 and 200 and a timestamp of 150, the
     * first entry is removed and Billing.queryPurchases runs once.
     */
    private void trimExpiredOrders() {
        try {
            if (this.pendingOrders.size() <= 0) {
                return;
            }

            boolean flag = false;
            Iterator<SubscriptionList.Subscription> iterator = this.pendingOrders.iterator();

            while (iterator.hasNext()) {
                if (iterator.next().expireTime < TimeManager.getInstance().getTimestamp()) {
                    flag = true;
                    iterator.remove();
                }
            }

            if (flag) {
                Billing.queryPurchases();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The loop iterates over a copy, so createPendingPurchase can put entries back into
     * pendingPurchases without disturbing the iteration. Each entry is removed from the live map
     * first and is re-added only if its JSON yields a purchase key. it.remove affects only the
     * copy.
     */
    private void resumePendingPurchases() {
        if (this.pendingPurchases != null && !this.pendingPurchases.isEmpty()) {
            Iterator<Map.Entry<String, VerifyRequest.PurchaseData>> it = new HashMap<>(this.pendingPurchases).entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, VerifyRequest.PurchaseData> entry = it.next();
                this.pendingPurchases.remove(entry.getKey());
                VerifyRequest.PurchaseData value = entry.getValue();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                this.createPendingPurchase(zGzsC33_ledream_2.KRk3rzq_ledream().toJson(value.originalJson), value.signature);
                it.remove();
            }
        }

    }

    /**
     * A missing value, an empty map or a parse error leaves pendingPurchases unchanged, and errors
     * are swallowed.
     */
    private void restorePendingPurchases() {
        try {
            String stored = SpUtils.getByKey(AppContext.getContext(), "pendingPurchases", "");
            if (!TextUtils.isEmpty(stored)) {
                HashMap map = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(stored, (new TypeToken<HashMap<String, VerifyRequest.PurchaseData>>() {
                }).getType());
                if (map != null && !map.isEmpty()) {
                    this.pendingPurchases.putAll(map);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * The map is cleared only after the JSON is non-empty and has been committed. If committing
     * throws, the in-memory entries are kept.
     */
    private void savePendingPurchases() {
        try {
            if (this.pendingPurchases != null) {
                String json = zGzsC33_ledream_2.KRk3rzq_ledream().toJson(this.pendingPurchases);
                if (!TextUtils.isEmpty(json)) {
                    SpUtils.putAndCommitKey(AppContext.getContext(), "pendingPurchases", json);
                    this.pendingPurchases.clear();
                }
            }
        } catch (Exception e) {
        }

    }
}
