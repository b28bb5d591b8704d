/*
 * Lists the tags found in the pipe-separated c_wcj_sortmenu_soutag string. If that string yields
 * nothing, a background thread reads tags from the server and appends them on the UI thread. A tap
 * stores the chosen tag in SharedPreferences and returns RESULT_OK.
 */
package com.ixvevio.ws;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

//选择标签：列出c_wcj_sortmenu_soutag（为空时向服务器读取），点选的标签写入SelectTagText的tag_text，RESULT_OK
public class SelectTag extends pubscreen {
	protected String title() { return "选择标签"; }
	/**
	 * This is the adapter's backing list, so it must change only on the UI thread and be followed
	 * by notifyDataSetChanged.
	 */
	private final ArrayList<String> tags = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = findViewById(R.id.lv_scr_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tags);
		list.setAdapter(adapter);
		add(app().c_wcj_sortmenu_soutag);
		// The network read and XML parsing run off the UI thread. Any exception leaves s empty,
		// and the list stays empty.
		if (tags.isEmpty()) new Thread(() -> {
			String s = "";
			try {
				Element root = xml(app().readwebztmbdata(app().c_pub_cur_user, "", "1", "", "", "", "", "20", "1", ""));
				NodeList lists = root.getElementsByTagName("lists");
				for (int i = 0; i < lists.getLength(); i++) {
					Element e = (Element) lists.item(i);
					String t = tag(e, "c_tag"), st = tag(e, "c_showtag");
					// Only entries with c_lana 1 are kept. A c_showtag of 0, or one equal to the
					// tag, gives just the tag; otherwise the result is showtag_tag. For example,
					// showtag A with tag b adds A_b|.
					if (tag(e, "c_lana").equals("1")) s += (st.equals("0") || st.equals(t) ? "" : st + "_") + t + "|";
				}
			} catch (Exception e) {
			}
			final String f = s;
			// add touches the adapter, so it is posted back to the UI thread.
			runOnUiThread(() -> add(f));
		}).start();
		list.setOnItemClickListener((p, w, i, id) -> {
			String t = tags.get(i);//格式：显示名_标签
			// indexOf must be greater than 0 to split, so A_b stores b, while _b, whose underscore
			// is first, is stored whole. commit writes the value before finish.
			getSharedPreferences("SelectTagText", MODE_PRIVATE).edit().putString("tag_text", t.indexOf("_") > 0 ? t.substring(t.indexOf("_") + 1) : t).commit();
			setResult(RESULT_OK);
			finish();
		});
	}
	private void add(String s) {
		// Splits on a literal pipe. The empty pieces left by leading, trailing or doubled pipes
		// are skipped.
		for (String e : s.split("\\|")) if (e.length() > 0) tags.add(e);
		adapter.notifyDataSetChanged();
	}
}
