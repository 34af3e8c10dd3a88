/*
 * Builds and runs the game's main menu: a full-screen background, three tiled menu buttons
 * (single, multi, options) and three small share, rate and contact buttons. Overlay screens from
 * the helper classes are tracked through public static visibility flags, which this class reads
 * and clears. Those flags decide whether menu touches are ignored, which overlay the back key
 * closes, and whether the ad view is shown. When a tournament match has just finished, the menu
 * reopens the group stage or knockout stage based on the saved round.
 */
package com.torvato.soccer.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvato.soccer.BaseScene;
import com.torvato.soccer.GameActivity;
import com.torvato.soccer.SceneManager;
import com.torvato.soccer.helper.GroupStageGame;
import com.torvato.soccer.helper.KnockOutStage;
import com.torvato.soccer.helper.Options;
import com.torvato.soccer.helper.SubmenuSingle;
import com.torvato.soccer.helper.Tournament;
import com.torvato.soccer.helper.TournamentEnding;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class MainMenuScene extends BaseScene implements IOnAreaTouchListener  {

	private TiledSprite playSingle;
	private TiledSprite optionsMenuItem;
	private TiledSprite playMulti;
	private Sprite shareBtn;
	private Sprite rateApp;
	private Sprite contactUs;
	private Sprite background;
	private SubmenuSingle subMenu;
	/**
	 * Static, so it outlives this scene instance; disposeScene resets it together with the helper
	 * classes' flags.
	 */
	public static boolean isSubMenuVisible = false;
	private Options options;
	public Music menu_music;
	public Sound btnClick;
	/**
	 * Key under which the current tournament round is stored in mGameSettings.
	 */
	public static final String TOUR_ROUND = "round";
	/**
	 * Captured once when the class is initialised, so GameActivity.mGameSettings must already be
	 * set by then.
	 */
	public static SharedPreferences mGameSettings = GameActivity.mGameSettings;
	
	@Override
	public void createScene() {
		// init runs first so the music starts and this scene becomes its own touch listener before
		// any touch area is registered.
		init();
		createBackground();
		createMenuChildScene();
	}

	@Override
	public void onBackKeyPressed() {
		// Each back press clears at most one flag, checked from the submenu outward; only when no
		// overlay flag is set does the process exit.
		if (isSubMenuVisible) {
			Log.i("MY TAG ", "Update submenhide");
			hideSubmenu();
			// Makes this scene the area-touch listener again after the submenu is closed.
			setOnAreaTouchListener(this);
		}
		else if(SubmenuSingle.isExhibitionOrTurnamentVisible && !Tournament.isGroupStageVisible){
			
			// Backing out of the exhibition/tournament choice returns to the single-player
			// submenu, so that flag is set again.
			isSubMenuVisible = true;
			SubmenuSingle.isExhibitionOrTurnamentVisible = false;
		}
		else if(Tournament.isGroupStageVisible){
			Tournament.isGroupStageVisible = false;	
		}
		else if(GroupStageGame.isGroupStageGameVisible){
			GroupStageGame.isGroupStageGameVisible = false;
		}
		else if(KnockOutStage.isKnockOutStageVisible){
			if(!KnockOutStage.inTournament){
				KnockOutStage.inTournament = true;
			}
			KnockOutStage.isKnockOutStageVisible = false;
		}
		else if(TournamentEnding.isTournamentEndingVisible){
			TournamentEnding.isTournamentEndingVisible = false;
		}
		else if(Options.isOptions){
			Options.isOptions = false;
		}else{
			System.exit(0);
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	
		// These flags are static, so without this reset a new menu scene would start with an
		// overlay treated as open and would ignore touches.
		isSubMenuVisible = false;
		SubmenuSingle.isExhibitionOrTurnamentVisible = false;
		Tournament.isGroupStageVisible = false;
		GroupStageGame.isGroupStageGameVisible = false;
		KnockOutStage.isKnockOutStageVisible = false;
		Options.isOptions = false;
		TournamentEnding.isTournamentEndingVisible = false;	
		clearScene();
		// Pauses the menu music, which onResume restarts.
		onPause();
	}

	private void init() {
		btnClick = resourcesManager.btnClick;
		menu_music = resourcesManager.menu_music;
		menu_music.play();
		setOnAreaTouchListener(this);
	}

	private void createBackground() {
		background = new Sprite(camera.getCenterX(),camera.getCenterY(),resourcesManager.menu_background_region,vbom);
		background.setSize(camera.getWidth(), camera.getHeight());
		attachChild(background);
	
	}

	private void createMenuChildScene() {
		
		// Runs every engine frame. The ad is hidden while the exhibition/tournament picker, group
		// stage or tournament ending is open, or while a group game shows it. It is shown again on
		// the submenu or when the knockout stage has it hidden.
		registerUpdateHandler(new IUpdateHandler(){
		
			public void onUpdate(float pSecondsElapsed) {
				
			if(SubmenuSingle.isExhibitionOrTurnamentVisible || Tournament.isGroupStageVisible || TournamentEnding.isTournamentEndingVisible || (GroupStageGame.isGroupStageGameVisible && GameActivity.adView.getVisibility() == View.VISIBLE)){
				setAdMobInVisibile();
			
			}
			if(isSubMenuVisible || (KnockOutStage.isKnockOutStageVisible && GameActivity.adView.getVisibility() == View.INVISIBLE)){
				
				setAdMobVisibile();
			}
				
			}
		
			public void reset() {
			}});
		
		shareBtn = new Sprite(0, 0, resourcesManager.share_region, vbom);
		// Share, rate and contact are spaced one share-button width apart around the horizontal
		// centre. For a width of 800 and a button width of 100, x is 300, 400 and 500, all near
		// the top edge.
		shareBtn.setPosition(camera.getWidth() / 2 - shareBtn.getWidth(), camera.getHeight() - shareBtn.getHeight()*0.3f);
		registerTouchArea(shareBtn);
		shareBtn.setScale(0.5f);
		attachChild(shareBtn);
		
		rateApp = new Sprite(0, 0, resourcesManager.rate_region, vbom);
		rateApp.setPosition(camera.getWidth() / 2, camera.getHeight() - shareBtn.getHeight()*0.3f);
		registerTouchArea(rateApp);
		rateApp.setScale(0.5f);
		attachChild(rateApp);
		
		contactUs = new Sprite(0, 0, resourcesManager.mail_region, vbom);
		contactUs.setPosition(camera.getWidth() / 2 + shareBtn.getWidth(), camera.getHeight() - shareBtn.getHeight()*0.3f);
		registerTouchArea(contactUs);
		contactUs.setScale(0.5f);
		attachChild(contactUs);
		
		playSingle = new TiledSprite(0,0,resourcesManager.single_region,vbom);
		playMulti = new TiledSprite(0,0,resourcesManager.multi_region,vbom);
		
		optionsMenuItem = new TiledSprite(0,0,resourcesManager.options_region,vbom);
		
		
		// Tile 0 is the normal look; onAreaTouched switches to tile 1 while a finger is down.
		playSingle.setCurrentTileIndex(0);
		playMulti.setCurrentTileIndex(0);
		optionsMenuItem.setCurrentTileIndex(0);
		
		playSingle.setPosition(camera.getWidth()*0.85f, camera.getHeight()*0.6f);
		playMulti.setPosition(camera.getWidth()*0.85f, camera.getHeight()*0.4f);
		optionsMenuItem.setPosition(camera.getWidth()*0.85f, camera.getHeight()*0.2f);
		
		registerTouchArea(playSingle);
		registerTouchArea(playMulti);
		registerTouchArea(optionsMenuItem);
		
		attachChild(playSingle);
		attachChild(playMulti);
		attachChild(optionsMenuItem);
		
		// The finished flag is cleared first so the stage opens only on the first menu build after
		// a match. A missing round reads as -1, which also selects the group stage. For example,
		// round 3 opens GroupStageGame and round 4 opens KnockOutStage.
		if(SceneManager.getInstance().isTournamentGame() && SceneManager.getInstance().isTournamentGameFinished()){
			SceneManager.getInstance().setTournamentGameFinished(false);
			int tournRound = mGameSettings.getInt(TOUR_ROUND, -1);
			if(tournRound <= 3){
				new GroupStageGame(this,vbom);
			}else{
				new KnockOutStage(this);
			}
		}
	}

	private void showSubmenu() {
		
		isSubMenuVisible = true;
		// A fresh submenu is created on every open and animates from the single-play button to the
		// screen centre; hideSubmenu animates it back.
		subMenu = new SubmenuSingle(this,vbom);
		subMenu.show(playSingle.getX(),playSingle.getY(),camera.getWidth()/2,camera.getHeight()/2);
	}

	private void hideSubmenu() {
		
		isSubMenuVisible = false;
		Log.i("MY TAG ", "isSubmenu visible==" + isSubMenuVisible);
		subMenu.hide(subMenu.getX(),subMenu.getY(),playSingle.getX(), playSingle.getY());
	}
	
	private void showOptions() {
		Options.isOptions = true;
		// Unlike the submenu, Options is created on first use and reused afterwards.
		if(options == null){
			options = new Options(this);
		}
		options.show(optionsMenuItem.getX(),optionsMenuItem.getY(),camera.getWidth()/2,camera.getHeight()/2);
		Log.i("MY TAG ", "Options Show");
	}
	
	/**
	 * Returns false only when no activity can handle the intent, which lets the caller try a
	 * fallback.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			resourcesManager.activity.startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	//google play/android market link
	private void btnRateAppOnClick(){
		// Tries the store app's URI scheme first, then the store web page, and shows a toast only
		// if both fail.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.torvato.soccer"));
        if (MyStartActivity(intent) == false) {
            // if there is no Market application
            // open the application page in the browser instead
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.torvato.soccer"));
            if (MyStartActivity(intent) == false) {
                // if this still fails, we can only inform the user
            	 gameToast("Could not open Android market, please install the market app.");
            }
        }
	}
	
	//Share via
	private void shareIt() {
		String shareBody = "https://play.google.com/store/apps/details?id=com.torvato.soccer";
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		   sharingIntent.setType("text/plain");
		   sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Pixel Soccer");
		   sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
		   // Wrapped in a chooser so the user picks the app to share the link with.
		   resourcesManager.activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	// send mail intent
	private void emailOnClick(){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"contact@studio.example"});
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Pixel Soccer");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
		// The flag lets the mail chooser start as a new task from the activity context.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
		    resourcesManager.activity.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
		    gameToast("There are no email clients installed.");
		}
	}

	public void gameToast(final String msg) {
		// Touch and update callbacks run on the engine thread, so the Toast is posted to the
		// Android UI thread.
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		    }
		});
	}
	
	public void setAdMobInVisibile() {
		// adView is an Android View, so its visibility is changed on the UI thread rather than the
		// engine's update thread.
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	GameActivity.adView.setVisibility(View.INVISIBLE);    
		   }
		});
	}
	public void setAdMobVisibile() {
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	GameActivity.adView.setVisibility(View.VISIBLE);
		    }
		});
	}
	private void scaleTile(IEntity ent){
		 // Grows by 1.2 over 0.1 s and shrinks back, from the buttons' scale of 0.5 to 0.6 and back
		 // to 0.5, also when a tap comes mid-animation. The click action runs only in
		 // onModifierFinished, about 0.2 s after the tap.
		 ScaleModifier scaleMod = new ScaleModifier(0.1f, 0.5f, 0.5f * 1.2f);
		 ScaleModifier scaleModBack = new ScaleModifier(0.1f, 0.5f * 1.2f, 0.5f);
		 SequenceEntityModifier sequenceRot = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener(){

				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {					
				}

				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					// Only the share, rate and contact sprites are animated here, so the entity
					// identity picks which external action to launch.
					if(pItem.equals(shareBtn)){
						shareIt();
					}
					if(pItem.equals(rateApp)){						
						btnRateAppOnClick();
					}
					if(pItem.equals(contactUs)){	
						emailOnClick();
					}
				}}, 
			        scaleMod, scaleModBack);
	
			 ent.registerEntityModifier(sequenceRot);
	}
	
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea pTouchArea, float pTouchAreaLocalX,float pTouchAreaLocalY) {

		// While any overlay flag is set, the menu ignores touches and returns false, so the touch
		// is not consumed here.
		if(isSubMenuVisible || SubmenuSingle.isExhibitionOrTurnamentVisible || GroupStageGame.isGroupStageGameVisible || KnockOutStage.isKnockOutStageVisible || Options.isOptions ){
			
			return false;
		}
		
		if(pTouchArea == playSingle){
				
				// Down plays the click and shows the pressed tile; up restores tile 0 and opens
				// the screen. Both events are consumed.
				if(pSceneTouchEvent.isActionDown()){
					btnClick.play();
					playSingle.setCurrentTileIndex(1);
				}
				if(pSceneTouchEvent.isActionUp()){
					playSingle.setCurrentTileIndex(0);
					showSubmenu();
				}
				return true;
		}else if(pTouchArea == optionsMenuItem){
				
				if(pSceneTouchEvent.isActionDown()){
					btnClick.play();
					optionsMenuItem.setCurrentTileIndex(1);
				}
				if(pSceneTouchEvent.isActionUp()){
					optionsMenuItem.setCurrentTileIndex(0);
					showOptions();
				}
				return true;
			
		}else if(pTouchArea == playMulti){
		
			if(pSceneTouchEvent.isActionDown()){
				
			}
			return true;
			
			
		}else if(pSceneTouchEvent.isActionDown() && pTouchArea == shareBtn){
			// Action Down
			scaleTile(shareBtn);
			return true;	
		}else if(pSceneTouchEvent.isActionDown() && pTouchArea == rateApp){
			// Action Down
			scaleTile(rateApp);
			return true;	
		}else if(pSceneTouchEvent.isActionDown() && pTouchArea == contactUs){
			// Action Down
			scaleTile(contactUs);
			return true;	
		}
			
		// Touches on other areas, and move or up events on the small buttons, are not consumed.
		return false;
	}
	

	public void clearScene() {
		// Queued on the update thread so that entities are not detached while the engine is
		// updating or drawing them.
		engine.runOnUpdateThread(new Runnable() {

		public void run() {

		// Modifiers, touch areas and update handlers are cleared before detaching, so nothing
		// still refers to the removed children.
		clearEntityModifiers();
		clearTouchAreas();
	    clearUpdateHandlers();
		clearChildScene();
		detachChildren();
		detachSelf();
		System.gc();
		}
		});
	}
	public void onResume() {
		// Resumes the shared menu music that onPause paused.
		menu_music.play();
		
	}
	
	public void onPause() {
		menu_music.pause();
		
	}
	
}
