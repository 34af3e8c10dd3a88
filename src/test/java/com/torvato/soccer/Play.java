package com.torvato.soccer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's part, and the start command: runs GameActivity under Robolectric and plays the
 * host events of the file named by -Dplay, one a line (tap X Y, drag X Y DY, tilt X Y Z, back,
 * pause, resume, wait S, screen). Coordinates are the scene's: 800 x 480, y grows upwards. The
 * accelerometer reports its reading on every frame; the phone lies flat until a tilt changes it.
 * Without a file it opens the menu, waits a second and prints the screen. The tests drive the
 * game through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private static final long FRAME_NANOSECONDS = 1000000000L / 60;
	private static final int DRAG_STEPS = 6;

	private ActivityController<GameActivity> controller;
	private Sensor accelerometer;
	private float[] reading = {0, 0, 9.8f};
	private int toastsShown;

	@Test
	public void play() throws Exception {
		start();
		String file = System.getProperty("play");
		if (file == null || file.isEmpty()) {
			waitSeconds(1);
			screen();
			return;
		}
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			run(words);
		}
	}

	private void run(String[] words) throws InterruptedException {
		switch (words[0]) {
			case "tap": tap(number(words[1]), number(words[2])); break;
			case "drag": drag(number(words[1]), number(words[2]), number(words[3])); break;
			case "tilt": tilt(number(words[1]), number(words[2]), number(words[3])); break;
			case "back": back(); break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); break;
			case "wait": waitSeconds(number(words[1])); break;
			case "screen": screen(); break;
			default: System.out.println("unknown event: " + words[0]);
		}
	}

	private static float number(String word) {
		return Float.parseFloat(word);
	}

	/** Adds an accelerometer to the device and builds GameActivity through its lifecycle. */
	public GameActivity start() {
		controller = Robolectric.buildActivity(GameActivity.class);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		return controller.setup().get();
	}

	public ActivityController<GameActivity> controller() {
		return controller;
	}

	public Engine engine() {
		return controller.get().getEngine();
	}

	public void touch(float x, float y, int action) {
		engine().onTouchEvent(TouchEvent.obtain(x, y, action, 0, null));
	}

	public void tap(float x, float y) {
		touch(x, y, TouchEvent.ACTION_DOWN);
		frames(1);
		touch(x, y, TouchEvent.ACTION_UP);
	}

	public void drag(float x, float y, float dy) throws InterruptedException {
		touch(x, y, TouchEvent.ACTION_DOWN);
		for (int step = 1; step <= DRAG_STEPS; step++) {
			Thread.sleep(20);
			touch(x, y + dy * step / DRAG_STEPS, TouchEvent.ACTION_MOVE);
			frames(1);
		}
		touch(x, y + dy, TouchEvent.ACTION_UP);
	}

	/** The accelerometer's reading from the next frame on. */
	public void tilt(float x, float y, float z) {
		reading = new float[] {x, y, z};
	}

	public void back() {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(GameActivity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(reading).setTimestamp(System.nanoTime()).build());
			engine().onUpdate(FRAME_NANOSECONDS);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitSeconds(float seconds) {
		frames(Math.round(seconds * 60));
	}

	/** Prints the scene, its visible texts and its touchable areas on the screen, the banner, and the intents and toasts since the last print. */
	public void screen() {
		Scene scene = engine().getScene();
		System.out.println("scene: " + scene.getClass().getSimpleName());
		for (Text text : texts()) {
			float[] centre = centre(text);
			System.out.println(String.format(Locale.ROOT, "text \"%s\" at (%.0f, %.0f)", text.getText().toString().replace("\n", "\\n"), centre[0], centre[1]));
		}
		for (ITouchArea area : scene.getTouchAreas()) {
			Shape shape = (Shape) area;
			float[] centre = centre(shape);
			if (shape.contains(centre[0], centre[1]) && onScreen(centre)) {
				Text text = firstText(shape);
				System.out.println(String.format(Locale.ROOT, "area at (%.0f, %.0f)%s", centre[0], centre[1], text == null ? "" : " \"" + text.getText() + "\""));
			}
		}
		System.out.println("ad banner: " + (GameActivity.adView.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		List<String> intents = new ArrayList<String>();
		Intent intent;
		while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
			Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
			intents.add(0, "intent: " + intent.getAction() + " " + shown.getAction() + " " + shown.getData() + " " + shown.getExtras());
		}
		intents.forEach(System.out::println);
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** The texts that the screen shows: visible, not shrunk to nothing, their centre on the screen. */
	public List<Text> texts() {
		List<Text> texts = new ArrayList<Text>();
		collectTexts(engine().getScene(), texts);
		return texts;
	}

	private static void collectTexts(Entity entity, List<Text> texts) {
		if (!entity.isVisible() || entity.getScaleX() == 0) {
			return;
		}
		if (entity instanceof Text && onScreen(centre(entity))) {
			texts.add((Text) entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collectTexts((Entity) entity.getChildByIndex(i), texts);
		}
	}

	/** The last shown text that reads so (the one drawn on top), or null. */
	public Text text(String content) {
		Text found = null;
		for (Text text : texts()) {
			if (text.getText().toString().equals(content)) {
				found = text;
			}
		}
		return found;
	}

	public boolean shows(String content) {
		return text(content) != null;
	}

	public void tap(Entity entity) {
		float[] centre = centre(entity);
		tap(centre[0], centre[1]);
	}

	public static float[] centre(Entity entity) {
		return entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
	}

	private static boolean onScreen(float[] point) {
		return point[0] >= 0 && point[0] <= 800 && point[1] >= 0 && point[1] <= 480;
	}

	private static Text firstText(Entity entity) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			Entity child = (Entity) entity.getChildByIndex(i);
			Text text = child instanceof Text ? (Text) child : firstText(child);
			if (text != null) {
				return text;
			}
		}
		return null;
	}
}
