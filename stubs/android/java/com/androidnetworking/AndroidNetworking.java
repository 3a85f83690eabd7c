/*
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no
 * registry here serves. Only what the app calls: setParserFactory and upload(url). The request is a
 * real multipart POST made by loopj's AsyncHttpClient (see common.ANRequest).
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /**
     * Accepted and ignored: JSON object answers are read with org.json whatever the factory.
     */
    public static void setParserFactory(Object parserFactory) {
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
