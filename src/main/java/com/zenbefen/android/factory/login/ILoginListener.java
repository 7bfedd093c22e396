package com.zenbefen.android.factory.login;

import android.content.Context;

/** How a login that a page asked for ended. */
public interface ILoginListener {
    void onLoginSuccess(Context context);

    void onLoginCancel(Context context);
}
