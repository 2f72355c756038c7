/*
 * Binds LoginHeaderFragment's header layout, name text, face image and logo view to its fields.
 * Taps on both the face image and the logo go to onFaceClick through debouncing listeners. unbind
 * nulls the four fields again.
 */
package acr.browser.lightning.account.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melverel.fastbrowser.R;

public class LoginHeaderFragment$$ViewBinder implements ButterKnife.ViewBinder<LoginHeaderFragment> {

  public void bind(ButterKnife.Finder finder, final LoginHeaderFragment target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.login_header_layout, "field 'mHeaderLayout'");
    target.mHeaderLayout = view;
    view = finder.findRequiredView(source, R.id.login_user_name, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.login_user_name, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.login_logo_user, "field 'mUserFaceIv' and method 'onFaceClick'");
    // castView converts the found view to the ImageView type of the field, using the same
    // description in its error.
    target.mUserFaceIv = finder.castView(view, R.id.login_logo_user, "field 'mUserFaceIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFaceClick();
      }
    });
    // The logo shares the face's handler, so a tap on either picture reaches onFaceClick.
    view = finder.findRequiredView(source, R.id.login_logo_system, "field 'mSystemLogoIv' and method 'onFaceClick'");
    target.mSystemLogoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFaceClick();
      }
    });
  }

  public void unbind(LoginHeaderFragment target) {
    target.mHeaderLayout = null;
    target.mUserNameTv = null;
    target.mUserFaceIv = null;
    target.mSystemLogoIv = null;
  }
}
