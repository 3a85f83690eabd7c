/*
 * Stand-in for Fast Android Networking's request priority; only the value the app uses. The
 * stand-in request does not order by it.
 */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
