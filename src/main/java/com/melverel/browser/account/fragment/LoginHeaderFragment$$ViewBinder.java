/*
 * Binds LoginHeaderFragment's header, name text, user face and system logo, and gives the face and
 * logo click listeners; unbind clears the four fields.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melverel.fastbrowser.R;

public class LoginHeaderFragment$$ViewBinder implements ButterKnife.ViewBinder<LoginHeaderFragment> {
  @Override public void bind(ButterKnife.Finder finder, LoginHeaderFragment target, Object source) {
    target.mHeaderLayout = finder.findRequiredView(source, R.id.login_header_layout, "field 'mHeaderLayout'");
    target.mUserNameTv = finder.castView(finder.findRequiredView(source, R.id.login_user_name, "field 'mUserNameTv'"), R.id.login_user_name, "field 'mUserNameTv'");
    View view;
    // Both descriptions name onFaceClick, so the face and the logo are meant to share one handler.
    view = finder.findRequiredView(source, R.id.login_logo_user, "field 'mUserFaceIv' and method 'onFaceClick'");
    // castView checks that the face view fits the ImageView field, while the logo is stored as a
    // plain View with no cast.
    target.mUserFaceIv = finder.castView(view, R.id.login_logo_user, "field 'mUserFaceIv'");
    view.setOnClickListener(new FaceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_logo_system, "field 'mSystemLogoIv' and method 'onFaceClick'");
    target.mSystemLogoIv = view;
    view.setOnClickListener(new SystemLogoClickListener(this, target));
  }

  @Override public void unbind(LoginHeaderFragment target) {
    target.mHeaderLayout = null;
    target.mUserNameTv = null;
    target.mUserFaceIv = null;
    target.mSystemLogoIv = null;
  }
}
