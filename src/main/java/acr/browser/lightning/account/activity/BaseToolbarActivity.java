package acr.browser.lightning.account.activity;

import android.os.CountDownTimer;

/**
 * A screen waiting for a code sent to the user: after each sending, resending is held back for a
 * minute, counting down the seconds.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    private CountDownTimer resendTimer;

    protected final void startResendCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new CountDownTimer(60_000L, 1_000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setRetryCountdown((int) (millisUntilFinished / 1_000L));
            }

            @Override
            public void onFinish() {
                enableResend();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Has the code sent (again) and starts the countdown.
     */
    protected abstract void sendCode();

    protected abstract void setCodeText(String code);

    protected abstract void setRetryCountdown(int seconds);

    protected abstract void enableResend();
}
