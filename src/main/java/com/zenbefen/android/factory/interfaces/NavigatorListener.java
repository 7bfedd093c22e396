package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.util.navigator.bean.NavBean;

/** Hears the navigator's columns: the bean and/or the raw response, or an error. */
public interface NavigatorListener {
    void success(NavBean navBean, String response);

    void error();
}
