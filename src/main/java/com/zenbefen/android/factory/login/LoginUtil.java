package com.zenbefen.android.factory.login;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.base.BaseApplication;
import android.text.TextUtils;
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

    /**
     * Runs the listener's success at once for a logged-in user; else opens the module's login page
     * (sign#Login), which this app does not hold, so the login is cancelled.
     */
    public void goLogin(String sign, ILoginListener listener) {
        Context context = BaseApplication.getInstance();
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            listener.onLoginSuccess(context);
        } else {
            Go2Util.goTo(context, sign + "#Login", null, null, null);
            listener.onLoginCancel(context);
        }
    }
}
