package com.zenbefen.android.factory.interfaces;

/** A callback for "go on": the callers override the form they hand data through. */
public interface DoNextListener {
    default void doNext() {
    }

    default void doNext(Object object) {
    }

    default void doNext(String data, Object where) {
    }
}
