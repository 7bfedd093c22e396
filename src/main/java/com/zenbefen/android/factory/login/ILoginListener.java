package com.zenbefen.android.factory.login;

import android.content.Context;

/** Hears how a login that a page asked for ended. */
public interface ILoginListener {
    void onLoginSuccess(Context context);

    default void onLoginCancel(Context context) {
    }
}
