/*
 * Drives the dial screen through its buttons under Robolectric. It checks the typed number, the
 * Intent that opens CallActivity, and that back closes both screens. Views are reached by string
 * id through Launch.click and Launch.text. The account on ZentaLioInfo is set before calling,
 * because its static fields carry over from test to test.
 */
package com.zentalio;

import static com.zentalio.Launch.click;
import static com.zentalio.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zentalio.utils.ZentaLioInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackDialActivityTest {

	private BackDialActivity dial;

	@Before
	public void open() {
		dial = Robolectric.setupActivity(BackDialActivity.class);
	}

	@Test
	public void eachKeyAddsItsDigit() {
		for (int i = 0; i < 10; i++) {
			click(dial, "cpt_number_ib" + i);
		}
		assertEquals("0123456789", text(dial, "tv_number"));
	}

	@Test
	public void deleteDropsTheLastDigitAndIgnoresAnEmptyNumber() {
		// Delete on an empty number must leave it empty rather than fail.
		click(dial, "cpt_number_ibDel");
		assertEquals("", text(dial, "tv_number"));
		click(dial, "cpt_number_ib1");
		click(dial, "cpt_number_ib3");
		click(dial, "cpt_number_ib8");
		click(dial, "cpt_number_ibDel");
		assertEquals("13", text(dial, "tv_number"));
	}

	@Test
	public void callOpensTheCallScreenWithTheTypedNumberAndAccount() {
		ZentaLioInfo.callUrl = "http://localhost/dial";
		ZentaLioInfo.uid = "1001";
		ZentaLioInfo.pwd = "secret";
		click(dial, "cpt_number_ib5");
		click(dial, "cpt_number_ibCall");
		Intent it = shadowOf(dial).getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("5", it.getStringExtra("to"));
		// A number typed on the pad has no contact name, so the name extra is the empty string.
		assertEquals("", it.getStringExtra("name"));
		assertEquals("http://localhost/dial", it.getStringExtra("url"));
		assertEquals("1001", it.getStringExtra("uid"));
		assertEquals("secret", it.getStringExtra("pwd"));
	}

	@Test
	public void backClosesEitherScreen() throws Exception {
		// callUrl is reset here because it persists from earlier tests. The call screen must still
		// open and respond to its back button.
		ZentaLioInfo.callUrl = null;
		click(dial, "cpt_number_ibCall");
		CallActivity call = Launch.await(dial);
		click(call, "left_btn");
		assertTrue(call.isFinishing());
		click(dial, "left_btn");
		assertTrue(dial.isFinishing());
	}
}
