package com.zenbefen.android.factory.member;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Util;

public class MemberManager {
    /** Forgets the member: the stored user and the login in Variable. */
    public static void onUserInfoClear() {
        Util.loginOut(BaseApplication.getInstance());
    }
}
