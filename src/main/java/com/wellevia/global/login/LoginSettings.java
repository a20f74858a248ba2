/*
 * Builds small login config objects from ConfigManager on each call, so a change to the loaded
 * properties shows up on the next call. A key that is absent or blank reads as null.
 */
package com.wellevia.global.login;

import com.wellevia.global.core.config.ConfigManager;

/** The login-related parts of the SDK settings, read as they stand now. */
public class LoginSettings {

    /** Null when no TapTap client id is configured. */
    public TapConfig getTapConfig() {
        ConfigManager config = ConfigManager.getInstance();
        String clientId = config.getSetting("taptap.clientId");
        // Only the client id decides; a missing client token still yields a TapConfig whose token
        // is null.
        return clientId == null ? null : new TapConfig(clientId, config.getSetting("taptap.clientToken"));
    }

    /** Null when neither recaptcha key is configured. */
    public ServerConfig getServerConfig() {
        ConfigManager config = ConfigManager.getInstance();
        String siteKey = config.getSetting("server.siteKey");
        String recaptchaKey = config.getSetting("server.recaptchaKey");
        // Example: with only server.siteKey set, the result is a ServerConfig whose
        // getRecaptchaKey() returns null.
        return siteKey == null && recaptchaKey == null ? null : new ServerConfig(siteKey, recaptchaKey);
    }

    /**
     * The constructors are package-private, so these holders are built only inside this package,
     * and their fields are fixed once built.
     */
    public static class TapConfig {
        private final String clientId;
        private final String clientToken;

        TapConfig(String clientId, String clientToken) {
            this.clientId = clientId;
            this.clientToken = clientToken;
        }

        public String getClientId() {
            return clientId;
        }

        public String getClientToken() {
            return clientToken;
        }
    }

    public static class ServerConfig {
        private final String siteKey;
        private final String recaptchaKey;

        ServerConfig(String siteKey, String recaptchaKey) {
            this.siteKey = siteKey;
            this.recaptchaKey = recaptchaKey;
        }

        public String getSiteKey() {
            return siteKey;
        }

        public String getRecaptchaKey() {
            return recaptchaKey;
        }
    }
}
