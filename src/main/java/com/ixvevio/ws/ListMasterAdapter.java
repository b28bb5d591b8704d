/*
 * Backs a list of users that each have a check box. addJFListListView appends ListViewModel rows
 * and clean empties them. getView fills a listmaster_row with each row's avatar and name. The
 * checked flags are not kept in the rows but in the application's checkedMap, keyed by row
 * position, so they are read fresh on every bind and outlive view recycling.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the fan-adding list (ListmainJF): one row per user, avatar plus the name in a
 * CheckedTextView whose check state comes from pubapplication.checkedMap.
 */
public class ListMasterAdapter extends BaseAdapter {
	private final Activity act;
	private final pubapplication app;
	private final List<ListViewModel> rows = new ArrayList<ListViewModel>();

	// 只用到 act 和 app，其余参数不需要
	public ListMasterAdapter(Object a, Activity act, ListView lv, Object d, View loadshow, String s, int screenWidth, pubapplication app) {
		this.act = act;
		this.app = app;
	}

	/** Adds one user row (type 14 is the only row type; page is not needed). */
	public void addJFListListView(int type, String c_uid, String c_username, String c_userpic, String c_sex,
			String c_pic, String c_mob, String c_ws, int page) {
		ListViewModel m = new ListViewModel();
		// The mobile number becomes the row id; c_uid, c_sex and page are not stored.
		m.list_model_id = c_mob;
		m.list_model_username = c_username;
		m.list_model_userpic = c_userpic;
		m.list_model_pic = c_pic;
		m.list_model_isfs = c_ws;
		rows.add(m);
	}

	public void clean() {
		rows.clear();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A row is inflated only when there is no recycled view. The code below sets the image,
		// text and check state on every bind, so values from a recycled row never show.
		if (v == null) {
			v = act.getLayoutInflater().inflate(R.layout.listmaster_row, parent, false);
		}
		ListViewModel m = rows.get(position);
		ImageView iv = v.findViewById(R.id.img_listmainviewrw);
		// An empty avatar path skips the loader and shows the default person image directly.
		if (m.list_model_userpic.length() > 0) {
			ImageManager2.from(act).displayImage(iv, m.list_model_userpic, R.drawable.no_person_c, 60, 60, 1, 1);
		} else {
			iv.setImageResource(R.drawable.no_person_c);
		}
		CheckedTextView chk = v.findViewById(R.id.chk_listmainviewrw);
		chk.setText(m.list_model_username);
		// A position that has never been toggled has no entry, so null counts as unchecked.
		Boolean checked = app.checkedMap.get(position);
		chk.setChecked(checked != null && checked);
		return v;
	}
}
