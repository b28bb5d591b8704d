/*
 * Drives the task-publishing form: the sign-in redirect, starting values per task type, the piece
 * count derived from total and unit price, the ordered save checks, templates, picture upload
 * through the server or OSS, and the publish result. A local web server on port 8086 keeps each
 * posted form in a map, and posted() searches it by a field value to see what arrived. Several
 * helpers are static and package-visible so RenWuGJAddTest imports them. Failure paths aim a
 * domain at port 1, where nothing answers.
 */
package com.ixvevio.ws;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import stubserver.StubWebServer;

public class RenWuAddTest extends AppTestBase {
	/**
	 * Base address the app's domains resolve to in these tests; URLs the form builds are compared
	 * against it.
	 */
	static final String ROOT = "http://127.0.0.1:8086";

	/** Signed in, with what WSMain's start loads (settings, balance), on a blank form. */
	private static RenWuAdd form() {
		signIn("13800000001", "123456");
		// Settings go through the same parse as a real reply, then the current user's balance is
		// loaded, before the form opens as type 0.
		app().readwebauyousetdatatoxml(app().readwebauyousetdata());
		app().readwebuseraddata("18", app().c_pub_cur_user);
		return start(RenWuAdd.class, new Intent().putExtra("c_in_type", 0));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Setting text fires the field's text watchers, so one put is enough to recompute fields that
	 * depend on it.
	 */
	static void put(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Fills the form and taps publish. */
	private static void fill(RenWuAdd a, String title, String total, String price) {
		put(a, R.id.txt_renwuadd_title, title);
		put(a, R.id.txt_renwuadd_rwtext, "转发文章");
		put(a, R.id.txt_renwuadd_xsje, total);
		put(a, R.id.txt_renwuadd_price, price);
		click(a, R.id.ray_renwuadd_save);
	}

	/** A small real JPEG file, as the picker leaves one. */
	static String jpeg(String name) throws Exception {
		// Written to the app's external files directory, as a picker would leave it; 64 pixels
		// wide so a picture can be recognised after a round trip.
		File f = new File(app().getExternalFilesDir(null), name);
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		return f.getAbsolutePath();
	}

	/** Taps the picture view and returns the path as the picker does. */
	static void pick(Activity a, int id, String path) {
		a.findViewById(id).performClick();
		// The tap must have started an activity for result; its intent is answered with a one-item
		// list under select_result.
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		ArrayList<String> paths = new ArrayList<>();
		paths.add(path);
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		settle();
	}

	/** What the server stored for a post, found by its text. */
	static Map<String, String> posted(String key, String value) {
		// start(8086) gives the server whose saved posts are searched; the first post whose field
		// equals value is returned, or null if none matches.
		for (Map<String, String> p : StubWebServer.start(8086).saved.values())
			if (value.equals(p.get(key))) return p;
		return null;
	}

	/** The picture at url, fetched back from the server. */
	static Bitmap fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		}
	}

	@Test
	public void notSignedInOpensSignIn() {
		// No signIn first, so the form redirects to login and finishes itself.
		RenWuAdd a = start(RenWuAdd.class, new Intent().putExtra("c_in_type", 0));
		assertEquals(UserLogin.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void formStartsWithUserAndTileTemplate() {
		signIn("13800000001", "123456");
		WSMain main = start(WSMain.class, new Intent());
		click(main, R.id.img_wsmain_tgwd_wx);
		// The form is started from the intent the home-screen tile queued, so it gets the type
		// extra that tile sets.
		RenWuAdd a = start(RenWuAdd.class, next(main));
		assertEquals("13800000001", text(a, R.id.txt_renwuadd_mob));
		assertEquals("zhangsan_wx", text(a, R.id.txt_renwuadd_wxid));
		assertEquals("500", text(a, R.id.txt_renwuadd_kyje));
		assertEquals("微信朋友圈转发", text(a, R.id.txt_renwuadd_title));
		assertEquals("0.6", text(a, R.id.txt_renwuadd_price));
		assertEquals("", text(a, R.id.txt_renwuadd_xsje));
		String[] titles = {"微博转发", "QQ群推广", "微店商品推广"};
		// Types 2 to 4 give these titles, looked up at index t - 2.
		for (int t = 2; t <= 4; t++)
			assertEquals(titles[t - 2], text(start(RenWuAdd.class, new Intent().putExtra("c_in_type", t)), R.id.txt_renwuadd_title));
	}

	@Test
	public void piecesFollowAmountAndPrice() {
		RenWuAdd a = form();
		put(a, R.id.txt_renwuadd_xsje, "100");
		put(a, R.id.txt_renwuadd_price, "0.5");
		// Pieces are total divided by price: 100 / 0.5 = 200, and 100 / 0.3 shows as 333.3333, cut
		// to four decimals.
		assertEquals("200", text(a, R.id.txt_renwuadd_num));
		put(a, R.id.txt_renwuadd_price, "0.3");
		assertEquals("333.3333", text(a, R.id.txt_renwuadd_num));
		// A price under 0.1 is refused with a toast and the count is cleared.
		put(a, R.id.txt_renwuadd_price, "0.05");
		settle();
		assertEquals("每个稿件的报酬不能小于0.1元！", toast());
		assertEquals("", text(a, R.id.txt_renwuadd_num));
		// The non-digit is stripped, leaving 2, and the count becomes 100 / 2 = 50.
		put(a, R.id.txt_renwuadd_price, "2a");
		settle();
		assertEquals("只能输入数字", toast());
		assertEquals("2", text(a, R.id.txt_renwuadd_price));
		assertEquals("50", text(a, R.id.txt_renwuadd_num));
		put(a, R.id.txt_renwuadd_xsje, "1x");
		settle();
		assertEquals("输入有误，必须是数字！", toast());
	}

	@Test
	public void saveChecksInOrder() {
		RenWuAdd a = form();
		// Each fill submits again, so the toast names the first failing check: empty title, price
		// under 0.5, a count that is not whole (50 / 0.7), then the balance message for both 50
		// and 600 against the loaded 500.
		fill(a, "", "50", "0.3");
		assertEquals("请先输入任务标题、内容、联系方式及稿件金额等内容！", toast());
		fill(a, "检查", "50", "0.3");
		assertEquals("每个稿件悬赏金额不能小于0.5元！", toast());
		fill(a, "检查", "50", "0.7");
		assertEquals("您输入的悬赏金额或每个稿件的金额不符合要求，同时稿件数量必须是整数！", toast());
		fill(a, "检查", "50", "0.5");
		assertEquals("对不起，您当前的悬赏金额(必须大于100元)！请先充值后才能发布有偿任务，谢谢！", toast());
		fill(a, "检查", "600", "0.5");
		assertEquals("对不起，您当前的悬赏金额(必须大于100元)！请先充值后才能发布有偿任务，谢谢！", toast());
		fill(a, "检查", "200", "2.."); // no count for a price that isn't a number
		assertEquals("请先输入任务标题、内容、联系方式及稿件金额等内容！", toast());
		// None of the refused attempts reached the server.
		assertNull(posted("c_title", "检查"));
	}

	@Test
	public void templatesFillTheForm() {
		RenWuAdd a = form();
		click(a, R.id.btn_renwuadd_mbsel);
		ListView lv = a.findViewById(R.id.listV_framelistviewlist);
		// Twelve entries, the count the server reports for the template data.
		assertEquals(12, lv.getAdapter().getCount());
		// Position 1 is the second template; picking it fills four fields and hides the list.
		lv.performItemClick(null, 1, 1);
		assertEquals("公众号关注", text(a, R.id.txt_renwuadd_title));
		assertEquals("关注指定公众号并回复“领取”", text(a, R.id.txt_renwuadd_rwtext));
		assertEquals("提交关注成功截图", text(a, R.id.txt_renwuadd_shtext));
		assertEquals("0.3", text(a, R.id.txt_renwuadd_price));
		assertFalse(a.findViewById(R.id.listV_framelistviewlist).isShown());
		fill(a, "模板任务", "150", "0.5");
		// The chosen template also sets the type sent with the post, 2 here, although the form
		// opened as type 0.
		assertEquals("2", posted("c_title", "模板任务").get("c_type"));

		// With the main domain at port 1, loading templates on start fails and a toast reports it.
		app().c_pub_webdomain_m = "http://127.0.0.1:1";
		start(RenWuAdd.class, new Intent().putExtra("c_in_type", 0));
		assertEquals("网络错误，无法加载任务模板数据！稍后再试。", toast());
	}

	@Test
	public void pictureIsShownUploadedAndPosted() throws Exception {
		RenWuAdd a = form();
		// The default drawable is kept so the test can check the pick replaced it.
		Object before = ((android.widget.ImageView) a.findViewById(R.id.imt_renwuadd_camera)).getDrawable();
		pick(a, R.id.imt_renwuadd_camera, jpeg("task1.jpg"));
		assertNotSame(before, ((android.widget.ImageView) a.findViewById(R.id.imt_renwuadd_camera)).getDrawable());
		fill(a, "带图任务", "100", "0.5");
		String pic = posted("c_title", "带图任务").get("c_rwpic");
		// Without the OSS switch set, the picture goes through the server upload and the post
		// carries its upfile URL.
		assertTrue(pic, pic.startsWith(ROOT + "/upfile/"));
		assertEquals(64, fetch(pic).getWidth());
	}

	@Test
	public void uploadTakesOssOnlyWithKeys() throws Exception {
		RenWuAdd a = form();
		// Both the switch and fresh STS keys are set, so the URL points under the user's upload
		// folder.
		app().alioss_uploadfs = "1";
		app().readaliyunsts();
		pick(a, R.id.imt_renwuadd_camera, jpeg("task2.jpg"));
		fill(a, "云存储任务", "100", "0.5");
		String pic = posted("c_title", "云存储任务").get("c_rwpic");
		assertTrue(pic, pic.startsWith(ROOT + "/upload/13800000001/"));
		assertEquals(64, fetch(pic).getWidth());

		// Clearing only the key id sends the next upload back to the server path, although the
		// switch is still 1.
		app().alioss_curKeyId = "";
		a = start(RenWuAdd.class, new Intent().putExtra("c_in_type", 0));
		pick(a, R.id.imt_renwuadd_camera, jpeg("task3.jpg"));
		fill(a, "无密钥任务", "100", "0.5");
		assertTrue(posted("c_title", "无密钥任务").get("c_rwpic").startsWith(ROOT + "/upfile/"));
	}

	@Test
	public void publishOpensTaskPageOrTellsFailure() throws Exception {
		RenWuAdd a = form();
		fill(a, "发布任务", "200", "0.5");
		assertEquals("任务发布成功！", toast());
		Intent show = next(a);
		// The id the server assigned comes back in the next intent and keys the stored post.
		String id = show.getStringExtra("c_go_rwid");
		// 200 / 0.5 gives the 400 pieces sent with the post.
		assertEquals("400", posted("c_title", "发布任务").get("c_num"));
		assertNotNull(StubWebServer.start(8086).saved.get(id));
		assertEquals(RenWuWebShow.class.getName(), show.getComponent().getClassName());
		// The page URL is built from that id, the user and the name_lm string resource.
		assertEquals(ROOT + "/renwu/info_" + id + "_13800000001~a" + a.getString(R.string.name_lm) + ".html", show.getStringExtra("c_cur_url"));
		assertEquals("0.5", show.getStringExtra("c_go_rwprice"));
		assertTrue(a.isFinishing());
		// A successful publish sets the flag both in memory and in the user_flagset preferences.
		assertEquals("1", app().c_cur_isaddrw_flag);
		assertEquals("1", a.getSharedPreferences("user_flagset", Context.MODE_PRIVATE).getString("user_rw_isaddfalg", ""));

		// Only c_cur_hdshow_domain is broken here, and that alone makes publishing fail.
		app().c_cur_hdshow_domain = "http://127.0.0.1:1";
		a = start(RenWuAdd.class, new Intent().putExtra("c_in_type", 0));
		fill(a, "发布失败", "200", "0.5");
		assertEquals("任务发布失败！请检查您发布的内容是否有误！", toast());
		assertFalse(a.isFinishing());
		// After the failure no background worker of the form's class may remain.
		assertNoWorkerLeft(RenWuAdd.class);
	}

	@Test
	public void voiceHiddenAndSideScreensOpen() {
		RenWuAdd a = form();
		assertFalse(shown(a, R.id.lay_renwuadd_rwchat));
		assertFalse(shown(a, R.id.lay_renwuadd_shchat));
		click(a, R.id.btn_renwuadd_help_a);
		// Both help buttons open the same help page.
		assertEquals(ROOT + "/help/rwsm.asp", next(a).getStringExtra("c_cur_url"));
		click(a, R.id.btn_renwuadd_help_b);
		assertEquals(ROOT + "/help/rwsm.asp", next(a).getStringExtra("c_cur_url"));
		click(a, R.id.btn_renwuadd_xjcz);
		Intent pay = next(a);
		assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
		// Recharge opens the payment screen with the current balance as the price extra.
		assertEquals("500", pay.getStringExtra("c_go_price"));
		click(a, R.id.lay_renwuadd_webadd);
		// The web-publish row reveals an overlay showing the site path and the login account.
		assertTrue(a.findViewById(R.id.txt_framewebaddhint_weburl).isShown());
		assertEquals("/renwu/fabu.asp", text(a, R.id.txt_framewebaddhint_weburl));
		assertEquals("登陆帐号：13800000001", text(a, R.id.txt_framewebaddhint_zhmm));
	}
}
