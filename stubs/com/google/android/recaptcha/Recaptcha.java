// Stand-in for Google's reCAPTCHA client (Play services cannot run here): an empty key fails.
package com.google.android.recaptcha;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class Recaptcha {

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String key) {
        if (TextUtils.isEmpty(key)) {
            return new Task<>(null, new ApiException(ApiException.DEVELOPER_ERROR, "recaptcha key missing"));
        }
        return new Task<>(new RecaptchaTasksClient(key), null);
    }
}
