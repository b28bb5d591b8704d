package com.ixvevio.ws;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubcontacts.StubContactsProvider;
import stubserver.StubWebServer;

/**
 * The README's start: the host's part and no more. Starts the stand-in web server, lets Robolectric
 * create pubapplication from the manifest, launches the LAUNCHER activity (or -Dscreen=Name), lets it
 * load from the server and writes target/screen-Name.png. -Dlogin=account:password first signs in on the
 * app's sign-in screen, as its user would. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class AppStart {
	@Test
	public void start() throws Exception {
		StubWebServer server = StubWebServer.start(8086);
		Robolectric.setupContentProvider(StubContactsProvider.class, "com.android.contacts");
		String login = System.getProperty("login", "");
		if (login.contains(":")) {
			Activity signIn = Robolectric.buildActivity(UserLogin.class).setup().get();
			((android.widget.EditText) signIn.findViewById(R.id.edt_scr_a)).setText(login.substring(0, login.indexOf(':')));
			((android.widget.EditText) signIn.findViewById(R.id.edt_scr_b)).setText(login.substring(login.indexOf(':') + 1));
			signIn.findViewById(R.id.btn_scr_ok).performClick();
			idle();
		}
		String screen = System.getProperty("screen", "");
		Intent intent;
		if (screen.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
			intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		} else {
			intent = new Intent().setClassName("com.ixvevio.ws", screen.startsWith("com.") ? screen : "com.ixvevio.ws." + screen);
			if (screen.equals("ListmainJF")) intent.putExtra("c_in_type", "1"); // what each screen's starter would pass
			if (screen.equals("RenWuAdd")) intent.putExtra("c_in_type", 0);
			if (screen.equals("RenWuGJAdd")) intent.putExtra("c_go_rwid", "1001").putExtra("c_go_user", "13800000002").putExtra("c_go_price", "1");
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String name = intent.getComponent().getShortClassName().replaceFirst("^\\.", "");
		try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/screen-" + name + ".png");
		server.stop();
	}

	/** Lets the screens' own worker threads post back to the main looper. */
	private static void idle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		}
	}
}
