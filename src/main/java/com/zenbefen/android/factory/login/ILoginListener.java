package com.zenbefen.android.factory.login;

import android.content.Context;

/** Hears that the login that a page asked for has succeeded. */
public interface ILoginListener {
    void onLoginSuccess(Context context);
}
