/*
 * Callback through which InstallReferrerManager passes a newly received, non-empty referrer after
 * storing it.
 */
package referrer;

public interface ReferrerListener {
    void onReferrer(String referrer);
}
