package com.melverel.browser.mvp

import rx.subscriptions.CompositeSubscription

/**
 * Holds the presenter's view and its subscriptions until detach.
 */
open class BasePresenter {

    var mvpView: Any? = null
        private set

    protected val _subscriptions = CompositeSubscription()

    fun attachView(view: Any) {
        mvpView = view
    }

    open fun detach() {
        _subscriptions.unsubscribe()
        mvpView = null
    }
}
