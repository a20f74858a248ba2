// Stand-in for TapTap's core SDK (part of a service that cannot run here): the options it is started with.
package com.taptap.sdk.core;

import org.json.JSONObject;

public class TapTapSdkOptions {
    final String clientId;
    final String clientToken;
    final boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region, String channel, String gameVersion,
                            boolean autoIAPEventEnabled, boolean overrideBuiltInParameters, JSONObject properties,
                            String oaidCert, boolean enableLog) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.enableLog = enableLog;
    }
}
