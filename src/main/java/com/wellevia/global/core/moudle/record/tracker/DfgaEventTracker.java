package com.wellevia.global.core.moudle.record.tracker;

import com.wellevia.dfga.sdk.DfgaSdk;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;

import org.json.JSONArray;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's {@link EventTracker}: every method reports its event to the analytics SDK, named as the
 * method, with its arguments as a JSON array; the callback argument, where there is one, gets the
 * analytics SDK's answer.
 */
public final class DfgaEventTracker implements InvocationHandler {

    public static EventTracker create() {
        return (EventTracker) Proxy.newProxyInstance(EventTracker.class.getClassLoader(),
                new Class<?>[]{EventTracker.class}, new DfgaEventTracker());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        IDfgaCommonCallback<String> callback = null;
        List<Object> values = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof IDfgaCommonCallback) {
                    callback = (IDfgaCommonCallback<String>) arg;
                } else {
                    values.add(arg);
                }
            }
        }
        DfgaSdk.track(method.getName(), new JSONArray(values).toString(), callback);
        return null;
    }
}
