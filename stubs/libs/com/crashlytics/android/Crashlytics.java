// Stand-in for the crash-reporting SDK's Crashlytics kit (no reporting service here): does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
