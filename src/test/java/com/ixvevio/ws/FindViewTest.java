/*
 * Drives FindView under Robolectric and checks which screen each entry and footer tab starts, with
 * what URL, extras or flags. A second test checks that every entry only toasts the network message
 * when no network is active. A third checks that two back presses finish the activity and kill the
 * process. The tap and cls helpers are shared with other tests through static import.
 */
package com.ixvevio.ws;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class FindViewTest extends AppTestBase {
	static final String ROOT = "http://127.0.0.1:8086";

	/** Taps a view (no worker threads behind it) and returns the started intent, or null. */
	static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next(a);
	}

	static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void entriesAndFooterOpenTheirScreens() throws Exception {
		// The pipe-delimited flag decides which footer tabs are shown. Here wz, rw and my are set,
		// so the fx tab is expected to stay hidden.
		app().c_cur_dhcd_flag = "|wz||rw||my|";
		FindView v = start(FindView.class, new Intent());
		assertEquals(ListmainMP.class.getName(), cls(tap(v, R.id.lay_findview_mp)));
		assertEquals(ListmainHD.class.getName(), cls(tap(v, R.id.lay_findview_hd)));
		Intent web = tap(v, R.id.lay_findview_item);
		assertEquals(coopwebmain.class.getName(), cls(web));
		assertEquals(ROOT + "/item/", web.getStringExtra("c_cur_url"));
		assertEquals(0, web.getIntExtra("c_share", 1));
		assertEquals(ListmainMy.class.getName(), cls(tap(v, R.id.lay_findview_myfb)));
		assertEquals(UserLogin.class.getName(), cls(tap(v, R.id.lay_findview_feng)));
		// Before sign-in the feng entry leads to UserLogin. After sign-in the same entry opens a
		// page whose URL carries the user, the URL-encoded name, a target path and a check value.
		signIn("13800000001", "123456");
		String url = tap(v, R.id.lay_findview_feng).getStringExtra("c_cur_url");
		// The expected c_ac is computed as MD5.lowMD5 does it: MD5 over a fixed prefix followed by
		// the account, as 32 lowercase hex digits.
		String ac = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("LOGIN_SALT_PLACEHOLDER13800000001".getBytes("UTF-8"))));
		assertTrue(url, url.startsWith(ROOT + "/user/chkmg.asp?user=13800000001&c_name=%E5%BC%A0%E4%B8%89&c_sex="));
		assertTrue(url, url.endsWith("&touser=&c_url=/choujiang/&c_ac=" + ac));

		assertFalse(shown(v, R.id.lay_findview_foot_fx));
		assertTrue(shown(v, R.id.lay_findview_foot_wz) && shown(v, R.id.lay_findview_foot_rw) && shown(v, R.id.lay_findview_foot_my));
		Intent tab = tap(v, R.id.lay_findview_foot_wz);
		assertEquals(Listmain.class.getName(), cls(tab));
		// The Listmain tab reuses an existing instance by bringing it to the front instead of
		// stacking a new one.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, tab.getFlags());
		assertEquals(ListmainRW.class.getName(), cls(tap(v, R.id.lay_findview_foot_rw)));
		assertEquals(UserMain.class.getName(), cls(tap(v, R.id.lay_findview_foot_my)));
	}

	@Test
	public void offlineEntriesOnlyToast() {
		signIn("13800000001", "123456");
		FindView v = start(FindView.class, new Intent());
		// The network is cleared only after the screen has loaded, so each tap fails the
		// connectivity check at click time.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int id : new int[] { R.id.lay_findview_mp, R.id.lay_findview_hd, R.id.lay_findview_item, R.id.lay_findview_feng }) {
			// Resetting the toasts makes each pass assert the toast from its own tap and not an
			// earlier one.
			ShadowToast.reset();
			assertNull(tap(v, id));
			assertEquals(v.getString(R.string.net_message), toast());
		}
	}

	@Test
	public void backTwiceExits() {
		FindView v = start(FindView.class, new Intent());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only toasts the quit message. The second press, sent without idling in
		// between, finishes the screen and kills the process.
		v.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(v.getString(R.string.quit_message), toast());
		assertFalse(v.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
		v.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(v.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}
}
