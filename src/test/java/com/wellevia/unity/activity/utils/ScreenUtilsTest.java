/*
 * Checks that ScreenUtils.screenOnSetFlag, which takes no activity, sets FLAG_KEEP_SCREEN_ON on
 * the started game activity's window.
 */
package com.wellevia.unity.activity.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import com.wellevia.SdkTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Test
    public void keepsTheGameScreenOn() throws InterruptedException {
        Activity activity = SdkTestHost.startGameActivity();
        ScreenUtils.screenOnSetFlag();
        // Waits for the bit rather than reading it once, so a flag set after the call returns
        // still passes.
        SdkTestHost.await(() -> (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
