/*
 * Checks that UrlUtils.isValidUrl accepts a full URL and a bare host without a scheme, and rejects
 * text containing spaces, the empty string and null.
 */
package com.melverel.browser.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void acceptsAddressesAndRefusesOtherText() {
        assertTrue(UrlUtils.isValidUrl("http://www.example.com/page?q=1"));
        assertTrue(UrlUtils.isValidUrl("example.com"));
        assertFalse(UrlUtils.isValidUrl("just some words"));
        assertFalse(UrlUtils.isValidUrl(""));
        assertFalse(UrlUtils.isValidUrl(null));
    }
}
