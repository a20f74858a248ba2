// Stand-in for the analytics SDK and its server (neither can run here): it keeps, in order, the
// events it was sent, and answers the sender's callback with the event as it was kept.
package com.wellevia.dfga.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DfgaSdk {
    private static final List<String> events = new CopyOnWriteArrayList<>();

    /** Sends one event; {@code properties} is its JSON text. */
    public static void track(String event, String properties, IDfgaCommonCallback<String> callback) {
        String kept = event + " " + properties;
        events.add(kept);
        if (callback != null) {
            callback.onSuccess(kept);
        }
    }

    /** The events sent so far, oldest first. */
    public static List<String> getEvents() {
        return events;
    }
}
