package com.zenbefen.android.factory.login;

import android.content.Context;

/** Hears that the member has logged in. */
public interface ILoginListener {
    void onLoginSuccess(Context context);
}
