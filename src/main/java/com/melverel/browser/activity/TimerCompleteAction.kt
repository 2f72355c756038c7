package com.melverel.browser.activity

import rx.functions.Action1

/**
 * The splash screen's timer is over: the browser starts and the splash closes.
 */
class TimerCompleteAction(private val activity: SplashActivity) : Action1<Long> {
    override fun call(time: Long?) {
        MainActivity.start(activity)
        activity.finish()
    }
}
