/*
 * Reuses the two-field input layout with the second field hidden. The button hands the typed code
 * back through the application object.
 */
package com.ixvevio.ws;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

//兑换优惠券：输入的兑换码放入c_cur_web_imgurl，RESULT_OK
public class UserYHQList extends pubscreen {
	protected String title() { return "兑换优惠券"; }
	protected int layout() { return R.layout.scr_input; }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText e = findViewById(R.id.edt_scr_a);
		e.setHint("请输入兑换码");
		findViewById(R.id.edt_scr_b).setVisibility(View.GONE);
		findViewById(R.id.btn_scr_ok).setOnClickListener(v -> {
			// Trimmed text is stored with no check, so an empty entry also returns RESULT_OK.
			app().c_cur_web_imgurl = e.getText().toString().trim();
			setResult(RESULT_OK);
			finish();
		});
	}
}
