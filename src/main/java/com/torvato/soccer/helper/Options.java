/*
 * Full-screen options panel, drawn as a camera-sized sprite, that lets the player pick a ball and
 * a court and saves each choice as an int index in the shared game settings. The constructor
 * builds every button and label, registers each button as a touch area on the given scene, and
 * dims each option except the one matching the saved index. show() attaches and animates the panel
 * in, and installs a per-frame handler that watches the static isOptions flag. When the back
 * button or destroyOptions() clears that flag, the handler removes itself and calls hide(), which
 * animates out and leaves the panel invisible. destroyOptions() later unregisters the touch areas
 * and disposes the panel on the engine's update thread.
 */
package com.torvato.soccer.helper;

import android.content.SharedPreferences;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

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

public class Options extends Sprite {
	/**
	 * Static initializers run once, when the class is first loaded, so ResourcesManager must
	 * already hold its camera and vbom, and GameActivity.mGameSettings must already be set, before
	 * Options is first used; otherwise these fields stay null.
	 */
	public static Camera camera = ResourcesManager.getInstance().camera;
	public static ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private static VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
	public static SharedPreferences mGameSettings = GameActivity.mGameSettings;
	/**
	 * Each instance takes its own editor; the touch handlers commit through it synchronously
	 * before re-reading mGameSettings, so their highlight loops see the value just written.
	 */
	private SharedPreferences.Editor editor = mGameSettings.edit();
	/**
	 * Preference keys whose values are list indexes: 0 to 2 for courts and 0 to 4 for balls, read
	 * with a default of 0 when unset.
	 */
	public static final String GAME_COURT = "court";
	public static final String GAME_BALL = "ball";
	/**
	 * Static flag shared across instances: the constructor sets it, and the back button or
	 * destroyOptions clears it, which the handler registered in show() polls to start hiding.
	 */
	public static boolean isOptions = false;
	/**
	 * The same scene receives the touch areas here, receives the panel itself in show(), and has
	 * the areas removed in destroyOptions().
	 */
	private Scene mScene;
	private TiledSprite backBtn;
	/**
	 * A button's position in its list is the value it saves, and it is what every highlight loop
	 * compares against the stored setting.
	 */
	private List<TiledSprite> ballList;
	private List<TiledSprite> courtList;
	
	/**
	 * The panel is placed at 0,0 at camera size, and the shared flag is raised so the handler from
	 * show() does not start hiding until the flag is cleared again.
	 */
	public Options(Scene scene){
		super(0, 0, camera.getWidth(), camera.getHeight(), ResourcesManager.getInstance().submenu_background_region, vbom);
		mScene = scene;
		isOptions=true;
		ballList = new ArrayList<TiledSprite> ();
		courtList = new ArrayList<TiledSprite> ();
		attachEntities();
	}

	/**
	 * Builds the back button, two header plates with labels, five ball buttons and three court
	 * buttons, then applies the saved highlights once both lists are filled.
	 */
	private void attachEntities(){
		backBtn = new TiledSprite(camera.getWidth()*0.8f, camera.getHeight()*0.9f, resourcesManager.menu_btn_region, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touch down plays the click and shows pressed tile 1. Touch up restores tile 0
				// and clears isOptions, and the show() handler reacts on its next frame; nothing
				// is detached here.
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					backBtn.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.isActionUp()) {
					backBtn.setCurrentTileIndex(0);
					isOptions = false;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		// setSize overrides the region's size, so the label below lands at 95,30, which is half of
		// 190 by 60 in the button's local coordinates.
		backBtn.setSize(190, 60);
		backBtn.setCurrentTileIndex(0);
		mScene.registerTouchArea(backBtn);
		
		Text t7 = new Text(backBtn.getWidth()/2, backBtn.getHeight()/2, resourcesManager.font, "BACK", vbom);
		backBtn.attachChild(t7);
		attachChild(backBtn);
		
		// Each header plate and its label share the same x and y, so the label is drawn over a 200
		// by 50 plate. The court header sits at 0.9 of the camera height and the ball header at
		// 0.45.
		Sprite s1 = new Sprite(camera.getWidth()*0.1f, camera.getHeight()*0.9f, resourcesManager.btn_bckground_region, vbom);
		s1.setSize(200, 50);
		attachChild(s1);
		
		Text t1 = new Text(camera.getWidth()*0.1f, camera.getHeight()*0.9f, resourcesManager.font, "COURT:", vbom);
		attachChild(t1);
		
		Sprite s2 = new Sprite(camera.getWidth()*0.1f, camera.getHeight()*0.45f, resourcesManager.btn_bckground_region, vbom);
		attachChild(s2);
		s2.setSize(200, 50);
		
		Text t2 = new Text(camera.getWidth()*0.1f, camera.getHeight()*0.45f, resourcesManager.font, "BALL:", vbom);
		attachChild(t2);
		
		TiledSprite ba = new TiledSprite(camera.getWidth()*0.1f, camera.getHeight()*0.3f, resourcesManager.ball_region_menu, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On touch down this saves ball index 0 and recomputes highlights: the entry whose
				// list index equals the saved value gets alpha 1 and the rest get 0.5. For
				// example, after saving 0, ba is opaque and ba2 to ba5 are at half alpha.
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					editor.putInt(GAME_BALL, 0);
					editor.commit();
					for(int i=0; i<ballList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_BALL, 0)== i)
							ballList.get(i).setAlpha(1.0f);
						else
							ballList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		// The tile index equals the value this button saves, so frame n of the ball region always
		// pairs with setting n.
		ba.setCurrentTileIndex(0);
		ba.setScale(1.5f);
		attachChild(ba);
		mScene.registerTouchArea(ba);
		// The label is offset vertically by 1.2 of the unscaled height, because getHeight does not
		// include the 1.5 scale. The 10 is the text's character capacity.
		Text t3 = new Text(ba.getX(), ba.getY() - ba.getHeight()*1.2f, resourcesManager.font, "BRAZUCA", 10, vbom);
		attachChild(t3);
		
		TiledSprite ba2 = new TiledSprite(camera.getWidth()*0.3f, camera.getHeight()*0.3f, resourcesManager.ball_region_menu, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same flow as the first ball button but saves 1, so ba2, the second list entry,
				// becomes the opaque one.
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					editor.putInt(GAME_BALL, 1);
					editor.commit();
					for(int i=0; i<ballList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_BALL, 0)== i)
							ballList.get(i).setAlpha(1.0f);
						else
							ballList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		ba2.setCurrentTileIndex(1);
		ba2.setScale(1.5f);
		attachChild(ba2);
		mScene.registerTouchArea(ba2);
		Text t11 = new Text(ba2.getX(), ba2.getY() - ba2.getHeight()*1.2f, resourcesManager.font, "CLASSIC", 10, vbom);
		attachChild(t11);
		
		TiledSprite ba3 = new TiledSprite(camera.getWidth()*0.5f, camera.getHeight()*0.3f, resourcesManager.ball_region_menu, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Saves 2, which makes ba3 the opaque entry.
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					editor.putInt(GAME_BALL, 2);
					editor.commit();
					for(int i=0; i<ballList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_BALL, 0)== i)
							ballList.get(i).setAlpha(1.0f);
						else
							ballList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		ba3.setCurrentTileIndex(2);
		ba3.setScale(1.5f);
		attachChild(ba3);
		mScene.registerTouchArea(ba3);
		Text t12 = new Text(ba3.getX(), ba3.getY() - ba3.getHeight()*1.2f, resourcesManager.font, "JABULANI", 10, vbom);
		attachChild(t12);
		
		TiledSprite ba4 = new TiledSprite(camera.getWidth()*0.7f, camera.getHeight()*0.3f, resourcesManager.ball_region_menu, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Saves 3, which makes ba4 the opaque entry.
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					editor.putInt(GAME_BALL, 3);
					editor.commit();
					for(int i=0; i<ballList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_BALL, 0)== i)
							ballList.get(i).setAlpha(1.0f);
						else
							ballList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		ba4.setCurrentTileIndex(3);
		ba4.setScale(1.5f);
		attachChild(ba4);
		mScene.registerTouchArea(ba4);
		Text t13 = new Text(ba4.getX(), ba4.getY() - ba4.getHeight()*1.2f, resourcesManager.font, "TEAMGEIST", 10, vbom);
		attachChild(t13);
		
		TiledSprite ba5 = new TiledSprite(camera.getWidth()*0.9f, camera.getHeight()*0.3f, resourcesManager.ball_region_menu, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Saves 4, the largest index ballList can match because it holds five entries.
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					editor.putInt(GAME_BALL, 4);
					editor.commit();
					for(int i=0; i<ballList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_BALL, 0)== i)
							ballList.get(i).setAlpha(1.0f);
						else
							ballList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		ba5.setCurrentTileIndex(4);
		ba5.setScale(1.5f);
		attachChild(ba5);
		mScene.registerTouchArea(ba5);
		Text t14 = new Text(ba5.getX(), ba5.getY() - ba5.getHeight()*1.2f, resourcesManager.font, "TANGO", 10, vbom);
		attachChild(t14);
		
		// Court buttons use the small courts region at 0.4 scale. Touching st saves court index 0
		// and re-highlights courtList with the same rule the ball buttons use.
		TiledSprite st = new TiledSprite(camera.getWidth()*0.2f, camera.getHeight()*0.7f, resourcesManager.courts_small_region, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					editor.putInt(GAME_COURT, 0);
					editor.commit();
					for(int i=0; i<courtList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_COURT, 0)== i)
							courtList.get(i).setAlpha(1.0f);
						else
							courtList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {

				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		st.setCurrentTileIndex(0);
		st.setScale(0.4f);
		attachChild(st);
		mScene.registerTouchArea(st);
		// The offset is 0.3 of the unscaled tile height and is not scaled by the 0.4 set above.
		Text t15 = new Text(st.getX(), st.getY() - st.getHeight()*0.3f, resourcesManager.font, "STADIUM", 10, vbom);
		attachChild(t15);
		
		TiledSprite st2 = new TiledSprite(camera.getWidth()*0.5f, camera.getHeight()*0.7f, resourcesManager.courts_small_region, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					editor.putInt(GAME_COURT, 1);
					editor.commit();
					for(int i=0; i<courtList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_COURT, 0)== i)
							courtList.get(i).setAlpha(1.0f);
						else
							courtList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {

				}
				// This extra pass runs on every touch event that reaches st2, not only on touch
				// down, and reapplies the same court highlight from the stored value.
				for(int i=0; i<courtList.size(); i++)
				{
					if(mGameSettings.getInt(GAME_COURT, 0)== i)
						courtList.get(i).setAlpha(1.0f);
					else
						courtList.get(i).setAlpha(0.5f);
				}
				
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		st2.setCurrentTileIndex(1);
		st2.setScale(0.4f);
		attachChild(st2);
		mScene.registerTouchArea(st2);
		
		Text t16 = new Text(st2.getX(), st2.getY() - st2.getHeight()*0.3f, resourcesManager.font, "STREET", 10, vbom);
		attachChild(t16);
		
		TiledSprite st3 = new TiledSprite(camera.getWidth()*0.8f, camera.getHeight()*0.7f, resourcesManager.courts_small_region, vbom) {
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					// Saves 2, the last court index, since courtList holds three tiles.
					editor.putInt(GAME_COURT, 2);
					editor.commit();
					for(int i=0; i<courtList.size(); i++)
					{
						if(mGameSettings.getInt(GAME_COURT, 0)== i)
							courtList.get(i).setAlpha(1.0f);
						else
							courtList.get(i).setAlpha(0.5f);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {

				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		st3.setCurrentTileIndex(2);
		st3.setScale(0.4f);
		attachChild(st3);
		mScene.registerTouchArea(st3);
		
		Text t17 = new Text(st3.getX(), st3.getY() - st3.getHeight()*0.3f, resourcesManager.font, "BEACH", 10, vbom);
		attachChild(t17);
		
		// Entries are added in left-to-right screen order, matching the saved values. Reordering
		// these calls would change which button each stored index highlights.
		ballList.add(ba);
		ballList.add(ba2);
		ballList.add(ba3);
		ballList.add(ba4);
		ballList.add(ba5);
		
		courtList.add(st);
		courtList.add(st2);
		courtList.add(st3);
		
		// A saved value outside 0 to 4, or 0 to 2 for courts, matches no entry, and every button
		// in that row is left at half alpha.
		for(int i=0; i<ballList.size(); i++)
		{
			if(mGameSettings.getInt(GAME_BALL, 0)== i)
				ballList.get(i).setAlpha(1.0f);
			else
				ballList.get(i).setAlpha(0.5f);
		}
		for(int i=0; i<courtList.size(); i++)
		{
			if(mGameSettings.getInt(GAME_COURT, 0)== i)
				courtList.get(i).setAlpha(1.0f);
			else
				courtList.get(i).setAlpha(0.5f);
		}
	}

	/**
	 * Registers a handler that polls isOptions each frame, then runs a 0.5 second move, fade-in
	 * and scale from 0 to 1 in parallel. Each call registers another handler and another modifier,
	 * while the hasParent check attaches the panel to the scene only once.
	 */
	public void show(float startFromX, float startFromY, float showToX, float showToY){
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Unregistering first means hide() is started only once, even though the flag
				// stays false on later frames. The panel then moves from its current position to
				// the camera centre.
				if(!isOptions){
					unregisterUpdateHandler(this);
					hide(getX(),getY(),camera.getWidth()/2.0f,camera.getHeight()/2.0f);
				}
			}

		});
		// Visibility is set back to true because a finished hide() leaves the panel invisible.
		setVisible(true);
		MoveModifier moveModifier = new MoveModifier(0.5f, startFromX, startFromY, showToX, showToY);
		FadeInModifier fInModifier = new FadeInModifier(0.5F);
		ScaleModifier sInModifier = new ScaleModifier(0.5f,0.0f, 1.0f);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(moveModifier,fInModifier,sInModifier);
		registerEntityModifier(parModifier);
		if(!hasParent())
		mScene.attachChild(this);
	}

	/**
	 * Reverses show(): over 0.5 seconds the panel moves, fades out and shrinks from scale 1 to 0
	 * in parallel. The listener makes it invisible when all three finish, but it stays attached
	 * with its touch areas registered until destroyOptions() runs.
	 */
	public void hide(float startFromX, float startFromY, float showToX, float showToY){

		MoveModifier moveModifier = new MoveModifier(0.5f, startFromX, startFromY, showToX, showToY);
		FadeOutModifier fOutModifier = new FadeOutModifier(0.5F);
		ScaleModifier sOutModifier = new ScaleModifier(0.5f,1.0f,0.0f);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				setVisible(false);
			}

		},moveModifier,fOutModifier,sOutModifier);
		registerEntityModifier(parModifier);
	}

	/**
	 * Clears the flag, then posts the teardown as a Runnable to the engine's update thread rather
	 * than running it in the calling thread.
	 */
	public void destroyOptions(){
		isOptions=false;
		resourcesManager.engine.runOnUpdateThread(new Runnable()
		{

			@Override
			public void run() {
				// Removes all nine touch areas registered in attachEntities: the back button, the
				// five balls and the three courts.
				mScene.unregisterTouchArea(backBtn);
				for(TiledSprite tile : ballList)
					mScene.unregisterTouchArea(tile);
				for(TiledSprite tile : courtList)
					mScene.unregisterTouchArea(tile);
				// Handlers and children are cleared before the panel detaches itself. The
				// isDisposed check keeps a second call to destroyOptions() from disposing the
				// panel twice.
				clearUpdateHandlers();
				detachChildren();
				detachSelf();  
				if(!isDisposed())
					dispose();
				System.gc();
			}
		}
				);
	}
}
