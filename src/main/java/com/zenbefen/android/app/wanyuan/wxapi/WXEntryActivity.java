/*
 * Receives WeChat callbacks. It registers the app id with the WeChat API and passes the launching
 * intent, or any newer one, to that API, which then calls onResp. onResp sorts the response into
 * login, share, failure and mini-program cases, posts a matching event, may show a toast and then
 * finishes. The isSend field carries the share-success mark from the switch to the failure check
 * within a single onResp call.
 */
package com.zenbefen.android.app.wanyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private static final String TAG = "WXEntryActivity";
	private boolean isSend;
	private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, Variable.WEIXIN_APP_ID, false);
		api.registerApp(Variable.WEIXIN_APP_ID);
		
		try {
			// When the API does not accept the intent, no callback will follow, so the activity
			// closes itself. An exception here is only logged, and the activity stays open.
			if(!api.handleIntent(getIntent(), this))
				this.finish();
		} catch (Exception e) {
			Log.e(TAG, "exception occurred when handleIntent in onCreate menthod");
		}
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent for any later code that reads
        // it.
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp){
		int result = 0;
	
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			//判断是否为授权登录
			if(resp instanceof SendAuth.Resp){
				SendAuth.Resp authResp = (SendAuth.Resp)resp;
				if (!TextUtils.isEmpty(authResp.code)) {
					EventBean eventBean = new EventBean("weixin","weixin_entry_action", authResp.code);
					LoginUtil.getInstance(this).post(eventBean);
				}
			}
			else{
				// Marks a share success so that the failure block below sends no fail event and
				// shows no toast for it.
				isSend = true;
				EventBean eventBean = new EventBean("weixin","weixin_share_action", resp.errCode);
				EventUtil.getInstance().post(eventBean);
				result = R.string.errcode_success;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
	
		// Cancel, denial or any unknown code arrives here with result set and isSend false. For
		// example, ERR_USER_CANCEL posts weixin_share_fail_action with that code and shows the
		// cancel text.
		if (result != 0 && !isSend) {
			EventBean eventBean = new EventBean("weixin","weixin_share_fail_action", resp.errCode);
			EventUtil.getInstance().post(eventBean);
			CustomToast.showToast(this, result, 0);
		}
		// Reset here so the flag never carries over into the next response.
		isSend = false;
		
		// This check runs after the switch, so a mini-program response also goes through the share
		// or failure handling above before its extMsg is posted.
		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
            EventBean eventBean = new EventBean("weixin","weixin_launch_mini_program", extraData);
            EventUtil.getInstance().post(eventBean);
            Log.i(TAG, "WXLaunchMiniProgram resp: " + extraData);
        }

		finish();
	}

}
