/*
 * Robolectric tests of the Addhome entry screen. Each tile must start its screen with the expected
 * extras, and the fifth tile only shows a toast without starting anything. The return buttons of
 * Addhome and of the terms page must both finish their activity.
 */
package com.ixvevio.ws;

import static com.ixvevio.ws.FindViewTest.cls;
import static com.ixvevio.ws.FindViewTest.tap;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;

public class AddhomeTest extends AppTestBase {

	@Test
	public void entriesOpenTheirScreensAndReturnCloses() {
		Addhome a = start(Addhome.class, new Intent());
		assertEquals(ListmainMy.class.getName(), cls(tap(a, R.id.img_addhome_myfb)));
		Intent baike = tap(a, R.id.tlay_addhome_b2);
		assertEquals(BaikeAdd.class.getName(), cls(baike));
		// The two add screens expect c_in_type in different forms: a string here, and an int for
		// the task screen below.
		assertEquals("1", baike.getStringExtra("c_in_type"));
		assertEquals(HuodongAdd.class.getName(), cls(tap(a, R.id.tlay_addhome_b3)));
		Intent renwu = tap(a, R.id.tlay_addhome_b4);
		assertEquals(RenWuAdd.class.getName(), cls(renwu));
		assertEquals(0, renwu.getIntExtra("c_in_type", -1));
		// A null intent means no activity was started.
		assertNull(tap(a, R.id.tlay_addhome_b5));
		assertEquals("对不起，目前招商项目只能在电脑上发布！", toast());
		tap(a, R.id.btn_addhome_return);
		assertTrue(a.isFinishing());
	}

	@Test
	public void termsPageReturnCloses() {
		TermofService t = start(TermofService.class, new Intent());
		assertNotNull(t.findViewById(R.id.btn_termofservice_return));
		tap(t, R.id.btn_termofservice_return);
		assertTrue(t.isFinishing());
	}
}
