/* Stand-in for the AppLovin MAX SDK: only the members the app calls. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration { }
