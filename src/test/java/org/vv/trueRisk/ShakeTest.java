/*
 * Feeds synthetic accelerometer samples to the start screen. It checks that a shake opens the
 * content screen only while shake mode is on and the activity is resumed. The fake accelerometer
 * is registered before the activity is built, so the activity finds a sensor when it starts
 * listening. The time field advances across calls to move, keeping samples evenly spaced.
 */
package org.vv.trueRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

/** Shake mode of the start screen, fed with accelerometer events. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	ShadowSensorManager sensors;
	Sensor accelerometer;
	ActivityController<MainActivity> controller;
	MainActivity main;
	long time;

	@Before
	public void startScreen() {
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	/** Sends one sample 100 ms after the one before and returns the screen that opened, if any. */
	Intent move(float x, float y, float z) {
		// Sensor timestamps are in nanoseconds, so adding 100000000 spaces the samples 100 ms
		// apart.
		time += 100000000L;
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, y, z }).setTimestamp(time).build());
		return shadowOf(main).getNextStartedActivity();
	}

	Intent shake() {
		move(0, 0, 9.8f);
		// From rest to this sample the axes change by 15 + 12 + 7.8 = 34.8 in 100 ms, which the
		// tests expect to count as a shake.
		return move(15, -12, 2);
	}

	@Test
	public void shakeOpensTruthOrDareWhenOn() {
		main.findViewById(R.id.btn_shake).performClick();
		move(0, 0, 9.8f);
		// A gentle change of 0.5 + 0.3 + 0.2 = 1.0 in 100 ms must not open anything.
		assertNull(move(0.5f, 0.3f, 9.6f));
		Intent intent = move(15, -12, 2);
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		int sel = intent.getExtras().getInt("sel");
		// sel tells the content screen which kind was drawn, and a shake may pick either kind.
		assertTrue(sel == 0 || sel == 1);
	}

	@Test
	public void shakeDoesNothingWhenOff() {
		assertNull(shake());
		main.findViewById(R.id.btn_shake).performClick();
		// Two taps switch shake mode on and then back off.
		main.findViewById(R.id.btn_shake).performClick();
		assertNull(shake());
	}

	@Test
	public void pauseStopsAndResumeRestartsOnlyWhenOn() {
		// Pausing and resuming while the mode is off must not start listening.
		controller.pause().resume();
		assertNull(shake());
		main.findViewById(R.id.btn_shake).performClick();
		controller.pause();
		assertNull(shake());
		controller.resume();
		// After resume, shakes register again because the mode was left on before the pause.
		assertTrue(shake() != null);
	}
}
