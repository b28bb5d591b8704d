/*
 * Entry activity that takes the extras of an incoming WeChat request and keeps them in the static
 * pubapplication.weixin_bundle. It then starts BaikeAdd with c_in_type set to "1" and closes
 * itself. Later intents only refresh the stored bundle.
 */
package com.ixvevio.ws.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.ws.BaikeAdd;
import com.ixvevio.ws.R;
import com.ixvevio.ws.pubapplication;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class GetWXActivity extends Activity{

	private IWXAPI weixin_api;
	private Bundle bundle; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		bundle= getIntent().getExtras(); 
		// The bundle is stored before BaikeAdd starts, and the static field keeps it after this
		// activity finishes.
		pubapplication.weixin_bundle = bundle;
		Intent intent = new Intent(this, BaikeAdd.class);
		Bundle baikebundle = new Bundle();
		baikebundle.putString("c_in_type","1");
		intent.putExtras(baikebundle);
		this.startActivity(intent); 
        finish();
	}
	
	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// This replaces the stored bundle rather than merging into it, and an intent with no
		// extras sets the shared field to null.
		bundle=intent.getExtras();
		pubapplication.weixin_bundle = bundle;	
	}
	
	@SuppressWarnings("unused")
	private String getTransaction() {
		GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}
	
}
