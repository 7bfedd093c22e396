// Stand-in for the DingTalk share SDK (not served): a request from DingTalk. The stand-in hands
// none on, as the app only answers responses.
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseReq {
}
