// Stand-in for AppLovin MAX (com.applovin.mediation): only the members this project calls.
package com.applovin.mediation;

public class MaxAd {

    // Test hooks: when failLoads is true every loadAd() ends in onAdLoadFailed;
    // a fill reports fillNetwork and fillRevenue.
    public static boolean failLoads = false;
    public static String fillNetwork = "AppLovin";
    public static double fillRevenue = 0.0;

    private final String adUnitId;
    private final String networkName;
    private final double revenue;
    private final String placement;

    public MaxAd(String adUnitId, String networkName, double revenue, String placement) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkPlacement() {
        return placement;
    }
}
