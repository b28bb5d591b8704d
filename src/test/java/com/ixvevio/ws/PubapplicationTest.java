/*
 * Exercises the application object and the home screen against a local web server: signing in and
 * out, restoring the user from the database across a simulated restart, exiting, and the server
 * calls for settings, templates, coupons, balances and picture uploads. Every test reads shared
 * state through app(). The restart helper simulates a new process by closing the database helper,
 * blanking each public String field whose name starts with c_pub_cur_, and calling onCreate again.
 * Pictures are written as temporary JPEGs, uploaded, fetched back over HTTP and decoded to check
 * their stored size. Failure cases point a domain at a local port where nothing listens.
 */
package com.ixvevio.ws;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Helpers inherited from the base class (signIn, start, next, click, settle, shown, app) drive
 * activities under Robolectric; the private helpers at the bottom handle restart, pictures and
 * HTTP fetches.
 */
public class PubapplicationTest extends AppTestBase {
	// ---------------------------------------------------------------- what a user does

	@Test
	public void startRestoresSignedInUserAndHomeShowsUserAndServerSettings() throws Exception {
		signIn("13800000001", "123456");
		// The restart blanks the in-memory user fields, so the home screen can only show this user
		// if signIn left the user row in the database.
		restart();
		WSMain main = start(WSMain.class, new Intent());
		assertEquals("张三", text(main, R.id.txt_wsmain_user));
		assertEquals("500", text(main, R.id.txt_wsmain_xjcount)); // counts (c_lb=18) for this user
		assertTrue(text(main, R.id.txt_wsmain_hzqq).contains("800012345"));
		assertTrue(text(main, R.id.txt_wsmain_hzwx).contains("ws_kefu01"));
		assertTrue(shown(main, R.id.lay_wsmain_tgwd)); // |rw| of c_cur_dhcd_flag
	}

	@Test
	public void signingOutEmptiesUserDatabaseAndHomeScreen() throws Exception {
		signIn("13800000002", "abcdef");
		// Built through a controller rather than start() so the test can later pause and resume
		// this same instance and watch its header change.
		ActivityController<WSMain> c = Robolectric.buildActivity(WSMain.class).setup();
		settle();
		WSMain main = c.get();
		assertEquals("李四", text(main, R.id.txt_wsmain_user));
		click(main, R.id.btn_wsmain_dhyhq); // 兑换优惠券 -> "重新登录" signs out
		Intent yhq = next(main);
		// The coupon screen is started by hand from the intent WSMain queued, then its RESULT_OK
		// is fed back to WSMain, which raises the dialog.
		UserYHQList list = start(UserYHQList.class, yhq);
		((EditText) list.findViewById(R.id.edt_scr_a)).setText("YHQ900");
		click(list, R.id.btn_scr_ok);
		shadowOf(main).receiveResult(yhq, Activity.RESULT_OK, null);
		settle();
		// Pressing the positive button of the latest dialog is the step that signs out; the lines
		// after it check the login intent and the blanked fields.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(UserLogin.class.getName(), next(main).getComponent().getClassName());
		assertEquals("", app().c_pub_cur_user);
		assertEquals("", app().c_pub_cur_name);
		// A pause/resume cycle makes the home screen redraw its header, which then shows the
		// default name instead of the signed-out user's.
		c.pause().resume();
		assertEquals("微商名称", text(main, R.id.txt_wsmain_user));
		// Restarting proves the sign-out removed the stored row as well, not only the in-memory
		// fields.
		restart();
		assertEquals("", app().c_pub_cur_user); // nobody left in the database
	}

	@Test
	public void exitClosesEveryOpenScreen() {
		// Two other screens are opened first so the test can check that exiting from WSMain
		// finishes them too.
		Activity find = start(FindView.class, new Intent()), add = start(Addhome.class, new Intent());
		WSMain main = start(WSMain.class, new Intent());
		// Capped at three presses so a broken exit path fails the assertion instead of looping
		// forever.
		for (int i = 0; i < 3 && !main.isFinishing(); i++) // back twice (the exit flag is static)
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing() && find.isFinishing() && add.isFinishing());
		// The exit path also kills the process, which Robolectric's ShadowProcess records instead
		// of carrying out.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void serverCallsReturnWhatTheServerComputedForTheirArguments() throws Exception {
		pubapplication a = app();
		assertTrue(a.readwebrwmbdata().contains("<date_count>12</date_count>"));
		// The two template calls differ only in the third, eighth and ninth arguments, and the
		// server's answer follows them: eight items with the Chinese tag and no English one here,
		// one item for the second call.
		String zh = a.readwebztmbdata("", "", "1", "", "", "", "", "20", "1", "");
		assertTrue(zh.contains("<date_count>8</date_count>") && zh.contains("<c_tag>婚礼</c_tag>") && !zh.contains("wedding"));
		assertTrue(a.readwebztmbdata("", "", "2", "", "", "", "", "3", "2", "").contains("<date_count>1</date_count>"));
		assertTrue(hlqj("1002").contains("<c_title>宝宝成长相册</c_title>"));
		assertTrue(hlqj("9999").contains("<date_count>0</date_count>"));
		// The reply is the server's status string: an empty code, YHQOLD and an unknown code each
		// produce a different value.
		assertEquals("0", a.savewebyhqdata("52", "13800000001", "31", ""));
		assertEquals("3", a.savewebyhqdata("52", "13800000001", "31", "YHQOLD"));
		assertEquals("2", a.savewebyhqdata("52", "13800000001", "31", "NOSUCHCODE"));
		assertEquals("1", a.readpingwebserver());
		// The return value is not checked; the call's effect is on the application's balance
		// fields, which the next two asserts read.
		a.readwebuseraddata("18", "13800000001");
		assertEquals("500", a.c_pub_userxj_count);
		assertEquals("120", a.c_pub_userjf_count);
		// picture upload, both forms: scaled into w x h, stored, served back by its URL
		String task = a.uploadPicFile_b("13800000001", "", 1, null, jpeg(300, 100), "", "", 600, 600, 75, 1, 7, "");
		String qr = a.uploadPicFile_b("13800000001", "", jpeg(400, 100), "", "", 200, 200, 100, 1, 9);
		// Both uploads land under the server's upfile folder with distinct names, so the second
		// does not overwrite the first.
		assertTrue(task.startsWith(a.c_pub_webdomain_m + "/upfile/") && !task.equals(qr));
		// Worked sizes: 300x100 already fits the 600x600 box and comes back unchanged, while
		// 400x100 in a 200x200 box is halved to 200x50, keeping its 4:1 ratio.
		assertEquals(Arrays.asList(300, 100), size(fetch(task)));
		assertEquals(Arrays.asList(200, 50), size(fetch(qr)));
		// OSS branch: STS keys, then a PUT of a new key each call, fetched back under the endpoint
		a.readaliyunsts();
		assertTrue(a.alioss_curKeyId.length() > 0);
		// The expiry is Unix seconds about one hour ahead of now, accepted within a 60-second
		// tolerance.
		assertEquals(System.currentTimeMillis() / 1000 + 3600, Long.parseLong(a.alioss_curExpir), 60);
		String key = a.readaliyunuploadpath("13800000001", "", "0", "temp.jpg", 7, "", "");
		// Two calls with identical arguments must give different object keys, so two uploads of
		// the same file get separate objects.
		assertNotEquals(key, a.readaliyunuploadpath("13800000001", "", "0", "temp.jpg", 7, "", ""));
		byte[] b = "oss-bytes".getBytes("UTF-8");
		// The PUT goes through the SDK client the application holds, and the object is then read
		// back by plain HTTP at endpoint/key.
		assertEquals(200, a.alioss_oss.putObject(new PutObjectRequest(a.alioss_bucketname, key, b)).getStatusCode());
		assertArrayEquals(b, fetch(a.alioss_endpoint + "/" + key));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void settingsReplyFillsFieldsAndAnUnreadableReplyIsError() {
		pubapplication a = app();
		// The method returns the update text and, as it parses, copies each recognised tag into
		// the matching application field.
		assertEquals("新版本", a.readwebauyousetdatatoxml("<auyouset><c_pub_zx_qq>12345</c_pub_zx_qq><c_cur_show_iscyq>0</c_cur_show_iscyq>"
				+ "<c_wyx_help_rwsm>0</c_wyx_help_rwsm><c_pub_cur_webmain_m>0</c_pub_cur_webmain_m><c_cur_tz_pic>0</c_cur_tz_pic>"
				+ "<c_cur_language>2</c_cur_language><c_pub_cur_uservip>1</c_pub_cur_uservip><c_update_text>新版本</c_update_text></auyouset>"));
		assertEquals("12345", a.c_pub_zx_qq);
		assertEquals("0", a.c_cur_show_iscyq); // flags keep "0"
		assertEquals("", a.c_wyx_help_rwsm); // paths, domains, pictures: "0" = ""
		assertEquals("", a.c_pub_cur_webmain_m);
		assertEquals("", a.c_cur_tz_pic);
		// The language tag is parsed into an int field.
		assertEquals(2, a.c_cur_language);
		assertEquals("0", a.c_pub_cur_uservip); // no setting makes a user paid
		// An update text of 0 comes back empty, the same rule as for paths and pictures.
		assertEquals("", a.readwebauyousetdatatoxml("<a><c_update_text>0</c_update_text></a>"));
		// Empty input, the HTTP failure marker and XML with an unclosed tag all give @error@
		// rather than throwing.
		assertEquals("@error@", a.readwebauyousetdatatoxml(""));
		assertEquals("@error@", a.readwebauyousetdatatoxml("http_error_400"));
		assertEquals("@error@", a.readwebauyousetdatatoxml("<auyouset><c_pub_zx_qq>1</auyouset>"));
	}

	@Test
	public void failedCallsAnswerHttpError400AndAppCallsEmpty() throws Exception {
		String dead;
		// Binding port 0 takes a free local port; closing the socket right away leaves nothing
		// listening there, so requests to it fail to connect.
		try (ServerSocket s = new ServerSocket(0)) {
			dead = "http://127.0.0.1:" + s.getLocalPort();
		}
		// A refused GET, a refused POST and a 404 all collapse to the same http_error_400 string.
		assertEquals("http_error_400", pubfunc.getContent(dead + "/app/readxml.asp?c_lb=99", "utf-8", 6));
		assertEquals("http_error_400", pubfunc.sendPostRequest(dead + "/app/readxml.asp", new HashMap<String, String>(), "utf-8", 6));
		assertEquals("http_error_400", pubfunc.getContent(app().c_pub_webdomain_m + "/upfile/none.jpg", "utf-8", 6)); // 404
		// With the main domain unreachable, the application-level calls turn that marker into an
		// empty string, the upload included.
		app().c_pub_webdomain_m = dead;
		assertEquals("", app().readwebauyousetdata());
		assertEquals("", app().readwebrwmbdata());
		assertEquals("", app().savewebyhqdata("52", "13800000001", "31", "YHQ100"));
		assertEquals("", app().uploadPicFile_b("13800000001", "", jpeg(10, 10), "", "", 200, 200, 100, 1, 9));
	}

	@Test
	public void databaseRestoreKeepsUserButNotAnExpiredVip() throws Exception {
		// The stored VIP end date is long past, so the restart keeps the identity but resets the
		// VIP flag to 0.
		saveUser("13800000009", "王五", "1", "2020-01-01");
		restart();
		assertEquals("13800000009", app().c_pub_cur_user);
		assertEquals("王五", app().c_pub_cur_name);
		assertEquals("0", app().c_pub_cur_uservip);
		saveUser("13800000009", "王五", "1", "2099-12-31"); // paid by test code only
		restart();
		assertEquals("1", app().c_pub_cur_uservip);
	}

	@Test
	public void datesAndNumbers() {
		pubapplication a = app();
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), a.GetNowDate(1));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), a.GetNowDate(8));
		assertTrue(a.GetNowDate(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		long day = 86400000L;
		// DateTimeAdd(1, date, 1, 4) compares the date with now: 0 for today, 1 for a date a day
		// back (time of day included), -1 for a day ahead.
		assertEquals(0, a.DateTimeAdd(1, a.GetNowDate(8), 1, 4)); // today counts as reached
		assertEquals(1, a.DateTimeAdd(1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - day)), 1, 4));
		assertEquals(-1, a.DateTimeAdd(1, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + day)), 1, 4));
		assertTrue(a.isNum("1024"));
		// Only plain digit strings pass: empty input, letters, a decimal point, a sign and a
		// leading space are each rejected.
		for (String s : new String[] { "", "12a", "1.5", "-1", " 7" })
			assertFalse(s, a.isNum(s));
	}

	// ---------------------------------------------------------------- helpers

	/** A new process: the database closed, user fields empty, then the application's onCreate reads the database. */
	private static void restart() throws Exception {
		// Closing the helper makes onCreate reopen the database, as a new process would.
		app().pub_mOpenHelper.close();
		// Only public String fields with that prefix are blanked; every other field carries over
		// into the restarted application.
		for (Field f : pubapplication.class.getFields())
			if (f.getName().startsWith("c_pub_cur_") && f.getType() == String.class) f.set(app(), "");
		app().onCreate();
	}

	private static void saveUser(String uid, String name, String vip, String end) {
		String e = "";
		// Arguments are positional: the uid twice, then the name, with the VIP value sixth from
		// last and its end date last; the rest stay empty.
		app().UpdateSQLUser(uid, uid, e, name, e, e, e, "男", e, e, e, e, e, e, 1, 1, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e,
				vip, "0", e, e, e, end);
	}

	private static String hlqj(String id) {
		String e = "";
		// Wraps readwebhlqjdata so tests vary only the item id; every other argument stays fixed.
		return app().readwebhlqjdata("46", "13800000001", id, e, e, e, e, e, e, e, e, e, e, "20", "1", "1");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String jpeg(int w, int h) throws Exception {
		// A blank ARGB bitmap of the requested size saved as JPEG; only its dimensions matter to
		// the tests.
		File f = File.createTempFile("pic", ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getAbsolutePath();
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	private static java.util.List<Integer> size(byte[] b) {
		// decodeByteArray returns null for bytes it cannot decode, so a bad download fails here
		// with a NullPointerException.
		Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
		return Arrays.asList(bmp.getWidth(), bmp.getHeight());
	}
}
