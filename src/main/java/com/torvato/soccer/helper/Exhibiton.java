/*
 * Builds a full-screen panel where the player picks their own country and an opponent from two
 * scroll lists, picks a difficulty with three checkboxes, and starts an exhibition match. The
 * constructor builds every child through attachEntities, then maps the stored difficulty
 * preference onto GameScene.difficulty. The checkbox handlers write that same preference and
 * static field, so the saved setting and the live one stay in step. A per-frame update handler
 * enables the start button only while neither list is touchable, and hides the panel once
 * SubmenuSingle.isExhibitionOrTurnamentVisible becomes false. Construct the panel first, then call
 * show, which attaches it to the scene.
 */
package com.torvato.soccer.helper;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.R;
import com.torvato.soccer.ResourcesManager;
import com.torvato.soccer.SceneManager;
import com.torvato.soccer.scene.GameScene;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Exhibiton extends Sprite {

	/**
	 * These statics are read once, when the class loads, so ResourcesManager and
	 * GameActivity.mGameSettings must already be set up before the first Exhibiton is created.
	 */
	public static Camera camera = ResourcesManager.getInstance().camera;
	public static ResourcesManager resourcesManager = ResourcesManager.getInstance();
	public static SharedPreferences mGameSettings = GameActivity.mGameSettings;
	private SharedPreferences.Editor editor = mGameSettings.edit();
	public static final String GAME_DIFFICULTY = "difficulty";
	/**
	 * Shared by every instance: the update handler rewrites it each frame, and the start button's
	 * touch handler reads it.
	 */
	public static boolean isStartGameTouchable = false;
	private Sprite player;
	private Sprite opponent;
	private ScrollContainer contPlayer;
	private ScrollContainer contOpp;
	private TiledSprite startGame;
	private Scene mScene;
	public Sound btnClick;
	private TiledSprite check1;
	private TiledSprite check2;
	private TiledSprite check3;
	
	public Exhibiton (Scene paramScene, VertexBufferObjectManager pSpriteVertexBufferObject) {
		// The starting position of -400,-400 does not last, because show's move modifier places
		// the panel.
		super(-400,
				-400,
				camera.getWidth(),
				camera.getHeight(),
				ResourcesManager.getInstance().submenu_background_region,
				pSpriteVertexBufferObject);
		mScene = paramScene;
		btnClick = resourcesManager.btnClick;

		attachEntities(pSpriteVertexBufferObject);
		// A stored value of 1 maps to EASY and 3 to HARD; anything else, including the default 2
		// or a missing key, maps to NORMAL. If the stored value were 5, the difficulty would be
		// NORMAL but no checkbox would appear ticked.
		if (mGameSettings.getInt(GAME_DIFFICULTY, 2) == 1)
			GameScene.difficulty = GameScene.Difficulty.EASY;
		else if (mGameSettings.getInt(GAME_DIFFICULTY, 2) == 3)
			GameScene.difficulty = GameScene.Difficulty.HARD;
		else 
			GameScene.difficulty = GameScene.Difficulty.NORMAL;
		
	}

	private void attachEntities(VertexBufferObjectManager vbom) {
		Sprite label = new Sprite(camera.getWidth() * 0.5f, camera.getHeight() * 0.9f,
				resourcesManager.btn_bckground_region, vbom);
		label.setSize(290, 70);
		attachChild(label);
		Text labelText =  new Text(camera.getWidth() * 0.5f, camera.getHeight() * 0.9f,
				resourcesManager.font, "EXHIBITION", 15, vbom);
		labelText.setScale(1.5f);
		attachChild(labelText);
		
		// Both lists get the same country array. Only the final boolean differs between them, true
		// for the player list and false for the opponent list.
		String[] data = resourcesManager.activity.getResources().getStringArray(R.array.countries_array);
		contPlayer = new ScrollContainer(0, 0, 200, camera.getHeight() * 0.6f, vbom, mScene, data, true);
		// Each list is 200 wide, so its centre sits at x=110, leaving a 10-pixel margin from the
		// left edge. The opponent list mirrors this at camera width minus 110.
		contPlayer.setPosition(contPlayer.getWidth() / 2 + 10, camera.getHeight() / 2);
		attachChild(contPlayer);
		contOpp = new ScrollContainer(0, 0, 200, camera.getHeight() * 0.6f, vbom, mScene, data, false);
		contOpp.setPosition(camera.getWidth() - contPlayer.getWidth() / 2 - 10, camera.getHeight() / 2);
		attachChild(contOpp);
		
		
		// The three checkboxes form a radio group. On touch-down, the touched box shows tile 1,
		// the other two show tile 0, and the box stores its level (1, 2 or 3) and sets
		// GameScene.difficulty. Touch-down returns true; every other event goes to the superclass.
		check1 = new TiledSprite(0,0, resourcesManager.checkbox_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float touchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					btnClick.play();
					check1.setCurrentTileIndex(1);
					check2.setCurrentTileIndex(0);
					check3.setCurrentTileIndex(0);
					editor.putInt(GAME_DIFFICULTY, 1);
					// commit writes the preference to storage straight away. GameScene.difficulty
					// is also set directly, so the new level takes effect without rereading
					// settings.
					editor.commit();
					GameScene.difficulty = GameScene.Difficulty.EASY;
				
				} else
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, touchAreaLocalY);
				return true;
			}
		};
		// check1 sits one unscaled width left of centre and check3 one width right, with check2 at
		// the centre. The 0.7 scale is applied only after positioning.
		check1.setPosition(camera.getWidth() / 2 - check1.getWidth(), camera.getHeight() * 0.6f);
		
		if (mGameSettings.getInt(GAME_DIFFICULTY, 2) == 1)
			check1.setCurrentTileIndex(1);
		else
			check1.setCurrentTileIndex(0);
		check1.setScale(0.7f);
	
		
		check2 = new TiledSprite(0,0, resourcesManager.checkbox_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float touchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					btnClick.play();
					check1.setCurrentTileIndex(0);
					check2.setCurrentTileIndex(1);
					check3.setCurrentTileIndex(0);
					editor.putInt(GAME_DIFFICULTY, 2);
					editor.commit();
					GameScene.difficulty = GameScene.Difficulty.NORMAL;
				

				} else
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, touchAreaLocalY);
				return true;
			}
		};
		check2.setPosition(camera.getWidth() / 2, camera.getHeight() * 0.6f);
		
		if (mGameSettings.getInt(GAME_DIFFICULTY, 2) == 2)
			check2.setCurrentTileIndex(1);
		else
			check2.setCurrentTileIndex(0);
		
		check2.setScale(0.7f);
		
		check3 = new TiledSprite(0,0, resourcesManager.checkbox_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float touchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					btnClick.play();
					check1.setCurrentTileIndex(0);
					check2.setCurrentTileIndex(0);
					check3.setCurrentTileIndex(1);
					editor.putInt(GAME_DIFFICULTY, 3);
					editor.commit();
					GameScene.difficulty = GameScene.Difficulty.HARD;
					

				} else
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, touchAreaLocalY);
				return true;
			}
		};
		check3.setPosition(camera.getWidth() / 2 + check1.getWidth(), camera.getHeight() * 0.6f);
		if (mGameSettings.getInt(GAME_DIFFICULTY, 2) == 3)
			check3.setCurrentTileIndex(1);
		else
			check3.setCurrentTileIndex(0);
		
		check3.setScale(0.7f);
		
		mScene.registerTouchArea(check1);
		mScene.registerTouchArea(check2);
		mScene.registerTouchArea(check3);

		// Every label is offset by check1's unscaled height, which matches the other boxes because
		// all three use the same region. With the y axis pointing up, as the title at 0.9 of the
		// height shows, the labels sit above their boxes.
		Text t1 = new Text(check1.getX(), check1.getY() + check1.getHeight() * 0.6f, resourcesManager.font, "EASY", vbom);
		Text t2 = new Text(check2.getX(), check2.getY() + check1.getHeight() * 0.6f, resourcesManager.font, "NORMAL", vbom);
		Text t3 = new Text(check3.getX(), check3.getY() + check1.getHeight() * 0.6f, resourcesManager.font, "HARD", vbom);
		attachChild(t1);
		attachChild(t2);
		attachChild(t3);
		attachChild(check1);
		attachChild(check2);
		attachChild(check3);
		
		player = new Sprite(camera.getWidth() / 2, camera.getHeight() * 0.4f, resourcesManager.btn_bckground_region, vbom);
		player.setSize(200, 60);
		// Text coordinates are local to the parent sprite, so half the parent's size centres the
		// caption on the button.
		Text t5 = new Text(player.getWidth() / 2, player.getHeight() / 2 , resourcesManager.font
				, "<-PLAYER", vbom);
		player.attachChild(t5);
		attachChild(player);		
		opponent = new Sprite(camera.getWidth() / 2, camera.getHeight() * 0.25f, resourcesManager.btn_bckground_region, vbom);
		opponent.setSize(200, 60);
		Text t6 = new Text(opponent.getWidth() / 2, opponent.getHeight() / 2 , resourcesManager.font
				, "OPPONENT->", vbom);
		opponent.attachChild(t6);
		attachChild(opponent);
		
	
		// Touches do nothing until isStartGameTouchable is true. On touch-down the button plays a
		// click and shows its pressed tile. On touch-up it restores the tile, passes both chosen
		// countries to SceneManager as a non-tournament game, and loads the game scene. The
		// superclass result is returned in every case.
		startGame = new TiledSprite(camera.getWidth() / 2, camera.getHeight() * 0.1f, resourcesManager.menu_btn_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float touchAreaLocalY) {
				if (Exhibiton.isStartGameTouchable) {
					if (pSceneTouchEvent.isActionDown()) {
						btnClick.play();
						startGame.setCurrentTileIndex(1);
					}
					if (pSceneTouchEvent.isActionUp()) {
						startGame.setCurrentTileIndex(0);
						SceneManager.getInstance().setCountryPlayer(contPlayer.getCountry());
						SceneManager.getInstance().setCountryOpponent(contOpp.getCountry());
						SceneManager.getInstance().setTournamentGame(false);
						SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, touchAreaLocalY);
			}
		};
		startGame.setSize(200, 60);
		// The half alpha matches the disabled look until the first update frame sets the real
		// state.
		startGame.setAlpha(0.5f);
		startGame.setCurrentTileIndex(0);	
		mScene.registerTouchArea(startGame);
		Text t4 = new Text(startGame.getWidth() / 2, startGame.getHeight() / 2 , resourcesManager.font
				, "START GAME", vbom);
		startGame.attachChild(t4);
		attachChild(startGame);

		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The start button is enabled only when both lists report isTouchable as false.
				if (contPlayer.isTouchable() || contOpp.isTouchable())
					isStartGameTouchable = false;
				else
					isStartGameTouchable = true;
				
				if (isStartGameTouchable) {
					// The alpha is set on each child as well as on the button, so the "START GAME"
					// text dims and brightens with it.
					for (int j = 0; j < startGame.getChildCount(); ++j)
						startGame.getChildByIndex(j).setAlpha(1.0f);
					startGame.setAlpha(1.0f);
				} else {
					for (int j = 0; j < startGame.getChildCount(); ++j)
						startGame.getChildByIndex(j).setAlpha(0.5f);
					startGame.setAlpha(0.5f);
				}
				
				if (!SubmenuSingle.isExhibitionOrTurnamentVisible) {
					// The handlers are cleared before hide runs, so the next frame does not start
					// the hide animation again. The panel then shrinks toward the camera centre
					// from wherever it currently sits.
					clearUpdateHandlers();
					hide(getX(), getY(), camera.getWidth() / 2, camera.getHeight() / 2);
					Log.i("MY TAG ", "Update hide Exhiition");
				}
				
			}
		});

	}

	public void show(final float fromX, final float fromY, final float toX, final float toY) {
		// The move, a fade from 0 to 1 and a scale from 0 to 1 all run together over 0.5 seconds.
		// The panel is attached only after the modifier is registered, so it appears already
		// animating.
		MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX, toY);
		FadeInModifier fInModifier = new FadeInModifier(0.5f);
		ScaleModifier sInModifier = new ScaleModifier(0.5f, 0, 1);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(moveModifier, fInModifier, sInModifier);
		registerEntityModifier(parModifier);
		mScene.attachChild(this);
	}

	public void hide(final float fromX, final float fromY, final float toX, final float toY) {
		MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX, toY);
		FadeOutModifier fOutModifier = new FadeOutModifier(0.5f);
		ScaleModifier sOutModifier = new ScaleModifier(0.5f, 1, 0);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// When the animation ends the panel is only made invisible. It stays attached and
				// its touch areas stay registered on the scene.
				setVisible(false);
			}
		}, moveModifier, fOutModifier, sOutModifier);
		registerEntityModifier(parModifier);
	}

	@SuppressWarnings("unused")
	private void destroyExhibition() {
		// The visibility flag is cleared at once. The scene-graph removal and disposal are queued
		// on the engine's update thread, so they do not run in the middle of a frame's update.
		SubmenuSingle.isExhibitionOrTurnamentVisible = false;
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				clearUpdateHandlers();
				detachChildren();
				detachSelf();
				if (!isDisposed()) {
					dispose();
				}
				System.gc();
			}
		});
	}

	public void gameToast(final String msg) {
		// Toasts must be shown from the Android UI thread, while this entity's code runs on the
		// engine thread, so the call is posted with runOnUiThread.
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ResourcesManager.getInstance().activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
