/*
 * Hears the result of loading a user's info: the loaded UserBean on success, or an error.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

public interface LoadUserInfoListener {
    void success(UserBean bean);

    void error();
}
