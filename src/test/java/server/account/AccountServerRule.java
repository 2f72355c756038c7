package server.account;

import android.os.Looper;

import com.melverel.browser.settings.BrowserSettings;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the local account server for a test on a free loopback port and points the program's
 * account-server setting at it.
 */
public class AccountServerRule extends ExternalResource {

    public AccountServer server;
    public String baseUrl;

    @Override
    protected void before() throws Throwable {
        server = new AccountServer(new File(AccountServer.DATA_FILE));
        baseUrl = server.start(0);
        BrowserSettings.getInstance().setServerUrl(baseUrl);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock going on with the time, until the condition holds (answers
     * arrive there from an I/O thread).
     */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
