package com.melverel.browser.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus (one per app): events posted here reach every subscriber of
 * {@link #observable()} subscribed at that time.
 */
public class BusController {

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> observable() {
        return bus;
    }
}
