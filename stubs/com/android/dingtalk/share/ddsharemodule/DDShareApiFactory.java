// Stand-in for the DingTalk share SDK (not served; the DingTalk app itself can't be had here).
// The API it makes reads a share response from the intent it is given: the int extra
// "ddshare_err_code" (0 success, -2 cancelled, other values an error) becomes BaseResp.mErrCode
// and goes to the handler's onResp. An intent without that extra is not a DingTalk callback.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DDShareApiFactory {
    private static final String EXTRA_ERR_CODE = "ddshare_err_code";

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
