package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * Login helper. It hands login events (such as the code of a WeChat authorization) on to the
 * app's event bus, where the page waiting for that login hears them.
 */
public class LoginUtil {
    private static final LoginUtil instance = new LoginUtil();
    private final java.util.List<Object> registered = new java.util.ArrayList<>();
    private Context context;

    public static LoginUtil getInstance(Context context) {
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** Keeps the page among those that follow the login state. */
    public void register(Object page) {
        if (!registered.contains(page)) {
            registered.add(page);
        }
    }

    public void unregister(Object page) {
        registered.remove(page);
    }

    /**
     * Opens the module's login page (refused with a toast while the app holds none); the listener
     * is for that page to call on success.
     */
    public void goLogin(String sign, ILoginListener listener) {
        Go2Util.goTo(context, Go2Util.join(sign, "Login", null), "", "", null);
    }


    public void post(EventBean eventBean) {
        EventUtil.getInstance().post(eventBean);
    }
}
