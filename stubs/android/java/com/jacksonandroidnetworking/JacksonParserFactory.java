/*
 * Stand-in for com.amitshekhar.android:jackson-android-networking's JacksonParserFactory. The
 * stand-in AndroidNetworking reads JSON object answers with org.json, so this carries nothing.
 */
package com.jacksonandroidnetworking;

public class JacksonParserFactory {

    public JacksonParserFactory() {
    }
}
