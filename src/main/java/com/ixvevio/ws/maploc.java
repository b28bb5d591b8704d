/*
 * Lets the user edit a latitude and longitude pair in the two-field input layout. On confirm it
 * saves both as trimmed, unchecked strings to SharedPreferences.
 */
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
		final EditText lat = findViewById(R.id.edt_scr_a), lng = findViewById(R.id.edt_scr_b);
		lat.setHint("纬度");
		lng.setHint("经度");
		// Missing extras show 0. Casting to float prints a float value passed in as a double
		// briefly, for example 31.2304 instead of 31.230400085449219.
		lat.setText("" + (float) getIntent().getDoubleExtra("c_lat", 0));//调用方由float转入
		lng.setText("" + (float) getIntent().getDoubleExtra("c_lng", 0));
		findViewById(R.id.btn_scr_ok).setOnClickListener(v -> {
			// commit writes synchronously before finish, so the values are stored by the time the
			// caller receives the result.
			getSharedPreferences("LatLngText", MODE_PRIVATE).edit().putString("dw_lat", lat.getText().toString().trim())
				.putString("dw_lng", lng.getText().toString().trim()).commit();
			setResult(RESULT_OK);
			finish();
		});
	}
}
