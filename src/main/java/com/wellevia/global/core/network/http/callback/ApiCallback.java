/*
 * Lets worker threads report through deliverSuccess or deliverError while the subclass's onSuccess
 * and onError run on the activity's main thread. getTag only forwards to setTag; CaptchaApi uses
 * it in its log line.
 */
package com.wellevia.global.core.network.http.callback;

import android.app.Activity;

/** The answer to one SDK server request, delivered on the main thread of the activity. */
public abstract class ApiCallback<T> {
    /**
     * Kept for the callback's whole life; each delivery is posted through this activity.
     */
    private final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    protected abstract String setTag();

    protected abstract void onError(int code, String message);

    protected abstract void onSuccess(T data);

    public String getTag() {
        return setTag();
    }

    public void deliverSuccess(final T data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(data);
            }
        });
    }

    public void deliverError(final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(code, message);
            }
        });
    }
}
