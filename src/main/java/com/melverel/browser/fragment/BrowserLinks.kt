package com.melverel.browser.fragment

import android.content.Context
import android.content.Intent

/**
 * Opens url in the browser, as MainActivity.startWithShare does (until MainActivity builds, it is
 * named here by its class name and extra).
 */
internal fun startWithShare(context: Context, url: String) {
    context.startActivity(Intent().setClassName(context, "com.melverel.browser.activity.MainActivity")
            .putExtra("share_scheme", url))
}
