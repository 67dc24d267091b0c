/*
 * Callbacks the game receives for inventory readiness, purchases and errors.
 */
package billing;

public interface BillingListener {

	public void onInventoryReady();

	public void onSubsPurchased(String originalJson);

	public void onPurchased(String originalJson, String signature);

	public void onError(int code);
	
}
