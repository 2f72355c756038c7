package org.chromium.chrome.browser;

/**
 * The base of the maker's own screens: they start once the host has initialised the browser.
 */
public class YywBaseActivity extends SynchronousInitializationActivity {
}
