/*
 * Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves. with() starts
 * nothing and sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric fabric = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return fabric;
    }
}
