/*
 * Exercises ListmainJF in its three modes, chosen by the string extra c_in_type. The tests cover
 * titles and page one, paging on scroll, the pull-to-refresh header, industry and gender filters,
 * selecting users and adding them to the phone book, the gate that sends users without the feature
 * to UserAdDZ, long-press adds, saving a QR picture and the help dialog. Helpers read rows from
 * the list's adapter and views, send raw touch events and read back the contacts provider that
 * AppTestBase registers.
 */
package com.ixvevio.ws;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevio.ws.tools.PullRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ListmainJFTest extends AppTestBase {
	/**
	 * Expected names on page one of the list in modes 1 and 3, in adapter order.
	 */
	private static final String CLASS01 = "李斌,徐芳,罗军,刘婷,马明,梁敏";

	private static ListmainJF open(String type) {
		// start also settles, so page one has loaded from the server before the test looks at the
		// list.
		return start(ListmainJF.class, new Intent().putExtra("c_in_type", type));
	}

	private static ListView list(ListmainJF a) {
		return (ListView) a.findViewById(R.id.lview_listmainjf);
	}

	private static ListViewModel row(ListmainJF a, int pos) {
		return (ListViewModel) list(a).getAdapter().getItem(pos);
	}

	private static String names(ListmainJF a) {
		List<String> s = new ArrayList<String>();
		for (int i = 0; i < list(a).getCount(); i++) s.add(row(a, i).list_model_username);
		return String.join(",", s);
	}

	private static String text(ListmainJF a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View rowView(ListmainJF a, int pos) {
		// getChildAt counts only attached rows, so the adapter position is shifted by the first
		// visible one; the row must therefore be on screen.
		return list(a).getChildAt(pos - list(a).getFirstVisiblePosition());
	}

	private static void tap(ListmainJF a, int pos) {
		// performItemClick runs the list's item listener as a real tap would, and settle then lets
		// any worker started by that listener finish.
		list(a).performItemClick(rowView(a, pos), pos, pos);
		settle();
	}

	private static boolean checked(ListmainJF a, int pos) {
		return ((CheckedTextView) rowView(a, pos).findViewById(R.id.chk_listmainviewrw)).isChecked();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Uses a fixed x of 20 px, since only y matters to the pull and long-press handling.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 20, y, 0));
	}

	/** Moves the finger in small steps, as a real drag reports it. */
	private static void drag(View v, int from, int to) {
		// Steps 10 px at a time in either direction, landing exactly on the target when the
		// distance is a multiple of 10. For example, moving from 10 to 40 sends y = 10, 20, 30 and
		// 40.
		for (int y = from; from < to ? y <= to : y >= to; y += from < to ? 10 : -10) touch(v, MotionEvent.ACTION_MOVE, y);
	}

	private static void longPress(ListmainJF a, int pos) {
		View r = rowView(a, pos);
		float y = r.getTop() + r.getHeight() / 2f;
		touch(list(a), MotionEvent.ACTION_DOWN, y);
		// Advancing the clock past the long-press timeout makes the list's long-press fire before
		// the finger lifts.
		idleFor(ViewConfiguration.getLongPressTimeout() + 300);
		touch(list(a), MotionEvent.ACTION_UP, y);
		settle();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** The phone book as sorted "name:number" entries. */
	private static List<String> contacts() {
		// Data rows are grouped by raw contact id: phone rows supply the number and
		// structured-name rows supply the name, both read from data1.
		Map<Long, String> name = new HashMap<Long, String>(), mob = new HashMap<Long, String>();
		try (Cursor c = app().getContentResolver().query(Data.CONTENT_URI, null, null, null, null)) {
			while (c.moveToNext()) {
				long id = c.getLong(c.getColumnIndex(Data.RAW_CONTACT_ID));
				String mime = c.getString(c.getColumnIndex(Data.MIMETYPE)), v = c.getString(c.getColumnIndex("data1"));
				if (Phone.CONTENT_ITEM_TYPE.equals(mime)) mob.put(id, v);
				else if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) name.put(id, v);
			}
		}
		List<String> out = new ArrayList<String>();
		// Only contacts that have a number are listed, and sorting makes the result independent of
		// insertion order.
		for (Long id : mob.keySet()) out.add(name.get(id) + ":" + mob.get(id));
		out.sort(null);
		return out;
	}

	@Test
	public void eachModeOpensWithItsTitleBarAndPageOne() throws Exception {
		String[][] modes = {{"1", "微+互粉", CLASS01}, {"2", "扫描加粉", "杨杰"}, {"3", "行业加粉", CLASS01}};
		for (String[] m : modes) {
			ListmainJF a = open(m[0]);
			assertEquals(m[1], text(a, R.id.txt_userzwtj_title));
			// Only mode 3 shows the industry bar; modes 1 and 2 show the gender bar.
			assertEquals(m[0].equals("3"), shown(a, R.id.Lay_listmainjf_qh));
			assertEquals(!m[0].equals("3"), shown(a, R.id.Lay_listmainjf_mn));
			assertEquals(m[2], names(a));
		}
		// Each load runs on a worker thread of the screen, and none may outlive its job.
		assertNoWorkerLeft(ListmainJF.class);
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilAShortPage() {
		ListmainJF a = open("1");
		click(a, R.id.btn_listmainjf_mnall);
		ListView lv = list(a);
		int[] counts = new int[4];
		for (int k = 0; k < 4; k++) {
			// Selecting the last row reaches the end of the list, which loads the next page.
			// Counts of 40, 50, 50, 50 mean page two brought 20 rows and page three only 10. That
			// short page stops further loads and hides the footer.
			lv.setSelection(lv.getCount() - 1);
			settle();
			counts[k] = lv.getCount();
		}
		assertArrayEquals(new int[]{40, 50, 50, 50}, counts);
		assertEquals("王芳", row(a, 49).list_model_username);
		assertFalse(shown(a, R.id.rlay_listmainjf_footer));
	}

	@Test
	public void pullFollowsTheFingerAndReleaseReloadsPageOne() {
		ListmainJF a = open("1");
		click(a, R.id.btn_listmainjf_mnall);
		// Scrolling to row 19 loads page two (40 rows). Dropping back to 20 rows later therefore
		// proves that the release reloaded page one.
		list(a).setSelection(19);
		settle();
		list(a).setSelection(0);
		settle();
		assertEquals(40, list(a).getCount());
		PullRefreshLayout pull = (PullRefreshLayout) a.findViewById(R.id.pull_container_listmainjf);
		View header = pull.getChildAt(0);
		// The layout moves both children by half the finger distance counted after the touch slop.
		// A drag of h px shows the header but stays below TOP_SHOW_HEIGHT, while a drag of 20 + 2h
		// px passes the threshold.
		int h = PullRefreshLayout.TOP_SHOW_HEIGHT;
		assertTrue(header.getBottom() <= 0);
		touch(pull, MotionEvent.ACTION_DOWN, 10);
		drag(pull, 10, 10 + h);
		assertTrue(header.getBottom() > 0);
		assertEquals("下拉可以刷新", text(a, R.id.pull_note));
		View arrow = a.findViewById(android.R.id.icon);
		drag(pull, 10 + h, 30 + 2 * h);
		assertEquals("松开立即刷新", text(a, R.id.pull_note));
		// Crossing the threshold starts the arrow's flip animation. Going back below it starts a
		// different animation, which assertNotSame checks.
		Animation up = arrow.getAnimation();
		assertNotNull(up);
		drag(pull, 30 + 2 * h, 10 + h);
		assertEquals("下拉可以刷新", text(a, R.id.pull_note));
		assertNotSame(up, arrow.getAnimation());
		drag(pull, 10 + h, 30 + 2 * h);
		// Releasing past the threshold starts the refresh. The header is held open at its full
		// height while loading, so the list's top equals the header's height.
		touch(pull, MotionEvent.ACTION_UP, 30 + 2 * h);
		assertEquals("正在刷新…", text(a, R.id.pull_note));
		assertTrue(shown(a, android.R.id.progress) && !shown(a, android.R.id.icon));
		assertEquals(0, header.getTop());
		assertEquals(header.getHeight(), list(a).getTop());
		settle();
		assertEquals(20, list(a).getCount());
		// Advancing the clock 1.5 s lets the delayed close run: the header hides, the note, icon
		// and progress return to their idle state, and a refresh time is written.
		idleFor(1500);
		assertEquals("下拉可以刷新", text(a, R.id.pull_note));
		assertTrue(text(a, R.id.refresh_time).startsWith("最近更新：20"));
		assertEquals(0, list(a).getTop());
		assertFalse(shown(a, android.R.id.progress) || !shown(a, android.R.id.icon));
	}

	@Test
	public void genderAndIndustryButtonsReloadTheListForTheirClass() {
		ListmainJF a = open("3");
		for (int n = 1; n <= 9; n++) {
			// The nine industry buttons are looked up by name, and button n must reload the list
			// so that the first row's id ends in the digit n.
			click(a, a.getResources().getIdentifier("btn_listmainjf_lb0" + n, "id", a.getPackageName()));
			assertEquals("button " + n, "1390000000" + n, row(a, 0).list_model_id);
		}
		ListmainJF b = open("1");
		int[] buttons = {R.id.btn_listmainjf_man, R.id.btn_listmainjf_nv, R.id.btn_listmainjf_mnall};
		// Gender is read from the parity of each row's id: the male filter gives only odd ids, the
		// female filter only even ones, and the whole list gives both.
		String[] parities = {"[1]", "[0]", "[0, 1]"}; // 男 odd numbers, 女 even ones
		for (int k = 0; k < 3; k++) {
			click(b, buttons[k]);
			Set<Long> seen = new TreeSet<Long>();
			for (int i = 0; i < list(b).getCount(); i++) seen.add(Long.parseLong(row(b, i).list_model_id) % 2);
			assertEquals(20, list(b).getCount());
			assertEquals(parities[k], seen.toString());
		}
	}

	@Test
	public void addButtonAddsEverySelectedUserOnce() {
		// Setting c_tmp_jfval_flag to "1" opens the feature gate. Without it, the add button shows
		// the dialog tested in closedGateLeadsToUserAdDZ.
		app().c_tmp_jfval_flag = "1";
		ListmainJF a = open("1");
		assertFalse(shown(a, R.id.fLay_listmainjf_addtxl));
		tap(a, 0);
		tap(a, 1);
		tap(a, 2);
		assertTrue(checked(a, 0) && checked(a, 1) && checked(a, 2));
		assertTrue(shown(a, R.id.fLay_listmainjf_addtxl));
		// Three selected rows become three contacts, and the add bar hides once they are added.
		click(a, R.id.btn_listmainjf_addtxl);
		assertEquals(Arrays.asList("徐芳:13900000010", "李斌:13900000001", "罗军:13900000019"), contacts());
		assertEquals("添加成功，共添加了3个用户到通讯录！", toast());
		assertFalse(shown(a, R.id.fLay_listmainjf_addtxl));
	}

	@Test
	public void selectionTogglesAndHoldsEachUserOnce() {
		app().c_tmp_jfval_flag = "1";
		ListmainJF a = open("1");
		tap(a, 0);
		tap(a, 0);
		assertFalse(checked(a, 0));
		assertFalse(shown(a, R.id.fLay_listmainjf_addtxl));
		tap(a, 0);
		tap(a, 1);
		tap(a, 1);
		// After the reload row 0 is unchecked, but its user is still selected. Checking it again
		// must not add a duplicate, so the add yields exactly one contact.
		click(a, R.id.btn_listmainjf_mnall); // reload clears the checks, not the selection
		assertFalse(checked(a, 0));
		tap(a, 0); // 李斌 again
		click(a, R.id.btn_listmainjf_addtxl);
		assertEquals(Arrays.asList("李斌:13900000001"), contacts());
		assertEquals("添加成功，共添加了1个用户到通讯录！", toast());
	}

	@Test
	public void closedGateLeadsToUserAdDZ() {
		ListmainJF a = open("1");
		tap(a, 0);
		// With the gate closed, the add button and the help area both show the same dialog.
		// Accepting it opens UserAdDZ with c_go_lb 4 and adds no contacts.
		for (int id : new int[]{R.id.btn_listmainjf_addtxl, R.id.ray_listmainjf_help}) {
			click(a, id);
			assertEquals("您还没有开通加粉功能，不能批量添加，马上去开通？", message(dialog()));
			dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			Intent i = next(a);
			assertEquals(UserAdDZ.class.getName(), i.getComponent().getClassName());
			assertEquals(4, i.getIntExtra("c_go_lb", 0));
		}
		assertTrue(contacts().isEmpty());
	}

	@Test
	public void longPressAddsOneContactAndANumberAddedBeforeIsSkipped() {
		ListmainJF a = open("1");
		for (int k = 0; k < 2; k++) {
			// The first long-press add stores the contact. The second finds the number already
			// present and only toasts.
			longPress(a, 1);
			shadowOf(dialog()).clickOnItem(0);
			settle();
			assertEquals(k == 0 ? "添加成功！" : "该用户已添过！", toast());
		}
		app().c_tmp_jfval_flag = "1";
		tap(a, 1);
		tap(a, 2);
		click(a, R.id.btn_listmainjf_addtxl);
		// The batch add skips the number that the long-press already added, so that contact
		// appears once.
		assertEquals(Arrays.asList("徐芳:13900000010", "罗军:13900000019"), contacts());
	}

	@Test
	public void qrRowOpensTheCodeAndSaveStoresTheServersPictureInTheGallery() throws Exception {
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// The save writes into DCIM/Camera on external storage, which the test creates first.
		camera.mkdirs();
		ListmainJF a = open("2");
		// The QR overlay is the parent of the frame's text view. In mode 2, tapping a row shows
		// the overlay titled after that user.
		View overlay = (View) a.findViewById(R.id.txt_no_frameimageshow).getParent();
		tap(a, 0);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("关注杨杰", text(a, R.id.txttitle_frameimge));
		click(a, R.id.btn_frameimge_save);
		File[] saved = camera.listFiles();
		assertEquals(1, saved.length);
		// The saved file must match, byte for byte, what the server serves at that row's picture
		// URL.
		try (InputStream in = new URL(row(a, 0).list_model_pic).openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
		}
		assertEquals("图片已保存：" + saved[0].getPath(), toast());
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void saveGivesUpWhenThePictureServerStopsAnswering() throws Exception {
		// This socket accepts one connection and then stays silent. Closing the listener right
		// after the accept makes any retry be refused.
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
			Thread holder = new Thread(() -> {
				try (java.net.Socket s = silent.accept()) {
					silent.close(); // a retry is refused
					Thread.sleep(20000); // answers nothing, then hangs up
				} catch (Exception e) {
				}
			});
			holder.setDaemon(true);
			holder.start();
			ListmainJF a = open("2");
			tap(a, 0);
			// Points the screen's private picture URL at the silent socket, so the save must rely
			// on its own timeouts.
			org.robolectric.util.ReflectionHelpers.setField(a, "c_tmp_cur_ewmimgpic", "http://127.0.0.1:" + silent.getLocalPort() + "/ewm.jpg");
			long t = System.currentTimeMillis();
			click(a, R.id.btn_frameimge_save);
			// The save must give up within 15 s, even though the socket holds the connection open
			// for 20 s.
			assertTrue(System.currentTimeMillis() - t < 15000);
		}
	}

	@Test
	public void helpShowsTheStepsOfTheModeAndOpensTheSettingsPage() {
		// Loads the settings that the help texts come from, as WSMain does at start.
		app().readwebauyousetdatatoxml(app().readwebauyousetdata()); // as WSMain does at start
		app().c_tmp_jfval_flag = "1";
		ListmainJF a = open("2");
		click(a, R.id.ray_listmainjf_help);
		assertTrue(message(dialog()).startsWith("一、先点击某用户，会弹出二维码"));
		ListmainJF b = open("3");
		click(b, R.id.ray_listmainjf_help);
		assertTrue(message(dialog()).contains("二、先选择您想添加的行业"));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent i = next(b);
		assertEquals(webmain.class.getName(), i.getComponent().getClassName());
		// Accepting the mode-3 help opens webmain on a help page URL built from the server root.
		assertEquals("http://127.0.0.1:8086/help/cjjfsm.asp?c_lm=wsapp&user=&c_fs=2&c_xsnr=1", i.getStringExtra("c_cur_url"));
	}
}
