// Stand-in for the game's SDK server (it cannot run here): a small HTTP server on this machine that
// answers the SDK's three POST requests with {"code":0,"msg":"...","data":{...}}, code 0 as success:
//   /order/verify {"orderId"}        accepts any order id that is given;
//   /recaptcha/verify {"token"}      a reCAPTCHA token ("v3.") gets a new captcha key and code, or
//                                    {"showV2":1} while it is set to ask for the V2 challenge first;
//   /recaptcha/v2/verify {"token"}   a V2 token ("v2.") gets a new captcha key and code.
// The host or a test may also set it to refuse every request with a code, or to leave the captcha
// code out of its answers.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SdkServer {
    public volatile boolean askForV2;
    /** Non-zero: every request is refused with this code. */
    public volatile int refuseCode;
    public volatile boolean withholdCaptchaCode;

    private final HttpServer server;

    private SdkServer(HttpServer server) {
        this.server = server;
    }

    /** Starts listening at the host and port of {@code url}. */
    public static SdkServer start(String url) throws IOException {
        URI uri = URI.create(url);
        SdkServer sdkServer = new SdkServer(HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0));
        sdkServer.server.createContext("/", sdkServer::handle);
        sdkServer.server.start();
        return sdkServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(exchange.getRequestURI().getPath(), new JSONObject(body));
        } catch (JSONException e) {
            answer = reply(400, "bad request: " + e.getMessage(), null);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        if (refuseCode != 0) {
            return reply(refuseCode, "refused", null);
        }
        String token = request.optString("token");
        switch (path) {
            case "/order/verify":
                String orderId = request.optString("orderId");
                return orderId.isEmpty() ? reply(1001, "order id missing", null)
                        : reply(0, "ok", new JSONObject().put("orderId", orderId));
            case "/recaptcha/verify":
                if (!token.startsWith("v3.")) {
                    return reply(1002, "invalid recaptcha token", null);
                }
                return askForV2 ? reply(0, "ok", new JSONObject().put("showV2", 1)) : captcha();
            case "/recaptcha/v2/verify":
                return token.startsWith("v2.") ? captcha() : reply(1002, "invalid V2 token", null);
            default:
                return reply(404, "no such request: " + path, null);
        }
    }

    private JSONObject captcha() throws JSONException {
        JSONObject data = new JSONObject().put("showV2", 0).put("captchaKey", UUID.randomUUID().toString());
        if (!withholdCaptchaCode) {
            data.put("captchaCode", String.valueOf(100000 + (int) (Math.random() * 900000)));
        }
        return reply(0, "ok", data);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
