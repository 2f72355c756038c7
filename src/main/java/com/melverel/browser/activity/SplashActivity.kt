/*
 * Shows a splash layout once a granted permission result arrives, then starts a two-second timer
 * on the main thread whose completion is handed to TimerCompleteAction along with this activity.
 * If a MainActivity is already on the ActivityStack, the splash finishes instead of showing
 * anything. The timer subscription is kept in a CompositeSubscription so onDestroy can cancel it
 * before it fires.
 */
package com.melverel.browser.activity

import android.os.Bundle
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.settings.BrowserSettings
import com.melverel.browser.util.ActivityStack
import com.melverel.browser.permission.Permission
import com.melverel.fastbrowser.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onBackPressed() {
        // back is ignored while the splash screen is shown
    }

    /**
     * Unsubscribes every subscription added in onPermissionResult.
     */
    override fun onDestroy() {
        super.onDestroy()

        subscriptions.unsubscribe()
    }

    override fun onPermissionResult(permission: Permission?, permissionName: String?, isGranted: Boolean): Boolean {
        if (isGranted) {
            // When a MainActivity is found on the stack, the splash finishes without inflating its
            // layout or starting the timer.
            if (ActivityStack.getInstance().findActivity(MainActivity::class.java) != null) {
                finish()
            } else {
                setContentView(R.layout.splash_activity_of_layout)
                BrowserSettings.getInstance().saveString("")

                // The timer emits on the main thread, so the action it triggers can touch views
                // directly.
                val timerSubscription = Observable.timer(2000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(TimerCompleteAction(this))
                subscriptions.add(timerSubscription)
            }
        }

        // A denied result skips both branches and only goes through the base handling.
        return super.onPermissionResult(permission, permissionName, isGranted)
    }
}
