// Stand-in for the DingTalk share SDK (not served): DingTalk's answer to a share.
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    /** 0 success, -2 cancelled by the user, anything else an error. */
    public int mErrCode;
}
