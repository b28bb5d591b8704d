package com.ixvevio.ws;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import static org.junit.Assert.assertFalse;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubcontacts.StubContactsProvider;
import stubserver.StubWebServer;

/** Runs the app as the host would: the stand-in server on the app's setting, the contacts provider registered. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@BeforeClass
	public static void startServer() {
		StubWebServer.start(8086);
	}

	@Before
	public void registerContacts() {
		Robolectric.setupContentProvider(StubContactsProvider.class, "com.android.contacts");
	}

	/** Closes this test's databases: one left to the finalizer trips the screens' StrictMode penaltyDeath. */
	@After
	public void closeDatabases() {
		app().pub_mOpenHelper.close();
		ContentProviderClient contacts = app().getContentResolver().acquireContentProviderClient("com.android.contacts");
		contacts.getLocalContentProvider().shutdown();
		contacts.close();
	}

	protected static pubapplication app() {
		return (pubapplication) RuntimeEnvironment.getApplication();
	}

	/** Lets the screens' worker threads finish and their posts to the main looper run. */
	protected static void settle() {
		for (int i = 0; i < 15; i++) {
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				return;
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Signs in through the app's own sign-in screen, as a user would. */
	protected static void signIn(String user, String pass) {
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.edt_scr_a)).setText(user);
		((android.widget.EditText) login.findViewById(R.id.edt_scr_b)).setText(pass);
		login.findViewById(R.id.btn_scr_ok).performClick();
		settle();
	}

	/** Fails while a worker thread that the screen started is still alive: a finished job leaves none. */
	protected static void assertNoWorkerLeft(Class<?> screen) throws InterruptedException {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement f : e.getValue())
				if (f.getClassName().startsWith(screen.getName() + "$")) {
					e.getKey().join(2000);
					assertFalse(e.getKey() + " still runs " + f, e.getKey().isAlive());
				}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	protected static Intent next(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
