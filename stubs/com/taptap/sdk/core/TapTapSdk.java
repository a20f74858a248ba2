// Stand-in for TapTap's core SDK (part of a service that cannot run here): it checks and logs the
// options it is started with.
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

public class TapTapSdk {

    public static void init(Context context, TapTapSdkOptions options) {
        if (options.clientId == null || options.clientId.isEmpty()) {
            throw new IllegalArgumentException("TapTap client id missing");
        }
        if (options.enableLog) {
            Log.d("TapTapSdk", "init " + options.clientId);
        }
    }
}
