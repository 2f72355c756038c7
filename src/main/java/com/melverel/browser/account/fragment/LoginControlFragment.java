/*
 * Presents the login controls: an initial screen of login choices, an account and password input
 * screen, and a dialog of other login methods. The last user and a preset account arrive as
 * arguments, and updateViewState picks the starting screen from them. User actions go to a
 * LoginControlListener, which is the host activity when it implements that interface; otherwise
 * clicks only change what is visible. The host can later call setAccountMode, setAccount and
 * setCountryCode to change what the inputs show.
 */
package com.melverel.browser.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.base.BaseFragment;
import com.melverel.browser.view.PrefixedEditText;
import com.melverel.browser.view.XMultiSizeEditText;
import com.melverel.browser.view.XQuickClearLayout;
import com.melverel.fastbrowser.R;

public class LoginControlFragment extends BaseFragment {

    @Bind(R.id.login_control_initialize_layout) View mInitLayout;
    @Bind(R.id.login_control_input_layout) View mInputLayout;
    @Bind(R.id.login_by_115) View mLoginBy115Btn;
    @Bind(R.id.login_by_other) View mLoginByOtherBtn;
    @Bind(R.id.login_account) XQuickClearLayout mAccountLayout;
    @Bind(R.id.login_account_input) PrefixedEditText mAccountInput;
    @Bind(R.id.login_password) XQuickClearLayout mPasswordLayout;
    @Bind(R.id.login_password_input) XMultiSizeEditText mPasswordInput;

    private LatestUser latestUser;
    private String extraAccount;
    /**
     * Package visible; it is set in onAttach and cleared in onDetach, and each callback checks it
     * for null.
     */
    LoginControlListener listener;

    /**
     * Either value may be null; onCreate reads both back from the arguments.
     */
    public static LoginControlFragment newInstance(LatestUser latestUser, String extraAccount) {
        LoginControlFragment fragment = new LoginControlFragment();
        Bundle args = new Bundle();
        args.putParcelable("latest_user", latestUser);
        args.putString("extra_account", extraAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginControlListener){
            listener = (LoginControlListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            latestUser = getArguments().getParcelable("latest_user");
            // A missing extra account falls back to null, which updateViewState treats the same as
            // an empty one.
            extraAccount = getArguments().getString("extra_account", null);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_login_control;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAccountLayout.setListener(new AccountLayoutListener(this));
        mAccountLayout.setClickListener(new AccountClearListener(this));
        mAccountInput.setInputListener(new AccountInputListener(this));

        // The host is told the controls are ready only after the input listeners are set.
        if (null != listener){
            listener.onLoginControlReady();
        }

        View rootView = getView();
        // When the root view exists, a global layout listener built with this fragment and the
        // root takes over; the state is applied right away only when there is no root.
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, rootView)
            );
        } else {
            updateViewState();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * With no last user, the initial screen shows unless an extra account is given, which opens
     * the inputs. Type 1 opens the inputs with the account row hidden, type 2 shows the
     * other-login screen, and any other type shows the initial screen.
     */
    protected final void updateViewState(){
        if (null == latestUser){
            if (TextUtils.isEmpty(extraAccount)){
                showInitLayout();
            } else {
                showInputLayout();
            }
        } else {
            switch (latestUser.loginType){
                case 1:
                    showInputLayout();
                    mAccountLayout.setVisibility(View.GONE);
                    mLoginByOtherBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    showLoginByOtherLayout();
                    break;
                default:
                    showInitLayout();
            }
        }

    }

    private void showInitLayout(){
        mInitLayout.setVisibility(View.VISIBLE);
        mInputLayout.setVisibility(View.GONE);
        mLoginBy115Btn.setVisibility(View.VISIBLE);
        mLoginByOtherBtn.setVisibility(View.GONE);
    }

    private void showInputLayout(){
        mInitLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
        mAccountLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.VISIBLE);
        mLoginByOtherBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the initial screen, but with the 115 button hidden and the other-login button shown
     * again.
     */
    private void showLoginByOtherLayout(){
        showInitLayout();
        mLoginBy115Btn.setVisibility(View.GONE);
        mLoginByOtherBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.login_by_115)
    public void onSwitch2LoginBy115(){
        showInputLayout();
        // The layout switches even when no listener is attached.
        if (listener != null){
            listener.onSwitchToLoginBy115();
        }
    }

    @OnClick(R.id.login_by_wechat)
    public void onSwitch2LoginByWeChat(){
        if (listener != null){
            listener.onLoginByWeChat();
        }
    }

    @OnClick(R.id.login_normal_submit)
    public void onLoginBy115Submit(){
        if (listener != null){
            // The raw text is passed on as typed, with no trimming or checks here.
            String account = mAccountInput.getText().toString();
            String password = mPasswordInput.getText().toString();
            listener.onLoginBy115(account, password);
        }
    }

    @OnClick(R.id.login_by_other)
    public void onSwitch2LoginByOther() {
        // Rows in the dialog follow the order of this array, and a click's index maps back to a
        // resource id in it, so reordering the array needs no change in the switch.
        Integer[] itemIds = {R.string.login_by_other_with_115,
                R.string.login_by_other_with_wechat,
                R.string.login_by_other_country_mobile,
                R.string.login_by_other_with_sms};
        String[] items = new String[itemIds.length];
        for (int i = 0; i < itemIds.length; i++) {
            items[i] = getString(itemIds[i]);
        }
        // For example, tapping the second row (which == 1) looks up login_by_other_with_wechat and
        // calls onSwitch2LoginByWeChat.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> {
                    // the SMS option has no action here
                    switch (itemIds[which]) {
                        case R.string.login_by_other_country_mobile:
                            if (listener != null) {
                                listener.onLoginByCountryMobile();
                            }
                            break;
                        case R.string.login_by_other_with_115:
                            onSwitch2LoginBy115();
                            break;
                        case R.string.login_by_other_with_wechat:
                            onSwitch2LoginByWeChat();
                            break;
                        default:
                            break;
                    }
                })
                .create();
        // Back or a touch outside closes the dialog without picking an option.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public final void setAccountMode(boolean isAccountMode) {
        boolean hasLatestUser = (latestUser != null);
        // Does nothing without a last user or while the views are not bound.
        if (!hasLatestUser || null == mAccountLayout) {
            return;
        }
        // In account mode a type 2 user gets the other-login layout, and any other non-1
        // type leaves the layout as it is.
        if (isAccountMode &&
                !(latestUser.loginType == 1)){
            if (latestUser.loginType == 2){
                showLoginByOtherLayout();
            }
        } else {
            // Reached for a type 1 user in account mode and for every user outside account mode.
            showInputLayout();
        }

        if (isAccountMode) {
            // In account mode the last user's name fills the hidden account field, so a submit
            // sends it along with the typed password.
            mAccountInput.setText(latestUser.userName);
            mAccountLayout.setVisibility(View.GONE);
        } else {
            mAccountLayout.setVisibility(View.VISIBLE);
            // Leaving account mode empties the field and its prefix, focuses it and puts the
            // cursor at the end, which here is position 0.
            mAccountInput.setText(null);
            //clear country code
            mAccountInput.setPrefix(null);
            mAccountInput.requestFocus();
            mAccountInput.setSelection(mAccountInput.length());
        }
    }

    public final void setAccount(String account) {
        mAccountInput.setText(account);
        // Moves the cursor to the end of the new text, for example position 3 for "abc".
        mAccountInput.setSelection(mAccountInput.length());
    }

    public final void setCountryCode(String countryCode) {
        // For example, countryCode "86" gives the prefix "+86 ".
        mAccountInput.setPrefix("+" + countryCode + " ");
    }

}
