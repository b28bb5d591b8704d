package com.ixvevio.ws;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class WSMainTest extends AppTestBase {
	@Test
	public void startLoadsSettingsAndShowsSignedInUser() {
		signIn("13800000001", "123456");
		WSMain main = start(WSMain.class, new Intent());
		assertEquals(1, app().c_cur_auyouset);
		assertTrue(((TextView) main.findViewById(R.id.txt_wsmain_hzqq)).getText().toString().contains("800012345"));
		assertEquals("张三", ((TextView) main.findViewById(R.id.txt_wsmain_user)).getText().toString());
	}
}
