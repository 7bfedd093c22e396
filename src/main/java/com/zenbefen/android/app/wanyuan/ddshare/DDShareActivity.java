/*
 * Receives the result of a DingTalk share. On creation it builds the DingTalk share API with the
 * app id from Variable and hands it the launching intent, which calls back into onResp on this
 * activity. onResp broadcasts success, shows a toast for the outcome and closes the activity. If
 * building the API or handling the intent throws, the stack trace is only printed.
 */
package com.zenbefen.android.app.wanyuan.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            api = DDShareApiFactory.createDDShareApi(this, Variable.DINGTALK_APP_ID, false);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result=0;
        // mErrCode 0 counts as success and -2 as a user cancel. Every other code, including
        // positive ones, falls to the error message.
        switch (baseResp.mErrCode) {
            // share succeeded
            case 0:
                // Only success is broadcast, with the code 0 as payload, so listeners of this
                // event never learn of cancels or failures.
                EventBean eventBean = new EventBean("dingtalk", "dingtalk_share_action", baseResp.mErrCode);
                EventUtil.getInstance().post(eventBean);
                result=R.string.share_success;
                break;
            // user cancelled
            case -2:
                result=R.string.share_cancle;
                break;
            default:
                result=R.string.share_error;
                break;
        }
        if(result!=0)
            CustomToast.showToast(this, result, 0);
        // finish is reached only from onResp, so the activity closes once a response has been
        // handled.
        finish();
    }

}
