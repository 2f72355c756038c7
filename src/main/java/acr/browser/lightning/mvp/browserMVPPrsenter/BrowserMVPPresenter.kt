/*
 * Presents browser state for a view that must be a BrowserActivity. On construction it attaches
 * the view, sets the current UI color to the app's primary color, builds a history controller from
 * the activity context and keeps the view's RxBus. The bus stream is wrapped as a
 * ConnectableObservable, passed to addSubscriptions and then connected. Any subscribers registered
 * in that step share one upstream subscription and receive events only after connect().
 */
package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.activity.BrowserActivity
import acr.browser.lightning.bus.RxBus
import acr.browser.lightning.controller.HistoryController
import acr.browser.lightning.fragment.SearchFragment
import acr.browser.lightning.utils.NavigationUtils
import acr.browser.lightning.utils.TabCacheManager
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.BrowserView
import acr.browser.lightning.event.ActionEvent
import acr.browser.lightning.event.TabUpdatedEvent
import acr.browser.lightning.event.UrlEvent
import acr.browser.lightning.view.LightningView
import acr.browser.lightning.preference.UserPreferences
import com.melverel.event.PageEvent

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView

import com.squareup.picasso.Picasso
import com.melverel.fastbrowser.R

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.OperatorPublish
import rx.observables.ConnectableObservable
import rx.schedulers.Schedulers

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class BrowserMVPPresenter(mvpView: BrowserView) : BasePresenter() {
    /**
     * The cast throws ClassCastException during construction if the view passed in is not a
     * BrowserActivity, so only that activity can host this presenter.
     */
    val browserActivity: BrowserActivity = (mvpView as BrowserActivity)
    var searchFragment: SearchFragment? = null
    /**
     * Starts as black, but the init block replaces it with R.color.primary_color before any other
     * member of this class reads it.
     */
    var mCurrentUiColor = Color.BLACK
    lateinit var rxBus: RxBus
    var historyController: HistoryController? = null
    init {
        attachView(mvpView)
        mCurrentUiColor = ContextCompat.getColor(mvpView.getActivityContext(), R.color.primary_color)
        historyController = HistoryController(mvpView.getActivityContext())
        rxBus = mvpView.getRxBus()

        // Publishing makes every subscriber share a single subscription to the bus and holds back
        // all events until connect() is called.
        val observable = OperatorPublish.create(mvpView.getRxBus().toObservable());

        addSubscriptions(observable)

        // connect() runs after addSubscriptions so that whatever that call attaches to observable
        // is in place first.
        observable.connect()

    }

    private fun addSubscriptions(observable: ConnectableObservable<*>) {
    }

    fun addSearchFragment(url: String) {
    }
}
