package com.wellevia.global.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Holds the SDK settings shipped with the library in {@code wellevia_sdk.properties}. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private final Properties settings = new Properties();

    private ConfigManager() {
        try (InputStream in = ConfigManager.class.getResourceAsStream("/wellevia_sdk.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("SDK settings unreadable", e);
        }
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The loaded settings; a key that is absent or empty is not configured. */
    public Properties getSettings() {
        return settings;
    }

    public String getSetting(String key) {
        String value = settings.getProperty(key, "").trim();
        return value.isEmpty() ? null : value;
    }

    public boolean isRecaptchaEnabled() {
        return Boolean.parseBoolean(getSetting("recaptcha.enabled"));
    }
}
