package com.zalvorix.loveshop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvorix.loveshop.host.MediaScan;
import com.zalvorix.loveshop.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Not a test (its name is not among surefire's includes): starts the backend replacement on
 * 127.0.0.1 (-Dhttp.proxyPort, 18181 unless set) as the app's HTTP proxy, starts the manifest's
 * LAUNCHER activity (or -Dlaunch.activity) in Robolectric, runs the main looper for
 * -Dlaunch.seconds and prints the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		int port = Integer.getInteger("http.proxyPort", 18181);
		BackendServer server = BackendServer.start(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.out.println("[launcher] backend replacement on 127.0.0.1:" + server.port());
		MediaScan.register();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String name = System.getProperty("launch.activity", "");
		if (name.isEmpty()) {
			name = intent.getComponent().getClassName();
		} else {
			intent = new Intent(app, Class.forName(name));
		}
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		long end = System.currentTimeMillis() + 1000L * Long.getLong("launch.seconds", 3L);
		do {
			// the paused looper's clock moves with real time, so delayed work and answers run
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		Activity shown = activity;
		Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		while (next != null) {
			System.out.println("[launcher] started " + next.getComponent().getClassName());
			next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("[launcher] screen of " + shown.getClass().getName());
		dump(shown.getWindow().getDecorView(), "");
		server.stop();
	}

	static void dump(View v, String indent) {
		String id = v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f
				? v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		String shown = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
		System.out.println("[launcher] " + indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + shown);
		if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), indent + "  ");
			}
		}
	}

	/** Entry point for exec-maven-plugin (mvn test-compile exec:exec@launch). */
	public static void main(String[] args) {
		Result r = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
