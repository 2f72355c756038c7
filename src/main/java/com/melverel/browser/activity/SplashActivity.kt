package com.melverel.browser.activity

import android.os.Bundle
import com.melverel.browser.c.BaseActivity
import com.melverel.browser.l.BrowserSettings
import com.melverel.browser.n.ActivityStack
import com.melverel.browser.permission.Permission
import com.melverel.fastbrowser.R
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {
    private val subscriptions = rx.i.c_2()

    /**
     * Setup waits for onPermissionResult, because layout and timer are only created once the
     * permission is granted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onBackPressed() {
        // back is ignored while the splash screen is shown
    }

    /**
     * Calls b() on every subscription added in onPermissionResult.
     */
    override fun onDestroy() {
        super.onDestroy()

        subscriptions.b()
    }

    /**
     * A denied permission skips all setup and only reaches the base handler.
     */
    override fun onPermissionResult(permission: Permission?, permissionName: String?, isGranented: Boolean): Boolean {
        if (isGranented) {
            // If MainActivity is already on the stack, the splash closes at once instead of
            // showing again.
            if (ActivityStack.getInstance().findActivity(MainActivity::class.java) != null) {
                finish()
            } else {
                setContentView(R.layout.splash_activity_of_layout)
                BrowserSettings.getInstance().saveString("")

                val subscriwrite = rx.a_2.a(2000L, TimeUnit.MILLISECONDS).b(TimerCompleteAction(this))
                // Kept in subscriptions so onDestroy handles it along with the rest.
                subscriptions.a(subscriwrite)
            }
        }

        return super.onPermissionResult(permission, permissionName, isGranented)
    }
}
