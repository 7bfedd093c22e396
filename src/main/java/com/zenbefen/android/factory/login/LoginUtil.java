package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * Login helper. It hands login events (such as the code of a WeChat authorization) on to the
 * app's event bus, where the page waiting for that login hears them.
 */
public class LoginUtil {
    private static final LoginUtil instance = new LoginUtil();

    public static LoginUtil getInstance(Context context) {
        return instance;
    }

    public void post(EventBean eventBean) {
        EventUtil.getInstance().post(eventBean);
    }
}
