// Stand-in for the crash-reporting SDK's Kit type (no reporting service here).
package io.fabric.sdk.android;

public abstract class Kit {
}
