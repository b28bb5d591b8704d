package com.ixvevio.ws;

import android.os.Bundle;
import android.widget.EditText;

//位置：修改带入的c_lat/c_lng，确定写入LatLngText的dw_lat/dw_lng，RESULT_OK
public class maploc extends pubscreen {
	protected String title() { return "位置"; }
	protected int layout() { return R.layout.scr_input; }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText la = findViewById(R.id.edt_scr_a), ln = findViewById(R.id.edt_scr_b);
		la.setHint("纬度");
		ln.setHint("经度");
		la.setText("" + (float) getIntent().getDoubleExtra("c_lat", 0));//调用方由float转入
		ln.setText("" + (float) getIntent().getDoubleExtra("c_lng", 0));
		findViewById(R.id.btn_scr_ok).setOnClickListener(v -> {
			getSharedPreferences("LatLngText", 0).edit().putString("dw_lat", la.getText().toString().trim())
				.putString("dw_lng", ln.getText().toString().trim()).commit();
			setResult(RESULT_OK);
			finish();
		});
	}
}
