package com.ixvevio.ws;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Registers ShadowImages for every test in this class, so the app's calls to
 * MediaStore.Images.Media.insertImage reach the shadow below instead of the framework.
 */
@Config(shadows = UserZWTJTest.ShadowImages.class)
public class UserZWTJTest extends AppTestBase {
	/**
	 * own() never changes this value, so record() and saved() still reach the shared server even
	 * while the app is pointed at the local one; saved picture URLs are matched against it.
	 */
	static final String ROOT = "http://127.0.0.1:8086";

	/** Test stand-in for the system picture store: each row is a file, column _data its path. */
	public static class Media extends ContentProvider {
		/**
		 * Static, so the provider instance and the test helpers share it: index i holds the path
		 * of row id i + 1. media() clears it before each test, so ids restart at 1.
		 */
		static final List<String> rows = new ArrayList<>();
		public boolean onCreate() { return true; }
		/**
		 * Only reserves a path; no file is written here, so gallery() or ShadowImages must create
		 * it. The path is named by the list size before adding and the id is the size after, e.g.
		 * the first insert stores …/media0.jpg and returns id 1.
		 */
		public Uri insert(Uri u, ContentValues v) { rows.add(getContext().getCacheDir() + "/media" + rows.size() + ".jpg"); return ContentUris.withAppendedId(u, rows.size()); }
		/**
		 * Ignores projection, selection and order and returns exactly one _data row for the id in
		 * the URI; an id that was never inserted makes path() throw.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { MatrixCursor c = new MatrixCursor(new String[]{"_data"}); c.addRow(new Object[]{path(u)}); return c; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public String getType(Uri u) { return "image/jpeg"; }
		/**
		 * Maps an id back to its path through the id minus 1 offset, e.g. id 1 reads rows.get(0).
		 */
		static String path(Uri u) { return rows.get((int) ContentUris.parseId(u) - 1); }
	}

	/** The store copies the camera's file (the host's ImageDecoder cannot read files). */
	@Implements(MediaStore.Images.Media.class)
	public static class ShadowImages {
		/**
		 * Reserves a row through the resolver, which routes to Media, and copies the camera file
		 * to that row's path. Any copy error, such as a missing source or an existing target, is
		 * rethrown as the FileNotFoundException the real method declares, carrying the source
		 * path.
		 */
		@Implementation
		protected static String insertImage(ContentResolver cr, String path, String name, String desc) throws FileNotFoundException {
			Uri u = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			try { Files.copy(new File(path).toPath(), new File(Media.path(u)).toPath()); } catch (Exception e) { throw new FileNotFoundException(path); }
			return u.toString();
		}
	}

	/**
	 * Stays null unless own() runs; stopOwn() shuts it down after each test so the next test can
	 * bind afresh.
	 */
	private HttpServer own;
	/**
	 * reads counts record reads (c_lb=28) and fails says how many of the first reads get an empty
	 * 500 reply. Tests reset both to run a second open against the same server.
	 */
	private int reads, fails;
	/**
	 * rec is the reply to record reads and answer the reply to every other post. The default "1"
	 * lets saves succeed; saveFailuresShowTheirMessages sets "0".
	 */
	private String rec, answer = "1";
	/**
	 * URL-decoded bodies of every non-read request, in arrival order, so tests can match form
	 * fields as plain text.
	 */
	private final List<String> posts = new ArrayList<>();

	/**
	 * Runs before each test and registers Media under the authority "media", the same authority as
	 * the picture-store URIs, so the app's resolver lands here.
	 */
	@Before
	public void media() { Media.rows.clear(); Robolectric.setupContentProvider(Media.class, "media"); }

	@After
	public void stopOwn() { if (own != null) own.stop(0); }

	/** Test-only record server (what the stand-in cannot give: failing reads, a paid record, the posted fields): c_lb=28 fails its first tries then replies record; saves reply answer. */
	private void own(int failFirst, String record) throws Exception {
		fails = failFirst;
		rec = record;
		own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		own.createContext("/", ex -> {
			// The body is URL-decoded so the contains and matches checks see plain characters,
			// including the Chinese text fields.
			String body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8), r = answer;
			// With own(2, x), reads 1 and 2 get "" (a 500) and read 3 gets x, which is why
			// openingLoads… expects three reads. Reads are never added to posts.
			if (body.contains("c_lb=28")) r = ++reads <= fails ? "" : rec; else posts.add(body);
			byte[] b = r.getBytes(UTF_8);
			// An empty reply is sent as status 500 with length -1, meaning no body; any other
			// reply is sent as 200 with its UTF-8 byte length, which differs from its char length
			// for Chinese text.
			ex.sendResponseHeaders(r.isEmpty() ? 500 : 200, r.isEmpty() ? -1 : b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		// The server must be started before the app is pointed at it, and the port is read back
		// only now because port 0 let the system choose a free one.
		own.start();
		app().c_cur_user_domain = "http://127.0.0.1:" + own.getAddress().getPort();
	}

	/**
	 * Builds a one-record reply in which flag fills c_flag, read by the tests as the paid state
	 * ("1" shows the follow and open buttons, "0" leads to the purchase). A c_qunpic of "0" leaves
	 * the second tile on its resource picture.
	 */
	static String rec(String flag) {
		return "<r><date_count>1</date_count><lists><c_pic>" + ROOT + "/img/qr.png</c_pic><c_qunpic>0</c_qunpic><c_text>老客户推荐</c_text><c_flag>" + flag
				+ "</c_flag><c_classno>0</c_classno><c_classname>开业</c_classname><c_lat>31.2</c_lat><c_lng>121.4</c_lng></lists></r>";
	}

	/** Opens the editor signed in as uid (fresh ids keep the stand-in server's records apart). */
	private static UserZWTJ open(String uid) {
		// Must be set before start, as the editor reads the current user when it opens.
		app().c_pub_cur_user = uid;
		return start(UserZWTJ.class, new Intent());
	}

	/** The stand-in server's record of uid (c_lb=28); saved(uid) gives uid an unpaid record with a picture. */
	private static String record(String uid) {
		// Posts straight to the shared server, bypassing the app's user domain, so it reads what
		// the editor really saved.
		return pubfunc.sendPostRequest(ROOT + "/app/readxml.asp", Map.of("c_lb", "28", "c_uid", uid), "utf-8", 6);
	}

	private static void saved(String uid) {
		// Writes a record that has a picture and a text but no c_flag, which the tests treat as
		// unpaid, so the editor opens in edit mode with the pay button shown.
		pubfunc.sendPostRequest(ROOT + "/app/savedata.asp", Map.of("c_lb", "21", "c_uid", uid, "c_pic", ROOT + "/img/qr.png", "c_text", "已有推荐"), "utf-8", 6);
	}

	/** Taps a button of the dialog on top. */
	private static void press(int which) {
		// settle() then runs whatever the click posted, so the caller sees the result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	/** The view shows a loaded picture (not a resource of the app). */
	private static boolean pictured(android.widget.ImageView v) {
		// Robolectric reports -1 for a drawable not built from a resource id, so true means a
		// loaded picture rather than the layout's placeholder.
		return shadowOf(v.getDrawable()).getCreatedFromResId() == -1;
	}

	/**
	 * Writes a 40×30 black RGB JPEG through the host's ImageIO, after creating any missing parent
	 * directories, and returns the file so calls can chain.
	 */
	static File jpeg(File f) throws Exception {
		f.getParentFile().mkdirs();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** Taps a picture tile and the chooser's item (0 camera, 1 gallery, 2 MutiPicSelect); returns the started request. */
	private static IntentForResult choose(UserZWTJ z, int tile, int item) {
		// The order matters: the tile opens the chooser dialog, the item starts the activity, and
		// only then is a request waiting to be read.
		click(z, tile);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(z).getNextStartedActivityForResult();
	}

	/** Picks a picture of the picture store from the gallery for a tile. */
	private static void gallery(UserZWTJ z, int tile) throws Exception {
		// The editor's request is read first so that the result can be matched to it.
		Intent req = choose(z, tile, 1).intent;
		Uri u = z.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		// The file is created only after the row is reserved, since the path comes from that row.
		jpeg(new File(Media.path(u)));
		// Hands back only the content URI; the editor must resolve it through Media.query to find
		// the file.
		shadowOf(z).receiveResult(req, Activity.RESULT_OK, new Intent().setData(u));
	}

	/** Runs the result screen the editor started; handBack gives its result to the editor. */
	private static <T extends Activity> T screen(IntentForResult req, Class<T> cls) {
		// Checks that the request really targets cls before starting cls with the editor's intent,
		// so the screen sees the extras the editor put in.
		assertEquals(cls.getName(), req.intent.getComponent().getClassName());
		return start(cls, req.intent);
	}

	private static void handBack(UserZWTJ z, IntentForResult req, Activity s) {
		// Forwards whatever code and intent the screen set, including RESULT_CANCELED with no
		// data, and then settles so the editor's result handling has run.
		shadowOf(z).receiveResult(req.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		settle();
	}

	private static void locate(UserZWTJ z, IntentForResult req, String lat, String lng) {
		maploc m = screen(req, maploc.class);
		((android.widget.EditText) m.findViewById(R.id.edt_scr_a)).setText(lat);
		((android.widget.EditText) m.findViewById(R.id.edt_scr_b)).setText(lng);
		// Confirming writes maploc's result; handBack then delivers it to the editor.
		click(m, R.id.btn_scr_ok);
		handBack(z, req, m);
	}

	// ---------------------------------------------------------------- what a user does

	@Test
	public void notSignedInOpensSignInAndCloses() {
		// No signIn() or open() happened, so the editor redirects to UserLogin and finishes itself
		// at once.
		UserZWTJ z = start(UserZWTJ.class, new Intent());
		assertEquals(UserLogin.class.getName(), next(z).getComponent().getClassName());
		assertTrue(z.isFinishing());
	}

	@Test
	public void openingLoadsTheRecordAfterRetriesWithItsPaidState() throws Exception {
		// Signs in first because own() only redirects the domain and does not touch the user.
		signIn("13800000002", "abcdef");
		own(2, rec("1"));
		UserZWTJ z = start(UserZWTJ.class, new Intent());
		// Two 500 replies plus the good one: the editor retries a failed read until it succeeds,
		// here on the third try.
		assertEquals(3, reads);
		assertEquals("老客户推荐", z.txt_userzwtj_tjtext.getText().toString());
		assertEquals("开业", z.txt_userzwtj_class.getText().toString());
		assertTrue(z.chk_userzwtj_glaglng.isChecked());
		// With c_flag "1" the follow text and the open button show and the pay button is hidden.
		assertTrue(shown(z, R.id.txt_userzwtj_wxgz) && shown(z, R.id.btn_userzwtj_openwx) && !shown(z, R.id.btn_userzwtj_kt));
		assertTrue(z.txt_userzwtj_hint.getText().toString().contains("已开通"));
		// c_pic was loaded from its URL, while c_qunpic "0" left the second tile on its resource.
		assertTrue(pictured(z.imt_userzwtj_camera) && !pictured(z.imt_userzwtj_quncamera));
		// Nine failures is more than the editor's attempts, so the second open never gets the
		// record.
		fails = 9;
		reads = 0;
		start(UserZWTJ.class, new Intent());
		// The count is three again, so the editor gives up after three tries and shows the
		// read-failure toast.
		assertEquals(3, reads);
		assertEquals("网络异常，您的自我推荐信息读取失败，稍后再试！", toast());
		assertNoWorkerLeft(UserZWTJ.class);
	}

	@Test
	public void picturesFromCameraAndGalleryAreShownAndUploadedAndACancelChangesNothing() throws Exception {
		UserZWTJ z = open("zwtj-pics");
		IntentForResult cam = choose(z, R.id.imt_userzwtj_camera, 0);
		// The request code is asserted as it stands; each way of getting a picture uses its own
		// code, and the result is routed by it.
		assertEquals(1005, cam.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		// The JPEG is written at the EXTRA_OUTPUT path the editor chose, and the result below
		// carries no data, so the editor must read back the file it named.
		jpeg(new File(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(z).receiveResult(cam.intent, Activity.RESULT_OK, null);
		IntentForResult gal = choose(z, R.id.imt_userzwtj_quncamera, 1);
		assertEquals(1006, gal.requestCode);
		// The gallery request is a chooser whose wrapped intent is ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gal.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// A cancelled gallery pick must leave both tiles as they were, as the next assert checks.
		shadowOf(z).receiveResult(gal.intent, Activity.RESULT_CANCELED, null);
		settle();
		assertTrue(pictured(z.imt_userzwtj_camera) && !pictured(z.imt_userzwtj_quncamera));
		gallery(z, R.id.imt_userzwtj_quncamera);
		// Cancelling a second camera request must keep the picture already chosen for the other
		// tile.
		shadowOf(z).receiveResult(choose(z, R.id.imt_userzwtj_camera, 0).intent, Activity.RESULT_CANCELED, null);
		settle();
		assertTrue(pictured(z.imt_userzwtj_quncamera));
		z.txt_userzwtj_tjtext.setText("扫码加我");
		click(z, R.id.btn_userzwtj_save);
		String r = record("zwtj-pics");
		// Both local pictures were uploaded and their /upfile/ URLs saved in place of the original
		// values, in field order: picture, second picture, text.
		assertTrue(r, r.matches(".*<c_pic>" + ROOT + "/upfile/[^<]+</c_pic><c_qunpic>" + ROOT + "/upfile/[^<]+</c_qunpic><c_text>扫码加我<.*"));
	}

	@Test
	public void mutiPicSelectPictureReachesTheSave() throws Exception {
		UserZWTJ z = open("zwtj-muti");
		IntentForResult req = choose(z, R.id.imt_userzwtj_camera, 2);
		// MutiPicSelect is asked for a single picture through c_go_num.
		assertEquals(1007, req.requestCode);
		assertEquals(1, req.intent.getIntExtra("c_go_num", 0));
		MutiPicSelect m = screen(req, MutiPicSelect.class);
		// MutiPicSelect starts its own picker request; the test answers it with a select_result
		// list holding one real JPEG path.
		IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(1005, pick.requestCode);
		ArrayList<String> picked = new ArrayList<>(List.of(jpeg(new File(m.getCacheDir(), "picked.jpg")).getPath()));
		shadowOf(m).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		// Passes MutiPicSelect's own result back to the editor, which loads the picked path into
		// the tile.
		handBack(z, req, m);
		assertTrue(pictured(z.imt_userzwtj_camera));
		z.txt_userzwtj_tjtext.setText("多图选择");
		click(z, R.id.btn_userzwtj_save);
		assertTrue(record("zwtj-muti").matches(".*<c_pic>" + ROOT + "/upfile/[^<]+</c_pic>.*"));
	}

	@Test
	public void categoryThroughSelectTag() {
		UserZWTJ z = open("zwtj-tag");
		click(z, R.id.txt_userzwtj_class);
		IntentForResult req = shadowOf(z).getNextStartedActivityForResult();
		assertEquals(1003, req.requestCode);
		SelectTag t = screen(req, SelectTag.class);
		ListView lv = t.findViewById(R.id.lv_scr_list);
		// The loop has no bound, so if the item is missing, getItem throws instead of the test
		// hanging.
		int i = 0;
		while (!"开业庆典_开业".equals(lv.getAdapter().getItem(i))) i++;
		lv.performItemClick(null, i, i);
		handBack(z, req, t);
		// The item is "开业庆典_开业" but the field shows only the part after the underscore.
		assertEquals("开业", z.txt_userzwtj_class.getText().toString());
	}

	@Test
	public void locationThroughMaplocReachesTheSave() {
		// Needs a saved record so that the save below updates an existing one.
		saved("zwtj-loc");
		UserZWTJ z = open("zwtj-loc");
		click(z, R.id.img_userzwtj_glatlng);
		IntentForResult req = shadowOf(z).getNextStartedActivityForResult();
		assertEquals(1002, req.requestCode);
		// The default of 9 would show if the extra were missing; the editor sends 0.0 when it has
		// no coordinates yet.
		assertEquals(0.0, req.intent.getDoubleExtra("c_lat", 9), 0);
		locate(z, req, "31.23", "121.47");
		// A successful locate also ticks the checkbox.
		assertTrue(z.chk_userzwtj_glaglng.isChecked());
		click(z, R.id.btn_userzwtj_save);
		assertTrue(record("zwtj-loc").contains("<c_lat>31.23</c_lat><c_lng>121.47</c_lng>"));
	}

	@Test
	public void locationCheckboxNeedsALocationAndUncheckedSavesMinusZero() {
		saved("zwtj-flag");
		UserZWTJ z = open("zwtj-flag");
		// With no coordinates, ticking the box is refused with a toast and the box stays unticked.
		click(z, R.id.chk_userzwtj_glaglng);
		assertEquals("请先定位当前您的位置坐标！", toast());
		assertFalse(z.chk_userzwtj_glaglng.isChecked());
		// The refused tick also started maploc, so that request is read here and answered.
		locate(z, shadowOf(z).getNextStartedActivityForResult(), "30.5", "114.3");
		click(z, R.id.chk_userzwtj_glaglng);
		assertEquals("不记录当前您的位置坐标！", toast());
		click(z, R.id.chk_userzwtj_glaglng);
		assertEquals("记录当前您的位置坐标！", toast());
		// The fourth tap unticks the box again. The save then stores "-0" for both coordinates
		// instead of 30.5 and 114.3.
		click(z, R.id.chk_userzwtj_glaglng);
		click(z, R.id.btn_userzwtj_save);
		assertTrue(record("zwtj-flag").contains("<c_lat>-0</c_lat><c_lng>-0</c_lng>"));
	}

	@Test
	public void saveUnpaidOpensThePurchaseAndPaidReturnsOk() throws Exception {
		// c_flag "0" makes the record unpaid, so the save ends in the purchase screen.
		own(0, rec("0"));
		UserZWTJ z = open("zwtj-save");
		z.txt_userzwtj_tjtext.setText("新的推荐语");
		click(z, R.id.btn_userzwtj_save);
		// Lookaheads make the field order irrelevant. c_mode=2 marks an update of an existing
		// record, and the picture is posted unchanged because it came from the server and was
		// never re-uploaded.
		assertTrue(posts.get(0), posts.get(0).matches("(?=.*c_lb=21)(?=.*c_mode=2)(?=.*c_uid=zwtj-save)(?=.*c_text=新的推荐语)(?=.*c_pic=" + ROOT + "/img/qr.png).*"));
		Intent buy = next(z);
		assertEquals(UserAdDZ.class.getName(), buy.getComponent().getClassName());
		assertEquals(4, buy.getIntExtra("c_go_lb", 0));
		assertEquals("0", buy.getStringExtra("c_go_grade"));
		// The price passed is the app's c_cur_hyfy_cjjf value as it stands.
		assertEquals(app().c_cur_hyfy_cjjf, buy.getStringExtra("c_go_price"));
		assertTrue(z.isFinishing());
		// Only the record reply changes; the server keeps running for the reopened editor.
		rec = rec("1");
		z = open("zwtj-save");
		click(z, R.id.btn_userzwtj_save);
		assertEquals("保存成功！", toast());
		// For a paid record the save ends with RESULT_OK and closes the editor instead of opening
		// the purchase screen.
		assertEquals(Activity.RESULT_OK, shadowOf(z).getResultCode());
		assertTrue(z.isFinishing());
	}

	@Test
	public void saveFailuresShowTheirMessages() throws Exception {
		own(0, rec("0"));
		// The save reply "0" is taken as a failed save.
		answer = "0";
		UserZWTJ z = open("zwtj-fail");
		click(z, R.id.btn_userzwtj_save);
		assertEquals("对不起，保存失败！", toast());
		// With the server stopped the post cannot connect, which gives the generic load-error
		// string.
		own.stop(0);
		click(z, R.id.btn_userzwtj_save);
		assertEquals(z.getString(R.string.net_loaderror), toast());
		// With no active network the editor stops before sending, so posts still holds only the
		// first save.
		shadowOf((ConnectivityManager) z.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(z, R.id.btn_userzwtj_save);
		assertEquals(z.getString(R.string.net_message), toast());
		assertFalse(z.isFinishing());
		assertEquals(1, posts.size());
	}

	@Test
	public void saveNeedsTheQrPictureAndAText() throws Exception {
		UserZWTJ z = open("zwtj-check");
		z.txt_userzwtj_tjtext.setText("有推荐语");
		// The second tile's picture alone is not enough, even with a text.
		gallery(z, R.id.imt_userzwtj_quncamera);
		click(z, R.id.btn_userzwtj_save);
		assertEquals("请先上传二维码图片或自我推荐说明！", toast());
		gallery(z, R.id.imt_userzwtj_camera);
		// A one-character text is refused even with the main picture set, while the two-character
		// text below is accepted.
		z.txt_userzwtj_tjtext.setText("有");
		click(z, R.id.btn_userzwtj_save);
		assertEquals("请先上传二维码图片或自我推荐说明！", toast());
		// date_count 0 shows that neither refused save reached the server.
		assertTrue(record("zwtj-check").contains("<date_count>0</date_count>"));
		z.txt_userzwtj_tjtext.setText("有了");
		click(z, R.id.btn_userzwtj_save);
		assertTrue(record("zwtj-check").contains("<c_text>有了</c_text>"));
	}

	@Test
	public void modeIsNewWithoutARecord() throws Exception {
		// A reply with date_count 0 puts the editor in new-record mode: the pay button hidden and
		// the text empty.
		own(0, "<r><date_count>0</date_count></r>");
		UserZWTJ z = open("zwtj-new");
		assertFalse(shown(z, R.id.btn_userzwtj_kt));
		assertEquals("", z.txt_userzwtj_tjtext.getText().toString());
		gallery(z, R.id.imt_userzwtj_camera);
		z.txt_userzwtj_tjtext.setText("第一次推荐");
		click(z, R.id.btn_userzwtj_save);
		// c_mode=1 marks a new record, and the picture is uploaded first, so c_pic is an /upfile/
		// URL.
		assertTrue(posts.get(0), posts.get(0).matches("(?=.*c_mode=1)(?=.*c_pic=" + ROOT + "/upfile/).*"));
	}

	@Test
	public void payButtonOpensUserHyfwWhichLeavesTheUserUnpaid() {
		saved("zwtj-pay");
		UserZWTJ z = open("zwtj-pay");
		assertTrue(shown(z, R.id.btn_userzwtj_kt));
		click(z, R.id.btn_userzwtj_kt);
		IntentForResult req = shadowOf(z).getNextStartedActivityForResult();
		// The purchase request uses code 2000 and c_go_lb 4, the same value passed to UserAdDZ on
		// save.
		assertEquals(2000, req.requestCode);
		assertEquals(4, req.intent.getIntExtra("c_go_lb", 0));
		UserHyfw h = screen(req, UserHyfw.class);
		// Leaving UserHyfw by its return button gives no RESULT_OK, so the editor stays unpaid.
		click(h, R.id.btn_scr_return);
		handBack(z, req, h);
		assertTrue(shown(z, R.id.btn_userzwtj_kt) && !shown(z, R.id.btn_userzwtj_openwx));
		shadowOf(z).receiveResult(req.intent, Activity.RESULT_OK, null); // test only: a paid purchase
		assertTrue(!shown(z, R.id.btn_userzwtj_kt) && shown(z, R.id.btn_userzwtj_openwx) && shown(z, R.id.txt_userzwtj_wxgz));
	}

	@Test
	public void weChatButtonsCopyTheAccountAndOpenWeChat() throws Exception {
		own(0, rec("1"));
		UserZWTJ z = open("zwtj-wx");
		ClipboardManager cb = (ClipboardManager) z.getSystemService(Context.CLIPBOARD_SERVICE);
		click(z, R.id.txt_userzwtj_wxgz);
		// Tapping the follow text copies the account name and shows it in a dialog title.
		assertEquals("sampleacct", cb.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("提示：“sampleacct”已复制到剪切板中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The clipboard is emptied so the next check proves that the open button copies on its
		// own.
		cb.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
		click(z, R.id.btn_userzwtj_openwx);
		assertEquals("sampleacct", cb.getPrimaryClip().getItemAt(0).getText().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		// The negative button launches the chat app's launcher activity named here.
		assertEquals("com.tencent.mm.ui.LauncherUI", next(z).getComponent().getClassName());
	}

	@Test
	public void helpPagesOpenInCoopwebmain() {
		// The help URLs below are built from these loaded settings, so they must be in place
		// before the editor opens.
		app().readwebauyousetdatatoxml(app().readwebauyousetdata());
		UserZWTJ z = open("zwtj-help");
		click(z, R.id.btn_userzwtj_smcjjf);
		Intent i = next(z);
		assertEquals(ROOT + "/help/cjjf.asp?c_ktjf=0&user=zwtj-help", i.getStringExtra("c_cur_url"));
		coopwebmain w = start(coopwebmain.class, i);
		// coopwebmain loads exactly the c_cur_url it was given.
		assertEquals(i.getStringExtra("c_cur_url"), shadowOf((WebView) w.findViewById(R.id.wv_scr_web)).getLastLoadedUrl());
		click(z, R.id.btn_userzwtj_cjjfdy);
		assertEquals(ROOT + "/mpmob/jfdy.asp?c_lm=wsapp&user=zwtj-help", next(z).getStringExtra("c_cur_url"));
		click(z, R.id.btn_userzwtj_zjdy);
		assertEquals(ROOT + "/mpmob/hytj.asp?c_lm=wsapp&user=zwtj-help", next(z).getStringExtra("c_cur_url"));
	}

	@Test
	public void previewShowsThePageAndItsJsAlert() throws Exception {
		UserZWTJ z = open("zwtj-show");
		z.txt_userzwtj_tjtext.setText("看看");
		click(z, R.id.btn_userzwtj_show);
		assertEquals("请看下面的预览效果！", toast());
		// Preview hides the hint text so the page below can show.
		assertFalse(shown(z, R.id.txt_userzwtj_hint));
		WebView wv = z.findViewById(R.id.wv_userzwtj);
		// The text is UTF-8 percent-encoded into txt; the empty picture, name and qunpic values
		// still appear as empty parameters.
		assertEquals(ROOT + "/mpmob/hytj.asp?mode=1&user=zwtj-show&userpic=&name=&txt=%E7%9C%8B%E7%9C%8B&pic=&qunpic=", shadowOf(wv).getLastLoadedUrl());
		boolean[] confirmed = {false};
		// The alert is raised directly on the preview's chrome client; the JsResult's receiver
		// records whether the page's alert was confirmed.
		shadowOf(wv).getWebChromeClient().onJsAlert(wv, "", "预览提示", new JsResult(r -> confirmed[0] = true));
		assertEquals("预览提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog's positive button is what confirms the JsResult.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(confirmed[0]);
	}

	@Test
	public void backAsksBeforeLeaving() {
		UserZWTJ z = open("zwtj-back");
		// The key must go down and then up: the editor reacts to the full press with a dialog
		// rather than finishing.
		z.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		z.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(z.isFinishing());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(z.isFinishing());
		// The return button asks through the same dialog; only its positive button finishes the
		// editor.
		click(z, R.id.btn_userzwtj_return);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(z.isFinishing());
	}
}
