package acr.browser.lightning.account.model;

import com.melverel.browser.app.BrowserApp;

/**
 * Why a login did not succeed: the server's message, or the failure of the request.
 */
public class LoginError {

    private final String message;

    public LoginError(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * The server's message; without one, the text of defaultMessageId.
     */
    public final String getDisplayMessage(int defaultMessageId) {
        if (message == null || message.isEmpty()) {
            return BrowserApp.getAppContext().getString(defaultMessageId);
        }
        return message;
    }

    public final String getDisplayMessage() {
        return getDisplayMessage(com.melverel.fastbrowser.R.string.login_fail);
    }
}
