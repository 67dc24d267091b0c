package com.appsflyer;

/**
 * The SDK switches, read from the build's {@link SdkConfig}.
 */
public class BEZmRlA_ledream_2 {

    // the new SDK stack (socket platform) rather than the legacy one
    public static boolean CzFeVC8_ledream() {
        return SdkConfig.isChannelMatching();
    }

    // the extra ad networks of the misc mediation SDK
    public static boolean Qs5430F_ledream() {
        return SdkConfig.isScenarioAll();
    }
}
