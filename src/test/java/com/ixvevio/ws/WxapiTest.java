/*
 * Robolectric tests drive the app's WeChat entry points: a broadcast receiver, the message-request
 * activity and the pay-result activity. Each test builds its intent from SDK request or response
 * objects written out with toBundle, starts the component, then checks what the app recorded in
 * shared application state (weixin_bundle, c_cur_wyxreturn_flag) and whether the activity
 * finished.
 */
package com.ixvevio.ws;

import static com.ixvevio.ws.FindViewTest.cls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ixvevio.ws.wxapi.AppRegister;
import com.ixvevio.ws.wxapi.GetWXActivity;
import com.ixvevio.ws.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class WxapiTest extends AppTestBase {

	/** The intent WeChat delivers with a pay response (the SDK's own message fields and checksum). */
	static Intent payResp(int errCode) {
		PayResp r = new PayResp();
		r.errCode = errCode;
		Bundle b = new Bundle();
		// The response fields go into the bundle first; the package, SDK version and content
		// extras added after it are the same three values passed to the checksum call.
		r.toBundle(b);
		String content = "weixin://sendresp?appid=YOUR_WEIXIN_APP_ID", pkg = "com.tencent.mm";
		return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
				.putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT).putExtra("_mmessage_appPackage", pkg)
				.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, com.tencent.mm.opensdk.constants.Build.SDK_INT, pkg));
	}

	/** Without WeChat (com.tencent.mm with Tencent's signature) installed the SDK refuses registerApp and sends nothing. */
	@Test
	public void refreshBroadcastCallsRegisterApp() {
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// Resolving the action against the manifest makes the test fail if AppRegister is not the
		// first receiver declared for it.
		assertEquals(AppRegister.class.getName(), app().getPackageManager().queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
		app().sendBroadcast(refresh);
		// Broadcasts are delivered on the main looper, so idling it runs the receiver before the
		// log is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The SDK's failure log is the only observable sign that the receiver called registerApp.
		assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
				.anyMatch(l -> l.msg.equals("register app failed for wechat app signature check failed")));
	}

	@Test
	public void messageRequestKeptAndBaikeAddOpened() {
		GetMessageFromWX.Req req = new GetMessageFromWX.Req();
		req.transaction = "gw-t1";
		Bundle b = new Bundle();
		req.toBundle(b);
		GetWXActivity g = start(GetWXActivity.class, new Intent().putExtras(b));
		// Rebuilding a Req from the bundle kept on pubapplication shows the incoming request was
		// stored, not just read.
		assertEquals("gw-t1", new GetMessageFromWX.Req(pubapplication.weixin_bundle).transaction);
		Intent baike = next(g);
		assertEquals(BaikeAdd.class.getName(), cls(baike));
		assertEquals("1", baike.getStringExtra("c_in_type"));
		assertTrue(g.isFinishing());
	}

	@Test
	public void paidResponseSetsFlag5AndCloses() {
		WXPayEntryActivity p = start(WXPayEntryActivity.class, payResp(BaseResp.ErrCode.ERR_OK));
		// The activity writes 5 into the shared flag for ERR_OK, and 6 for ERR_USER_CANCEL in the
		// test below.
		assertEquals(5, app().c_cur_wyxreturn_flag);
		assertTrue(p.isFinishing());
	}

	@Test
	public void waitingScreenTakesFailedResponseLater() {
		// With an empty intent there is no response yet, so the activity shows its waiting text,
		// stays open and leaves the flag at 0.
		ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();
		WXPayEntryActivity p = c.get();
		assertEquals("正在调用微信支付，请稍等...", ((TextView) p.findViewById(R.id.txt_wxpay_result)).getText().toString());
		assertFalse(p.isFinishing());
		assertEquals(0, app().c_cur_wyxreturn_flag);
		// newIntent hands the later response to the same instance, which must then set the flag
		// and finish.
		c.newIntent(payResp(BaseResp.ErrCode.ERR_USER_CANCEL));
		assertEquals(6, app().c_cur_wyxreturn_flag);
		assertTrue(p.isFinishing());
	}
}
