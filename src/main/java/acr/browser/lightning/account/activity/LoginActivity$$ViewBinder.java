package acr.browser.lightning.account.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melverel.fastbrowser.R;

/**
 * Binds only the root layout. It reports soft keyboard state to updateToolbar and to the listener
 * set in onLoginControlReady.
 */
public class LoginActivity$$ViewBinder implements ButterKnife.ViewBinder<LoginActivity> {
  @Override public void bind(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mKeyboardLayout'");
    target.mKeyboardLayout = finder.castView(view, R.id.root_layout, "field 'mKeyboardLayout'");
  }

  @Override public void unbind(LoginActivity target) {
    target.mKeyboardLayout = null;
  }
}
