// Stand-in for Google Play services' Tasks (Play services cannot run here): a task that is already
// complete, so each listener is answered as it is added. A listener scoped to an activity is dropped
// once that activity is finishing or destroyed.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    /** A completed task: failed when {@code exception} is set. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return isLive(activity) ? addOnSuccessListener(listener) : this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return isLive(activity) ? addOnFailureListener(listener) : this;
    }

    private static boolean isLive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
