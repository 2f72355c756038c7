/*
 * Binds the code entry screen's number label, code field and confirm button into a
 * BaseValidateCodeActivity, and unbind nulls all three. The confirm button gets a debouncing
 * listener that forwards taps to onConfirm, which submits the typed code.
 */
package acr.browser.lightning.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melverel.fastbrowser.R;

public class BaseValidateCodeActivity$$ViewBinder implements ButterKnife.ViewBinder<BaseValidateCodeActivity> {
  @Override public void bind(ButterKnife.Finder finder, final BaseValidateCodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobileTv'");
    target.mMobileTv = finder.castView(view, R.id.mobile, "field 'mMobileTv'");
    view = finder.findRequiredView(source, R.id.validate_code_input, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, R.id.validate_code_input, "field 'mCodeEt'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmButton' and method 'onConfirm'");
    // Stored uncast as a View, as in the mobile input binder; only its click listener matters
    // here.
    target.mConfirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override public void unbind(BaseValidateCodeActivity target) {
    target.mMobileTv = null;
    target.mCodeEt = null;
    target.mConfirmButton = null;
  }
}
