package com.melverel.browser.app;

/**
 * The app's component: fills the {@link javax.inject.Inject} fields of a target with the single
 * instances its {@link AppModule} holds.
 */
public interface AppComponent {

    void inject(Object target);
}
