package acr.browser.lightning.activity

import com.melverel.browser.activity.MainActivity
import rx.functions.Action1

/**
 * The splash screen's time is up: the browser starts and the splash closes.
 */
class SplashTimeoutAction(private val activity: SplashActivity) : Action1<Long> {
    override fun call(time: Long?) {
        MainActivity.start(activity)
        activity.finish()
    }
}
