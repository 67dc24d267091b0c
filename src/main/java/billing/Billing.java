/*
 * Static entry point for the game's billing calls. init stores the activity and listener in
 * BillingState, gives the BillingManager singleton a helper and reports an analytics event; the
 * other methods forward to that singleton or write a BillingState field. init must run first:
 * launchPurchase posts to the stored activity, and a setSkus call made while no helper exists
 * sends no queries, so the ready flags it cleared stay false.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import androidx.collection.ArrayMap;

import analytics.EventReporter;

public class Billing{

	private static String TAG = codec.StringDecoder.decode(new byte[]{}, "");

	public static void init(Activity activity, BillingListener billingListener){
		// Sets DebugLog's switch from brasaRex.SpUtils.isDebug before any other billing step can
		// log.
		DebugLog.setDebug(brasaRex.SpUtils.isDebug(activity));
		BillingState.activity = activity;
		BillingState.listener = billingListener;
		BillingManager.getInstance().init(activity);

		ArrayMap<String, Object> reportParams = new ArrayMap<String, Object>(){
			{
				put(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""));
				put(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""));
			}
		};
		EventReporter.logEvent(codec.StringDecoder.decode(new byte[]{}, ""), reportParams);
	}

	public static void onResume(Activity activity){
		BillingManager.getInstance().onResume(activity);
	}

	public static void destroy(Activity activity) {
		BillingManager.getInstance().destroy(activity);
	}

	public static void setPublicKey(String publicKey) {
		BillingState.publicKey = publicKey;
	}

	public static boolean isBillingInitSuccess() {
		return BillingManager.getInstance().isBillingInitSuccess();
	}

	public static void setSkus(String[] inAppSkus, String[] subsSkus) {
		BillingManager.getInstance().setSkus(inAppSkus, subsSkus);
	}

	public static void queryPurchases() {
		BillingManager.getInstance().queryPurchases();
	}

	public static void launchBillingFlow(String sku) {
		// Same as launchPurchase with an empty order id and developer tag.
		launchPurchase(sku,"","");
	}

	public static void launchPurchase(final String sku, final String orderId, final String developerTag){
		// Posted to the stored activity's UI thread, so callers on any thread can start a
		// purchase; the flow's boolean result is dropped, and outcomes arrive through
		// BillingListener.
		BillingState.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BillingManager.getInstance().launchPurchaseFlow(sku,orderId,developerTag);
			}
		});
	}

	public static String getSkuPrice(String sku){
		return BillingManager.getInstance().getSkuPrice(sku);
	}

	public static String getSkuTitle(String sku){
		return BillingManager.getInstance().getSkuTitle(sku);
	}

	public static boolean isSkuOwned(String sku) {
		// isPurchased answers false when no helper exists, before init or after destroy.
		boolean result = BillingManager.getInstance().isPurchased(sku);
		Log.v(TAG, sku + codec.StringDecoder.decode(new byte[]{}, "") + result);
		return result;
	}

	public static long getSkuPriceAmount(String sku){
		return BillingManager.getInstance().getSkuPriceAmount(sku);
	}

	public static String getSkuDescription(String sku){
		return BillingManager.getInstance().getSkuDescription(sku);
	}

	public static boolean isSubscription(String sku) {
		return BillingManager.getInstance().isSubscription(sku);
	}

	public static void setUserId(String userId) {
		BillingState.userId = userId;
	}
}
