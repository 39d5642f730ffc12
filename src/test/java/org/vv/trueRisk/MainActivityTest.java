/*
 * Checks the start screen end to end under Robolectric. The launcher intent must resolve to
 * MainActivity. Tapping the truth or dare picture must start ContentActivity with the matching
 * title and a line from the bundled text file. Pressing back must ask before the app closes.
 * CustomActivityTest reuses the static helpers drawFrom and text to check draws in custom-only
 * mode.
 */
package org.vv.trueRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void emptyStore() {
		// Removes any saved custom entries so that each test starts with none.
		new File(Environment.getDataDirectory(), "data/org.vv.trueRisk/custom.xml").delete();
	}

	/**
	 * Reads a bundled resource under org/vv/data, one entry per line. A drawn line is checked with
	 * contains against this list. If the resource is absent, getResourceAsStream returns null and
	 * building the reader fails.
	 */
	static List<String> bundled(String fileName) {
		return new BufferedReader(new InputStreamReader(MainActivityTest.class.getClassLoader()
				.getResourceAsStream("org/vv/data/" + fileName), StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
	}

	/** Taps a view of the start screen and opens the screen it asks for. */
	static ContentActivity drawFrom(int viewId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(viewId).performClick();
		// getNextStartedActivity returns the intent that the tap recorded without launching it.
		// ContentActivity is then built from that same intent, so it receives whatever extras the
		// tap put in.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	static String text(ContentActivity content, int viewId) {
		return ((TextView) content.findViewById(viewId)).getText().toString();
	}

	@Test
	public void launcherOpensStartScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.vv.trueRisk");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// isShown is true only when the view and every one of its ancestors are visible, so this
		// proves the four controls are really on screen.
		for (int id : new int[] { R.id.iv_zhen, R.id.iv_da, R.id.btn_create, R.id.btn_shake }) {
			assertTrue(main.findViewById(id).isShown());
		}
	}

	@Test
	public void truthDrawsBundledTruthAndNextCloses() {
		ContentActivity content = drawFrom(R.id.iv_zhen);
		assertEquals("真心话", text(content, R.id.tv_app_title));
		assertTrue(bundled("true.txt").contains(text(content, R.id.tv_content)));
		content.findViewById(R.id.iv_next).performClick();
		// isFinishing turns true once finish() has been called, which shows the screen closing
		// without driving the activity through destroy.
		assertTrue(content.isFinishing());
	}

	@Test
	public void dareDrawsBundledDareAndBackCloses() {
		ContentActivity content = drawFrom(R.id.iv_da);
		assertEquals("大冒险", text(content, R.id.tv_app_title));
		assertTrue(bundled("risk.txt").contains(text(content, R.id.tv_content)));
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(content.isFinishing());
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// Answering no must dismiss the dialog and leave the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		// ShadowProcess records the kill request instead of ending the test JVM, so the yes answer
		// is checked to end the process as well as finish the activity.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
