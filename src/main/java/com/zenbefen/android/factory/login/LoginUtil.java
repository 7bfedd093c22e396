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

    private final java.util.List<Object> listeners = new java.util.ArrayList<>();

    /** Pages that follow the member's login and logout. */
    public void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the listener at once for a logged-in member; else opens the login page of the sign
     * (refused with a toast where this app holds none).
     */
    public void goLogin(String sign, String className, ILoginListener listener) {
        android.content.Context context = com.zenbefen.android.factory.base.BaseApplication.getInstance();
        if (!android.text.TextUtils.isEmpty(com.zenbefen.android.factory.variable.Variable.SETTING_USER_TOKEN)) {
            if (listener != null) {
                listener.onLoginSuccess(context);
            }
            return;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("target_class", className);
        com.zenbefen.android.factory.util.Go2Util.goTo(context, com.zenbefen.android.factory.util.Go2Util.join(sign, "Login", null), null, null, bundle);
    }
}
