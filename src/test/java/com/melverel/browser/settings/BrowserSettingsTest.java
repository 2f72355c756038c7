package com.melverel.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {

    @Test
    public void storedValueIsReadBackByAnotherInstance() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(BrowserSettings.getInstance().isClearHistoryExit());

        new BrowserSettings(context).setClearHistoryExit(true);
        new BrowserSettings(context).setServerUrl("http://127.0.0.1:9999");

        assertTrue(BrowserSettings.getInstance().isClearHistoryExit());
        assertEquals("http://127.0.0.1:9999", new BrowserSettings(context).getHttpOption().getBaseUrl());
    }
}
