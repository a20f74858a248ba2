/*
 * Runs RecaptchaVerifier.verify under Robolectric against a local SdkServer and checks the text
 * the callback builds, either "success <key> <code>" or "failure <code> <message>". Each test
 * starts a game activity and the server, and may change config settings or server flags; tearDown
 * stops the server and restores the settings. Besides the answer, tests check the loading dialog
 * and the events logged by DfgaSdk.
 */
package com.wellevia.global.core.moudle.recaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.api.ApiException;
import com.wellevia.SdkTestHost;
import com.wellevia.dfga.sdk.DfgaSdk;
import com.wellevia.global.base.ui.view.LoadingDialog;
import com.wellevia.global.core.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Properties;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaVerifierTest {
    private final Properties settings = ConfigManager.getInstance().getSettings();
    /**
     * Taken when JUnit builds the instance for each test, before setUp and the test change
     * anything, so tearDown can restore the settings to it.
     */
    private final Properties saved = (Properties) settings.clone();
    private Activity activity;
    private SdkServer server;
    /**
     * Stays null until the callback runs, which is what verify() waits on.
     */
    private String answer;

    private final RecaptchaVerifier.VerifyCallback callback = new RecaptchaVerifier.VerifyCallback() {
        @Override
        public void onVerifySuccess(String key, String code) {
            answer = "success " + key + " " + code;
        }

        @Override
        public void onVerifyFailure(String code, String message) {
            answer = "failure " + code + " " + message;
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = SdkTestHost.startGameActivity();
        server = SdkServer.start(ConfigManager.getInstance().getSetting("server.url"));
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing first drops keys a test added that saved lacks; putAll alone would leave them
        // behind.
        settings.clear();
        settings.putAll(saved);
    }

    /** Verifies with the loading dialog, and checks that the dialog showed and is gone. */
    private String verify() throws InterruptedException {
        answer = null;
        // The true argument asks for the loading dialog, which must already be the latest dialog
        // when the call returns, before any answer.
        RecaptchaVerifier.verify(activity, true, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        SdkTestHost.await(() -> answer != null);
        assertFalse(dialog.isShowing());
        return answer;
    }

    @Test
    public void serverAnswersKeyAndCodeForTheLoginToken() throws Exception {
        assertTrue(verify().matches("success [0-9a-f-]{36} \\d{6}"));
        assertTrue(DfgaSdk.getEvents().contains("recordRecaptchaTokenObtained []"));
    }

    @Test
    public void serverAskingForV2GetsTheChallengeToken() throws Exception {
        server.askForV2 = true;
        assertTrue(verify().matches("success [0-9a-f-]{36} \\d{6}"));
        assertTrue(DfgaSdk.getEvents().containsAll(Arrays.asList("recordRecaptchaV2Shown []", "recordRecaptchaV2Passed []")));
    }

    @Test
    public void settingsDecideBeforeAnyDialog() {
        settings.setProperty("recaptcha.enabled", "false");
        RecaptchaVerifier.verify(activity, true, callback);
        // Disabled, the answer comes synchronously with empty key and code, hence two spaces after
        // "success".
        assertEquals("success  ", answer);

        settings.setProperty("recaptcha.enabled", "true");
        settings.remove("server.siteKey");
        settings.remove("server.recaptchaKey");
        RecaptchaVerifier.verify(activity, true, callback);
        assertEquals("failure -1 server not config", answer);
        // Neither call showed a dialog, since both answers were decided from the settings alone.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failuresPassTheirCodes() throws Exception {
        server.refuseCode = 1003;
        assertEquals("failure 1003 refused", verify());

        // Flags persist on this test's server, so both following calls withhold the code and the
        // second also takes the V2 path.
        server.refuseCode = 0;
        server.withholdCaptchaCode = true;
        assertEquals("failure -1 key or code is null", verify());
        server.askForV2 = true;
        assertEquals("failure -1 key or code is null", verify());

        settings.setProperty("server.recaptchaKey", "");
        // With an empty reCAPTCHA key, the failure code is expected to be
        // ApiException.DEVELOPER_ERROR; only the prefix is checked, leaving the message free.
        assertTrue(verify().startsWith("failure " + ApiException.DEVELOPER_ERROR + " "));
    }
}
