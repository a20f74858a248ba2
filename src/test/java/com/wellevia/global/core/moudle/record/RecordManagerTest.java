/*
 * Checks, through the event log of the analytics stub, the text that RecordManager and
 * DfgaEventTracker send to DfgaSdk.
 */
package com.wellevia.global.core.moudle.record;

import static org.junit.Assert.assertEquals;

import com.wellevia.dfga.sdk.DfgaSdk;
import com.wellevia.global.core.moudle.record.tracker.DfgaEventTracker;

import org.junit.Test;

import java.util.List;

public class RecordManagerTest {

    @Test
    public void paymentRecordReachesTheAnalyticsWithItsValues() {
        RecordManager.getInstance().recordVerify("TapTap", "gold.60", "u1", "failed", "1003: refused");
        List<String> events = DfgaSdk.getEvents();
        // The log is shared by all tests, so only the newest event is compared; its JSON array is
        // "pay_verify" followed by the five arguments in order.
        assertEquals("recordSdkEvent [\"pay_verify\",\"TapTap\",\"gold.60\",\"u1\",\"failed\",\"1003: refused\"]",
                events.get(events.size() - 1));
    }

    @Test
    public void callbackOverloadGetsTheAnalyticsAnswer() {
        String[] answer = new String[1];
        DfgaEventTracker.create().recordSdkEvent(result -> answer[0] = result);
        assertEquals("recordSdkEvent []", answer[0]);
    }
}
