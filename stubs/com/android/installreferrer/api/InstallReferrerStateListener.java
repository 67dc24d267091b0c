// Stand-in for Play Install Referrer 2.x (com.android.installreferrer.api): only the members this project calls.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
