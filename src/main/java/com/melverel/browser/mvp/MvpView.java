package com.melverel.browser.mvp;

import android.content.Context;

/**
 * A view a presenter drives: it gives the presenter its context.
 */
public interface MvpView {

    Context getViewContext();
}
