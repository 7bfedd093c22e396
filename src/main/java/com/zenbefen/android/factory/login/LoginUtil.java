package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Go2Util;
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

    /**
     * Opens the login page of the module. This app holds no login page (sign-in is an outside
     * service), so Go2Util refuses it with its toast and the listener hears nothing.
     */
    public void goLogin(String sign, ILoginListener listener) {
        Go2Util.goTo(BaseApplication.getInstance(), Go2Util.join(sign, "Login", null), null, null, null);
    }
}
