package com.privinex.dg.gdlibrary.utils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Hands the module's events (e.g. "UPLOAD", a finished upload) from who posts them to who observes that tag. */
public class EventHub {

    private static final EventHub instance = new EventHub();

    private final Subject<Object[]> events = PublishSubject.<Object[]>create().toSerialized();

    public static EventHub getInstance() {
        return instance;
    }

    public void post(String tag, Object event) {
        events.onNext(new Object[] {tag, event});
    }

    /** The events posted under tag from now on. */
    @SuppressWarnings("rawtypes")
    public Observable observe(final String tag) {
        return events.filter(new Predicate<Object[]>() {
            @Override
            public boolean test(Object[] event) {
                return tag.equals(event[0]);
            }
        }).map(new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] event) {
                return event[1];
            }
        });
    }
}
