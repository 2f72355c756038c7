package acr.browser.lightning.activity

import acr.browser.lightning.base.BaseActivity
import acr.browser.lightning.utils.ActivityTracker

import android.os.Bundle

import com.melverel.fastbrowser.R

import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    private val subscriptions = rx.i.c_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a MainActivity is already tracked, the splash closes at once instead of showing
        // again.
        val activity = ActivityTracker.getInstance().findActivity(MainActivity::class.java)
        if (activity != null) {
            finish()
        } else {
            setContentView(R.layout.splash_activity_of_layout)
            subscriptions.a(rx.a_2
                .a(2000, TimeUnit.MILLISECONDS)
                .b (SplashTimeoutAction(this)))
        }
    }

    /**
     * Back is swallowed so the splash cannot be left before its timeout.
     */
    override fun onBackPressed() {
        // Ignore back presses!
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.unsubscribe()
    }


}
