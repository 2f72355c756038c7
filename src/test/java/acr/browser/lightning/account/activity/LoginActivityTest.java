/*
 * Robolectric tests of the login screen against the account server rule. A password login stores
 * the latest user, and an empty password is refused before any request. A country picked from the
 * other-login menu prefixes the account field, and clearing it drops the prefix again. The stored
 * user's login type chooses which controls the next start shows. Helpers start the activity, click
 * with the main looper idled after each click, and fill and submit the account form.
 */
package acr.browser.lightning.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.Account;
import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.mvp.presenter.LoginPresenter;
import com.melverel.browser.mvp.view.LoginListener;
import com.melverel.browser.view.PrefixedEditText;
import com.melverel.fastbrowser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.account.AccountServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.account.AccountServerRule.awaitMain;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Its server answers the screens' account requests and counts them. JUnit builds a new test
     * instance for each test, so each test gets a fresh rule.
     */
    @Rule public AccountServerRule accountServer = new AccountServerRule();

    private LoginActivity start() {
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards runs the work those steps posted, so the views are in their starting state.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** A click as a user makes it: the looper runs before the next (clicks are debounced). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the account and password form with the login_by_115 button, types both fields and
     * submits. Each click idles the looper.
     */
    private static void login(Activity activity, String account, String password) {
        click(activity, R.id.login_by_115);
        ((EditText) activity.findViewById(R.id.login_account_input)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password_input)).setText(password);
        click(activity, R.id.login_normal_submit);
    }

    @Test
    public void aGoodAccountAndPasswordStoreTheLatestUserWhomTheNextStartAsksFor() throws Exception {
        LoginActivity activity = start();
        login(activity, "alice", "secret1");
        // A successful login finishes the screen, so finishing shows that the server's answer was
        // handled.
        awaitMain(activity::isFinishing);

        LatestUser latest = AccountManager.getInstance(activity).getLatestUser();
        // Id 1001 and name alice are what the rule's server returns for this account. Login type 1
        // marks a password login.
        assertEquals("1001", latest.userId);
        assertEquals("alice", latest.userName);
        assertEquals(1, latest.loginType);

        // A one-element array lets the anonymous listener hand the loaded account back to the
        // test.
        Account[] current = new Account[1];
        new LoginPresenter(new LoginListener() {
            @Override
            public void onUserInfoLoaded(Account account) {
                current[0] = account;
            }
        }).requestUserInfo("");
        // The presenter answers asynchronously, so the wait ends once onUserInfoLoaded has run.
        // The id shows that it loaded the stored user.
        awaitMain(() -> current[0] != null);
        assertEquals("1001", current[0].getUserId());
    }

    @Test
    public void anEmptyPasswordShowsTheMessageAndSendsNothing() {
        LoginActivity activity = start();
        login(activity, "alice", "");

        // The empty password is caught before any request: the tip toast shows, the server counts
        // no request, and the screen stays open.
        assertEquals(activity.getString(R.string.password_empty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, accountServer.server.getRequestCount());
        assertFalse(activity.isFinishing());
    }

    /** Picks Hong Kong in the country list that the other login's menu opens. */
    private static void pickHongKong(LoginActivity activity) {
        click(activity, R.id.login_by_115);
        click(activity, R.id.login_by_other);
        // Item 2 of the dialog opened by the other-login button is the one that launches the
        // country list for a result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 2, 2);

        // Robolectric starts nothing, so the picker request is answered by hand with a Hong Kong
        // code under the account_country_code extra.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CountryCodeListActivity.class.getName(), picker.intent.getComponent().getClassName());
        CountryCode hongKong = new CountryCode();
        hongKong.code = "852";
        hongKong.iso2 = "HK";
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("account_country_code", hongKong));
    }

    @Test
    public void aMobileNumberAfterThePickedCountryCodeLogsInByPassword() throws Exception {
        LoginActivity activity = start();
        PrefixedEditText account = (PrefixedEditText) activity.findViewById(R.id.login_account_input);
        int padding = account.getCompoundPaddingLeft();
        pickHongKong(activity);
        // The picked code is drawn as a prefix inside the account field. This shows as a larger
        // left compound padding, while the typed text stays empty.
        assertTrue(account.getCompoundPaddingLeft() > padding);
        assertEquals("", account.getText().toString());

        // The number is typed without its code. The login still succeeds as bob with login type 1,
        // so the picked country went along with it.
        login(activity, "13900000002", "secret2");
        awaitMain(activity::isFinishing);
        LatestUser latest = AccountManager.getInstance(activity).getLatestUser();
        assertEquals("bob", latest.userName);
        assertEquals(1, latest.loginType);
    }

    @Test
    public void aCountryClearedByTheClearButtonOrADeleteAtTheStartIsNotSent() throws Exception {
        LoginActivity activity = start();
        // The clear control is the second child of the login_account row, and its first child is
        // the button that is clicked.
        ViewGroup clearButton = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.login_account)).getChildAt(1);
        PrefixedEditText account = (PrefixedEditText) activity.findViewById(R.id.login_account_input);
        // Both ways of dropping the prefix are tried in turn: the clear button, and a delete key
        // pressed in the field.
        Runnable[] clears = {() -> clearButton.getChildAt(0).performClick(),
                () -> account.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))};
        for (Runnable clear : clears) {
            pickHongKong(activity);
            clear.run();
            // The toast count is taken before each login, so the wait ends on this round's toast
            // and not on the earlier one with the same text.
            int shown = ShadowToast.shownToastCount();
            login(activity, "13900000002", "secret2");
            awaitMain(() -> ShadowToast.shownToastCount() > shown);
            // Without the country the number matches no account, so the login is refused and the
            // screen stays open.
            assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLatestUserOfLoginType1GetsThePasswordInputAndType2TheOtherLoginButton() {
        AccountManager store = AccountManager.getInstance(BrowserApp.getAppContext());
        // The latest user is saved before the activity starts, because the screen reads it during
        // setup.
        store.saveLatestUser(latestUser(1));
        LoginActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_control_input_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_password).getVisibility());
        // Type 1 goes straight to the password input, with the account row hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.login_account).getVisibility());

        store.saveLatestUser(latestUser(2));
        activity = start();
        // Type 2 shows the other-login button in place of login_by_115 and keeps the input layout
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_by_other).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_by_115).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_control_input_layout).getVisibility());
        // isShown also requires every ancestor of the initial layout to be visible.
        assertTrue(activity.findViewById(R.id.login_control_initialize_layout).isShown());
    }

    private LatestUser latestUser(int loginType) {
        LatestUser user = new LatestUser();
        user.userId = "1001";
        // The face URL is on the rule's server.
        user.faceUrl = accountServer.baseUrl + "/face/1001.png";
        user.userName = "alice";
        user.loginType = loginType;
        return user;
    }
}
