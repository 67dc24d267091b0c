// Stand-in for AppLovin MAX (com.applovin.mediation): only the members this project calls.
package com.applovin.mediation;

// The project only passes the reward along; it reads none of its members.
public class MaxReward {
}
