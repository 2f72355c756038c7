/*
 * Binds LoginControlFragment's layouts, buttons and input fields from the layout and attaches
 * click listeners to its four clickable views; unbind clears only the eight fields.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melverel.fastbrowser.R;

public class LoginControlFragment$$ViewBinder implements ButterKnife.ViewBinder<LoginControlFragment> {
  @Override public void bind(ButterKnife.Finder finder, LoginControlFragment target, Object source) {
    target.mInitLayout = finder.findRequiredView(source, R.id.login_control_initialize_layout, "field 'mInitLayout'");
    target.mInputLayout = finder.findRequiredView(source, R.id.login_control_input_layout, "field 'mInputLayout'");
    // One local view is reused, so a single lookup both fills a field and receives a listener.
    View view;
    view = finder.findRequiredView(source, R.id.login_by_115, "field 'mLoginBy115Btn' and method 'onSwitch2LoginBy115'");
    target.mLoginBy115Btn = view;
    // Each listener is built with both the binder and the target, and the description names
    // onSwitch2LoginBy115 as the method this click is meant for.
    view.setOnClickListener(new LoginBy115ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_by_other, "field 'mLoginByOtherBtn' and method 'onSwitch2LoginByOther'");
    target.mLoginByOtherBtn = view;
    view.setOnClickListener(new LoginByOtherClickListener(this, target));
    target.mAccountLayout = finder.castView(finder.findRequiredView(source, R.id.login_account, "field 'mAccountLayout'"), R.id.login_account, "field 'mAccountLayout'");
    target.mAccountInput = finder.castView(finder.findRequiredView(source, R.id.login_account_input, "field 'mAccountInput'"), R.id.login_account_input, "field 'mAccountInput'");
    target.mPasswordLayout = finder.castView(finder.findRequiredView(source, R.id.login_password, "field 'mPasswordLayout'"), R.id.login_password, "field 'mPasswordLayout'");
    target.mPasswordInput = finder.castView(finder.findRequiredView(source, R.id.login_password_input, "field 'mPasswordInput'"), R.id.login_password_input, "field 'mPasswordInput'");
    // The WeChat and submit buttons get listeners but are not stored in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.login_by_wechat, "method 'onSwitch2LoginByWeChat'");
    view.setOnClickListener(new LoginByWeChatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_normal_submit, "method 'onLoginBy115Submit'");
    view.setOnClickListener(new LoginSubmitClickListener(this, target));
  }

  /**
   * After this the fragment's view fields are null, which setAccountMode checks through
   * mAccountLayout before it touches any view.
   */
  @Override public void unbind(LoginControlFragment target) {
    target.mInitLayout = null;
    target.mInputLayout = null;
    target.mLoginBy115Btn = null;
    target.mLoginByOtherBtn = null;
    target.mAccountLayout = null;
    target.mAccountInput = null;
    target.mPasswordLayout = null;
    target.mPasswordInput = null;
  }
}
