// Stand-in for the AppLovin MAX SDK (not served here): the configuration an initialized SDK
// hands its listener; it carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
