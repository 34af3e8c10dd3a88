/*
 * Starts the game on an 800 by 480 landscape camera, fills the shared settings and sensor manager,
 * and lays an ad banner over the game view. It then hands the engine, camera and buffer manager to
 * ResourcesManager, before SceneManager builds the first scene, the menu. From then on the back
 * key, game resume and game pause go to whatever scene SceneManager holds as current, so each
 * scene decides how it reacts to them.
 */
package com.torvato.soccer;

import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The start of the game. The settings, the sensor manager and the ad banner are static and set
 * before any scene or panel class loads, because those classes copy them into their own static
 * fields.
 */
public class GameActivity extends SimpleBaseGameActivity {
	private static final String SETTINGS_NAME = "game_settings";
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	public static SharedPreferences mGameSettings;
	public static SensorManager sensorManager;
	public static AdView adView;
	private Camera camera;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Both are assigned before super.onCreate, which in AndEngine creates the engine and its
		// view, so they already exist when any engine callback runs.
		mGameSettings = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 5:3 ratio of 800 by 480 on every screen and leaves bars
		// where the screen's ratio differs, so scenes can always lay out in these 800 by 480
		// units.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Without these flags the engine has no music or sound manager, and the audio loads in
		// ResourcesManager need both.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	/** The banner sits over the top centre of the game view. */
	@Override
	protected void onSetContentView() {
		// The game view is set first, so the banner added after it is drawn on top of it.
		super.onSetContentView();
		adView = new AdView(this);
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	protected void onCreateResources() {
		// This must come before onCreateScene, because loading the menu resources reads the
		// activity from the manager.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
	}

	@Override
	protected Scene onCreateScene() {
		return SceneManager.getInstance().createMenuScene();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows the key, so Android's default of closing the activity never runs
		// and only the current scene reacts.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		SceneManager.getInstance().getCurrentScene().onResume();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		SceneManager.getInstance().getCurrentScene().onPause();
	}
}
