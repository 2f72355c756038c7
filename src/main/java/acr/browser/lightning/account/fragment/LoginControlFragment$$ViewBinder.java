/*
 * Binds the views of LoginControlFragment to its fields and routes taps on four views to its
 * handler methods. Each tap goes through a debouncing listener, which drops a tap that follows too
 * closely on the previous one. The two views for onSwitch2LoginByWeChat and onLoginBy115Submit get
 * a handler but no field. unbind nulls the eight fields that bind set.
 */
package acr.browser.lightning.account.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melverel.fastbrowser.R;

public class LoginControlFragment$$ViewBinder implements ButterKnife.ViewBinder<LoginControlFragment> {

  public void bind(ButterKnife.Finder finder, final LoginControlFragment target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.login_control_initialize_layout, "field 'mInitLayout'");
    // These views need no cast because their fields are declared as plain View.
    target.mInitLayout = view;
    view = finder.findRequiredView(source, R.id.login_control_input_layout, "field 'mInputLayout'");
    target.mInputLayout = view;
    view = finder.findRequiredView(source, R.id.login_by_115, "field 'mLoginBy115Btn' and method 'onSwitch2LoginBy115'");
    target.mLoginBy115Btn = view;
    // The anonymous listener captures target, which is why the bind parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitch2LoginBy115();
      }
    });
    view = finder.findRequiredView(source, R.id.login_by_other, "field 'mLoginByOtherBtn' and method 'onSwitch2LoginByOther'");
    target.mLoginByOtherBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitch2LoginByOther();
      }
    });
    view = finder.findRequiredView(source, R.id.login_account, "field 'mAccountLayout'");
    target.mAccountLayout = finder.castView(view, R.id.login_account, "field 'mAccountLayout'");
    view = finder.findRequiredView(source, R.id.login_account_input, "field 'mAccountInput'");
    target.mAccountInput = finder.castView(view, R.id.login_account_input, "field 'mAccountInput'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPasswordLayout'");
    target.mPasswordLayout = finder.castView(view, R.id.login_password, "field 'mPasswordLayout'");
    view = finder.findRequiredView(source, R.id.login_password_input, "field 'mPasswordInput'");
    target.mPasswordInput = finder.castView(view, R.id.login_password_input, "field 'mPasswordInput'");
    // This view is looked up only to attach the handler and is not kept in a field.
    view = finder.findRequiredView(source, R.id.login_by_wechat, "method 'onSwitch2LoginByWeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitch2LoginByWeChat();
      }
    });
    view = finder.findRequiredView(source, R.id.login_normal_submit, "method 'onLoginBy115Submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginBy115Submit();
      }
    });
  }

  /**
   * Only fields are cleared. The click listeners stay on the views and still refer to the
   * fragment.
   */
  public void unbind(LoginControlFragment target) {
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
