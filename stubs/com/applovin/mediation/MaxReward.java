// Stand-in for the AppLovin MAX SDK (not served here): a reward; the stand-in never grants one.
package com.applovin.mediation;

public class MaxReward {
}
