package store.user.account;

import android.content.Context;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.Account;
import com.melverel.browser.account.model.LatestUser;

/**
 * Builds the account of a user id from the stored latest user.
 */
public class UserAccountFactory {

    private final Context context;

    public UserAccountFactory(Context context) {
        this.context = context;
    }

    /**
     * The name and face come from the stored latest user when its id is the one asked for;
     * otherwise the account has only the id.
     */
    public Account createAccount(String userId) {
        LatestUser latestUser = AccountManager.getInstance(context).getLatestUser();
        if (userId != null && userId.equals(latestUser.userId)) {
            return new Account(userId, latestUser.userName, latestUser.faceUrl);
        }
        return new Account(userId, null, null);
    }
}
