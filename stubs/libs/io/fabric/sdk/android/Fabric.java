// Stand-in for the crash-reporting SDK's Fabric entry point (no reporting service here):
// with() starts nothing and returns the single instance.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
