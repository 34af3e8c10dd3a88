package com.torvato.soccer;

import com.torvato.soccer.scene.GameScene;
import com.torvato.soccer.scene.MainMenuScene;

import org.andengine.engine.Engine;

/**
 * Changes scenes and carries the match setup between them. A change is queued to the update
 * thread, so the touch or frame that asks for it finishes on the scene it started on; the scene
 * being left is then disposed and the next one made anew.
 */
public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene currentScene;
	private boolean tournamentGame;
	private boolean tournamentGameFinished;
	private int countryPlayer;
	private int countryOpponent;

	public enum SceneType {
		SCENE_MENU,
		SCENE_GAME,
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		currentScene = new MainMenuScene();
		return currentScene;
	}

	public void loadMenuScene(final Engine mEngine) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				currentScene.disposeScene();
				ResourcesManager.getInstance().unloadGameTextures();
				setScene(mEngine, new MainMenuScene());
			}
		});
	}

	public void loadGameScene(final Engine mEngine) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				currentScene.disposeScene();
				ResourcesManager.getInstance().loadGameResources();
				setScene(mEngine, new GameScene());
			}
		});
	}

	/** A rematch: a new match between the same countries. */
	public void restartGameScene(Engine mEngine) {
		loadGameScene(mEngine);
	}

	private void setScene(Engine mEngine, BaseScene scene) {
		currentScene = scene;
		mEngine.setScene(scene);
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public boolean isTournamentGame() {
		return tournamentGame;
	}

	public void setTournamentGame(boolean tournamentGame) {
		this.tournamentGame = tournamentGame;
	}

	public boolean isTournamentGameFinished() {
		return tournamentGameFinished;
	}

	public void setTournamentGameFinished(boolean tournamentGameFinished) {
		this.tournamentGameFinished = tournamentGameFinished;
	}

	public int getCountryPlayer() {
		return countryPlayer;
	}

	public void setCountryPlayer(int countryPlayer) {
		this.countryPlayer = countryPlayer;
	}

	public int getCountryOpponent() {
		return countryOpponent;
	}

	public void setCountryOpponent(int countryOpponent) {
		this.countryOpponent = countryOpponent;
	}
}
