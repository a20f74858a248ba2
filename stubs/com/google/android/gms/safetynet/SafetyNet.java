// Stand-in for Google Play services' SafetyNet (Play services cannot run here): the V2 challenge
// is passed at once, and its token is made from the site key ("v2.<site key>.<random>").
package com.google.android.gms.safetynet;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class SafetyNet {

    public static SafetyNet getClient(Activity activity) {
        return new SafetyNet();
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (TextUtils.isEmpty(siteKey)) {
            return new Task<>(null, new ApiException(ApiException.DEVELOPER_ERROR, "site key missing"));
        }
        return new Task<>(new SafetyNetApi.RecaptchaTokenResponse("v2." + siteKey + "." + UUID.randomUUID()), null);
    }
}
