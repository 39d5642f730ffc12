/*
 * Drives the custom-entry screen under Robolectric with real clicks, typed text and touch
 * gestures. It checks what the list shows and also what a freshly opened screen reads back, which
 * proves that entries were stored and not only displayed. Before each test, emptyStore deletes the
 * stored custom XML file and opens the screen, so every test counts rows from zero. The helpers
 * build on each other: create taps a button and calls save to fill the newest dialog, fill calls
 * create in truth/dare pairs, and customOnly reads the mode flag from shared preferences.
 */
package org.vv.trueRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Custom entries: the list, the create dialog, delete and custom-only mode. */
@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

	CustomActivity custom;

	@Before
	public void emptyStore() {
		new File(Environment.getDataDirectory(), "data/org.vv.trueRisk/custom.xml").delete();
		custom = open();
	}

	static CustomActivity open() {
		return Robolectric.buildActivity(CustomActivity.class).setup().get();
	}

	/** Taps the button, types the text into the create dialog and saves. */
	void create(int buttonId, String text) {
		custom.findViewById(buttonId).performClick();
		save(text);
	}

	void save(String text) {
		// save serves both the create and the edit dialogs, because it only fills et_txt and
		// presses btn_save on whichever dialog was shown last.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.getWindow().findViewById(R.id.et_txt)).setText(text);
		dialog.getWindow().findViewById(R.id.btn_save).performClick();
		// Idling the main looper runs any posted work, so the list and the store are updated
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds a finger on the row for a second, lifts it, and answers the one dialog shown. */
	void longPressAndAnswer(int position, int button) {
		ListView lv = (ListView) custom.findViewById(R.id.lv_content);
		// Idle first so the ListView has laid out its rows; getChildAt counts visible children, so
		// position matches the list index only while the list is unscrolled.
		shadowOf(Looper.getMainLooper()).idle();
		View row = lv.getChildAt(position);
		float y = row.getTop() + row.getHeight() / 2f;
		// Counting the shown dialogs beforehand lets the check below prove that exactly one new
		// dialog appeared, not merely that an older one is still the latest.
		int shown = ShadowAlertDialog.getShownDialogs().size();
		long down = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Keeping the pointer down for a second of looper time passes the long-press timeout, so
		// the list fires its long click before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, ShadowAlertDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void fill(int each) {
		for (int i = 1; i <= each; i++) {
			create(R.id.btn_create_real, "真" + i);
			create(R.id.btn_create_risk, "冒" + i);
		}
	}

	boolean customOnly() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isUseCustom", false);
	}

	@Test
	public void createdEntriesShowAndSurviveReopening() {
		// Quotes, angle brackets, an ampersand and an apostrophe must all survive the round trip
		// through the XML store unchanged.
		String odd = "你 \"敢\" <说> & '真' 吗";
		create(R.id.btn_create_real, odd);
		create(R.id.btn_create_risk, "跳舞");
		// A whitespace-only entry is expected to be rejected, which is why the count below is 2
		// and not 3.
		create(R.id.btn_create_risk, "   ");
		assertEquals(2, ((ListView) custom.findViewById(R.id.lv_content)).getAdapter().getCount());
		custom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(custom.isFinishing());

		// A new activity instance loads the store again, so these checks cover persistence and not
		// just the adapter of this screen.
		List<Map<String, String>> saved = open().list;
		assertEquals(2, saved.size());
		assertEquals(odd, saved.get(0).get("content"));
		assertEquals("real", saved.get(0).get("type"));
		assertEquals("跳舞", saved.get(1).get("content"));
		assertEquals("risk", saved.get(1).get("type"));
	}

	@Test
	public void tappingRowEditsTextKeepingType() {
		create(R.id.btn_create_risk, "唱歌");
		ListView lv = (ListView) custom.findViewById(R.id.lv_content);
		// Clicking the only row should open the edit dialog with its text filled in; saving must
		// change the content but keep the type risk.
		lv.performItemClick(null, 0, 0);
		assertEquals("唱歌", ((EditText) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.et_txt)).getText().toString());
		save("唱两首歌");
		Map<String, String> row = open().list.get(0);
		assertEquals("唱两首歌", row.get("content"));
		assertEquals("risk", row.get("type"));
	}

	@Test
	public void longPressDeletesOnlyOnOk() {
		create(R.id.btn_create_real, "甲");
		create(R.id.btn_create_real, "乙");
		// Answering cancel must leave both rows; answering OK on row 0 afterwards removes 甲 and
		// keeps 乙.
		longPressAndAnswer(0, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, open().list.size());
		longPressAndAnswer(0, AlertDialog.BUTTON_POSITIVE);
		List<Map<String, String>> saved = open().list;
		assertEquals(1, saved.size());
		assertEquals("乙", saved.get(0).get("content"));
	}

	@Test
	public void customOnlyNeedsThreeOfEachAndLimitsDraws() {
		// fill(2) plus one more truth gives 3 truths and 2 dares, one dare short of the minimum,
		// so the toggle must refuse and show the toast.
		fill(2);
		create(R.id.btn_create_real, "真3");
		custom.findViewById(R.id.btn_sel).performClick();
		assertFalse(customOnly());
		assertEquals("自定义游戏至少添加 真心话 大冒险 各3条内容", ShadowToast.getTextOfLatestToast());

		create(R.id.btn_create_risk, "冒3");
		custom.findViewById(R.id.btn_sel).performClick();
		assertTrue(customOnly());
		List<String> truths = Arrays.asList("真1", "真2", "真3");
		// Ten draws with only three custom truths available; a bundled truth showing up in any of
		// them would fail the contains check.
		for (int i = 0; i < 10; i++) {
			assertTrue(truths.contains(MainActivityTest.text(MainActivityTest.drawFrom(R.id.iv_zhen), R.id.tv_content)));
		}

		custom.findViewById(R.id.btn_sel).performClick();
		assertFalse(customOnly());
	}

	@Test
	public void deletingBelowThreeTurnsCustomOnlyOff() {
		// fill(3) gives exactly three of each, so deleting one row leaves only two entries of one
		// type, and the mode must switch off.
		fill(3);
		custom.findViewById(R.id.btn_sel).performClick();
		assertTrue(customOnly());
		longPressAndAnswer(0, AlertDialog.BUTTON_POSITIVE);
		assertFalse(customOnly());
	}
}
