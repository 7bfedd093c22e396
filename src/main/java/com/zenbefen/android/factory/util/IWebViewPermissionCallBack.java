/*
 * Hands back whether the permissions that a web page asked for were granted.
 */
package com.zenbefen.android.factory.util;

public interface IWebViewPermissionCallBack {
    void callback(boolean granted);
}
