/* Stand-in for the Twitter Kit (not served by the registries here): only the members the app calls. */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

/** Composes a tweet through the device's share sheet. */
public class TweetComposer {

    public static class Builder {
        private final Context mContext;
        private String mText = "";
        private URL mUrl;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder url(URL url) {
            mUrl = url;
            return this;
        }

        /** Starts a share intent with the text followed by the URL. */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mUrl == null ? mText : mText + " " + mUrl);
            mContext.startActivity(intent);
        }
    }
}
