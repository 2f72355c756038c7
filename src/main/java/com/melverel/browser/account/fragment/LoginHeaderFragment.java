/*
 * Shows the login header: the last user's name and face, or a system logo when there is no last
 * user or account mode is off. The last user arrives through the arguments. Clicks on the face or
 * logo go to a LoginHeaderListener when the host activity implements it. The host controls what
 * shows by calling showHeader, hideHeader and updateUserInfo.
 */
package com.melverel.browser.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.base.BaseFragment;
import com.melverel.fastbrowser.R;
import com.squareup.picasso.Picasso;

public class LoginHeaderFragment extends BaseFragment {

    @Bind(R.id.login_header_layout) View mHeaderLayout;
    @Bind(R.id.login_user_name) TextView mUserNameTv;
    @Bind(R.id.login_logo_user) ImageView mUserFaceIv;
    @Bind(R.id.login_logo_system) View mSystemLogoIv;

    private LatestUser latestUser;

    /**
     * Set in onAttach only if the activity implements the interface, and cleared in onDetach.
     */
    private LoginHeaderListener listener;

    public static LoginHeaderFragment newInstance(LatestUser latestUser) {
        LoginHeaderFragment fragment = new LoginHeaderFragment();
        Bundle args = new Bundle();
        args.putParcelable("latest_user", latestUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginHeaderListener){
            listener = (LoginHeaderListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            latestUser = getArguments().getParcelable("latest_user");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_login_header;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick({R.id.login_logo_user, R.id.login_logo_system})
    public void onFaceClick(){
        // With no last user the system logo is what shows, and clicks on it go nowhere.
        if (hasLatestUser() && listener != null) {
            listener.onUserFaceClick();
        }
    }

    private boolean hasLatestUser(){
        return (latestUser != null);
    }

    public final void showHeader() {
        mHeaderLayout.setVisibility(View.VISIBLE);
    }

    public final void hideHeader() {
        mHeaderLayout.setVisibility(View.GONE);
    }

    public final void updateUserInfo(boolean isAccountMode){
        // Without a last user the logo shows whatever the mode, and the name text keeps its
        // current visibility.
        if (!hasLatestUser()){
            mUserFaceIv.setVisibility(View.GONE);
            mSystemLogoIv.setVisibility(View.VISIBLE);
            return;
        }

        if (isAccountMode) {
            mUserNameTv.setVisibility(View.VISIBLE);
            mUserFaceIv.setVisibility(View.VISIBLE);
            mSystemLogoIv.setVisibility(View.GONE);

            // The default face shows while the image loads and also if faceUrl fails to load.
            Picasso.with(getActivity())
                    .load(latestUser.faceUrl)
                    .placeholder(R.drawable.face_default)
                    .error(R.drawable.face_default)
                    .into(mUserFaceIv);
            mUserNameTv.setText(latestUser.userName);
        } else {
            // Outside account mode the user's details stay hidden even when a last user exists.
            mUserNameTv.setVisibility(View.GONE);
            mUserFaceIv.setVisibility(View.GONE);
            mSystemLogoIv.setVisibility(View.VISIBLE);
        }
    }

}
