/*
 * Runs the login form. It chooses between an initial choice panel and an account and password
 * input panel, and forwards the user's choices to a listener supplied by the host activity.
 * newInstance packs the last user and an extra account into arguments, and onCreate reads them
 * back. onActivityCreated attaches input listeners and notifies the host. It then registers a
 * layout listener on the root view, or calls updateLoginState at once when there is no view.
 * updateAccountState, setAccount and setCountryCode let the host change the form afterwards.
 */
package acr.browser.lightning.account.fragment;

import com.melverel.browser.account.fragment.LoginControlListener;
import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.base.BaseFragment;
import com.melverel.browser.view.PrefixedEditText;
import com.melverel.browser.view.XMultiSizeEditText;
import com.melverel.browser.view.XQuickClearLayout;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.melverel.fastbrowser.R;

public class LoginControlFragment extends BaseFragment
{
    View mInitLayout;
    View mInputLayout;
    View mLoginBy115Btn;
    View mLoginByOtherBtn;

    XQuickClearLayout mAccountLayout;
    PrefixedEditText mAccountInput;

    XQuickClearLayout mPasswordLayout;
    XMultiSizeEditText mPasswordInput;

    /**
     * The last logged-in user from the arguments. null sends updateLoginState into its no-user
     * branch.
     */
    private LatestUser latestUser;
    /**
     * An account passed by the caller. When there is no last user, a non-empty value opens the
     * input panel directly.
     */
    private String extraAccount;

    /**
     * The host activity when it implements LoginControlListener, otherwise null. It is cleared in
     * onDetach so that no call reaches a detached host.
     */
    LoginControlListener listener;

    /**
     * Either value may be null. onCreate reads them back under the same keys, so the key strings
     * in both places must match.
     */
    public static LoginControlFragment newInstance (final LatestUser user, final String extraAccount)
    {
        LoginControlFragment fragment = new LoginControlFragment();

        Bundle args = new Bundle();
        args.putParcelable( "latest_user", user );
        args.putString( "extra_account", extraAccount );
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    public void onAttach (final Activity activity)
    {
        super.onAttach( activity );
        // A host without the interface leaves listener null, and every handler then skips its
        // listener call.
        if ( activity instanceof LoginControlListener )
        {
            listener = (LoginControlListener) activity;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        if ( getArguments() != null )
        {
            latestUser = getArguments().getParcelable( "latest_user" );
            // The null default makes a missing key read as no extra account.
            extraAccount = getArguments().getString( "extra_account", null );
        }
    }

    @Override
    public final int getLayoutId ()
    {
        return R.layout.layout_login_control;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated( view, savedInstanceState );
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated( savedInstanceState );

        // These listeners need the bound views, which don't exist yet in onCreate, so they are
        // attached here.
        mAccountLayout.setClickListener( new ClearAccountListener( this ) );
        mAccountLayout.setListener( new AccountLayoutListener( this ) );
        mAccountInput.setInputListener( new AccountInputWatcher( this ) );

        if ( listener != null )
        {
            listener.onLoginControlReady();
        }
        View view;
        // With a root view, further work waits for a global layout pass through
        // ViewLayoutListener. Without one, the panel is chosen immediately.
        if ( (view = getView()) != null )
        {
            view.getViewTreeObserver().addOnGlobalLayoutListener( new ViewLayoutListener( this, view ) );
        }
        else
        {
            updateLoginState();
        }
    }

    @Override
    public void onDetach ()
    {
        super.onDetach();
        listener = null;
    }

    /**
     * No last user gives the init panel, or the input panel when extraAccount is non-empty.
     * loginType 1 gives the input panel with the account row hidden. loginType 2 gives the init
     * panel with only the other-login button. Any other type gives the init panel.
     */
    protected final void updateLoginState ()
    {
        if ( latestUser == null )
        {
            if ( TextUtils.isEmpty( extraAccount ) )
            {
                showInitLayout();
            }
            else
            {
                showInputLayout();
            }
        }
        else
        {
            switch ( latestUser.loginType )
            {
                case 1:
                {
                    showInputLayout();

                    // This must come after showInputLayout, which has just made the account row
                    // visible.
                    mAccountLayout.setVisibility( View.GONE );

                    mLoginByOtherBtn.setVisibility( View.VISIBLE );
                }
                break;
                case 2:
                {
                    showLoginByOtherLayout();
                }
                break;
                default:
                    showInitLayout();
            }
        }
    }

    private void showInitLayout ()
    {
        mInitLayout.setVisibility( View.VISIBLE );
        mInputLayout.setVisibility( View.GONE );

        mLoginBy115Btn.setVisibility( View.VISIBLE );
        mLoginByOtherBtn.setVisibility( View.GONE );
    }

    /**
     * Unlike showInitLayout, this leaves mLoginBy115Btn untouched, so that button keeps whatever
     * visibility it had before.
     */
    private void showInputLayout ()
    {
        mInitLayout.setVisibility( View.GONE );
        mInputLayout.setVisibility( View.VISIBLE );
        mAccountLayout.setVisibility( View.VISIBLE );
        mPasswordLayout.setVisibility( View.VISIBLE );

        mLoginByOtherBtn.setVisibility( View.VISIBLE );
    }

    private void showLoginByOtherLayout ()
    {
        // Starts from the init panel, then swaps which of the two buttons is visible.
        showInitLayout();

        mLoginBy115Btn.setVisibility( View.GONE );
        mLoginByOtherBtn.setVisibility( View.VISIBLE );
    }

    public void onSwitch2LoginBy115 ()
    {
        // The input panel opens even without a listener. Only the host notification depends on
        // one.
        showInputLayout();
        if ( listener != null )
        {
            listener.onSwitchToLoginBy115();
        }
    }

    public void onSwitch2LoginByWeChat ()
    {
        if ( listener != null )
        {
            listener.onLoginByWeChat();
        }
    }

    public void onLoginBy115Submit ()
    {
        if ( listener != null )
        {
            // The raw field text is sent as is, with no trimming or empty check done here.
            String account = mAccountInput.getText().toString();
            String password = mPasswordInput.getText().toString();
            listener.onLoginBy115( account, password );
        }
    }

    public void onSwitch2LoginByOther ()
    {
        // The dialog rows and the click switch both use these string ids, so a tapped row index
        // maps back to its action through itemIds.
        final Integer[] itemIds = new Integer[]{
                R.string.login_by_other_with_115,
                R.string.login_by_other_with_wechat,
                R.string.login_by_other_country_mobile,
                R.string.login_by_other_with_sms
        };

        String[] items = new String[4];
        // The bound of 4 must match the length of itemIds.
        for ( int i = 0 ; i < 4 ; i++ )
        {
            items[i] = getString( itemIds[i] );
        }

        // setItems passes the tapped row index as which and dismisses the dialog after the tap.
        AlertDialog dialog = new AlertDialog.Builder( getActivity() ).setItems( items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick (DialogInterface dialog, int which)
            {
                // For example, tapping row 2 gives login_by_other_country_mobile, which calls
                // onLoginByCountryMobile on the listener.
                switch ( itemIds[which] )
                {
                    case R.string.login_by_other_country_mobile:
                        if ( listener != null )
                        {
                            listener.onLoginByCountryMobile();
                        }
                        break;
                    case R.string.login_by_other_with_115:
                        onSwitch2LoginBy115();
                        break;
                    case R.string.login_by_other_with_wechat:
                        onSwitch2LoginByWeChat();
                        break;
                }
            }
        } ).create();
        // Back or a tap outside the dialog closes it without choosing a row.
        dialog.setCancelable( true );
        dialog.setCanceledOnTouchOutside( true );
        dialog.show();
    }


    /**
     * isAccountMode true keeps the last user's layout and prefills the hidden account name. In that
     * case type 1 shows the input form, type 2 the other-login layout, and other types leave the
     * layout as it is. isAccountMode false always opens the input form with an empty, focused account
     * field and no country prefix.
     */
    public final void updateAccountState (boolean isAccountMode)
    {
        boolean hasLatestUser = latestUser != null;
        // Does nothing when there is no last user or the views are not bound yet.
        if ( hasLatestUser && mAccountLayout != null )
        {
            boolean is115Account;
            if ( isAccountMode )
            {
                is115Account = latestUser.loginType == 1;
            }
            else
            {
                is115Account = true;
            }

            //最近登录账号
            if ( !is115Account )
            {
                boolean isLoginByOther = latestUser.loginType == 2;
                if ( isLoginByOther )
                {
                    showLoginByOtherLayout();
                }
            }
            else
            {
                showInputLayout();
            }

            if ( isAccountMode )
            {
                // The name is set while its row is hidden, so a later submit still sends the last
                // user's account.
                mAccountInput.setText( latestUser.userName );
                mAccountLayout.setVisibility( View.GONE );
            }
            else
            {
                mAccountLayout.setVisibility( View.VISIBLE );
                mAccountInput.setText( null );
                mAccountInput.setPrefix( null );
                mAccountInput.requestFocus();
                mAccountInput.setSelection( mAccountInput.length() );
            }
        }
    }

    /**
     * Moves the cursor after the new text. It uses mAccountInput without a null check, so the
     * views must already be bound.
     */
    public final void setAccount (String account)
    {
        mAccountInput.setText( account );
        mAccountInput.setSelection( mAccountInput.length() );
    }

    /**
     * The prefix is a plus sign, the code and a space; for example, "44" gives "+44 ".
     * updateAccountState(false) clears it again by setting null.
     */
    public final void setCountryCode (String countryCode)
    {
        mAccountInput.setPrefix( "+" + countryCode + " " );
    }

}
