/*
 * Covers handing in work for a task: closing when not signed in or when the task id is empty, up
 * to three pictures revealed one slot at a time and uploaded on save, and the result of the post.
 * It reuses RenWuAddTest's static helpers and the same server store, looking posts up by their
 * hand-in text.
 */
package com.ixvevio.ws;

import static com.ixvevio.ws.RenWuAddTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;

import java.util.Map;

public class RenWuGJAddTest extends AppTestBase {
	private static Intent work(String id) {
		// Extras a task page would pass: the task id, a second user and a price.
		return new Intent().putExtra("c_go_rwid", id).putExtra("c_go_user", "13800000002").putExtra("c_go_price", "0.5");
	}

	private static RenWuGJAdd open() {
		signIn("13800000001", "123456");
		return start(RenWuGJAdd.class, work("1001"));
	}

	private static void handIn(RenWuGJAdd a, String text) {
		put(a, R.id.txt_renwugjadd_gjtext, text);
		click(a, R.id.btn_renwugjadd_save);
	}

	@Test
	public void notSignedInOrMissingExtraCloses() {
		// Without signIn the screen redirects to login and finishes.
		RenWuGJAdd a = start(RenWuGJAdd.class, work("1001"));
		assertEquals(UserLogin.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		signIn("13800000001", "123456");
		// After sign-in, an empty task id alone is enough to close with a toast.
		a = start(RenWuGJAdd.class, work(""));
		assertEquals("参数错误，无法提交稿件！", toast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void threePicturesUploadedOnSave() throws Exception {
		RenWuGJAdd a = open();
		app().alioss_uploadfs = "1";
		app().readaliyunsts();
		// The second and third slots appear only after the slot before them holds a picture.
		assertFalse(shown(a, R.id.lay_renwugjadd_pic2));
		pick(a, R.id.imt_renwugjadd_camera, jpeg("w1.jpg"));
		assertTrue(shown(a, R.id.lay_renwugjadd_pic2));
		assertFalse(shown(a, R.id.lay_renwugjadd_pic3));
		pick(a, R.id.imt_renwugjadd_camera2, jpeg("w2.jpg"));
		assertTrue(shown(a, R.id.lay_renwugjadd_pic3));
		pick(a, R.id.imt_renwugjadd_camera3, jpeg("w3.jpg"));
		handIn(a, "三张截图");
		Map<String, String> p = posted("c_rwtext", "三张截图");
		String pic1 = p.get("c_rwpic"), pic2 = p.get("c_rwpic2"), pic3 = p.get("c_rwpic3");
		assertTrue(pic1, pic1.startsWith(ROOT + "/upload/13800000001/"));
		// Each picture gets its own URL.
		assertNotEquals(pic1, pic2);
		assertNotEquals(pic2, pic3);
		// Each URL serves back the 64-pixel-wide JPEG.
		for (String u : new String[]{pic1, pic2, pic3}) assertEquals(64, fetch(u).getWidth());

		app().alioss_uploadfs = "0"; // the server's upload, unreachable; the hand-in's own domain answers
		app().c_cur_hdshow_domain = ROOT;
		app().c_pub_webdomain_m = "http://127.0.0.1:1";
		a = start(RenWuGJAdd.class, work("1001"));
		pick(a, R.id.imt_renwugjadd_camera, jpeg("w4.jpg"));
		handIn(a, "坏图稿件");
		// A failed picture upload stops the hand-in: nothing is posted and the screen stays open.
		assertEquals("作务截图上传失败！请稍等再试。", toast());
		assertNull(posted("c_rwtext", "坏图稿件"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void handInChecksTextAndTellsResult() throws Exception {
		RenWuGJAdd a = open();
		handIn(a, "");
		assertEquals("请先输入您完成任务的稿件内容！", toast());
		handIn(a, "完成稿件");
		assertEquals("稿件提交成功！", toast());
		assertTrue(a.isFinishing());
		Map<String, String> p = posted("c_rwtext", "完成稿件");
		assertEquals("1001", p.get("c_rwid"));
		// With no picture picked, the post carries an empty picture field.
		assertEquals("", p.get("c_rwpic"));

		app().c_cur_hdshow_domain = "http://127.0.0.1:1";
		a = start(RenWuGJAdd.class, work("1002"));
		handIn(a, "失败稿件");
		// The failure toast ends with the error marker from the failed request.
		assertEquals("稿件提交失败！请检查您提交的内容是否有误！错误代码：http_error_400", toast());
		assertFalse(a.isFinishing());
		assertNoWorkerLeft(RenWuGJAdd.class);
	}
}
