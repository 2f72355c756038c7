package com.melverel.browser.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Keeps the HTTP set-up BrowserApp builds and makes the program's own requests with it: the path is
 * joined to the base address, the interceptor adds its headers, and a request that fails to
 * connect or read is tried again up to the retry count.
 */
public class ConfigManager {

    private static final String CHARSET = "UTF-8";

    private static ConfigManager instance;

    private Config config;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void init(Config config) {
        this.config = config;
    }

    public String getBaseUrl() {
        return config.httpOption.getBaseUrl();
    }

    /**
     * POST of the form fields, URL-encoded, to base address + path; returns the answer's body (the
     * error body for an HTTP error).
     */
    public String post(String path, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), CHARSET));
        }
        return execute("POST", path, body.toString());
    }

    private String execute(String method, String path, String body) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= config.retryCount; attempt++) {
            try {
                return connect(method, path, body);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private String connect(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(config.httpOption.getConnectTimeout());
            connection.setReadTimeout(config.httpOption.getReadTimeout());
            if (config.interceptor != null) {
                config.interceptor.intercept(connection);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(CHARSET));
                out.close();
            }
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, read);
            }
            in.close();
            return answer.toString(CHARSET);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The HTTP set-up: connection options, retry count and interceptor.
     */
    public static final class Config {

        final HttpOption httpOption;
        final int retryCount;
        final RequestInterceptor interceptor;

        Config(HttpOption httpOption, int retryCount, RequestInterceptor interceptor) {
            this.httpOption = httpOption;
            this.retryCount = retryCount;
            this.interceptor = interceptor;
        }
    }
}
