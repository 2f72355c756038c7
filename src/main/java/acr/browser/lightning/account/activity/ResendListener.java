package acr.browser.lightning.account.activity;

import android.content.DialogInterface;

/**
 * The resend choice of a code screen: the code goes out again and the countdown restarts.
 */
final class ResendListener implements DialogInterface.OnClickListener {

    private final BaseToolbarActivity activity;

    private ResendListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    static ResendListener create(BaseToolbarActivity activity) {
        return new ResendListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendCode();
    }
}
