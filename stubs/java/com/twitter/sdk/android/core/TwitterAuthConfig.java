/* Stand-in for the Twitter Kit (not served by the registries here): only the members the app calls. */
package com.twitter.sdk.android.core;

/** The app's consumer key and secret; only the app's start builds one. */
public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
