/*
 * Gathers the HTTP options, retry count and request interceptor through chained setters. build
 * hands these three values to ConfigManager.Config, which ConfigManager.init stores.
 */
package com.melverel.browser.http;

/**
 * Collects the HTTP set-up that {@link ConfigManager#init(ConfigManager.Config)} keeps.
 */
public class ConfigBuilder {

    private HttpOption httpOption;
    /**
     * ConfigManager makes retryCount + 1 attempts. The default 0 means a single try, and 2 means
     * up to three tries.
     */
    private int retryCount;
    private RequestInterceptor interceptor;

    public ConfigBuilder setHttpOption(HttpOption httpOption) {
        this.httpOption = httpOption;
        return this;
    }

    public ConfigBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public ConfigBuilder setInterceptor(RequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public ConfigManager.Config build() {
        // Fields never set stay null or 0; a null interceptor is skipped when requests are sent.
        return new ConfigManager.Config(httpOption, retryCount, interceptor);
    }
}
