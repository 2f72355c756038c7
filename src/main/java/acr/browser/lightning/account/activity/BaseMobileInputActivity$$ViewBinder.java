/*
 * Binds the mobile input screen's views into a BaseMobileInputActivity and wires its click
 * handlers, and unbind clears the same three fields. Each lookup uses findRequiredView, whose
 * description string names the field and method tied to that view. The country label and the
 * submit button get debouncing listeners that forward taps to onCountryCodeClick and
 * onValidateBtnClick.
 */
package acr.browser.lightning.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melverel.fastbrowser.R;

public class BaseMobileInputActivity$$ViewBinder implements ButterKnife.ViewBinder<BaseMobileInputActivity> {
  @Override public void bind(ButterKnife.Finder finder, final BaseMobileInputActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile_input, "field 'mMobileInput'");
    target.mMobileInput = finder.castView(view, R.id.mobile_input, "field 'mMobileInput'");
    view = finder.findRequiredView(source, R.id.country, "field 'mCountryTv' and method 'onCountryCodeClick'");
    target.mCountryTv = finder.castView(view, R.id.country, "field 'mCountryTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCountryCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitButton' and method 'onValidateBtnClick'");
    // The submit button is kept as a plain View, so no cast is needed.
    target.mSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onValidateBtnClick();
      }
    });
  }

  @Override public void unbind(BaseMobileInputActivity target) {
    target.mMobileInput = null;
    target.mCountryTv = null;
    target.mSubmitButton = null;
  }
}
