/*
 * Builds a pop-up panel with two buttons, one opening an Exhibiton and one a Tournament, shown
 * over a darkened screen. The constructor adds a full-screen black overlay to the scene at once
 * and registers both buttons as touch areas. show animates the panel in and attaches it; hide
 * animates it out and calls destroySubMenu when that finishes. The static
 * isExhibitionOrTurnamentVisible flag blocks both buttons once either has opened its screen, and
 * MainMenuScene.isSubMenuVisible is cleared on a button release and on teardown.
 */
package com.torvato.soccer.helper;

import android.view.View;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.ResourcesManager;
import com.torvato.soccer.scene.MainMenuScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class SubmenuSingle extends Sprite {
	private Exhibiton exb;
	/**
	 * Taken from ResourcesManager when the class loads, so the camera must exist before the first
	 * instance is built.
	 */
	public static Camera camera = ResourcesManager.getInstance().camera;
	/**
	 * Static, so once set by either button it blocks the buttons of every instance until it is set
	 * false again.
	 */
	public static boolean isExhibitionOrTurnamentVisible = false;
	private Scene mScene;
	private VertexBufferObjectManager vbom;
	private TiledSprite exibition;
	private TiledSprite tournament;
	private Rectangle rect;
	private Tournament tour;

	public SubmenuSingle(Scene mScene, VertexBufferObjectManager pSpriteVertexBufferObject) {
		// Starts at (-200, -200) with 40% of the camera size; show moves it into place.
		super(
				-200,
				-200,
				camera.getWidth() * 0.4f,
				camera.getHeight() * 0.4f,
				ResourcesManager.getInstance().submenu_background_region,
				pSpriteVertexBufferObject);
		this.mScene = mScene;
		this.vbom = pSpriteVertexBufferObject;
		// Centred on the camera and as large as it, black at 70% alpha, so everything behind the
		// panel is dimmed; it joins the scene before show attaches the panel, so it draws
		// underneath.
		rect = new Rectangle(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth(), camera.getHeight(), this.vbom);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.7f);
		mScene.attachChild(rect);
		attachEntities(pSpriteVertexBufferObject);
	}
	private void attachEntities(
			final VertexBufferObjectManager pSpriteVertexBufferObject) {
		exibition = new TiledSprite(
				camera.getCenterX()*0.4f,
				camera.getCenterY()*0.4f+50,
				ResourcesManager.getInstance().menu_btn_region,
				pSpriteVertexBufferObject) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Tile 1 gives the pressed look on down and the screen opens on up; once any
				// screen is open, touches here change nothing.
				if (!isExhibitionOrTurnamentVisible) {
					if (pSceneTouchEvent.isActionDown()) {
						exibition.setCurrentTileIndex(1);
					}
					if (pSceneTouchEvent.isActionUp()) {
						exibition.setCurrentTileIndex(0);
						MainMenuScene.isSubMenuVisible = false;
						isExhibitionOrTurnamentVisible = true;
						exb = new Exhibiton(mScene, pSpriteVertexBufferObject);
						// The new screen animates from 50 px off the camera centre on y to the
						// centre.
						exb.show(camera.getWidth()/2, camera.getHeight()/2-50,
								camera.getCenterX(), camera.getCenterY());
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		exibition.setCurrentTileIndex(0);
		tournament = new TiledSprite(
				camera.getCenterX()*0.4f,
				camera.getCenterY()*0.4f-50,
				ResourcesManager.getInstance().menu_btn_region,
				pSpriteVertexBufferObject) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (!isExhibitionOrTurnamentVisible) {
					if (pSceneTouchEvent.isActionDown()) {
						tournament.setCurrentTileIndex(1);
					}
					if (pSceneTouchEvent.isActionUp()) {
						MainMenuScene.isSubMenuVisible = false;
						isExhibitionOrTurnamentVisible = true;
						tournament.setCurrentTileIndex(0);
						tour = new Tournament(mScene);
						tour.show(camera.getWidth()/2, camera.getHeight()/2-50,
								camera.getCenterX(), camera.getCenterY());
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		tournament.setCurrentTileIndex(0);
		Text mMessage = new Text(
				exibition.getWidth() / 2,
				exibition.getHeight() / 2,
				ResourcesManager.getInstance().font,
				"EXHIBITION",
				pSpriteVertexBufferObject);
		exibition.attachChild(mMessage);
		
		Text mMessage1 = new Text(
				tournament.getWidth() / 2,
				tournament.getHeight() / 2,
				ResourcesManager.getInstance().font,
				"TOURNAMENT",
				pSpriteVertexBufferObject);
		tournament.attachChild(mMessage1);
		
		this.attachChild(exibition);
		this.attachChild(tournament);

		// Registered on the scene directly, so both buttons take touches even before show runs,
		// until destroySubMenu unregisters them.
		mScene.registerTouchArea(exibition);
		mScene.registerTouchArea(tournament);
	}

	/**
	 * Move, fade-in and a scale from 0 to 1 run together over 0.5 s; attaching to the scene here
	 * is what makes the panel appear.
	 */
	public void show(float fromX, float fromY, float toX, float toY) {
		MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY,
				toX, toY);
		FadeInModifier fInModifier = new FadeInModifier(0.5f);
		ScaleModifier sInModifier = new ScaleModifier(0.5f, 0, 1);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(
				moveModifier, fInModifier, sInModifier);
		this.registerEntityModifier(parModifier);
		mScene.attachChild(this);
	}

	public void hide(float fromX, float fromY, float toX, float toY) {
		// The overlay fades over 1 s, but the panel's 0.5 s animation ends first and its
		// destroySubMenu removes the overlay then, about halfway through the fade.
		rect.registerEntityModifier(new FadeOutModifier(1f));
		MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY,
				toX, toY);
		FadeOutModifier fOutModifier = new FadeOutModifier(0.5f);
		ScaleModifier sOutModifier = new ScaleModifier(0.5f, 1, 0);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						destroySubMenu();
					}
				}, moveModifier, fOutModifier, sOutModifier);
		this.registerEntityModifier(parModifier);
	}
	public void setAdMobInVisibile(){
		// The ad view is an Android view, so its visibility is changed on the UI thread.
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	GameActivity.adView.setVisibility(View.INVISIBLE);
		    }
		});
	}
	public void setAdMobVisibile(){
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	GameActivity.adView.setVisibility(View.VISIBLE);
		    }
		});
	}
	public void destroySubMenu() {
		MainMenuScene.isSubMenuVisible = false;
		// Scene and entity changes are queued on the engine's update thread so they do not happen
		// while the scene is being updated or drawn.
		ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				mScene.unregisterTouchArea(exibition);
				mScene.unregisterTouchArea(tournament);
				rect.detachSelf();
				// The check keeps dispose from being called a second time if teardown runs again.
				if (!rect.isDisposed()) {
					rect.dispose();
				}
				SubmenuSingle.this.clearUpdateHandlers();
				// Detaches the two buttons, whose labels stay attached to them, without disposing
				// them.
				SubmenuSingle.this.detachChildren();
				SubmenuSingle.this.detachSelf();

				if (!SubmenuSingle.this.isDisposed()) {
					SubmenuSingle.this.dispose();
				}
				// Only a request to the JVM to collect; it may do nothing.
				System.gc();
			}
		});
	}
}
