/*
 * Controls the login header. newInstance stores the last user in the arguments, and onCreate reads
 * it back. updateUserInfo switches the pictures and name for that user. showHeader and hideHeader
 * toggle the whole header. onFaceClick forwards a picture tap to the host activity only when a
 * user exists and the host implements LoginHeaderListener.
 */
package acr.browser.lightning.account.fragment;

import com.melverel.browser.account.fragment.LoginHeaderListener;
import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.base.BaseFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverel.fastbrowser.R;
import com.squareup.picasso.Picasso;

/**
 * Header above the login form. It shows the last user's face and name, or the system logo when
 * there is no user or the header is not in account mode.
 */
public class LoginHeaderFragment extends BaseFragment
{

    public static LoginHeaderFragment newInstance (final LatestUser user)
    {
        LoginHeaderFragment fragment = new LoginHeaderFragment();

        Bundle args = new Bundle();
        args.putParcelable( "latest_user", user );
        fragment.setArguments( args );

        return fragment;
    }

    /**
     * Set from the layout by the view binder. They are null before binding and after unbind, so
     * the show, hide and update methods must run only while the views are bound.
     */
    View mHeaderLayout;
    TextView mUserNameTv;
    ImageView mUserFaceIv;
    View mSystemLogoIv;

    private LatestUser latestUser;

    /**
     * null when the host lacks the interface or after onDetach; onFaceClick checks it before each
     * call.
     */
    private LoginHeaderListener listener;

    @Override
    public void onAttach (Activity activity)
    {
        super.onAttach( activity );
        if ( activity instanceof LoginHeaderListener )
        {
            listener = (LoginHeaderListener) activity;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        if ( getArguments() != null )
        {
            // Missing arguments or a missing key leave latestUser null, which hasUser treats as no
            // user.
            latestUser = getArguments().getParcelable( "latest_user" );
        }
    }

    @Override
    public final int getLayoutId ()
    {
        return R.layout.layout_login_header;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated( view, savedInstanceState );
    }

    @Override
    public void onDetach ()
    {
        super.onDetach();
        listener = null;
    }


    /**
     * 头像图标有点击事件
     */
    public void onFaceClick ()
    {
        // Logo taps also arrive here, so without a user, or without a listener, a tap does
        // nothing.
        if ( hasUser() && listener != null )
        {
            listener.onUserFaceClick();
        }
    }

    private boolean hasUser ()
    {
        return latestUser != null;
    }

    public final void showHeader ()
    {
        mHeaderLayout.setVisibility( View.VISIBLE );
    }

    public final void hideHeader ()
    {
        mHeaderLayout.setVisibility( View.GONE );
    }

    /**
     * With no user only the face and logo change. The name text keeps whatever visibility it had
     * before.
     */
    public final void updateUserInfo (boolean isAccountMode)
    {
        if ( !hasUser() )
        {
            mUserFaceIv.setVisibility( View.GONE );
            mSystemLogoIv.setVisibility( View.VISIBLE );
        }
        else
        {
            // isAccountMode true shows the user's face and name. false hides both and shows the system
            // logo even though a user exists.
            if ( isAccountMode )
            {
                mUserNameTv.setVisibility( View.VISIBLE );
                mUserFaceIv.setVisibility( View.VISIBLE );
                mSystemLogoIv.setVisibility( View.GONE );

                // Picasso loads faceUrl into the image view asynchronously. face_default shows
                // while loading and stays there if the load fails.
                Picasso.with( getActivity() ).load( latestUser.faceUrl ).placeholder( R.drawable.face_default ).error( R.drawable.face_default ).into( mUserFaceIv );

                mUserNameTv.setText( latestUser.userName );
            }
            else
            {
                mUserNameTv.setVisibility( View.GONE );
                mUserFaceIv.setVisibility( View.GONE );
                mSystemLogoIv.setVisibility( View.VISIBLE );
            }
        }
    }

}
