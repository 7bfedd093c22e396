package com.zenbefen.android.factory.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * Login helper. It hands login events (such as the code of a WeChat authorization) on to the
 * app's event bus, where the page waiting for that login hears them.
 */
public class LoginUtil {
    private static final LoginUtil instance = new LoginUtil();

    private Context context;

    public static LoginUtil getInstance(Context context) {
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void post(EventBean eventBean) {
        EventUtil.getInstance().post(eventBean);
    }

    /**
     * The listener hears at once when the member is logged in; else the module's login page opens
     * (a sign-in service this app can't have, so its route is refused with a toast).
     */
    public void goLogin(String sign, ILoginListener listener) {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (listener != null) {
                listener.onLoginSuccess(context);
            }
            return;
        }
        Go2Util.goTo(context, Go2Util.join(sign, "Login", null), "", "", null);
    }
}
