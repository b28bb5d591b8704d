/*
 * Base activity for simple screens. Subclasses supply a title and may swap the layout or add a
 * note, and onCreate wires up whichever common views the layout contains. The return button
 * finishes the activity. An extras text view lists the note followed by every intent extra, sorted
 * by key, and a web view loads the c_cur_url extra inside the screen.
 */
package com.ixvevio.ws;

import java.io.ByteArrayInputStream;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

//公共画面：无标题栏，返回按钮，标题，打开时带入的参数（网页画面显示c_cur_url）
public abstract class pubscreen extends Activity {
	protected abstract String title();
	protected int layout() { return R.layout.scr_simple; }
	protected String note() { return ""; }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题栏
		super.onCreate(savedInstanceState);
		setContentView(layout());
		findViewById(R.id.btn_scr_return).setOnClickListener(v -> finish());//返回按钮
		((TextView) findViewById(R.id.txt_scr_title)).setText(title());
		TextView extras = findViewById(R.id.txt_scr_extras);
		// Layouts without these views are allowed: findViewById then returns null and the step is
		// skipped.
		if (extras != null) {
			String s = note();
			Bundle b = getIntent().getExtras();
			// The TreeSet sorts the keys so the listing is stable. For example, extras b=2 and a=1
			// print as "a=1\nb=2\n" after the note.
			if (b != null) for (String k : new TreeSet<String>(b.keySet())) s += k + "=" + b.get(k) + "\n";
			extras.setText(s);
		}
		WebView web = findViewById(R.id.wv_scr_web);
		if (web != null) {
			web.getSettings().setJavaScriptEnabled(true);
			web.setWebViewClient(new WebViewClient());//链接在本画面打开
			web.loadUrl(str("c_cur_url"));
		}
	}
	protected pubapplication app() { return (pubapplication) getApplication(); }
	/**
	 * A missing extra reads as "", so loadUrl gets an empty string rather than null when c_cur_url
	 * is absent.
	 */
	protected String str(String k) { String s = getIntent().getStringExtra(k); return s == null ? "" : s; }
	static Element xml(String s) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes("UTF-8"))).getDocumentElement();
	}
	/**
	 * Returns the text of the first element named n below e. That element must exist and have a
	 * child node.
	 */
	static String tag(Element e, String n) { return e.getElementsByTagName(n).item(0).getFirstChild().getNodeValue(); }
}
