package com.zenbefen.android.factory.login;

import android.content.Context;

/** Hears that the user has logged in. */
public interface ILoginListener {
    void onLoginSuccess(Context context);

    /** The user left the login without logging in. */
    default void onLoginCancel(Context context) {
    }
}
