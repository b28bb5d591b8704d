package com.ixvevio.ws;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import com.ixvevio.ws.tools.MD5;

/** What the home screen does, run as a user runs it against the stand-in server. */
public class WSMainTest extends AppTestBase {
	@Before
	public void resetExitFlags() { // statics of WSMain outlive a test
		// Without this reset, a back press left pending by an earlier test could count as the
		// first of the two presses that quit, since the static flags outlive each instance.
		ReflectionHelpers.setStaticField(WSMain.class, "isExit", false);
		ReflectionHelpers.setStaticField(WSMain.class, "hasTask", false);
	}

	static WSMain home() {
		return start(WSMain.class, new Intent());
	}

	static Intent opens(Activity a, int id, Class<?> cls) {
		// Reads the next started intent right after the click, so any earlier unread intent would
		// be returned instead.
		click(a, id);
		Intent it = next(a);
		assertNotNull("nothing opened", it);
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return it;
	}

	static String extra(Intent it, String key) {
		// Uses String.valueOf so int and String extras compare alike as text; a missing key gives
		// "null".
		return String.valueOf(it.getExtras().get(key));
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		settle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean seen(Activity a, int id) { // the view and all its parents are visible
		return a.findViewById(id).isShown();
	}

	/** Hands the settings handler (message 20) a settings reply holding only these elements. */
	static void settings(WSMain m, String elements) {
		Handler h = ReflectionHelpers.getField(m, "load_handler");
		Message msg = h.obtainMessage(20);
		Bundle b = new Bundle();
		b.putString("msg_a", "<r>" + elements + "</r>");
		msg.setData(b);
		h.sendMessage(msg);
		settle();
	}

	/**
	 * Registers the chat app's package with the shadow package manager, so the screen's installed
	 * check passes; shareTheAppToWechat tests the not-installed path before calling it.
	 */
	static void wechatInstalled() {
		android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
		p.packageName = "com.tencent.mm";
		p.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
		shadowOf(app().getPackageManager()).installPackage(p);
	}

	@Test
	public void startFollowsTheServerSettings() {
		WSMain m = home();
		// A value of 1 shows the settings reply was loaded during start.
		assertEquals(1, app().c_cur_auyouset);
		for (int id : new int[]{R.id.alllay_usermain_hyfw, R.id.lay_wsmain_monery, R.id.lay_wsmain_cyq, R.id.lay_wsmain_wsqj,
				R.id.lay_wsmain_wcj, R.id.lay_wsmain_tgwd, R.id.img_wsmain_zdxq_rw, R.id.rlay_wsmain_dlwv, R.id.flay_wsmain_yqhl,
				R.id.btn_wsmain_reg})
			assertTrue(m.getResources().getResourceEntryName(id), seen(m, id));
		// The second banner slot, the share button and the update hint stay hidden with the
		// default settings.
		assertFalse(seen(m, R.id.lay_wsmain_tz_a));
		assertFalse(seen(m, R.id.ray_wsmain_share));
		assertFalse(seen(m, R.id.img_wsmain_uphint));
		assertEquals("如有商务合作或问题可咨询QQ：800012345 (点击复制)", text(m, R.id.txt_wsmain_hzqq));
		assertEquals("(请在工作日时联系)　　微信：ws_kefu01 (点击复制)", text(m, R.id.txt_wsmain_hzwx));
		assertEquals("微商名称", text(m, R.id.txt_wsmain_user));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(seen(m, R.id.img_frameimgeshow)); // nobody signed in: no bind-phone overlay
	}

	@Test
	public void startShowsTheSignedInUser() throws Exception {
		ActivityController<WSMain> c = Robolectric.buildActivity(WSMain.class, new Intent()).setup();
		settle();
		WSMain m = c.get();
		// The sign-in screen opened by the register button is started with the very intent the
		// home screen sent.
		UserLogin l = start(UserLogin.class, opens(m, R.id.btn_wsmain_reg, UserLogin.class));
		((TextView) l.findViewById(R.id.edt_scr_a)).setText("13800000001");
		((TextView) l.findViewById(R.id.edt_scr_b)).setText("654321");
		click(l, R.id.btn_scr_ok);
		// A wrong password gives a toast and keeps the sign-in screen open.
		assertEquals("帐号或密码错误！", toast());
		assertFalse(l.isFinishing());
		((TextView) l.findViewById(R.id.edt_scr_b)).setText("123456");
		click(l, R.id.btn_scr_ok);
		assertTrue(l.isFinishing());
		// The grade is set before the resume so that the refreshed header shows grade "2" with the
		// text and icon asserted below.
		app().c_pub_cur_usergrade = "2";
		// Pause and resume make the screen reread the signed-in user.
		c.pause().resume();
		assertEquals("张三", text(m, R.id.txt_wsmain_user));
		assertEquals("13800000001", text(m, R.id.txt_wsmain_userid));
		assertEquals("500", text(m, R.id.txt_wsmain_xjcount));
		assertEquals("120", text(m, R.id.txt_wsmain_jfcount));
		assertEquals("3", text(m, R.id.txt_wsmain_adcount));
		assertEquals("免费会员", text(m, R.id.txt_wsmain_hyhint));
		assertEquals(R.drawable.ico_hot_dl, shadowOf(((android.widget.ImageView) m.findViewById(R.id.img_username_hypic)).getDrawable()).getCreatedFromResId());
		assertTrue(seen(m, R.id.ray_wsmain_share));
		assertFalse(seen(m, R.id.btn_wsmain_reg));
		assertFalse(seen(m, R.id.img_frameimgeshow)); // has a phone
		assertNoWorkerLeft(WSMain.class);
	}

	@Test
	public void offlineStartToastsAndRetriesOnTheNextResume() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo ni = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<WSMain> c = Robolectric.buildActivity(WSMain.class, new Intent()).setup();
		// With no network the screen toasts and leaves c_cur_auyouset at 0.
		settle();
		assertEquals("网络未连接，请检查网络设置！", toast());
		assertEquals(0, app().c_cur_auyouset);
		shadowOf(cm).setActiveNetworkInfo(ni);
		// The same screen retries the settings load on its next resume once the network is back.
		c.pause().resume();
		settle();
		assertEquals(1, app().c_cur_auyouset);
		assertEquals("800012345", app().c_pub_zx_qq);
	}

	@Test
	public void tilesOpenTheirScreensWithTheirExtras() {
		signIn("13800000001", "123456");
		WSMain m = home();
		Object[][] tiles = {{R.id.ray_wsmain_set, UserSet.class}, {R.id.lay_wsmain_qbgl, UserMonery.class},
				{R.id.img_wsmain_wsbb_pyqsp, ListmainDZSP.class}, {R.id.img_wsmain_zdxq_gxdz, ListmainDZ.class},
				{R.id.img_wsmain_fzgj_hdfb, HuodongAdd.class}, {R.id.img_wsmain_zdxq_hd, ListmainHD.class},
				{R.id.img_wsmain_zdxq_ewmsc, Ewmscq.class}, {R.id.img_wsmain_zdxq_dzsp, ListvedioLoc.class},
				{R.id.img_wsmain_wsmp, UserCard.class}, {R.id.img_wsmain_zdxq_wz, Listmain.class},
				{R.id.img_wsmain_ztmb_l, ListmainZT.class}, {R.id.img_wsmain_ztmb_r, ListmainZT.class}};
		// Each tile only needs to open its class; the taps below also check extras.
		for (Object[] t : tiles)
			opens(m, (Integer) t[0], (Class<?>) t[1]);
		assertEquals("1", extra(opens(m, R.id.txt_wsmain_jfcount, UserFeng.class), "c_fs"));
		Intent it = opens(m, R.id.lay_wsmain_userid, UserUpdate.class);
		assertEquals("13800000001|张三|1", extra(it, "c_userno") + "|" + extra(it, "c_username") + "|" + extra(it, "c_lb"));
		assertEquals("13800000001", extra(opens(m, R.id.img_wsmain_userlogo, UserUpdate.class), "c_userno"));
		it = opens(m, R.id.btn_wsmain_viphy, UserAdDZ.class);
		assertEquals("8|1|98", extra(it, "c_go_lb") + "|" + extra(it, "c_go_grade") + "|" + extra(it, "c_go_price"));
		it = opens(m, R.id.img_wsmain_zdxq_qwtp, ListmainQY.class);
		// This tile also adds FLAG_ACTIVITY_REORDER_TO_FRONT to the intent.
		assertEquals("8|九图|0|" + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, extra(it, "c_in_tag") + "|" + extra(it, "c_in_soutag") + "|" + extra(it, "c_in_yszt") + "|" + it.getFlags());
		assertEquals("7", extra(opens(m, R.id.img_wsmain_wsbb_xcy, ListmainQY.class), "c_in_tag"));
		assertEquals("0", extra(opens(m, R.id.img_wsmain_wsqj_cjsj, ListmainQY.class), "c_in_yszt"));
		assertEquals("1", extra(opens(m, R.id.img_wsmain_wsqj_sjys, ListmainQY.class), "c_in_yszt"));
		assertEquals("3", extra(opens(m, R.id.img_wsmain_wsbb_pyqhb, WxpyqAdd.class), "c_go_lb"));
		assertEquals("2|1", extra(it = opens(m, R.id.img_wsmain_wsbb_wsmp, ListmainMP.class), "c_in_type") + "|" + extra(it, "c_in_sort"));
		assertEquals("1", extra(opens(m, R.id.img_wsmain_wsyy_tpcl, ListmainMP.class), "c_in_type"));
		assertEquals("13", extra(opens(m, R.id.img_wsmain_zdxq_zfsp, Listmain.class), "c_in_wzsort"));
		assertEquals("1", extra(opens(m, R.id.img_wsmain_fzgj_wzfb, BaikeAdd.class), "c_in_type"));
		assertEquals("1", extra(opens(m, R.id.lay_wsmain_cyq, ListmainCYQ.class), "c_in_type"));
		assertEquals("4", extra(opens(m, R.id.lay_wsmain_wcj, ListmainHL.class), "c_in_tag"));
		assertEquals("0", extra(opens(m, R.id.btn_wsmain_yjfk, UserYjfk.class), "c_go_lm"));
		int[] ways = {R.id.img_wsmain_tgwd_wx, R.id.lay_wsmain_tgwd_wb, R.id.img_wsmain_tgwd_qq, R.id.img_wsmain_tgwd_rt};
		// The four ways are listed in order, so each opens RenWuAdd with c_in_type 1 to 4.
		for (int i = 0; i < 4; i++)
			assertEquals(String.valueOf(i + 1), extra(opens(m, ways[i], RenWuAdd.class), "c_in_type"));
		String root = "http://127.0.0.1:8086";
		assertEquals(root + "/bk/13800000001", extra(opens(m, R.id.img_wsmain_fzgj_wwz, webmain.class), "c_cur_url"));
		assertEquals(root + "/mpmob/zsewm.asp?c_lm=wsapp&user=13800000001", extra(opens(m, R.id.img_wsmain_zdxq_tg, webmain.class), "c_cur_url"));
		assertEquals(root + "/help/wwz.asp?c_lm=wsapp&user=13800000001", extra(opens(m, R.id.img_wsmain_wsyy_wwz, webmain.class), "c_cur_url"));
		assertEquals(root + "/help/hyfw.asp?c_app=awsapp&c_user=13800000001", extra(opens(m, R.id.txt_wsmain_hyhint, webmain.class), "c_cur_url"));
		assertEquals(root + "/hd/invite.asp?login=yes&c_app=awsapp&c_market=official&user=13800000001",
				extra(opens(m, R.id.img_wsmain_yqhl, coopwebmain.class), "c_cur_url"));
		// With c_pub_cur_ismp "1", the card tile opens the user's page in webmain instead of
		// UserCard.
		app().c_pub_cur_ismp = "1";
		assertEquals(root + "/mp/13800000001", extra(opens(m, R.id.img_wsmain_wsmp, webmain.class), "c_cur_url"));
		// The close button hides the whole invite frame.
		click(m, R.id.img_wsmain_yqhl_close);
		assertFalse(seen(m, R.id.flay_wsmain_yqhl));
	}

	@Test
	public void tileGatesSayTheirMessage() {
		WSMain m = home();
		// Nobody is signed in, so each of these tiles goes to sign-in.
		for (int id : new int[]{R.id.img_wsmain_zdxq_dzsp, R.id.img_wsmain_zdxq_tg, R.id.lay_wsmain_wcj, R.id.btn_wsmain_yjfk,
				R.id.img_wsmain_fzgj_wwz, R.id.img_wsmain_wsqj_wssy, R.id.lay_wsmain_wsbb_bdwx, R.id.img_wsmain_yqhl})
			opens(m, id, UserLogin.class);
		app().c_cur_dhcd_flag = "|ewmsc|";
		// The flag is a |-separated token list; ewmsc must be found in it, even as the first
		// token.
		opens(m, R.id.img_wsmain_zdxq_ewmsc, Ewmscq.class); // first token counts too
		app().c_cur_dhcd_flag = "|dl|";
		// Without the ewmsc token the tile is closed and only toasts.
		click(m, R.id.img_wsmain_zdxq_ewmsc);
		assertEquals("二维码生成器暂时关闭", toast());
		click(m, R.id.img_wsmain_zdxq_hd);
		assertEquals("对不起，活动暂时关闭！", dialog());
		click(m, R.id.img_wsmain_zdxq_rw);
		assertEquals("对不起，任务暂时关闭！", dialog());
		click(m, R.id.lay_wsmain_tgwd_wb);
		assertEquals("对不起，微博推广暂时关闭！", dialog());
		// Both fields must be set for the tap to open RenWuAdd.
		app().c_cur_jf_ishyktrw = "1";
		app().c_pub_cur_uservip = "3";
		opens(m, R.id.lay_wsmain_tgwd_wb, RenWuAdd.class);
		// Grade "3" is shut out of this tile while grade "5" below gets in.
		click(m, R.id.img_wsmain_wsyy_wsxy); // grade 3 is not let in
		assertEquals("对不起，目前微商学院只争对普通或VIP会员开放！", dialog());
		app().c_pub_cur_uservip = "5";
		assertEquals("http://127.0.0.1:8086/wenzhang/list.asp?lb=11&show=0&user=",
				extra(opens(m, R.id.img_wsmain_wsyy_wsxy, coopwebmain.class), "c_cur_url"));
		app().c_cur_show_isxm = "0";
		click(m, R.id.img_wsmain_wsyy_tpcl);
		assertEquals("暂时没有内容！", toast());
		app().c_pub_hbhint_flag = "3";
		click(m, R.id.img_wsmain_wsbb_pyqhb);
		assertEquals("朋友圈红包暂时暂停发放", toast());
		// With c_cur_adcoop "0" the tile opens ListmainRW directly; "2" and "3" first show a
		// chooser whose items are picked below.
		app().c_cur_adcoop = "0";
		opens(m, R.id.img_wsmain_zdxq_rw, ListmainRW.class);
		app().c_cur_adcoop = "2";
		click(m, R.id.img_wsmain_zdxq_rw);
		pick(0);
		assertEquals("对不起，暂时不能使用！", toast());
		click(m, R.id.img_wsmain_zdxq_rw);
		pick(1);
		// The c_ac value is the MD5 of a fixed string, and c_uid is empty because nobody is signed
		// in.
		assertEquals("http://127.0.0.1:8086/adcoop/ym.asp?c_app=awsapp&c_uid=&c_ac=" + MD5.lowMD5("wyx_youmilist_awsapp"),
				extra(next(m), "c_cur_url"));
		app().c_cur_adcoop = "3";
		click(m, R.id.img_wsmain_zdxq_rw);
		pick(2);
		assertEquals("http://127.0.0.1:8086/adcoop/dwj.asp?c_app=awsapp&cuserno=", extra(next(m), "c_cur_url"));
	}

	@Test
	public void bannerTapOpensItsPageOrTheAnnouncement() {
		WSMain m = home();
		assertEquals("http://127.0.0.1:8086/help/notice.asp", extra(opens(m, R.id.lay_wsmain_tz, coopwebmain.class), "c_cur_url"));
		app().c_cur_tz_flag = "0";
		// Flag "0" shows the announcement frame instead of opening a page.
		click(m, R.id.lay_wsmain_tz);
		assertTrue(seen(m, R.id.txt_no_framepyqgg));
	}

	@Test
	public void topicTagsOpenTheSearchList() {
		WSMain m = home();
		assertTrue(seen(m, R.id.hlay_wsmain_tag)); // mode 1: the tag strip
		GridView g = m.findViewById(R.id.gview_wsmain_tag);
		// The adapter's view for item 3 is made and clicked outside the grid.
		android.view.View b = g.getAdapter().getView(3, null, g);
		assertEquals("开业庆典", ((TextView) b).getText().toString());
		b.performClick();
		Intent it = next(m);
		assertEquals(ListmainSou.class.getName(), it.getComponent().getClassName());
		// The tag passed is shorter than the text shown, which goes in c_in_showtag.
		assertEquals("开业|开业庆典|1", extra(it, "c_in_tag") + "|" + extra(it, "c_in_showtag") + "|" + extra(it, "c_in_fs"));
		// Mode 2 swaps the tag strip for icon tiles.
		settings(m, "<c_cur_show_mbzt>2</c_cur_show_mbzt>"); // mode 2: three icon tiles
		assertTrue(seen(m, R.id.img_wsmain_ztmb_c));
		assertEquals("生日", extra(opens(m, R.id.img_wsmain_ztmb_b, ListmainSou.class), "c_in_tag"));
	}

	/** UserYHQList's code reaches WSMain's redemption (request 2001). */
	static void redeem(WSMain m, String code) {
		click(m, R.id.btn_wsmain_dhyhq);
		Intent it = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals("1|31|0", extra(it, "c_go_lm") + "|" + extra(it, "c_go_xl") + "|" + extra(it, "c_go_fs"));
		UserYHQList y = start(UserYHQList.class, it);
		((TextView) y.findViewById(R.id.edt_scr_a)).setText(code);
		click(y, R.id.btn_scr_ok);
		// UserYHQList finishes on OK even with an empty code, so the screen always gets a result
		// to handle.
		assertTrue(y.isFinishing());
		// Its own result code and intent are handed back as the result of the redemption request.
		shadowOf(m).receiveResult(it, shadowOf(y).getResultCode(), shadowOf(y).getResultIntent());
		settle();
	}

	@Test
	public void couponRedeemedThenSignOutAndSignIn() {
		signIn("13800000002", "abcdef");
		WSMain m = home();
		redeem(m, "YHQ500");
		assertTrue(dialog().startsWith("兑换成功！"));
		// The positive button of the success dialog signs the user out and opens sign-in.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", app().c_pub_cur_user);
		assertEquals(UserLogin.class.getName(), next(m).getComponent().getClassName());
	}

	@Test
	public void promotionCountsAndState() {
		signIn("13800000003", "123456");
		WSMain m = home();
		// This user has a running promotion, which the panel and the hint's running state show.
		assertTrue(seen(m, R.id.lay_wsmain_wttg));
		assertEquals("1200", text(m, R.id.txt_wsmain_wtcount));
		assertEquals("当前委托推广剩余展示数 (投放中)", text(m, R.id.txt_wsmain_wthint));
		// Signing in as another user changes the app fields, but the screen shows them only after
		// the panel is tapped.
		signIn("13800000001", "123456");
		click(m, R.id.lay_wsmain_wttg);
		assertEquals("0|500|120|3", text(m, R.id.txt_wsmain_wtcount) + "|" + text(m, R.id.txt_wsmain_xjcount) + "|"
				+ text(m, R.id.txt_wsmain_jfcount) + "|" + text(m, R.id.txt_wsmain_adcount));
		assertEquals("当前委托推广剩余展示数 (已暂停)", text(m, R.id.txt_wsmain_wthint));
	}

	@Test
	public void copyQqAndWechatId() {
		WSMain m = home();
		ClipboardManager cb = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
		click(m, R.id.txt_wsmain_hzqq);
		assertEquals("800012345", cb.getText().toString());
		assertEquals("QQ号码：800012345", dialog());
		click(m, R.id.txt_wsmain_hzwx);
		assertEquals("ws_kefu01", cb.getText().toString());
		assertEquals("微信号码：ws_kefu01", dialog());
	}

	@Test
	public void shareTheAppToWechat() {
		signIn("13800000001", "123456");
		WSMain m = home();
		String url = "http://127.0.0.1:8086/down/index.asp?c_app=wsapp", info = app().c_pub_moren_wb_info;
		click(m, R.id.ray_wsmain_share);
		pick(0);
		// The first pick fails first because the chat app is not installed yet.
		assertEquals("您还没有安装微信，无法邀请好友！", toast());
		wechatInstalled();
		// A return flag of 2 means an earlier request is still in progress, so sharing is refused
		// with a toast.
		app().c_cur_wyxreturn_flag = 2;
		click(m, R.id.ray_wsmain_share);
		pick(1);
		assertEquals("当前微信还在处理中，请稍后再转发分享！", toast());
		app().c_cur_wyxreturn_flag = 0;
		click(m, R.id.ray_wsmain_share);
		pick(0); // "0": the SDK's request, then a short wait
		// With c_pub_wxfxfs_flag unset, item 0 goes through the SDK and shows a progress dialog
		// while waiting.
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		app().c_pub_wxfxfs_flag = "1";
		click(m, R.id.ray_wsmain_share);
		pick(0);
		Intent it = next(m);
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", it.getComponent().getClassName());
		// Flag "1" shares through the chat app's share activity, with the text and link on
		// separate lines.
		assertEquals(info + "\n" + url, it.getStringExtra(Intent.EXTRA_TEXT));
		app().c_pub_wxfxfs_flag = "2";
		click(m, R.id.ray_wsmain_share);
		pick(1);
		// Flag "2" copies the text and link with a blank line between them, and the dialog's
		// positive button opens the chat app.
		assertEquals(info + "\n\n" + url, ((ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("com.tencent.mm.ui.LauncherUI", next(m).getComponent().getClassName());
		// With c_pub_wxlogin_flag "0", sharing is refused outright.
		app().c_pub_wxlogin_flag = "0";
		click(m, R.id.ray_wsmain_share);
		pick(0);
		assertEquals("暂时不能分享到微信中。", toast());
	}

	@Test
	public void bindWechat() {
		signIn("13800000001", "123456");
		home();
		// The second instance starts with the settings loaded by the first, so the bind tile is
		// shown.
		WSMain m = home(); // settings were loaded by the first start
		assertTrue(seen(m, R.id.lay_wsmain_wsbb_bdwx));
		click(m, R.id.lay_wsmain_wsbb_bdwx);
		assertEquals(2, app().c_cur_wyxreturn_flag); // SendAuth sent
		app().c_pub_wxlogin_flag = "4";
		click(m, R.id.lay_wsmain_wsbb_bdwx);
		// With c_pub_wxlogin_flag "4" the tile explains in a dialog, naming the account, instead
		// of sending a request.
		assertTrue(dialog().contains("demo_official"));
	}

	@Test
	public void watermarkAndVideoTools() {
		signIn("13800000001", "123456");
		WSMain m = home();
		click(m, R.id.img_wsmain_wsbb_spsy);
		// The first confirmation asks for storage permission with request 2002.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2002, shadowOf(m).getLastRequestedPermission().requestCode);
		String[] p = shadowOf(m).getLastRequestedPermission().requestedPermissions;
		m.onRequestPermissionsResult(2002, p, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("对不起，没有权限是无法执行该功能。", dialog());
		m.onRequestPermissionsResult(2002, p, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals("权限授权成功，您可以重新下载试试。", dialog());
		// Once the permission is held, the tile skips the dialog and opens ClipSYSP directly.
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent it = opens(m, R.id.img_wsmain_wsbb_spsy, ClipSYSP.class);
		assertEquals("1|1", extra(it, "c_go_lb") + "|" + extra(it, "c_go_fs"));
		// Each row gives a grade and the largest picture count it allows: "0" allows 1, "5" allows
		// 5, "6" allows 9. The count shows in the dialog and is passed as c_go_num.
		for (String[] g : new String[][]{{"0", "1"}, {"5", "5"}, {"6", "9"}}) {
			app().c_pub_cur_uservip = g[0];
			click(m, R.id.img_wsmain_wsqj_wssy);
			pick(0);
			assertTrue(dialog().contains("最多可以选" + g[1] + "张"));
			press(DialogInterface.BUTTON_POSITIVE);
			assertEquals(g[1], extra(next(m), "c_go_num"));
		}
		click(m, R.id.img_wsmain_wsqj_wssy);
		pick(1);
		it = next(m);
		assertEquals(ClipSYSP.class.getName() + "|2|2", it.getComponent().getClassName() + "|" + extra(it, "c_go_lb") + "|" + extra(it, "c_go_fs"));
	}

	@Test
	public void jigsawTilesOpenPhotoPTView() {
		WSMain m = home();
		// Each row holds the tile, then c_in_fs, c_in_num, width and height as expected in the
		// intent.
		int[][] t = {{R.id.img_wsmain_zdxq_qjt, 6, 1, 375, 375}, {R.id.img_wsmain_wsyy_jxk, 5, 1, 540, 960}, {R.id.img_wsmain_zdxq_pct, 7, 5, 540, 960}};
		for (int[] r : t) {
			Intent it = opens(m, r[0], PhotoPTView.class);
			assertEquals(r[1] + "|" + r[2] + "|" + r[3] + "|" + r[4], extra(it, "c_in_fs") + "|" + extra(it, "c_in_num") + "|"
					+ extra(it, "c_in_width") + "|" + extra(it, "c_in_height"));
		}
		Intent pics = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/a.jpg", "", "/b.jpg")));
		// onActivityResult is called by reflection with the MutiPicSelect request code 1007 and a
		// list that includes an empty path.
		ReflectionHelpers.callInstanceMethod(m, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 1007),
				ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class, pics));
		Intent it = next(m);
		assertEquals("7|3", extra(it, "c_in_fs") + "|" + extra(it, "c_in_num"));
		// The empty path is dropped from the JSON list, while c_in_num above is 3.
		assertEquals("[{\"url\":\"/a.jpg\",\"text\":\"\"},{\"url\":\"/b.jpg\",\"text\":\"\"}]", extra(it, "c_in_piclist"));
	}

	static WSMain launch(String type, String value) {
		return start(WSMain.class, new Intent().putExtra("c_in_type", type).putExtra("c_in_value", value));
	}

	@Test
	public void launchExtrasAndLinks() {
		signIn("13800000001", "123456");
		assertEquals("http://x/p", extra(next(launch("1", "http://x/p")), "c_cur_url"));
		// Type 2 appends the signed-in user's number to a URL that ends in "u=".
		assertEquals("http://x/p?u=13800000001", extra(next(launch("2", "http://x/p?u=")), "c_cur_url"));
		assertEquals(UserCard.class.getName(), next(launch("3", "UserCard")).getComponent().getClassName());
		WSMain m = start(WSMain.class, new Intent(Intent.ACTION_VIEW, Uri.parse("wsapp://open?c_lb=1&c_soutag=婚礼")));
		Intent it = next(m);
		assertEquals(ListmainSou.class.getName(), it.getComponent().getClassName());
		// A tag link passes fs 2, whereas a tag tapped on the home screen passes 1.
		assertEquals("婚礼|2", extra(it, "c_in_tag") + "|" + extra(it, "c_in_fs"));
		ActivityController<WSMain> c = Robolectric.buildActivity(WSMain.class, new Intent()).setup();
		settle();
		c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wsapp://open?c_lb=10&c_souid=1001")));
		settle();
		assertEquals("正在打开请柬，请稍等...", toast());
		it = next(c.get());
		assertEquals(webeditmain.class.getName(), it.getComponent().getClassName());
		// The screen fills the title, form fields and count from the server's record for id 1001
		// before opening webeditmain.
		assertEquals("http://127.0.0.1:8086/v/hl1001|1001|浪漫婚礼请柬|姓名,电话,人数|12", extra(it, "c_cur_url") + "|"
				+ extra(it, "c_go_hlid") + "|" + extra(it, "c_go_title") + "|" + extra(it, "c_go_form") + "|" + extra(it, "c_go_cynum"));
	}

	@Test
	public void agentPanelAndItsLinks() {
		signIn("13800000001", "123456");
		WSMain m = home();
		WebView w = m.findViewById(R.id.show_wsmain_dlwv);
		ShadowWebView sw = shadowOf(w);
		// The name is percent-encoded, the picture URI-encoded and c_sign is the MD5 of a string
		// built from the fields.
		assertEquals("http://127.0.0.1:8086/mpmob/dltc.asp?c_app=awsapp&c_isdl=0&c_user=13800000001&c_name=%E5%BC%A0%E4%B8%89&c_pic="
				+ android.net.Uri.encode(app().c_pub_cur_pic) + "&c_sign=" + MD5.lowMD5("wyx_dltc_0awsapp13800000001"), sw.getLastLoadedUrl());
		// Returning true means the screen handled this URL itself and opened coopwebmain instead
		// of loading it in the panel.
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(w, "http://h/help/wyx_lchelp.asp?fs=to_hzdl"));
		Intent it = next(m);
		assertEquals(coopwebmain.class.getName(), it.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8086/help/hhrz.asp?c_app=awsapp&isdl=0&user=13800000001&sign="
				+ MD5.lowMD5("wyx_dl_0awsapp13800000001") + "&c_market=official", extra(it, "c_cur_url"));
		// The to_dltg action opens ListmainDLTG.
		sw.getWebViewClient().shouldOverrideUrlLoading(w, "http://h/help/wyx_lchelp.asp?fs=to_dltg");
		assertEquals(ListmainDLTG.class.getName(), next(m).getComponent().getClassName());
	}

	@Test
	public void overlaysAndTheirTiles() {
		signIn("13800000002", "abcdef"); // no phone, and the server asks for one
		WSMain m = home();
		assertTrue(seen(m, R.id.img_frameimgeshow));
		// The phone overlay opens UserUpdate for the signed-in user.
		Intent it = opens(m, R.id.img_frameimgeshow, UserUpdate.class);
		assertEquals("13800000002|1", extra(it, "c_userno") + "|" + extra(it, "c_lb"));
		click(m, R.id.img_close_frameimge);
		assertFalse(seen(m, R.id.img_frameimgeshow));
		click(m, R.id.img_wsmain_wsbb_pyqgg);
		click(m, R.id.img_framepyqgg_pic1);
		// Without c_cur_jf_isadset "1" the ad tile only shows a dialog.
		assertEquals("暂时不能设置广告！", dialog());
		app().c_cur_jf_isadset = "1";
		opens(m, R.id.img_framepyqgg_pic1, UserAdSet.class);
		opens(m, R.id.img_framepyqgg_pic4, HuodongAdd.class);
		assertFalse(seen(m, R.id.txt_no_framepyqgg));
		// Each tap from the frame hides it, so the loop reopens the frame before every tile; a
		// null type skips the extra check.
		Object[][] t = {{R.id.img_framepyqgg_pic2, Listmain.class, null}, {R.id.img_framepyqgg_pic3, BaikeAdd.class, "1"},
				{R.id.img_framepyqgg_pic6, BaikeAdd.class, "2"}};
		for (Object[] r : t) {
			click(m, R.id.img_wsmain_wsbb_pyqgg);
			it = opens(m, (Integer) r[0], (Class<?>) r[1]);
			if (r[2] != null) assertEquals(r[2], extra(it, "c_in_type"));
		}
		click(m, R.id.img_wsmain_wsbb_pyqgg);
		click(m, R.id.txt_no_framepyqgg);
		assertFalse(seen(m, R.id.txt_no_framepyqgg));
	}

	@Test
	public void backHidesTheAnnouncementThenQuitsOnASecondPress() {
		WSMain m = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		click(m, R.id.img_wsmain_wsbb_pyqgg);
		// While the announcement frame shows, back only hides it.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(seen(m, R.id.txt_no_framepyqgg));
		assertFalse(m.isFinishing());
		// Clears earlier toasts so toast() can only return the one shown by the second press.
		ShadowToast.reset();
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		settle();
		assertEquals("再按一次退出程序", toast());
		assertFalse(m.isFinishing());
		// A third press inside the window finishes the screen and kills the process.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(m.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void eachBackPressAfterTheTwoSecondWindowAsksAgain() throws Exception {
		WSMain m = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		for (int i = 0; i < 3; i++) {
			ShadowToast.reset();
			m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			settle();
			assertEquals("再按一次退出程序", toast());
			// Each 2100 ms sleep outlasts the two-second window, so every press counts as a first
			// press and only toasts; the test runs over six seconds.
			Thread.sleep(2100);
		}
		assertFalse(m.isFinishing());
	}
}
