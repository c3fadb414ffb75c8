/*
 * Receives result callbacks from the IWXAPI SDK. onCreate hands the launching intent to
 * handleIntent with this activity as handler, and the SDK then calls onReq or onResp. A successful
 * response posts ShareSuccessEvent on the app bus, while any other outcome shows a failure toast.
 * Both callbacks finish the activity.
 */
package com.zalbevia.student.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.BaseActivity;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppInfo;
import com.zalbevia.student.manager.EventManager;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_entity);
        
        api = WXAPIFactory.createWXAPI(this, AppInfo.getWxAppId(this), false);
        
		// Dispatches the intent's payload to onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
		if (null != req) {
			Toast.makeText(this, req + "", Toast.LENGTH_LONG).show();
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (null != resp) {
			// Only ERR_OK counts as success; a cancel or any other error code falls through to the
			// failure toast.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				EventManager.getInstance().post(new Holders.ShareSuccessEvent());
			}else {
				// Logs the failed response before showing the same toast text used in every
				// failure branch.
				Log.d(WXEntryActivity.class.getSimpleName(), resp+"");
				if (resp.errStr != null) {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();

				}else {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
				}
			}
		}else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
