package acr.browser.lightning.account.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.melverel.browser.app.BrowserApp;
import com.melverel.fastbrowser.R;

import rx.Subscription;

/**
 * An account screen: its layout (getLayoutResId, bound when set) below the toolbar and its divider,
 * a progress dialog, and the app's bus, whose events reach handleEvent while the screen lives.
 */
public abstract class BaseActivity extends com.melverel.browser.base.BaseActivity {

    protected View divider;
    private ProgressDialog progressDialog;
    private Subscription busSubscription;

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        busSubscription = BrowserApp.getInstance().getBus().observable().subscribe(this::handleEvent);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        divider = findViewById(R.id.toolbar_divider);
    }

    /**
     * An event of the app's bus; true when the screen has consumed it.
     */
    protected boolean handleEvent(Object event) {
        return false;
    }

    protected final void showLoading(int messageId, boolean cancelable, boolean cancelOnTouchOutside) {
        hideLoading();
        progressDialog = ProgressDialog.show(this, null, getString(messageId), true, cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    protected final void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        busSubscription.unsubscribe();
    }
}
