/*
 * Starts a local HttpServer on a port chosen by the system, points the server URL in
 * BrowserSettings at it, and posts a form through ConfigManager. The handler closes the first
 * exchange without sending a response. On later exchanges it answers with the request's Accept
 * header and body joined by a space, so a single answer shows the header that was sent, the form
 * encoding and, together with the request count, that ConfigManager retried once.
 */
package com.melverel.browser.http;

import static org.junit.Assert.assertEquals;

import com.melverel.browser.settings.BrowserSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // Stops the server with no delay after each test, freeing its port.
        server.stop(0);
    }

    @Test
    public void requestGoesToTheSetServerWithHeadersAndIsTriedAgainAfterAFailure() throws IOException {
        final AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback", exchange -> {
            // The first request is closed unanswered to force a failure on the client side.
            if (requests.incrementAndGet() == 1) {
                exchange.close();
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Reads the body one byte at a time until the stream returns -1.
            for (int read; (read = in.read()) != -1; ) {
                body.write(read);
            }
            byte[] answer = (exchange.getRequestHeaders().getFirst("Accept") + " " + body).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        BrowserSettings.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());

        String answer = ConfigManager.getInstance().post("/feedback", Collections.singletonMap("text", "a b&c"));

        // "a b&c" is sent form-encoded as text=a+b%26c, with the space as plus and & as %26, under
        // an Accept header of application/json; two requests means one retry.
        assertEquals("application/json text=a+b%26c", answer);
        assertEquals(2, requests.get());
    }
}
