/*
 * Checks the rules behind what WSMain shows and opens: which views the settings flags show or
 * hide, the per-user notice on resume, the holiday list, how banner taps are dispatched by flag,
 * the dialogs for coupon replies, how deep links and launch extras are parsed, and the update
 * prompt for each mode. It reuses WSMainTest's static helpers, above all settings(), which feeds a
 * settings reply straight into the screen's load handler so that each flag can be set without a
 * server round trip. The banner fields are read at tap time, so tests change them between taps on
 * one running screen.
 */
package com.ixvevio.ws;

import static com.ixvevio.ws.WSMainTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules that what the home screen does rests on. */
public class WSMainRulesTest extends AppTestBase {
	/**
	 * Sets both banner fields together; the tap reads them when it happens, so no restart is
	 * needed.
	 */
	private static void tz(String flag, String url) {
		app().c_cur_tz_flag = flag;
		app().c_cur_tz_azurl = url;
	}

	@Test
	public void settingsFlagsDecideWhatShows() {
		// Not signed in: home() only starts the screen.
		WSMain m = home();
		settings(m, "<c_cur_show_isalcj>0</c_cur_show_isalcj><c_cur_cjcj_isys>0</c_cur_cjcj_isys><c_cur_cjcj_issj>0</c_cur_cjcj_issj>"
				+ "<c_cur_dhcd_flag>|ewmsc|</c_cur_dhcd_flag><c_cur_yhmhd_url>0</c_cur_yhmhd_url><c_pub_zx_qq>0</c_pub_zx_qq>"
				+ "<c_cur_tz_flag_a>2</c_cur_tz_flag_a><c_cur_tz_pic_a>http://127.0.0.1:8086/img/a.png</c_cur_tz_pic_a>");
		// Each id is reported by its resource name when its visibility is wrong.
		for (int id : new int[]{R.id.lay_wsmain_wsqj, R.id.lay_wsmain_wcj, R.id.img_wsmain_wsbb_xcy, R.id.img_wsmain_wsqj_sjys,
				R.id.img_wsmain_wsqj_cjsj, R.id.alllay_usermain_hyfw, R.id.rlay_wsmain_dlwv, R.id.lay_wsmain_tgwd,
				R.id.img_wsmain_zdxq_rw, R.id.flay_wsmain_yqhl, R.id.txt_wsmain_hzqq})
			assertFalse(m.getResources().getResourceEntryName(id), seen(m, id));
		// A tz_flag_a of "2" plus a picture makes the second banner slot show.
		assertTrue(seen(m, R.id.lay_wsmain_tz_a));
		settings(m, "<c_cur_show_isalcj>3</c_cur_show_isalcj><c_cur_cjcj_issj>1</c_cur_cjcj_issj>"
				+ "<c_cur_jf_ishyktrw>1</c_cur_jf_ishyktrw><c_cur_isaddrw_flag>1</c_cur_isaddrw_flag>");
		for (int id : new int[]{R.id.lay_wsmain_wsqj, R.id.lay_wsmain_wcj, R.id.img_wsmain_wsbb_xcy, R.id.img_wsmain_wsqj_cjsj, R.id.lay_wsmain_tgwd})
			assertTrue(m.getResources().getResourceEntryName(id), seen(m, id));
		// This tile stays hidden after the second reply, which sets other flags but not
		// c_cur_cjcj_isys.
		assertFalse(seen(m, R.id.img_wsmain_wsqj_sjys));
		app().c_pub_cur_uservip = "5"; // the member ad leads "普通会员" to the membership page
		settings(m, "<c_cur_tz_azurl>http://127.0.0.1:8086/help/hyfwb.asp?c_dj=2</c_cur_tz_azurl>");
		// The reply's banner target was replaced with the membership page because of the grade set
		// above.
		assertEquals("http://127.0.0.1:8086/help/hyfw.asp", app().c_cur_tz_azurl);
		app().c_pub_cur_uservip = "6";
		// An empty reply is enough to refresh the grade-dependent button text and icon for grade
		// "6".
		settings(m, "");
		assertEquals("VIP会员说明", text(m, R.id.btn_wsmain_viphy));
		assertEquals(R.drawable.icon_rz, shadowOf(((android.widget.ImageView) m.findViewById(R.id.img_username_hypic)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void noticeForTheUserShowsOnceOnResume() {
		signIn("13800000001", "123456");
		// A controller is kept so the test can pause and resume the same screen.
		ActivityController<WSMain> c = Robolectric.buildActivity(WSMain.class, new Intent()).setup();
		settle();
		app().c_cur_tz_userlist = "5";
		app().c_cur_tz_usertext = "会员通知";
		c.pause().resume();
		// A list without this user's phone number shows no notice.
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // not this grade
		app().c_cur_tz_userlist = "ab12,13800000001";
		c.pause().resume();
		assertEquals("会员通知", dialog());
		// The list is emptied once the notice shows, so a later resume does not show it again.
		assertEquals("", app().c_cur_tz_userlist);
	}

	@Test
	public void holidayNoticeWhenTodayIsListed() {
		WSMain m = home();
		// The date is formatted as yyyy-MM.dd and md is its MM.dd part.
		String today = new SimpleDateFormat("yyyy-MM.dd").format(new Date()), md = today.substring(5);
		// Neither entry matches: one has today's day under the year 2001, the other has this year
		// with 02.30, a day that never occurs. The year and the day must both match.
		settings(m, "<c_cur_jjr_list>2001-" + md + ";" + today.substring(0, 4) + "-02.30</c_cur_jjr_list>");
		assertTrue(text(m, R.id.txt_wsmain_hzqq).startsWith("如有商务合作"));
		// One year entry may list several comma-separated days; the second day is today, so the
		// holiday text shows and the next line's color turns red.
		settings(m, "<c_cur_jjr_list>2001-02.30;" + today.substring(0, 5) + "02.30," + md + "</c_cur_jjr_list>");
		assertEquals("温馨提示：节日放假中，人工客服不在线。", text(m, R.id.txt_wsmain_hzqq));
		assertEquals(Color.RED, ((TextView) m.findViewById(R.id.txt_wsmain_hzwx)).getCurrentTextColor());
	}

	@Test
	public void bannerTapDispatchesByFlag() {
		WSMain m = home();
		// Flag 4 with login=yes and nobody signed in goes to sign-in instead of the page.
		tz("4", "http://h/t.asp?login=yes&c_app=xxx&u=");
		opens(m, R.id.lay_wsmain_tz, UserLogin.class);
		tz("4", "http://h/t.asp?c_app=xxx&c_market=xxx&u=");
		// The xxx values of c_app and c_market are replaced before the page is opened.
		assertEquals("http://h/t.asp?c_app=awsapp&c_market=official&u=", extra(opens(m, R.id.lay_wsmain_tz, coopwebmain.class), "c_cur_url"));
		tz("2", "http://h/x");
		click(m, R.id.lay_wsmain_tz);
		assertEquals(Uri.parse("http://h/x"), next(m).getData());
		tz("3", "com.x.y");
		click(m, R.id.lay_wsmain_tz);
		assertEquals("market://details?id=com.x.y", next(m).getDataString());
		// Makes unresolvable intents fail to start, so the market intents below toast instead.
		shadowOf(app()).checkActivities(true); // no market app
		click(m, R.id.lay_wsmain_tz);
		assertEquals("您手机上还没有安装应用市场，无法下载！", toast());
		tz("6", "x");
		click(m, R.id.lay_wsmain_tz);
		assertEquals("您手机上还没有安装应用市场，无法评价！", toast());
		tz("7", "http://h/x.asp?lm=bbxc&lmid=12&tag=abc");
		Intent it = opens(m, R.id.lay_wsmain_tz, ListmainHL.class);
		// The lm value bbxc gives tag 2, lmid goes to c_in_xl and tag to c_in_soutag.
		assertEquals("2|12|abc", extra(it, "c_in_tag") + "|" + extra(it, "c_in_xl") + "|" + extra(it, "c_in_soutag"));
		String[][] lm = {{"hlqj", "1"}, {"yqh", "3"}, {"dzhk", "4"}, {"dzxc", "5"}, {"cydz", "6"}, {"qyxc", "7"}, {"xcsj", "8"}};
		for (String[] r : lm) {
			tz("7", "lm=" + r[0]);
			// The tags are single digits, so the string comparison splits them: tags below "7"
			// open ListmainHL and the rest ListmainQY.
			assertEquals(r[1], extra(opens(m, R.id.lay_wsmain_tz, r[1].compareTo("7") < 0 ? ListmainHL.class : ListmainQY.class), "c_in_tag"));
		}
		tz("7", "lm=dzsp");
		opens(m, R.id.lay_wsmain_tz, ListmainDZSP.class);
		tz("7", "lm=qbzx");
		opens(m, R.id.lay_wsmain_tz, UserMonery.class);
		tz("7", "lm=zsxm");
		assertEquals("1", extra(opens(m, R.id.lay_wsmain_tz, ListmainMP.class), "c_in_type"));
		tz("1", "");
		click(m, R.id.lay_wsmain_tz);
		assertEquals("暂时没有最新活动内容，不能打开！", toast());
		// The tap still goes unanswered here: nothing opens, as asserted below.
		app().c_cur_tz_flag_a = "0"; // the second slot: "0" does nothing, else as the first
		app().c_cur_tz_azurl_a = "lm=cydz";
		click(m, R.id.lay_wsmain_tz_a);
		assertNull(next(m));
		app().c_cur_tz_flag_a = "7";
		// The same lm=cydz target now opens ListmainHL with tag 6, as it would from the first
		// slot.
		assertEquals("6", extra(opens(m, R.id.lay_wsmain_tz_a, ListmainHL.class), "c_in_tag"));
		app().c_cur_tz_flag_a = "1";
		app().c_cur_tz_azurl_a = "http://h/a";
		assertEquals("http://h/a", extra(opens(m, R.id.lay_wsmain_tz_a, coopwebmain.class), "c_cur_url"));
	}

	@Test
	public void couponRepliesEachHaveTheirDialog() {
		WSMain m = home();
		redeem(m, "YHQ200");
		// The first use of the code succeeds and the second is refused as already used.
		assertTrue(dialog().startsWith("兑换成功！"));
		redeem(m, "YHQ200");
		assertEquals("对不起，无效的兑换码或已使用！", dialog());
		redeem(m, "YHQOLD");
		assertEquals("对不起，兑换已过期！您可以联系客服咨询。", dialog());
		// An empty code still completes UserYHQList, but the screen asks for a code.
		redeem(m, "");
		assertEquals("对不起，请先选择或输入兑换码！", dialog());
		click(m, R.id.btn_wsmain_dhyhq);
		Intent it = shadowOf(m).getNextStartedActivityForResult().intent;
		// The result below carries no intent, so the redemption uses this field, which holds only
		// spaces.
		app().c_cur_web_imgurl = "  "; // the server finds no code in it
		shadowOf(m).receiveResult(it, Activity.RESULT_OK, null);
		settle();
		assertEquals("对不起，无效的兑换码！参数错误。", dialog());
	}

	@Test
	public void linksAndLaunchExtrasAreParsed() {
		ActivityController<WSMain> c = Robolectric.buildActivity(WSMain.class, new Intent()).setup();
		settle();
		// The screen's reaction to each link is compared with the expected URL; null means nothing
		// may open. Unknown ids, a missing id and list links without a tag open nothing.
		String[][] links = {{"c_lb=10&c_souid=1002", "http://127.0.0.1:8086/v/bbxc1002"}, {"c_lb=10&c_souid=1003", "http://127.0.0.1:8086/v/ky1003"},
				{"c_lb=10&c_souid=9999", null}, {"c_lb=10", null}, {"c_lb=1", null}, {"c_lb=2&c_soutag=x", null}};
		for (String[] l : links) {
			c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wsapp://open?" + l[0])));
			settle();
			Intent it = next(c.get());
			// The link text doubles as the failure message.
			assertEquals(l[0], l[1], it == null ? null : extra(it, "c_cur_url"));
		}
		c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wsapp://open?c_lb=1&c_soutype=3&c_soulana=2")));
		Intent it = next(c.get());
		// A list link with no tag still opens its list, passing type and language, with an empty
		// tag.
		assertEquals("|3|2", extra(it, "c_in_tag") + "|" + extra(it, "c_in_type") + "|" + extra(it, "c_in_lana"));
		// A type 1 value that is not a URL, an unknown screen name under type 3, and type 4 each
		// open nothing.
		assertNull(next(launch("1", "h")));
		assertNull(next(launch("3", "nosuchscreen")));
		assertNull(next(launch("4", "usermain")));
		// Screen names are matched without regard to case: lowercase names here and mixed case
		// elsewhere reach the same classes. Some names share a screen.
		String[][] screens = {{"usermain", "UserMain"}, {"usercard", "UserCard"}, {"usermonery", "UserMonery"}, {"useradset", "UserAdSet"},
				{"listmaincyq", "ListmainCYQ"}, {"listmainmp", "ListmainMP"}, {"listmainxm", "ListmainMP"}, {"userpyqhb", "WxpyqAdd"}, {"uservmphb", "WxpyqAdd"}};
		for (String[] s : screens)
			assertEquals(s[0], "com.ixvevio.ws." + s[1], next(launch("3", s[0])).getComponent().getClassName());
		// The mixed-case ListmainMP reaches the same screen with type 2 and sort 1, while
		// listmainxm in the table opens it too.
		assertEquals("2|1", extra(it = next(launch("3", "ListmainMP")), "c_in_type") + "|" + extra(it, "c_in_sort"));
		assertEquals("1", extra(next(launch("3", "uservmphb")), "c_go_lb"));
		assertEquals("market://details?id=com.ixvevio.ws", next(launch("3", "useryypj")).getDataString());
	}

	@Test
	public void updatePromptByMode() {
		WSMain m = home();
		String apk = "http://127.0.0.1:8086/down/app-release.apk", up = "<c_update_text>新版本</c_update_text><c_pub_App_updatemode>";
		// After mode 1 or 0 is handled, the stored mode reads "2", so the prompt is not raised
		// again.
		settings(m, up + "1</c_pub_App_updatemode>"); // silent
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("2", app().c_pub_App_updatemode);
		assertTrue(seen(m, R.id.img_wsmain_uphint));
		settings(m, up + "0</c_pub_App_updatemode>"); // optional
		assertEquals("新版本", dialog());
		assertEquals("2", app().c_pub_App_updatemode);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(apk, next(m).getDataString());
		settings(m, up + "3</c_pub_App_updatemode>"); // one button
		// Mode 3 hides the positive button, so downloading is the only way on.
		assertNotEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(apk, next(m).getDataString());
		settings(m, up + "4</c_pub_App_updatemode>"); // declining quits
		// In mode 4, declining kills the process.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
