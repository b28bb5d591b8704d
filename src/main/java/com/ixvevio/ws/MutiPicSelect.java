/*
 * Opens the image selector library and waits for its result. The chosen paths then replace the
 * current user's earlier rows in tmp_xcpic, and the screen finishes with RESULT_OK. A cancelled
 * pick, or one that returns no data, finishes with RESULT_CANCELED.
 */
package com.ixvevio.ws;

import java.util.ArrayList;

import com.ixvevio.imgselect.utils.ImageSelector;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

//多图选择：最多c_go_num张，路径按顺序存入tmp_xcpic（当前用户），RESULT_OK
public class MutiPicSelect extends pubscreen {
	protected String title() { return str("c_go_title").length() > 0 ? str("c_go_title") : "图片选择"; }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when the activity is recreated, so a rotation does not start a second picker.
		if (savedInstanceState == null) {
			// Without a c_go_num extra, one image is allowed and single mode is used.
			int n = getIntent().getIntExtra("c_go_num", 1);
			ImageSelector.builder().useCamera(false).setSingle(n == 1).canPreview(true).setMaxSelectCount(n).start(this, 1005);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		ArrayList<String> list = data.getStringArrayListExtra("select_result");
		String user = app().c_pub_cur_user;
		SQLiteDatabase db = app().pub_mOpenHelper.getWritableDatabase();
		// The user's old rows are deleted first, so the table holds only the latest selection.
		db.execSQL("delete from tmp_xcpic where cuid=?", new Object[] { user });
		// iDesc keeps the pick index, so three picks are stored with 0, 1 and 2.
		for (int i = 0; i < list.size(); i++)
			db.execSQL("insert into tmp_xcpic (cuid,cpicpath,iDesc,cdate) values(?,?,?,?)", new Object[] { user, list.get(i), i, app().GetNowDate(2) });
		setResult(RESULT_OK);
		finish();
	}
}
