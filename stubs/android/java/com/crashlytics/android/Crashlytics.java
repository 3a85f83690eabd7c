/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android), which no registry here serves. It
 * reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
