package com.zenbefen.android.factory.util;

/** Asks the holder of a web page for the permissions that the page needs. */
public interface IWebViewPermission {
    void requestWebPermission(String[] permissions, IWebViewPermissionCallBack callBack);
}
