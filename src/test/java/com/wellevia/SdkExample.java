/*
 * Runs each SDK job once against a Robolectric activity, a local SDK server at server.url and a
 * TapPayment catalogue of two products, printing every answer. The call helper pairs each
 * asynchronous job with its answer: it notes the answer count, starts the job, then pumps the main
 * looper until the Gateway or the verify callback prints. Jobs that give no callback answer are
 * printed right after they return. At the end it lists the events DfgaSdk received and stops the
 * server.
 */
package com.wellevia;

import android.app.Activity;
import android.view.WindowManager;

import com.taptap.payment.api.TapPayment;
import com.taptap.payment.api.bean.ProductDetails;
import com.wellevia.dfga.sdk.DfgaSdk;
import com.wellevia.gateway.core.IGWSdkAPICallback;
import com.wellevia.gateway.core.bean.Product;
import com.wellevia.gateway.core.bean.PurchaseInfo;
import com.wellevia.gateway.core.bean.param.InitParam;
import com.wellevia.global.core.bean.PayRequestBean;
import com.wellevia.global.core.config.ConfigManager;
import com.wellevia.global.core.moudle.payment.taptap.TapTapPayment;
import com.wellevia.global.core.moudle.recaptcha.RecaptchaVerifier;
import com.wellevia.unity.activity.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import sdkserver.SdkServer;

/**
 * The start: the host's part (the game's activity, the SDK server, the billing catalogue and the
 * gateway's callbacks), then one call of each SDK job, printing what comes back. Run it with
 * {@code mvn -B -q test -Dtest=SdkExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /**
     * call compares this count with the value taken before the job started, to tell that one more
     * answer arrived.
     */
    private final AtomicInteger answers = new AtomicInteger();

    private void print(String line) {
        System.out.println(line);
        answers.incrementAndGet();
    }

    /** Runs the call and waits for its one answer. */
    private void call(String name, Runnable call) throws InterruptedException {
        // Printed without a newline so that the answer lands on the same line as the job name.
        System.out.print(name + " -> ");
        int before = answers.get();
        call.run();
        // Waits up to ten seconds and fails the run if no answer comes.
        SdkTestHost.await(() -> answers.get() > before);
    }

    @Test
    public void run() throws Exception {
        Activity activity = SdkTestHost.startGameActivity();
        SdkServer server = SdkServer.start(ConfigManager.getInstance().getSetting("server.url"));
        // Prices are in micros: 990000 is shown as US$0.99 and 4990000 as US$4.99.
        TapPayment.addProducts(Arrays.asList(
                new ProductDetails("gold.60", "60 Gold", "A pouch of gold", "USD", 990000, "US$0.99"),
                new ProductDetails("gold.300", "300 Gold", "A chest of gold", "USD", 4990000, "US$4.99")));
        Gateway gateway = new Gateway();

        ScreenUtils.screenOnSetFlag();
        // Prints whether the keep-screen-on flag is now set on the activity's window.
        System.out.println("screenOnSetFlag -> FLAG_KEEP_SCREEN_ON set: "
                + ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
        TapTapPayment payment = TapTapPayment.getInstance();
        payment.init(activity, new InitParam());
        System.out.println("init -> done");
        // gold.unknown is not in the catalogue; the test suite expects it to be left out of the
        // answer and recorded as invalid.
        call("querySkuDetails [gold.60, gold.300, gold.unknown]", () -> payment.querySkuDetails(activity,
                Arrays.asList("gold.60", "gold.300", "gold.unknown"), false, gateway));
        // This run never calls TapPayment.setUserPaysForTest; in the test suite, an unpaid pay
        // answers onPayCancel.
        call("pay gold.60", () -> payment.pay(activity, new PayRequestBean("player-1", "gold.60", "GW-1001"), gateway));
        call("consume gold.60", () -> payment.consume(activity, "player-1", "gold.60", gateway));
        // Called outside call because this job gives the gateway no callback answer.
        payment.queryUnconsumedPurchases(activity, "player-1");
        System.out.println("queryUnconsumedPurchases -> done (nothing unfinished)");
        // The verify callback prints through print, so it counts as this call's answer.
        call("verify", () -> RecaptchaVerifier.verify(activity, true, new RecaptchaVerifier.VerifyCallback() {
            @Override
            public void onVerifySuccess(String key, String code) {
                print("onVerifySuccess key=" + key + " code=" + code);
            }

            @Override
            public void onVerifyFailure(String code, String message) {
                print("onVerifyFailure " + code + " " + message);
            }
        }));
        System.out.println("events that reached the analytics:");
        // Each entry is one analytics event as DfgaSdk recorded it, including those sent by
        // RecordManager during the jobs above.
        for (String event : DfgaSdk.getEvents()) {
            System.out.println("  " + event);
        }
        server.stop();
    }

    /** The gateway's part: it prints what it receives. */
    private class Gateway implements IGWSdkAPICallback.ISdkSkuDetailsCallback, IGWSdkAPICallback.ISdkConsumeCallback,
            IGWSdkAPICallback.ISdkPayCallback {
        @Override
        public void onQuerySuccess(List<Product> products) {
            // Lists each product on its own line: id, title, description, currency, price in
            // micros and display price.
            StringBuilder text = new StringBuilder("onQuerySuccess");
            for (Product p : products) {
                text.append(String.format("%n  %s \"%s\" (%s) %s %s micros, shown %s", p.getProductId(), p.getTitle(),
                        p.getDesc(), p.getCurrency(), p.getPrice(), p.getSymbolPrice()));
            }
            print(text.toString());
        }

        @Override
        public void onQueryFailure(int code) {
            print("onQueryFailure " + code);
        }

        @Override
        public void onPurchaseSuccess() {
            print("onPurchaseSuccess");
        }

        @Override
        public void onPurchaseNoOrder() {
            print("onPurchaseNoOrder");
        }

        @Override
        public void onPurchaseError(int code) {
            print("onPurchaseError " + code);
        }

        @Override
        public void onPaySuccess(String orderId, PurchaseInfo purchaseInfo) {
            print("onPaySuccess " + orderId);
        }

        @Override
        public void onPayCancel() {
            print("onPayCancel");
        }

        @Override
        public void onPayError(int code) {
            print("onPayError " + code);
        }
    }
}
