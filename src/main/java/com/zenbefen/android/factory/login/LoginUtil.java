package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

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
     * Sign-in is a service that is not rebuilt here (see README): the user is asked to log in with
     * a toast, and as no login follows, the listener is not called.
     */
    public void goLogin(String sign, String className, ILoginListener listener) {
        CustomToast.showToast(BaseApplication.getInstance(), R.string.login_first, 0);
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }
}
