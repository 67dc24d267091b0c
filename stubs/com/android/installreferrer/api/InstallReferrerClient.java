// Stand-in for Play Install Referrer 2.x (com.android.installreferrer.api): only the members this project calls.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/** Connects at once; the referrer and its timestamps come from the static fields, which a test may set. */
public class InstallReferrerClient {
    public @interface InstallReferrerResponse {
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
    }

    public static String referrer = "utm_source=google-play&utm_medium=organic";
    public static long referrerClickTimestampSeconds = 0L;
    public static long installBeginTimestampSeconds = System.currentTimeMillis() / 1000L;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(referrer, referrerClickTimestampSeconds, installBeginTimestampSeconds);
    }

    public void endConnection() {
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
