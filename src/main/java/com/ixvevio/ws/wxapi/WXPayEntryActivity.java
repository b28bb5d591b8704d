/*
 * Activity that passes its launching intent, and any later one, to IWXAPI.handleIntent, which
 * reports results through onResp. For a pay response, onResp stores 5 on success or 6 for any
 * other error code in the application's c_cur_wyxreturn_flag. It closes the activity after any
 * response, and shows a waiting message until then.
 */
package com.ixvevio.ws.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixvevio.ws.R;
import com.ixvevio.ws.pubapplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI wexin_api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

		wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID",true);        
        wexin_api.handleIntent(getIntent(), this);
        TextView txt_pay_result=(TextView) findViewById(R.id.txt_wxpay_result); 
    	txt_pay_result.setText("正在调用微信支付，请稍等...");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling setIntent makes getIntent() return this newer intent instead of the launching
        // one.
        setIntent(intent);
        wexin_api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type leave the flag unchanged and only close the activity.
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			// For example, ERR_OK gives flag 5, while a user cancel or a failure code gives 6.
			if(resp.errCode == BaseResp.ErrCode.ERR_OK)
			{
				((pubapplication)this.getApplication()).c_cur_wyxreturn_flag=5;
			}
			else
			{
				((pubapplication)this.getApplication()).c_cur_wyxreturn_flag=6;
			}
		}
		
		this.finish();
	}
	
}
