/*
 * Shows a splash screen for two seconds unless MainActivity is already on the activity stack, in
 * which case it closes at once.
 */
package acr.browser.lightning.activity

import com.melverel.browser.activity.MainActivity
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.util.ActivityStack

import android.os.Bundle

import com.melverel.fastbrowser.R

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainActivity = ActivityStack.getInstance().findActivity(MainActivity::class.java)
        if (mainActivity != null) {
            finish()
        } else {
            setContentView(R.layout.splash_activity_of_layout)
            // The timer fires on the main thread, and SplashTimeoutAction runs once after 2000 ms.
            subscriptions.add(Observable
                .timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe (SplashTimeoutAction(this)))
        }
    }

    override fun onBackPressed() {
        // Ignore back presses!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a timer that is still pending, so the action does not run after the activity is
        // destroyed.
        subscriptions.unsubscribe()
    }


}
