/*
 * Runs the dial screen by hand under Robolectric, taking the account and keys from system
 * properties and printing what the call screen ends up showing. It also holds the helpers the
 * tests share: click and text find a view by string id through MResource, and await opens the
 * requested CallActivity.
 */
package com.zentalio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zentalio.utils.MResource;
import com.zentalio.utils.ZentaLioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays Android and the embedding app, no more. Not a test; run it with
 * mvn -q test -Dtest=Launch -Durl=… -Duid=… -Dpwd=… -Dkeys=…  (D in keys presses delete)
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		ZentaLioInfo.callUrl = System.getProperty("url");
		ZentaLioInfo.uid = System.getProperty("uid");
		ZentaLioInfo.pwd = System.getProperty("pwd");
		BackDialActivity dial = Robolectric.setupActivity(BackDialActivity.class);
		// Each character names a button. D presses delete, and any other character is appended to
		// cpt_number_ib, so 5 presses cpt_number_ib5.
		for (char key : System.getProperty("keys", "").toCharArray()) {
			click(dial, key == 'D' ? "cpt_number_ibDel" : "cpt_number_ib" + key);
		}
		System.out.println("number: " + text(dial, "tv_number"));
		click(dial, "cpt_number_ibCall");
		CallActivity call = await(dial);
		System.out.println("name: " + text(call, "tv_name") + "\nnumber: " + text(call, "tv_phone")
				+ "\nmessage: " + text(call, "tv_desc") + "\nclosed: " + call.isFinishing());
	}

	static void click(Activity activity, String id) {
		activity.findViewById(MResource.getIdByName(activity, "id", id)).performClick();
	}

	static String text(Activity activity, String id) {
		return ((TextView) activity.findViewById(MResource.getIdByName(activity, "id", id))).getText().toString();
	}

	/** Starts the CallActivity that from asked for and waits up to ten seconds for its answer. */
	static CallActivity await(Activity from) throws InterruptedException {
		// The activity is built from the Intent the dial screen started, because Robolectric
		// records started intents without launching them.
		CallActivity call = Robolectric.buildActivity(CallActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		// Polls 200 times at 50 ms, about ten seconds, running queued main-looper work each round.
		// It stops once tv_desc has text or the screen is finishing. On timeout the screen is
		// returned as it is.
		for (int i = 0; i < 200 && text(call, "tv_desc").isEmpty() && !call.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		return call;
	}
}
