/*
 * Hosts the account login screen, made of a header fragment and a control fragment, with login
 * work handed to a LoginPresenter and results reported back through the LoginView and
 * LoginActionListener callbacks. A remembered latest user enables a collapsed or expanded login
 * mode, which the toolbar face, the header and the control fragment all follow through
 * setLoginMode. Once the control fragment is ready, a keyboard listener on the root layout hides
 * or shows the header and picks the toolbar. Country choices come back from a picker under request
 * code 1001 and feed the control fragment and password login.
 */
package acr.browser.lightning.account.activity;

import acr.browser.lightning.account.event.FinishEvent;
import acr.browser.lightning.account.mvp.presenter.LoginPresenter;
import acr.browser.lightning.account.mvp.view.LoginActionListener;
import acr.browser.lightning.account.mvp.view.LoginView;
import com.melverel.browser.account.fragment.LoginControlFragment;
import com.melverel.browser.account.fragment.LoginControlListener;
import com.melverel.browser.account.fragment.LoginHeaderFragment;
import com.melverel.browser.account.fragment.LoginHeaderListener;
import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.AuthInfo;
import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.account.model.LatestUser;
import acr.browser.lightning.account.model.LoginError;
import com.melverel.browser.account.model.LoginParams;
import com.melverel.browser.account.model.ThirdUserInfo;
import acr.browser.lightning.util.NavigationUtils;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.browser.view.RelativeLayoutThatDetectsSoftKeyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melverel.fastbrowser.R;
import com.squareup.picasso.Picasso;

/**
 * Login activity extend {@link BaseLoginActivity}
 */
public class LoginActivity extends BaseLoginActivity implements LoginView, LoginActionListener, LoginControlListener, LoginHeaderListener {

    RelativeLayoutThatDetectsSoftKeyboard mKeyboardLayout;
    private LoginPresenter presenter;
    LoginHeaderFragment headerFragment;
    private LoginControlFragment controlFragment;
    /**
     * Whether the login shows the remembered user's account; it changes only in setLoginMode and
     * only when a latest user exists.
     */
    boolean loginExpanded = false;
    /**
     * Non-null only when the stored user has both a name and an id.
     */
    private LatestUser latestUser;
    private ImageView faceView;
    /**
     * Last country picked; its iso2 goes into password login params, and onCountryCleared resets
     * it to null.
     */
    private CountryCode selectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = LoginPresenter.create(this);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        // Leaves a transparent toolbar whose only content is the inflated face image, which
        // toggles the login mode when tapped.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            View toolbarView = getLayoutInflater().inflate(R.layout.layout_of_login_toolbar_custom, null);
            faceView = (ImageView) toolbarView.findViewById(R.id.toolbar_face);
            getSupportActionBar().setCustomView(toolbarView);
            // Removes the toolbar's content insets so the custom view starts at its edge.
            toolbar.setContentInsetsAbsolute(0, 0);

            faceView.setOnClickListener(view -> toggleLoginMode());
        }

        // intentUsername is fixed at null, so the stored latest user is always read and the
        // control fragment gets a null username.
        final String intentUsername = null;
        if (TextUtils.isEmpty(intentUsername)) {

            AccountManager store = AccountManager.getInstance(this);
            LatestUser user = store.getLatestUser();
            // The stored user is kept only with a non-empty account and a user id.
            // Otherwise the store is cleared, so the entry is not offered again.
            boolean canLogin = !TextUtils.isEmpty(user.userName) && !TextUtils.isEmpty(user.userId);
            if (canLogin) {
                this.latestUser = user;
            } else {
                store.clearLatestUser();
            }
        } 
        
        // Runs after latestUser is settled, since it checks hasLatestUser; mKeyboardLayout must
        // already be non-null here.
        updateToolbar();

        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start both fragments are created with the latest user and added; after
        // recreation the restored instances are looked up by container id instead, so none are
        // added twice.
        if (savedInstanceState == null) {
            headerFragment = LoginHeaderFragment.newInstance(latestUser);
            fm.beginTransaction()
                    .add(R.id.login_header_fragment_container, headerFragment)
                    .commit();
        } else {
            headerFragment = (LoginHeaderFragment) fm.findFragmentById(R.id.login_header_fragment_container);
        }
        if (savedInstanceState == null) {
            controlFragment = LoginControlFragment.newInstance(latestUser, intentUsername);
            fm.beginTransaction()
                    .add(R.id.login_control_fragment_container, controlFragment)
                    .commit();
        } else {
            controlFragment = (LoginControlFragment) fm.findFragmentById(R.id.login_control_fragment_container);
        }

        //then init views
        initViews();
    }

    @Override 
    protected final int getLayoutResId() {
        return R.layout.layout_of_login;
    }
    
    @Override
    protected final boolean handleEvent(Object event) {
        if (event instanceof FinishEvent) {
            finish();
        }
        // Unlike the third-party screens, a FinishEvent is still passed to the superclass, and
        // that result is returned.
        return super.handleEvent(event);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 matches onLoginByCountryMobile. A new country collapses an expanded login and hands
            // its dial code to the control fragment. Its country id is sent with the next password
            // login.
            case 1001:
                if (data != null && resultCode == RESULT_OK) {
                    CountryCode countryCode = CountryCode.fromIntent(data);
                    if (countryCode != null) {
                        selectedCountry = countryCode;
                        if (loginExpanded) {
                            setLoginMode(false);
                        }
                        if (controlFragment != null) {
                            controlFragment.setCountryCode(selectedCountry.code);
                        }
                    }
                }
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with LoginPresenter.create in onCreate.
        LoginPresenter.detach(presenter, this);
    }

    final void toggleLoginMode() {
        setLoginMode(!loginExpanded);
    }

    /**
     * The control fragment's account is cleared on every call, even with no latest user. The
     * header, control mode, loginExpanded and toolbar change only when a latest user exists, so
     * without one loginExpanded stays false.
     */
    private void setLoginMode(boolean expand) {
        if (controlFragment != null) {
            controlFragment.setAccount(null);//clear previous account if any
        }
        if (hasLatestUser()) {
            if (headerFragment != null) {
                headerFragment.updateUserInfo(expand);
            }
            if (controlFragment != null) {
                controlFragment.setAccountMode(expand);
            }
            loginExpanded = expand;
            updateToolbar();
        }
    }

    private boolean hasLatestUser() {
        return latestUser != null;
    }
    
    final void updateToolbar() {
        // Whether or not a latest user exists, the face toolbar is shown while the soft keyboard
        // is visible and hidden otherwise.
        boolean keyboardShowing = mKeyboardLayout.isKeyboardVisible();
        if (hasLatestUser()) {
            if (keyboardShowing) {
                showFaceToolbar();
            } else {
                hideFaceToolbar();
            }
        } else {
            if (keyboardShowing) {
                showFaceToolbar();
            } else {
                hideFaceToolbar();
            }
        }
    }

    private void showFaceToolbar() {
        if (getSupportActionBar() != null) {
            // The remembered face is loaded only when a latest user exists and the login is
            // expanded; otherwise a null URL is passed, with the launcher icon set as both
            // placeholder and error image.
            String faceUrl = latestUser != null && loginExpanded ? latestUser.faceUrl : null;
            Picasso.with(this).load(faceUrl).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(faceView);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    private void hideFaceToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }
    
    @Override public final void onLoginControlReady() {
        // The keyboard listener is installed the first time the control is ready only. When the
        // keyboard hides, the header is redrawn for the current mode.
        if (mKeyboardLayout.getListener() == null) {
            mKeyboardLayout.setListener((keyboardHeight, keyboardShown) -> {
                if (keyboardShown) {
                    headerFragment.hideHeader();
                } else {
                    headerFragment.showHeader();
                    headerFragment.updateUserInfo(loginExpanded);
                }
                updateToolbar();
            });
        }
        // Expands the login once the control is ready, which takes effect only with a latest user.
        setLoginMode(true);
    }

    @Override public final void onLoginBy115(String username, String password) {
        // Checks run in the order username, password, network, so only the first problem is
        // reported and nothing is submitted until all three pass.
        if (TextUtils.isEmpty(username)) {
            BrowserUtils.showMessage(this, R.string.username_empty_tip);
        } else if (TextUtils.isEmpty(password)) {
            BrowserUtils.showMessage(this, R.string.password_empty_tip);
        } else if (!NavigationUtils.isNetworkAvailable(this)) {
            NavigationUtils.showNetworkError(this);
        } else {
            final LoginParams loginParams = new LoginParams();
            // This path is never a mobile login, and the country id is added only if one was
            // picked.
            loginParams.mobileLogin = false;
            loginParams.username = username;
            loginParams.password = password;
            if (selectedCountry != null) {
                loginParams.countryId = selectedCountry.iso2;
            }
            presenter.submitLogin(loginParams);
        }
    }

    @Override public final void onSwitchToLoginBy115() {
        setLoginMode(false);
    }

    public final void onMobileLoginClick() {
        openMobileLogin();
    }

    @Override public final void onLoginByCountryMobile() {
        CountryCodeListActivity.start(this, 1001);
    }

    /**
     * The login by mobile number: the number is typed in the account input after the code of the
     * country picked for it.
     */
    private void openMobileLogin() {
        // Goes straight to the country picker; the result arrives in onActivityResult under 1001.
        onLoginByCountryMobile();
    }
    
    @Override public final void onCountryCleared() {
        selectedCountry = null;
    }
    
    @Override public final void onLoginByWeChat() {
        loginByWeChat();
    }

    /**
     * Tapping the header face toggles the mode just as the toolbar face does.
     */
    @Override public final void onUserFaceClick() {
        toggleLoginMode();
    }

    @Override public final void onLoginStarted() {
        showLoading(R.string.login_in_progress, false, false);
    }

    @Override public final void onLoginFinished() {
        hideLoading();
    }

    /**
     * Errors show the raw message, while failures show the display message.
     */
    @Override public final void onLoginError(LoginError error) {
        BrowserUtils.showMessage(this, error.getMessage());
    }

    @Override public final void onLoginFailed(LoginError error) {
        BrowserUtils.showMessage(this, error.getDisplayMessage());
    }

    @Override public final void onThirdLoginStarted() {
        showLoading(R.string.login_in_progress, false, false);
    }

    @Override public final void onThirdLoginFinished() {
        hideLoading();
    }

    @Override public final void onThirdLoginError(LoginError error) {
        BrowserUtils.showMessage(this, error.getMessage());
    }

    @Override public final void onThirdLoginFailed(LoginError error) {
        BrowserUtils.showMessage(this, error.getDisplayMessage());
    }

    @Override public final Context asContext() {
        return this;
    }
    
    @Override 
    protected final void onThirdLogin(AuthInfo authInfo, String accessToken) {
        // The presenter takes the token first, then the auth info, the reverse of this method's
        // parameters.
        presenter.thirdLogin(accessToken, authInfo);
    }

    @Override 
    protected final void onThirdUserNeedsBinding(ThirdUserInfo thirdUserInfo) {
        // A third-party user that still needs binding continues in
        // ThirdMobileInputForLoginActivity, which receives the user info as an intent extra.
        ThirdMobileInputForLoginActivity.start(this, thirdUserInfo);
    }
}
