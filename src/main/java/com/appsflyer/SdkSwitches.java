package com.appsflyer;

/**
 * The SDK switches, read from the build's {@link SdkConfig}.
 */
public class SdkSwitches {

    // the new SDK stack (socket platform) rather than the legacy one
    public static boolean useNewSdk() {
        // Both switches are read from SdkConfig on each call. Nothing is cached here.
        return SdkConfig.isChannelMatching();
    }

    // the extra ad networks of the misc mediation SDK
    public static boolean useMediationMisc() {
        return SdkConfig.isScenarioAll();
    }
}
