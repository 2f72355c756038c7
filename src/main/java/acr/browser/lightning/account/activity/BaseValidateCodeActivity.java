/*
 * Base screen for entering a verification code sent to a mobile number, with a resend action in
 * the toolbar menu. canResend and resendSeconds change only through setRetryCountdown and
 * enableResend. Each of these invalidates the menu so onPrepareOptionsMenu redraws the resend item
 * as a disabled countdown or an enabled retry. Choosing the item opens a one-entry list dialog
 * handled by ResendListener, and confirming passes the typed code to the subclass's submitCode.
 */
package acr.browser.lightning.account.activity;

import acr.browser.lightning.util.NavigationUtils;
import com.melverel.browser.util.BrowserUtils;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melverel.fastbrowser.R;

public abstract class BaseValidateCodeActivity extends BaseToolbarActivity {

    protected TextView mMobileTv;
    protected EditText mCodeEt;
    protected View mConfirmButton;
    /**
     * Defaults to false with resendSeconds at 0, so until one of the two setters runs the item is
     * disabled and its title shows a count of 0.
     */
    private boolean canResend;
    private int resendSeconds;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_common_validate_code_input);
        setTitle(R.string.validate_code_title);
        BrowserUtils.showSoftInput(mCodeEt, 400L);
     }

     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
         // Added with a fixed id so onPrepareOptionsMenu and onOptionsItemSelected can find it,
         // and always shown as an action.
         MenuItem resendItem = menu.add(Menu.NONE, RESEND_MENU_ID, Menu.NONE, R.string.retry_send);
         MenuItemCompat.setShowAsAction(resendItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
         return super.onCreateOptionsMenu(menu);
     }

     final static int RESEND_MENU_ID = 1;

     @Override
     public boolean onPrepareOptionsMenu(Menu menu) {
         MenuItem resendItem = menu.findItem(RESEND_MENU_ID);
         if (resendItem != null) {
             // While a countdown runs, the item is disabled and its title shows resendSeconds
             // through the timer format string.
             resendItem.setEnabled(canResend);
             if (canResend) {
                 resendItem.setTitle(R.string.retry_send);
             } else {
                 resendItem.setTitle(getString(R.string.validate_code_retry_timer_down, resendSeconds));
             }
         }
         return super.onPrepareOptionsMenu(menu);
     }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         switch (item.getItemId()) {
             case RESEND_MENU_ID:
                 String[] resendItems = new String[] {getString(R.string.validate_code_resend)};
                 AlertDialog alertDialog = new AlertDialog.Builder(this)//show list dialog
                         .setItems(resendItems, ResendListener.create(this))
                         .create();
                 alertDialog.setCancelable(true);
                 alertDialog.setCanceledOnTouchOutside(true);
                 alertDialog.show();
                 break;
         }
         // Even after the dialog is shown, the call still falls through to the superclass, whose
         // return value is used.
         return super.onOptionsItemSelected(item);
     }

    protected abstract void submitCode(String code);

    @Override
    protected final void setCodeText(String code) {
        mCodeEt.setText(code);
        mCodeEt.setSelection(mCodeEt.length());
    }

    @Override
    protected final void setRetryCountdown(int seconds) {
        this.resendSeconds = seconds;
        this.canResend = false;
        // Invalidating the menu is what makes the new count appear; without it the title would
        // stay stale until the menu is next prepared.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected final void enableResend() {
        canResend = true;
        supportInvalidateOptionsMenu();
    }

    public final void onConfirm() {
        submitCode(mCodeEt.getText().toString());
    }

    protected final void showMobileNumber(String mobileNumber) {
        String mobileText;
        if (NavigationUtils.isValidMobile(mobileNumber)) {
            // Non-digits split the number and the pieces are rejoined, so "138-1234-5678" becomes
            // "13812345678" and is shown as "138 1234 5678"; the grouping needs at least 11 digits
            // and drops any after the eleventh.
            String[] rawItems = mobileNumber.split("[^0-9]");
            String mobile = "";
            for (int i = 0; i < rawItems.length; i++) {
                mobile += rawItems[i];
            }

            StringBuffer result = new StringBuffer();
            result.append(mobile.substring(0, 3)).append(" ")
                    .append(mobile.substring(3, 7)).append(" ")
                    .append(mobile.substring(7, 11));
            mobileText = result.toString();
        } else {
            mobileText = mobileNumber;
        }
        mMobileTv.setText(mobileText);
    }


}
