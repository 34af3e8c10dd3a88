/*
 * Builds the full-screen tournament setup panel. It holds a scrolling country picker, three
 * difficulty checkboxes stored in shared preferences, and Start and Continue buttons. The
 * constructor reads the saved round and difficulty, then attachEntities creates the children and
 * registers their touch areas on the owning scene. A per-frame update handler enables Start only
 * while the picker reports it is not touchable, and it animates the panel out once the submenu
 * flag is cleared. Start opens a group-stage overlay. Continue resumes a group-stage game or the
 * knockout stage, depending on the saved round, and then destroyTournament tears the panel down on
 * the update thread.
 */
package com.torvato.soccer.helper;

import android.content.SharedPreferences;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.R;
import com.torvato.soccer.ResourcesManager;
import com.torvato.soccer.SceneManager;
import com.torvato.soccer.scene.GameScene;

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

/**
 * The panel is itself a sprite with the submenu background, so moving, fading or scaling it
 * carries every attached child along.
 */
public class Tournament extends Sprite {

    private Scene mScene;
    /**
     * This is read once when the class loads, so GameActivity.mGameSettings must already be set
     * before Tournament is first referenced.
     */
    public static SharedPreferences mGameSettings = GameActivity.mGameSettings;
    private GroupStage grupStage;
    private ScrollContainer contPlayer;
    
    /**
     * When this flag is true, Continue is shown at full alpha and registered for touches;
     * otherwise Continue stays dimmed and inert.
     */
    public static final String IS_TOUR_GAME_FINISHED = "is_game_finished";
    /**
     * The stored values are 1 for easy, 2 for normal and 3 for hard, and 2 is the default when
     * nothing has been saved.
     */
    public static final String GAME_DIFFICULTY = "difficulty";
    public static final String TOUR_ROUND = "round";
    /**
     * One editor, created with the panel, is shared by all three checkbox handlers, and each
     * handler commits immediately after writing.
     */
    private SharedPreferences.Editor editor = mGameSettings.edit();
    
    public static Camera camera = ResourcesManager.getInstance().camera;
    
    /**
     * This is captured once in the constructor, so a round saved later in this panel's lifetime
     * does not change which path Continue takes.
     */
    private int roundNumber;
    public static boolean isContinueGame = false;
    
    public static ResourcesManager resourcesManager = ResourcesManager.getInstance();
    
    /**
     * The update handler recomputes this every frame, and the Start button reads it on each touch.
     */
    public static boolean isStartGameTouchable = false;
    private TiledSprite startGame;
    private TiledSprite continueGame;
    private  static VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
    
    /**
     * Start sets this to true, so further Start presses are ignored; nothing in this class sets it
     * back to false.
     */
    public static boolean isGroupStageVisible = false;
    
    private TiledSprite check1; 
    private TiledSprite check2; 
    private TiledSprite check3;
    
    Text mMessage;
    
    public Tournament(Scene scene) {
	// The panel begins off-screen at (-400, -400), sized to the camera, until show moves it into
	// place.
	super(-400, -400, camera.getWidth(), camera.getHeight(), ResourcesManager.getInstance().submenu_background_region, vbom);
	mScene = scene;
	
	roundNumber = mGameSettings.getInt(TOUR_ROUND, 1);
	
	// Stored 1 maps to EASY and stored 3 maps to HARD; any other value, including the default 2,
	// maps to NORMAL.
	if(mGameSettings.getInt(GAME_DIFFICULTY, 2) == 1)
	    GameScene.difficulty = GameScene.Difficulty.EASY;
	else
	    if(mGameSettings.getInt(GAME_DIFFICULTY, 2) == 3)
		GameScene.difficulty = GameScene.Difficulty.HARD;
	    else
		GameScene.difficulty = GameScene.Difficulty.NORMAL;
	
	    	
	attachEntities();
    }
    
    private void attachEntities() {

	final Sprite zag1 = new Sprite(camera.getWidth() * 0.7f, camera.getHeight() * 0.9f, resourcesManager.btn_bckground_region, vbom);
	zag1.setSize(350, 70);
	attachChild(zag1);
	
	final Text tourName = new Text(camera.getWidth() * 0.7f, camera.getHeight() * 0.9f, resourcesManager.font, "WORLD CUP 2014", 30, vbom);
	tourName.setScale(1.5f);
	attachChild(tourName);
	
	String[] data = resourcesManager.activity.getResources().getStringArray(R.array.countries_array);
	
	contPlayer = new ScrollContainer(0, 0, 200, camera.getHeight() * 0.6f, vbom, mScene, data, true);
	// The picker's position is its centre, so for its width of 200 it lands at x = 150, which
	// leaves a 50-pixel margin on the left, vertically centred.
	contPlayer.setPosition(contPlayer.getWidth()/2 + 50, camera.getHeight()/2);
	attachChild(contPlayer);
	
	check1 = new TiledSprite(0, 0, resourcesManager.checkbox_region, vbom) {

	    @Override
	    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		
		// Only the press-down event changes the selection; it checks this box, clears the other
		// two, saves 1 and updates the game's difficulty. All other actions fall through to the
		// default handling.
		if(pSceneTouchEvent.isActionDown()) {
		    resourcesManager.btnClick.play();
		    check1.setCurrentTileIndex(1);
		    check2.setCurrentTileIndex(0);
		    check3.setCurrentTileIndex(0);
		    editor.putInt(GAME_DIFFICULTY, 1);
		    editor.commit();
		    GameScene.difficulty = GameScene.Difficulty.EASY;
		} else {
		    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		
		return true;
	    }
	
	};
	
	// The boxes sit in a row around 70% of the camera width. For example, with a camera width of
	// 800 and a box width of 64, the x positions are 496, 560 and 624 for EASY, NORMAL and HARD.
	check1.setPosition(camera.getWidth() * 0.7f - check1.getWidth(), camera.getHeight() * 0.6f );
	
	
	// The initial tick mirrors the stored difficulty, so a stored value outside 1 to 3 leaves all
	// three boxes unticked while the difficulty is NORMAL.
	if(mGameSettings.getInt(GAME_DIFFICULTY, 2) == 1) {
	    check1.setCurrentTileIndex(1);
	} else {
	    check1.setCurrentTileIndex(0);
	}
	check1.setScale(0.7f);
	check2 = new TiledSprite(0, 0, resourcesManager.checkbox_region, vbom) {

	    @Override
	    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		
		if(pSceneTouchEvent.isActionDown()) {
		    resourcesManager.btnClick.play();
		    check1.setCurrentTileIndex(0);
		    check2.setCurrentTileIndex(1);
		    check3.setCurrentTileIndex(0);
		    editor.putInt(GAME_DIFFICULTY, 2);
		    editor.commit();
		    GameScene.difficulty = GameScene.Difficulty.NORMAL;
		} else {
		    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		
		return true;
	    }
		
	};
	
	check2.setPosition(camera.getWidth() * 0.7f, camera.getHeight() * 0.6f );
	
	if(mGameSettings.getInt(GAME_DIFFICULTY, 2) == 2) {
	    check2.setCurrentTileIndex(1);
	} else {
	    check2.setCurrentTileIndex(0);
	}
	check2.setScale(0.7f);
	
	check3 = new TiledSprite(0, 0, resourcesManager.checkbox_region, vbom) {

	    @Override
	    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		
		if(pSceneTouchEvent.isActionDown()) {
		    resourcesManager.btnClick.play();
		    check1.setCurrentTileIndex(0);
		    check2.setCurrentTileIndex(0);
		    check3.setCurrentTileIndex(1);
		    editor.putInt(GAME_DIFFICULTY, 3);
		    editor.commit();
		    GameScene.difficulty = GameScene.Difficulty.HARD;
		} else {
		    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		
		return true;
	    }
		
	};
	
	check3.setPosition(camera.getWidth() * 0.7f + check1.getWidth(), camera.getHeight() * 0.6f );

	if(mGameSettings.getInt(GAME_DIFFICULTY, 2) == 3) {
	    check3.setCurrentTileIndex(1);
	} else {
	    check3.setCurrentTileIndex(0);
	}
	check3.setScale(0.7f);
	
	// These touch areas belong to the scene rather than the panel, so destroyTournament has to
	// unregister them explicitly.
	mScene.registerTouchArea(check1);
	mScene.registerTouchArea(check2);
	mScene.registerTouchArea(check3);
	
	// Each label is placed from its own box's position but offset by check1's height; this works
	// because all three boxes share one region and one scale.
	final Text t1 = new Text(check1.getX(), check1.getY() + check1.getHeight() * 0.6f, resourcesManager.font, "EASY", vbom);
	final Text t2 = new Text(check2.getX(), check2.getY() + check1.getHeight() * 0.6f, resourcesManager.font, "NORMAL", vbom);
	final Text t3 = new Text(check3.getX(), check3.getY() + check1.getHeight() * 0.6f, resourcesManager.font, "HARD", vbom);
	
	attachChild(t1);
	attachChild(t2);
	attachChild(t3);
	
	attachChild(check1);
	attachChild(check2);
	attachChild(check3);
	
	// BUTTON START GAME
	
	startGame = new TiledSprite(camera.getWidth() * 0.7f, camera.getHeight() * 0.35f, resourcesManager.menu_btn_region, vbom) {

	    @Override
	    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Start reacts only while no group stage is open and the picker has settled. A press plays
		// the click and shows the pressed tile; the release records the chosen country with the
		// SceneManager and opens a GroupStage at the screen centre.
		if(!isGroupStageVisible) {
		    if(isStartGameTouchable) {
			if(pSceneTouchEvent.isActionDown()) {
			    resourcesManager.btnClick.play();
			    startGame.setCurrentTileIndex(1);
			}
			if(pSceneTouchEvent.isActionUp()) {
			    startGame.setCurrentTileIndex(0);
			    isGroupStageVisible = true;
			    isContinueGame = false;
			    SceneManager.getInstance().setCountryPlayer(contPlayer.getCountry());
			    grupStage = new GroupStage(mScene, resourcesManager.vbom);
			    grupStage.show(camera.getWidth()/2, camera.getHeight()/2 - 50, camera.getCenterX(), camera.getCenterY());
			}
		    }
		}
		// The default handler's result is returned whatever branch ran above, including when the
		// touch was ignored.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    }
		
	};
	
	startGame.setSize(250f, 70f);
	// Start begins dimmed, and from the first frame onward the update handler sets its alpha.
	startGame.setAlpha(0.5f);
	startGame.setCurrentTileIndex(0);
	
	mScene.registerTouchArea(startGame);
	
	final Text startGameText = new Text(startGame.getWidth()/2, startGame.getHeight()/2, resourcesManager.font, "START GAME", vbom);
	
	startGame.attachChild(startGameText);
	
	attachChild(startGame);
	
	// BUTTON CONTINUE GAME
	
	continueGame = new TiledSprite(camera.getWidth() * 0.7f, camera.getHeight() * 0.15f, resourcesManager.menu_btn_region, vbom) {

	    @Override
	    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) {
		    resourcesManager.btnClick.play();
		    continueGame.setCurrentTileIndex(1);
		}
		if(pSceneTouchEvent.isActionUp()) {
		    continueGame.setCurrentTileIndex(0);
		    // Rounds 1 to 3 resume a group-stage game. Any later round sets isContinueGame and
		    // opens the knockout stage. Both paths then destroy this panel.
		    if(roundNumber <= 3) {
			    new GroupStageGame(mScene, vbom);
			    destroyTournament();
		    } else {
			   isContinueGame = true;
			   new KnockOutStage(mScene);
			   destroyTournament();
		    }
		    		    
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    }
		
	};
	
	continueGame.setSize(250f, 70f);
	continueGame.setCurrentTileIndex(0);
	
	final Text continueGameText = new Text(continueGame.getWidth()/2, continueGame.getHeight()/2, resourcesManager.font, "CONTINUE GAME", vbom);
	continueGame.attachChild(continueGameText);
	
	// Alpha is applied to the children as well, because the button's own alpha does not dim its
	// label. When the flag is false, Continue is never registered and so never receives touches.
	if(mGameSettings.getBoolean(IS_TOUR_GAME_FINISHED, false) == true) {
	    for(int i = 0; i < continueGame.getChildCount(); i++) {
		continueGame.getChildByIndex(i).setAlpha(1f);
	    }
	    continueGame.setAlpha(1f);
	    mScene.registerTouchArea(continueGame);
	} else {
	    for(int i = 0; i < continueGame.getChildCount(); i++) {
		continueGame.getChildByIndex(i).setAlpha(0.5f);
	    }
	    continueGame.setAlpha(0.5f);
	}
	
	attachChild(continueGame);
	
	
	registerUpdateHandler(new IUpdateHandler() {
	    
	    @Override
	    public void reset() {
		
	    }
	    
	    @Override
	    public void onUpdate(float pSecondsElapsed) {
		// Start is enabled exactly when the picker is not touchable, so the button flips state
		// whenever the picker does.
		if(!contPlayer.isTouchable()) {
		    isStartGameTouchable = true;
		} else {
		    isStartGameTouchable = false;
		}
		
		if(isStartGameTouchable) {
		    for(int i = 0; i < startGame.getChildCount(); i++) {
			startGame.getChildByIndex(i).setAlpha(1f);
		    }
		    startGame.setAlpha(1f);
		} else {
		    for(int i = 0; i < startGame.getChildCount(); i++) {
			startGame.getChildByIndex(i).setAlpha(0.5f);
		    }
		    startGame.setAlpha(0.5f);
		}
		
		// Once another part of the program, or destroyTournament, clears the flag, the handler
		// removes itself so the exit animation starts only once. The panel then shrinks and fades
		// from its current position toward the screen centre.
		if(!SubmenuSingle.isExhibitionOrTurnamentVisible) {
		    clearUpdateHandlers();
		    hide(getX(), getY(), camera.getWidth()/2, camera.getHeight()/2);
		}
	    }
	
	});

    }
    
    /**
     * Over 0.5 seconds the panel moves from the first point to the second while it fades in and
     * scales from 0 to 1. The panel is attached to the scene here, so calling this twice would
     * attach it twice.
     */
    public void show(float moveX, float moveY, float moveX2, float moveY2) {
	MoveModifier moveModifier = new MoveModifier(0.5f, moveX, moveY, moveX2, moveY2);
	FadeInModifier fInModifier = new FadeInModifier(0.5f);
	ScaleModifier sInModifier = new ScaleModifier(0.5f, 0, 1);
	
	ParallelEntityModifier parModifier = new ParallelEntityModifier(moveModifier, fInModifier, sInModifier);
	
	registerEntityModifier(parModifier);
	mScene.attachChild(this);
	
    }
    
    /**
     * This mirrors show but does not detach: when the animation finishes the panel is only made
     * invisible, and it stays in the scene until destroyTournament runs.
     */
    public void hide(float moveX, float moveY, float moveX2, float moveY2) {
	MoveModifier moveModifier = new MoveModifier(0.5f, moveX, moveY, moveX2, moveY2);
	FadeOutModifier fOutModifier = new FadeOutModifier(0.5f);
	ScaleModifier sOutModifier = new ScaleModifier(0.5f, 1.0f, 0f);
	
	ParallelEntityModifier parModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

	    @Override
	    public void onModifierStarted(IModifier<IEntity> pModifier,
		    IEntity pItem) {
		
	    }

	    @Override
	    public void onModifierFinished(IModifier<IEntity> pModifier,
		    IEntity pItem) {
		setVisible(false);
	    }
	}, moveModifier, fOutModifier, sOutModifier);
	
	registerEntityModifier(parModifier);
    }
    
    public void destroyTournament() {
	
	// The flag is cleared at once, but the scene-graph changes below are queued for the engine's
	// update thread so they run between updates.
	SubmenuSingle.isExhibitionOrTurnamentVisible = false;
	resourcesManager.engine.runOnUpdateThread(new Runnable() {

	    @Override
	    public void run() {
		// All six touch areas are removed first so touches stop reaching children that are about
		// to be detached and disposed.
		mScene.unregisterTouchArea(contPlayer);
		mScene.unregisterTouchArea(check1);
		mScene.unregisterTouchArea(check2);
		mScene.unregisterTouchArea(check3);
		mScene.unregisterTouchArea(startGame);
		mScene.unregisterTouchArea(continueGame);
		clearUpdateHandlers();
		detachChildren();
		detachSelf();

		// The guard keeps a panel that was already disposed from being disposed a second time.
		if (!isDisposed()){
		    dispose();
		}
		System.gc();
	    }
	});
    
	
    }
    
}
