package com.melverel.browser.activity;

import com.melverel.browser.base.BaseActivity;

/**
 * Base of the browser's bookmark and history screens.
 */
public class BrowserBaseActivity extends BaseActivity {
}
