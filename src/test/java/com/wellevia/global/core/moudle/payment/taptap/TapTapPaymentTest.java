/*
 * Drives the TapTapPayment singleton through product queries, pay, consume and restore against a
 * local SdkServer and a two-product TapPayment catalogue. It checks both the gateway's answers and
 * the events DfgaSdk recorded. Gateway turns each callback into a short text, and next() waits for
 * one and takes the oldest. tearDown undoes what each test changes in the shared singletons: it
 * stops the server, switches test payments off and restores the settings.
 */
package com.wellevia.global.core.moudle.payment.taptap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.taptap.payment.api.TapPayment;
import com.taptap.payment.api.bean.ProductDetails;
import com.taptap.payment.api.bean.TapPaymentResponseCode;
import com.wellevia.SdkTestHost;
import com.wellevia.dfga.sdk.DfgaSdk;
import com.wellevia.gateway.core.IGWSdkAPICallback;
import com.wellevia.gateway.core.bean.Product;
import com.wellevia.gateway.core.bean.PurchaseInfo;
import com.wellevia.gateway.core.bean.param.InitParam;
import com.wellevia.global.base.utils.LogUtils;
import com.wellevia.global.core.bean.PayRequestBean;
import com.wellevia.global.core.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class TapTapPaymentTest {
    /**
     * The live settings object that the SDK shares; tests edit it directly so that the code under
     * test sees the change.
     */
    private final Properties settings = ConfigManager.getInstance().getSettings();
    /**
     * A copy taken when the test instance is built, before any test edits the settings; tearDown
     * puts it back.
     */
    private final Properties saved = (Properties) settings.clone();
    private final TapTapPayment payment = TapTapPayment.getInstance();
    private final Gateway gateway = new Gateway();
    private Activity activity;
    private SdkServer server;

    /** The gateway's side: each answer it gets, as text. */
    static class Gateway implements IGWSdkAPICallback.ISdkSkuDetailsCallback, IGWSdkAPICallback.ISdkConsumeCallback,
            IGWSdkAPICallback.ISdkPayCallback {
        final List<String> answers = new ArrayList<>();
        List<Product> products;

        @Override
        public void onQuerySuccess(List<Product> products) {
            this.products = products;
            answers.add("query success");
        }

        @Override
        public void onQueryFailure(int code) {
            answers.add("query failure " + code);
        }

        @Override
        public void onPurchaseSuccess() {
            answers.add("consumed");
        }

        @Override
        public void onPurchaseNoOrder() {
            answers.add("no order");
        }

        @Override
        public void onPurchaseError(int code) {
            answers.add("consume error " + code);
        }

        @Override
        public void onPaySuccess(String orderId, PurchaseInfo purchaseInfo) {
            answers.add("paid " + orderId);
        }

        @Override
        public void onPayCancel() {
            answers.add("pay canceled");
        }

        @Override
        public void onPayError(int code) {
            answers.add("pay error " + code);
        }

        String next() throws InterruptedException {
            // Waits up to ten seconds. Answers are removed oldest first, so each assertion
            // consumes exactly one.
            SdkTestHost.await(() -> !answers.isEmpty());
            return answers.remove(0);
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = SdkTestHost.startGameActivity();
        server = SdkServer.start(ConfigManager.getInstance().getSetting("server.url"));
        TapPayment.addProducts(Arrays.asList(
                new ProductDetails("gold.60", "60 Gold", "A pouch of gold", "USD", 990000, "US$0.99"),
                new ProductDetails("gold.300", "300 Gold", "A chest of gold", "USD", 4990000, "US$4.99")));
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset so that a test that turns paying on does not leave it on for the next test.
        TapPayment.setUserPaysForTest(false);
        // Clearing and then calling putAll restores removed keys and undoes keys that were added
        // or changed.
        settings.clear();
        settings.putAll(saved);
    }

    private void init() {
        payment.init(activity, new InitParam());
    }

    /**
     * True when a single recorded event contains every given fragment, for example "pay_finish",
     * "gold.60" and "G-2".
     */
    private static boolean recorded(String... parts) {
        for (String event : DfgaSdk.getEvents()) {
            if (Arrays.stream(parts).allMatch(event::contains)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void queryAnswersKnownProductsAndRecordsUnknownIds() throws Exception {
        init();
        payment.querySkuDetails(activity, Arrays.asList("gold.60", "gold.300", "gold.unknown"), false, gateway);
        assertEquals("query success", gateway.next());
        // Three ids are asked for and two are answered, because gold.unknown is not in the
        // catalogue.
        assertEquals(2, gateway.products.size());
        Product gold = gateway.products.get(0);
        // The price comes back as the micros number in text: 990000 becomes "990000".
        assertEquals(Arrays.asList("gold.60", "60 Gold", "A pouch of gold", "USD", "990000", "US$0.99"), Arrays.asList(
                gold.getProductId(), gold.getTitle(), gold.getDesc(), gold.getCurrency(), gold.getPrice(), gold.getSymbolPrice()));
        assertTrue(recorded("pay_query_products_success", "[gold.60, gold.300]"));
        // The unknown id is recorded apart from the known ones, as a bracketed list.
        assertTrue(recorded("pay_invalid_products", "[gold.unknown]"));
    }

    @Test
    public void refusedQueryAnswersItsCode() throws Exception {
        // Blanking the client token makes getSetting return null for it; the query is then
        // expected to fail with the value of TapPaymentResponseCode.DEVELOPER_ERROR.
        settings.setProperty("taptap.clientToken", "");
        init();
        payment.querySkuDetails(activity, Arrays.asList("gold.60"), false, gateway);
        assertEquals("query failure " + TapPaymentResponseCode.DEVELOPER_ERROR.value, gateway.next());
        assertTrue(recorded("pay_query_products_failed", "[gold.60]"));
    }

    @Test
    public void withoutTapConfigNothingIsBuiltAndLoggingShowsTheToast() {
        // Without taptap.clientId, getTapConfig returns null, and with logging on, init is
        // expected to show the toast asserted below.
        settings.remove("taptap.clientId");
        ShadowLog.setLoggable(LogUtils.TAG, Log.DEBUG);
        init();
        assertEquals("dev后台TapTap没有配置，联系产品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidFlowCancelsAndPaidFlowIsVerifiedAndFinished() throws Exception {
        init();
        payment.pay(activity, new PayRequestBean("u1", "gold.60", "G-1"), gateway);
        // With setUserPaysForTest not turned on, the pay is expected to end in a cancel.
        assertEquals("pay canceled", gateway.next());

        TapPayment.setUserPaysForTest(true);
        payment.pay(activity, new PayRequestBean("u1", "gold.60", "G-2"), gateway);
        assertEquals("paid G-2", gateway.next());
        assertTrue(recorded("pay_finish", "gold.60", "G-2", "success"));
        payment.consume(activity, "u1", "gold.60", gateway);
        // Pay already finished the purchase, so consume is expected to find no unfinished order.
        assertEquals("no order", gateway.next());

        payment.pay(activity, new PayRequestBean("u1", "gold.unknown", "G-3"), gateway);
        // An id that is not in the catalogue is expected to fail pay with code -5.
        assertEquals("pay error -5", gateway.next());
    }

    @Test
    public void rejectedPayAnswersThePayCallerAndRestoreFinishesThePurchase() throws Exception {
        init();
        TapPayment.setUserPaysForTest(true);
        // The server refuses verification with 1003, and the pay caller is expected to get error
        // 1, not the server's code.
        server.refuseCode = 1003;
        payment.pay(activity, new PayRequestBean("u1", "gold.300", "G-4"), gateway);
        assertEquals("pay error 1", gateway.next());

        server.refuseCode = 0;
        // The two restores are expected to record one successful finish and one failed finish for
        // G-4.
        payment.queryUnconsumedPurchases(activity, "u1");
        payment.queryUnconsumedPurchases(activity, "u1");
        // The Java literal reads {\"sdkOrderId\":\"G-4\"}. The event holds that JSON as an escaped
        // string, so the backslashes are matched too.
        SdkTestHost.await(() -> recorded("pay_finish", "gold.300", "{\\\"sdkOrderId\\\":\\\"G-4\\\"}", "success"));
        // await is used instead of assertTrue, because the restores finish asynchronously and
        // report only through events.
        SdkTestHost.await(() -> recorded("pay_finish", "gold.300", "G-4", "failed"));
        payment.consume(activity, "u1", "gold.300", gateway);
        assertEquals("no order", gateway.next());
    }

    @Test
    public void consumeVerifiesAndFinishesTheUnfinishedPurchase() throws Exception {
        init();
        TapPayment.setUserPaysForTest(true);
        server.refuseCode = 1003;
        payment.pay(activity, new PayRequestBean("u2", "gold.60", "G-5"), gateway);
        // Verification was refused, so the purchase stays unfinished for the consume calls below.
        assertEquals("pay error 1", gateway.next());

        payment.consume(activity, "u2", "gold.60", gateway);
        // While the server refuses, consume is expected to pass the server's 1003 through
        // unchanged, unlike pay's 1.
        assertEquals("consume error 1003", gateway.next());
        assertTrue(recorded("pay_consume_start", "gold.60", "u2"));
        server.refuseCode = 0;
        payment.consume(activity, "u2", "gold.60", gateway);
        assertEquals("consumed", gateway.next());
        payment.consume(activity, "u2", "gold.60", gateway);
        assertEquals("no order", gateway.next());
    }
}
