// Stand-in for Google's reCAPTCHA client (Play services cannot run here): a token is made from the
// key and the action ("v3.<key>.<action>.<random>").
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class RecaptchaTasksClient {
    private final String key;

    RecaptchaTasksClient(String key) {
        this.key = key;
    }

    public Task<String> executeTask(RecaptchaAction action) {
        return new Task<>("v3." + key + "." + action.getAction() + "." + UUID.randomUUID(), null);
    }
}
