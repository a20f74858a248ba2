// Stand-in for the analytics SDK's callback type (the analytics SDK cannot run here).
package com.wellevia.dfga.sdk;

public interface IDfgaCommonCallback<T> {
    void onSuccess(T result);
}
