package com.melverel.browser.app;

import com.melverel.browser.bus.BusController;
import com.melverel.browser.data.DownloadManager;
import com.melverel.browser.data.HistoryManager;
import com.melverel.browser.settings.BrowserSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance per app of each class that can be injected.
 */
public class AppModule {

    private final Map<Class<?>, Object> instances = new HashMap<>();

    public AppModule(BrowserApp app) {
        instances.put(BusController.class, new BusController());
        instances.put(HistoryManager.class, new HistoryManager(app));
        instances.put(DownloadManager.class, new DownloadManager(app));
        instances.put(BrowserSettings.class, BrowserSettings.getInstance());
    }

    /**
     * Returns the instance of the given type, or null when the module holds none.
     */
    public <T> T provide(Class<T> type) {
        return type.cast(instances.get(type));
    }
}
