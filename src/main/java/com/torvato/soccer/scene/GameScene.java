/*
 * Runs one match of a tilt-controlled table soccer game on an AndEngine scene backed by a Box2D
 * world with no gravity. createScene builds the scene in a fixed order: sounds, team names and
 * sides; then score labels; then walls and goals; then sprites; and last the per-frame update
 * handler, so each step can read fields the earlier ones filled. The human player is pushed by
 * forces derived from accelerometer readings in onSensorChanged, and the computer opponent is
 * steered each frame by CollisionPoint and Force. The shared flag sensorFlag decides when forces
 * and goal checks run, and timers handle countdowns, resets, half time, golden-goal extra time and
 * the final result overlays. Tournament matches read group position and round from
 * SharedPreferences and store results through the database adapter.
 */
package com.torvato.soccer.scene;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.torvato.soccer.BaseScene;
import com.torvato.soccer.GameActivity;
import com.torvato.soccer.R;
import com.torvato.soccer.SceneManager;
import com.torvato.soccer.dbhelper.MyDatabaseAdapter;
import com.torvato.soccer.entities.Ball;
import com.torvato.soccer.entities.Player;
import com.torvato.soccer.helper.KnockOutStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * Registers itself as an accelerometer listener: onSensorChanged keeps horizontalImpulse and
 * verticalImpulse current, and the update loop turns them into a force on the player each frame.
 */
public class GameScene extends BaseScene implements SensorEventListener{
	
	/**
	 * Created and opened only for tournament games, so it stays null in exhibitions, which is why
	 * disposeScene checks it before closing.
	 */
	private MyDatabaseAdapter dbSource;
	private HUD gameHUD;
	private Text scoreText;	
	private Text scoreTextOpp;	
	private PhysicsWorld physicsWorld;
	/**
	 * player is driven by the accelerometer, opponent by the steering logic in Force; both are
	 * Box2D-backed sprites built in createEntities.
	 */
	private Player player,opponent;
	/**
	 * Country names indexed by the ids SceneManager returns; the same ids also select each
	 * player's sprite tile.
	 */
	private String[] mContries;
	/**
	 * sfxSound needs at least three clips because hits pick one with rnd.nextInt(3). Whistle index
	 * 0 plays when play starts or resumes, 1 at half time and 2 at the final result.
	 */
	public List<Sound> sfxSound,sfxWhistle;
	public Sound sfxGoal;

	public Music sfxCrowd;
	/**
	 * When true the player starts on the right half and defends the right goal (see goalPosition),
	 * attacking the left one. It flips at half time, and goal checks, resets and the opponent's
	 * corner logic all read it.
	 */
	private boolean isAway;
	/**
	 * Static initialisers copy GameActivity's preferences and sensor manager when this class is
	 * first loaded, so both must already be set by then.
	 */
	public static SharedPreferences mGameSettings=GameActivity.mGameSettings;
	public static SharedPreferences.Editor editor=mGameSettings.edit();
	private Sprite net;
	/**
	 * Rounds 1 to 3 are group matches and anything above 3 is a knockout match; it stays 0 outside
	 * tournaments.
	 */
	private int roundNum;
	/**
	 * Preference keys; GAME_BALL holds the tile index used for the ball sprite.
	 */
	public final static String GAME_COURT= "court";
	public final static String GAME_BALL = "ball";
	
	/**
	 * Reads -1 until the six result rows have been created in the database.
	 */
	public final static String TOUR_FIRST_TIME="first";
	public final static String TOUR_GROUP_NAME="group_name";
	public final static String TOUR_POSITION_IN_GROUP = "position_in_group";// TEAM POSITION IN GROUP :0,1,2,3
	public final static String TOUR_ROUND="round";
	public final static String TOUR_1="team1";
	public final static String TOUR_2="team2";
	public final static String TOUR_3="team3";
	public final static String TOUR_4="team4";
	public final static String TOUR_GROUP_NUMBER="group_number";
	private int positionInGroup;//TEAM POSITION IN GROUP
	private boolean retreat;
	public final static String IS_TOUR_GAME_FINISHED="is_game_finished";
	private int scorePly=0;//SCORE OF THE PLAYER
	private int scoreOpp=0;//SCORE OF THE OPPONENT
	private String stringOppCountry,stringPlayerCountry;
	/**
	 * isExtraTime marks golden-goal play: the clock stops and the next goal ends the match.
	 * isFinalScoreShown freezes the update loop and makes the back key leave.
	 */
	private boolean isExtraTime,isFinalScoreShown,isTournamentGame;
	/**
	 * Copy of isAway taken in homeAway that does not flip at half time, so score labels and the
	 * score readouts keep the player's team on the same side for the whole match.
	 */
	private boolean scoreSide;
	private Rectangle rectScore,rectPauseMenu,rectFinalScore,rectExtraTime;
	private Text rectScoreText;
	/**
	 * isResetToCentar is a one-shot request read by resetGame's repositioning timer to put the
	 * ball at the centre, then cleared.
	 */
	private boolean isFirstHalf=true,isResetToCentar;
	/**
	 * True while the players may move: the update loop applies forces and checks goals only then,
	 * and onSensorChanged recalibrates resting gravity only while it is false.
	 */
	boolean sensorFlag=false;	
	/**
	 * Static and set from outside this class; if it is null, no difficulty branch matches, so
	 * CollisionPoint returns (0,0) and Force keeps the previous amplitude.
	 */
	public static Difficulty difficulty;
	/**
	 * Tilt readings are clamped to the range -TILT to TILT before they become impulses.
	 */
	final float TILT=5.0f;
	Sensor accelerometer;
	public static SensorManager mSensorManager = GameActivity.sensorManager;
	float horizontalImpulse,verticalImpulse;
	/**
	 * Upper bound of the impulse curve; since readings are clamped to TILT, the largest impulse
	 * actually reached is 40·e^-0.4, about 26.8.
	 */
	final int PLAYER_IMPULSE_AMPLITUDE=40;
	final float TAU=2f;
	/**
	 * Velocities captured by pauseEntities and given back by resumeEntities.
	 */
	private Vector2 pausePlayerVelocity,pauseOpponentVelocity,pauseBallVelocity;
	private Ball ball;
	/**
	 * x and y hold the clamped tilt values from the latest sensor event.
	 */
	float pauseBallRotation,x,y;
	int opponentImpulseAmplitude;
	float wall_height;
	public Body wallBody;
	/**
	 * Parallel lists: body i is built from rectangle i. Indices 0–1 are the top and bottom
	 * boundaries, 2–3 the goal-line bodies, 4–7 the posts beside the goal mouths and 8–11 the
	 * short bars. wallReflection depends on this order.
	 */
	public ArrayList<Body> body_list;
	public ArrayList<Rectangle> rect_list;
	/**
	 * Seconds of controllable play; the update loop uses only its fractional part to switch the
	 * opponent between steering and a fixed push.
	 */
	float time=0f;
	/**
	 * Weight of the old value in the low-pass gravity estimate.
	 */
	private final float mAlpha = 0.8f;
    private float mGravityX,mGravityY,mAccelX,mAccelY;
    /**
     * Sign of the z reading at the last calibration; a change of sign inverts the horizontal tilt.
     */
    private float signumZ=0;
    Random rnd = new Random();
    /**
     * Seconds elapsed in the current half; a half ends once it exceeds 60. It is not advanced in
     * extra time.
     */
    float gameTimer=0f;
    /**
     * Also set at full time with no menu shown, only to freeze the update loop's play block.
     */
    private boolean isPauseMenuVisible=false;
    private boolean isHalfTime=false;
	@Override
	public void createScene(){
		
		// init must run first: it loads the sounds and country names and sets isAway and
		// scoreSide, which the later builders read.
		init();
		createBackground();
		createHUD();
		// Sets wall_height, the unit for the goal, corner and target positions used by the AI.
		createPhysics();
		createEntities();

		// Registered last because the handler reads player, opponent and ball every frame.
		updatePlayers();

	}
	@Override
	public void onBackKeyPressed(){
		// Once the final result is up, back returns to the menu; otherwise it toggles the pause
		// menu the same way the pause button does.
		if(isFinalScoreShown){
			SceneManager.getInstance().loadMenuScene(engine);	
			onPause();
		}
		else{
			if(isPauseMenuVisible){
				rectPauseMenu.setVisible(false);
				isPauseMenuVisible=false;
				resumeEntities();
			}
			else{
				showPauseMenu();
			}
		}
				
	}
	@Override
	public SceneManager.SceneType getSceneType(){
		return SceneManager.SceneType.SCENE_GAME;
	}
	@Override
	public void disposeScene(){
		// onPause is reused here to unregister the sensor and pause the crowd loop.
		camera.setHUD(null);
		onPause();
		if(dbSource!=null){
			dbSource.close();
		}
	}
	
	@Override
    public void onResume(){
		// Registers at the normal sensor rate, slower than the game rate used in init. The pause
		// menu shown by onPause stays up until the user resumes.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		sfxCrowd.play();
    }
    @Override
    public void onPause(){
    	// Showing the pause menu also freezes the bodies, so returning to the app never resumes
    	// play by itself.
    	mSensorManager.unregisterListener(this);
    	showPauseMenu();
    	sfxCrowd.pause();
    }
	private void init()
	{
		sfxCrowd=resourcesManager.mCrowd;
		sfxGoal=resourcesManager.goalSound;
		sfxSound=resourcesManager.sfxSound;
		sfxWhistle=resourcesManager.sfxWihstle;
		sfxCrowd.play();		
		mContries=resourcesManager.activity.getResources().getStringArray(R.array.countries_array);
		pausePlayerVelocity=new Vector2();
		pauseOpponentVelocity=new Vector2();
		pauseBallVelocity=new Vector2();
		pauseBallRotation=0;		
		isAway=false;
		scoreSide=false;
		body_list=new ArrayList<Body>();
    	rect_list=new ArrayList<Rectangle>();     
		// Starts sensor delivery at once so calibration can run while sensorFlag is still false.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// A one-shot timer that enables control 3.05 s after init, about when the 3-step countdown
		// started in createEntities finishes.
		engine.registerUpdateHandler(new TimerHandler(3.05f, 
				new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				engine.unregisterUpdateHandler(pTimerHandler);
				sensorFlag=true;
			}
		}));
		// An id outside the array bounds would throw here; the ids come from SceneManager.
		stringOppCountry=mContries[SceneManager.getInstance().getCountryOpponent()];
		stringPlayerCountry=mContries[SceneManager.getInstance().getCountryPlayer()];
		isTournamentGame=SceneManager.getInstance().isTournamentGame();
		if(isTournamentGame){
			dbSource = new MyDatabaseAdapter(resourcesManager.activity);
			// positionInGroup (0–3) and roundNum select the home/away pattern here and the
			// database rows written in updateData.
			positionInGroup=mGameSettings.getInt(TOUR_POSITION_IN_GROUP, 0);
			roundNum=mGameSettings.getInt(TOUR_ROUND, 0);
			dbSource.open();
			// On the first tournament game, six rows are created with 0:0, one per group pairing,
			// which updateData later addresses as ids 1 to 6.
			int rowData=mGameSettings.getInt(TOUR_FIRST_TIME,-1);
			if(rowData==-1){
				for(int i=0;i<6;i++){
					dbSource.createUser(0, 0);
					editor.putInt(TOUR_FIRST_TIME,1);
					editor.commit();
				}
			}
		}
		// Also runs for exhibitions, where roundNum and positionInGroup stay 0, so the side comes
		// from KnockOutStage.isAway.
		homeAway(roundNum);
		// Clears the finished flag so a stored true from an earlier match does not carry over.
		editor.putBoolean(IS_TOUR_GAME_FINISHED,false);
		editor.commit();
		
	}
	int countDownNumber;
	/**
	 * Counts down from countDownTime, one 1 s pulse (scale 0 to 6) per step, but the text always
	 * starts at "3". When the last pulse ends at countDownNumber == 1, the label hides, control is
	 * enabled and the whistle plays.
	 */
	private void counDownTimer(int countDownTime){
		// The listener reads and decrements this field, so overlapping countdowns would share it;
		// each call also attaches a fresh label.
		countDownNumber=countDownTime;
		final Text countDown=new Text(camera.getWidth()/2,camera.getHeight()/2,resourcesManager.font,"3",vbom);
		attachChild(countDown);			
		
		IEntityModifier.IEntityModifierListener lis=new IEntityModifier.IEntityModifierListener() {
	        @SuppressWarnings("rawtypes")
	        @Override
	        public void onModifierStarted(IModifier modifier,IEntity item) {
	        }

	        @SuppressWarnings("rawtypes")
	        @Override
	        public void onModifierFinished(IModifier modifier,
	                IEntity item) {
	        	if(countDownNumber == 1)
	        	{
	        		countDown.setVisible(false);
	        		sensorFlag=true;
	        		sfxWhistle.get(0).play();
	        	}
	            // With countDownTime 3 the label shows 3, 2 and 1, and is finally set to 0 after
	            // it has already been hidden.
	            countDownNumber -- ;
	            countDown.setText(countDownNumber+ "");
	        }
	    };
	
	    // The loop count is fixed at 3, so only a countDownTime of 3 reaches 1 on the last pass;
	    // other values would never hide the label or enable control.
	    LoopEntityModifier counDownLoop=new LoopEntityModifier(new ScaleModifier(1.0f, 0.0f, 6.0f,lis),3);
	    countDown.registerEntityModifier(counDownLoop);
	}
	private void createBackground()
	{
		Sprite background=new Sprite(camera.getWidth()/2, camera.getHeight()/2, resourcesManager.game_background_region, vbom);
		background.setSize(camera.getWidth(), camera.getHeight());
		attachChild(background);
		
		
		// The placeholder sizes the text and 30 is its character capacity, which must hold the
		// country name plus the score.
		scoreText=new Text(0,0, resourcesManager.font, "Score: 0123456789", 30, vbom);
		scoreText.setText(stringPlayerCountry+": 0");
		scoreTextOpp=new Text(0,0, resourcesManager.font, "Score: 0123456789", 30, vbom);
		scoreTextOpp.setText(stringOppCountry+": 0");
		// With a bottom-left anchor, each x position is the label's left edge.
		scoreText.setAnchorCenter(0,0);
		scoreTextOpp.setAnchorCenter(0,0);
		float scoreTextPosition,scoreTextOppPosition;
		if(scoreSide){	
			Log.d("SRL","pos 1");
			// Right-aligns the player's label so it ends at 90% of the width; for example, a width
			// of 800 and a label 120 wide give x = 720 − 120 = 600.
			scoreTextPosition=camera.getWidth()*0.9f-scoreText.getWidth();
			scoreTextOppPosition=camera.getWidth()*0.1f;
			scoreText.setPosition(scoreTextPosition,camera.getHeight()*0.93f);
			scoreTextOpp.setPosition(scoreTextOppPosition,camera.getHeight()*0.93f);		
		}
		else{	
			Log.d("SRL","pos 2");
			scoreTextPosition=camera.getWidth()*0.1f;
			scoreTextOppPosition=camera.getWidth()*0.9f-scoreTextOpp.getWidth();
			scoreText.setPosition(scoreTextPosition,camera.getHeight()*0.93f);
			scoreTextOpp.setPosition(scoreTextOppPosition,camera.getHeight()*0.93f);			
		}
		attachChild(scoreText);
		
		attachChild(scoreTextOpp);
		
	}
	private void createHUD(){
		// The HUD itself stays empty; the pause button is attached to the scene.
		gameHUD = new HUD();
		Sprite pauseBtn= new Sprite(camera.getWidth()*0.05f, camera.getHeight()*0.9f, resourcesManager.pause_region, vbom)
		{
			@Override

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					// Each press plays a 0.2 s pulse from the current scale up by a fifth and
					// back, for example 0.5 to 0.6 to 0.5. The pause toggle runs only when that
					// pulse finishes.
					this.registerEntityModifier(
							new SequenceEntityModifier
							(new IEntityModifier.IEntityModifierListener()
							{
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier,
										IEntity pItem)
								{
									
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier,
										IEntity pItem)
								{
									if(isPauseMenuVisible){
										rectPauseMenu.setVisible(false);
										isPauseMenuVisible=false;
										resumeEntities();
									}
									else{
										showPauseMenu();
									}									
								}
							},
							new ScaleModifier(0.1f, getScaleX(), getScaleX()*1.2f),
							new ScaleModifier(0.1f, getScaleX()*1.2f, getScaleX())));
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		pauseBtn.setScale(0.5f);
		registerTouchArea(pauseBtn);
		attachChild(pauseBtn);	
		camera.setHUD(gameHUD);
	}
	private void addToScorePlayer(int i){
		// Also rewrites the top label; the overlay text is refreshed separately in showScore.
		scorePly = scorePly + i;
		scoreText.setText(stringPlayerCountry+": "+ scorePly);
	}
	private void addToScoreOpponent(int i){
		scoreOpp = scoreOpp + i;
		scoreTextOpp.setText(stringOppCountry+": "+ scoreOpp);
	}
	private void createPhysics()
	{
		// Steps 60 times a second with zero gravity, since the pitch is seen from above and only
		// forces and velocities move the bodies.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,0), false);
		registerUpdateHandler(physicsWorld);
	
		physicsWorld.setContactListener(contactListener());
		// Arguments are density, elasticity and friction: walls bounce the ball back fully, while
		// goal fixtures do not bounce and grip hard.
		final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 1f, 0.2f);
		final FixtureDef GOAL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 20f);

		
		// All pitch geometry scales with this value; for example, a height of 480 gives 33.6.
		wall_height=camera.getHeight()*0.07f;
		//RECTANGLES TOP AND BOTTOM

		Rectangle wall = new Rectangle(camera.getWidth()/2, wall_height/2, camera.getWidth()*0.82f, wall_height, vbom);
		rect_list.add(wall);

		Rectangle wall1 = new Rectangle(camera.getWidth()/2, camera.getHeight()-wall_height/2, camera.getWidth()*0.82f, wall_height, vbom);
		rect_list.add(wall1);
		//GOALS
		Rectangle wall2 = new Rectangle(-wall_height/2, camera.getHeight()/2,wall_height,camera.getWidth()*.25f, vbom);
		rect_list.add(wall2);
		Rectangle wall3 = new Rectangle(camera.getWidth()+wall_height/2, camera.getHeight()/2, wall_height,camera.getWidth()*.25f, vbom);
		rect_list.add(wall3);
		//RECTANGLES LEFT AND RIGHT
		Rectangle wall4 = new Rectangle(wall_height*1.7f, camera.getHeight()-wall_height*2.5f, wall_height,camera.getWidth()*.19f, vbom);
		rect_list.add(wall4);
		Rectangle wall5 = new Rectangle(wall_height*1.7f, wall_height*2.5f, wall_height,camera.getWidth()*.19f, vbom);		
		rect_list.add(wall5);
		Rectangle wall6 = new Rectangle(camera.getWidth()-wall_height*1.7f, camera.getHeight()-wall_height*2.5f, wall_height,camera.getWidth()*.19f, vbom);
		rect_list.add(wall6);
		Rectangle wall7 = new Rectangle(camera.getWidth()-wall_height*1.7f, wall_height*2.5f, wall_height,camera.getWidth()*.19f, vbom);
		rect_list.add(wall7);
		
		// Short bars three wall heights wide, 4.3 wall heights from the top and bottom, flanking
		// each goal mouth.
		Rectangle wall8 = new Rectangle(wall_height*0.7f, camera.getHeight()-wall_height*4.3f, wall_height*3,wall_height, vbom);
		rect_list.add(wall8);
		Rectangle wall9 = new Rectangle(wall_height*0.7f, wall_height*4.3f, wall_height*3,wall_height, vbom);		
		rect_list.add(wall9);
		Rectangle wall10 = new Rectangle(camera.getWidth()-wall_height*0.7f, camera.getHeight()-wall_height*4.3f, wall_height*3,wall_height, vbom);		
		rect_list.add(wall10);
		Rectangle wall11 = new Rectangle(camera.getWidth()-wall_height*0.7f, wall_height*4.3f, wall_height*3,wall_height, vbom);		
		rect_list.add(wall11);
		
		int i;
		// The index ranges in these loops must match the order the rectangles were added; the
		// rectangles are transparent, so only their bodies matter.
		for( i=0;i<2;i++){
			rect_list.get(i).setColor(Color.TRANSPARENT);
			wallBody = PhysicsFactory.createBoxBody(physicsWorld, rect_list.get(i), BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);	
			wallBody.setUserData("wall");
			body_list.add(wallBody);
		    attachChild(rect_list.get(i));
		}
		for( i=2;i<4;i++){
			rect_list.get(i).setColor(Color.TRANSPARENT);
			wallBody = PhysicsFactory.createBoxBody(physicsWorld, rect_list.get(i), BodyDef.BodyType.StaticBody, GOAL_FIXTURE_DEF);	
			// Gives "wall2" and "wall3", the tags the contact listener uses to stop the ball in
			// the goal.
			wallBody.setUserData("wall"+i);
			body_list.add(wallBody);
		    attachChild(rect_list.get(i));
		}
		for( i=4;i<8;i++){
			rect_list.get(i).setColor(Color.TRANSPARENT);
			wallBody = PhysicsFactory.createBoxBody(physicsWorld, rect_list.get(i), BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);	
			wallBody.setUserData("wall");
			body_list.add(wallBody);
		    attachChild(rect_list.get(i));
		}
		// The bars use the non-bouncing goal fixture but the plain "wall" tag, so the ball loses
		// its bounce there while still playing a hit sound.
		for( i=8;i<rect_list.size();i++){
			rect_list.get(i).setColor(Color.TRANSPARENT);
			wallBody = PhysicsFactory.createBoxBody(physicsWorld, rect_list.get(i), BodyDef.BodyType.StaticBody, GOAL_FIXTURE_DEF);	
			wallBody.setUserData("wall");
			body_list.add(wallBody);
		    attachChild(rect_list.get(i));
		}
		
		
	}
	private void createEntities()
	{	
		// Kick-off positions mirror each other: the player at 66% or 33% of the width, and the two
		// heights differ slightly so the players are not on exactly the same line.
		if(isAway){
			player=new Player(camera.getWidth()*.66f, camera.getHeight()*.498f, resourcesManager.player_region, vbom, camera, physicsWorld,"player");
			attachChild(player);
			opponent= new Player(camera.getWidth()*.33f, camera.getHeight()*.502f, resourcesManager.player_region, vbom, camera, physicsWorld,"opponent");
			attachChild(opponent);
		}
		else{
			player=new Player(camera.getWidth()*.33f, camera.getHeight()*.502f, resourcesManager.player_region, vbom, camera, physicsWorld,"player");
			attachChild(player);
			opponent= new Player(camera.getWidth()*.66f, camera.getHeight()*.498f, resourcesManager.player_region, vbom, camera, physicsWorld,"opponent");
			attachChild(opponent);
		}
		player.setCurrentTileIndex(SceneManager.getInstance().getCountryPlayer());
		opponent.setCurrentTileIndex(SceneManager.getInstance().getCountryOpponent());
		ball= new Ball(camera.getCenterX(), camera.getCenterY(), resourcesManager.ball_region, vbom,camera, physicsWorld);
		// The ball skin comes from preferences, with tile 0 as the default.
		ball.setCurrentTileIndex(mGameSettings.getInt(GAME_BALL,0));
		attachChild(ball);	
	
		// Runs alongside init's 3.05 s timer; whichever finishes first sets sensorFlag.
		counDownTimer(3);
		//DRAW NET
		
		net=new Sprite(0,0,resourcesManager.net_region,vbom);
		net.setPosition(net.getWidth()/2, camera.getHeight()/2);
		attachChild(net);
		net=new Sprite(0,0,resourcesManager.net_region,vbom);
		net.setPosition(camera.getWidth()-net.getWidth()/2, camera.getHeight()/2);
		attachChild(net);
		
		//RESULT SHOW AFTER EVERY GOAL
		rectScore=new Rectangle(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth()*0.8f, camera.getHeight()*0.4f, vbom);
		rectScore.setColor(1f, 1f, 1f, 0.7f);
		rectScore.setVisible(false);
		// Hidden overlay reused after every goal; showScore rewrites its text.
		rectScoreText=new Text(rectScore.getWidth()/2,rectScore.getHeight()/2,resourcesManager.font,scoreOpp+" : "+scorePly,50,vbom);
		rectScoreText.setScale(4f);
		rectScore.attachChild(rectScoreText);
		attachChild(rectScore);
		// Buttons are added to this panel only the first time showPauseMenu runs.
		rectPauseMenu=new Rectangle(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth()*0.8f, camera.getHeight()*0.4f, vbom);
		rectPauseMenu.setColor(1f, 1f, 1f, 0.7f);
		rectPauseMenu.setVisible(false);
		attachChild(rectPauseMenu);

		
	}	
	private void showScore(){
		// The order matches the labels: when scoreSide puts the player's label on the right, the
		// opponent's score is printed first.
		if(scoreSide){
			rectScoreText.setText(scoreOpp+" : "+scorePly);
		}
		else{
			rectScoreText.setText(scorePly+" : "+scoreOpp);
		}	
		rectScore.setVisible(true);
		// After 2 s the overlay hides and the restart whistle plays; in extra time the goal just
		// shown ends the match.
		registerUpdateHandler(new TimerHandler(2f, new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler){
				unregisterUpdateHandler(pTimerHandler);
				rectScore.setVisible(false);
				sfxWhistle.get(0).play();
				if(isExtraTime){
					showFinalScoreTournament();
				}
			}
		}));

    }
	private void showFinalScoreExhibition(){
		// Stops the update loop and makes the back key return to the menu.
		isFinalScoreShown=true;
		sfxWhistle.get(2).play();
		rectFinalScore=new Rectangle(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth()*0.8f, camera.getHeight()*0.6f, vbom);
		rectFinalScore.setColor(1f, 1f, 1f, 0.7f);
		attachChild(rectFinalScore);
		Text rectFinalScoreText=new Text(rectFinalScore.getWidth()/2,rectFinalScore.getHeight()*0.8f,resourcesManager.font,"FINAL RESULT   "+scorePly+" : "+scoreOpp,50,vbom);		
		if(scoreSide){
			// Replaces the text built above when scoreSide is set, so the numbers follow the label
			// sides.
			rectFinalScoreText=new Text(rectFinalScore.getWidth()/2,rectFinalScore.getHeight()*0.8f,resourcesManager.font,"FINAL RESULT   "+scoreOpp+" : "+scorePly,50,vbom);
		}	
		rectFinalScoreText.setScale(2f);
		Text exit=new Text(rectFinalScore.getWidth()/2,rectFinalScore.getHeight()*0.5f,resourcesManager.font,"EXIT",vbom){
			@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
				if(pSceneTouchEvent.isActionDown()){
					SceneManager.getInstance().loadMenuScene(engine);	
					// Also unregisters the sensor and pauses the crowd sound before the menu scene
					// takes over.
					onPause();
				}
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
		};
		Text rematch=new Text(rectFinalScore.getWidth()/2,rectFinalScore.getHeight()*0.2f,resourcesManager.font,"REMATCH",vbom){
			@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {	
				if(pSceneTouchEvent.isActionDown()){
					// The scene is restarted through SceneManager rather than reset in place.
					SceneManager.getInstance().restartGameScene(engine);
				}
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
		};
		exit.setScale(2f);
		rematch.setScale(2f);
		registerTouchArea(exit);
		registerTouchArea(rematch);
		rectFinalScore.attachChild(rectFinalScoreText);
		rectFinalScore.attachChild(exit);
		rectFinalScore.attachChild(rematch);
		rectFinalScore.setVisible(true);
	}
	private void showFinalScoreTournament(){		
		isFinalScoreShown=true;
		sfxWhistle.get(2).play();
		rectFinalScore=new Rectangle(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth()*0.8f, camera.getHeight()*0.6f, vbom);
		rectFinalScore.setColor(1f, 1f, 1f, 0.7f);
		attachChild(rectFinalScore);
		Text rectFinalScoreText=new Text(rectFinalScore.getWidth()/2,rectFinalScore.getHeight()*0.8f,resourcesManager.font,"FINAL RESULT   "+scorePly+" : "+scoreOpp,50,vbom);		
		if(scoreSide){
			rectFinalScoreText=new Text(rectFinalScore.getWidth()/2,rectFinalScore.getHeight()*0.8f,resourcesManager.font,"FINAL RESULT   "+scoreOpp+" : "+scorePly,50,vbom);
		}	
		rectFinalScoreText.setScale(2f);
		Text exit=new Text(rectFinalScore.getWidth()/2,rectFinalScore.getHeight()*0.5f,resourcesManager.font,"EXIT",vbom){
			@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
				if(pSceneTouchEvent.isActionDown()){
					SceneManager.getInstance().loadMenuScene(engine);	
					onPause();
				}
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
		};
		
		// The result is recorded before the finished flag is committed; tournament matches offer
		// no rematch.
		SceneManager.getInstance().setTournamentGameFinished(true);
		updateData(roundNum);	
		editor.putBoolean(IS_TOUR_GAME_FINISHED, true);
		editor.commit();
		exit.setScale(2f);
		registerTouchArea(exit);
		rectFinalScore.attachChild(rectFinalScoreText);
		rectFinalScore.attachChild(exit);
		rectFinalScore.setVisible(true);
	}
	public void homeAway(int roundNumber){		
		// Group rounds give each position a fixed pattern: position 0 plays home, home, away; 1
		// plays away, away, home; 2 plays home, away, away; 3 plays away, home, home. Round
		// numbers outside 1–3 take KnockOutStage.isAway, and a position outside 0–3 leaves isAway
		// unchanged.
		if(positionInGroup==0){
			if(roundNumber==1){
				isAway=false;
			}else if(roundNumber==2){
				isAway=false;
			}else if(roundNumber==3){
				isAway=true;
			}else{
				isAway=KnockOutStage.isAway;
			}	
		}
		else if(positionInGroup==1){
			if(roundNumber==1){
				isAway=true;
			}else if(roundNumber==2){
				isAway=true;
			}else if(roundNumber==3){
				isAway=false;
			}else{
				isAway=KnockOutStage.isAway;
			}		
		}
		else if(positionInGroup==2){
			if(roundNumber==1){
				isAway=false;
			}else if(roundNumber==2){
				isAway=true;
			}else if(roundNumber==3){
				isAway=true;
			}else{
				isAway=KnockOutStage.isAway;
			}	
		}
        else if (positionInGroup==3){
			if(roundNumber==1){
				isAway=true;
			}else if(roundNumber==2){
				isAway=false;
			}else if(roundNumber==3){
				isAway=false;
			}else{
				isAway=KnockOutStage.isAway;
			}		
		}
		// Taken only here, so scoreSide keeps the first-half side even after halfTime flips
		// isAway.
		scoreSide=isAway;
	}
	public void updateData(int roundNumber){	
		// Group rounds write the human match and fill that round's other pairing with random
		// scores from 0 to 5 each. The pairings are row 1 for positions 0–1, row 2 for 2–3, row 3
		// for 0–2, row 4 for 3–1, row 5 for 3–0 and row 6 for 1–2. The first score of a row always
		// belongs to the first-named position, which is why the score order swaps between
		// branches.
		if(roundNumber<=3){
			if(positionInGroup==0){
				if(roundNumber==1){
					dbSource.updateRow(1, scorePly, scoreOpp);
					dbSource.updateRow(2, rnd.nextInt(6), rnd.nextInt(6));		
				}else if(roundNumber==2){
					dbSource.updateRow(3, scorePly, scoreOpp);
					dbSource.updateRow(4, rnd.nextInt(6), rnd.nextInt(6));	
				}else if(roundNumber==3){
					dbSource.updateRow(5, scoreOpp, scorePly);
					dbSource.updateRow(6, rnd.nextInt(6), rnd.nextInt(6));	
				}			
			}
			else if(positionInGroup==1){
				if(roundNumber==1){
					dbSource.updateRow(1, scoreOpp, scorePly);
					dbSource.updateRow(2, rnd.nextInt(6), rnd.nextInt(6));		
				}else if(roundNumber==2){
					dbSource.updateRow(4, scoreOpp, scorePly);
					dbSource.updateRow(3, rnd.nextInt(6), rnd.nextInt(6));	
				}else if(roundNumber==3){
					dbSource.updateRow(6, scorePly, scoreOpp);
					dbSource.updateRow(5, rnd.nextInt(6), rnd.nextInt(6));	
				}			
			}
			else if(positionInGroup==2){
			    if(roundNumber==1){
			    	dbSource.updateRow(2, scorePly, scoreOpp);
			    	dbSource.updateRow(1, rnd.nextInt(6), rnd.nextInt(6));		
				}else if(roundNumber==2){
					dbSource.updateRow(3, scoreOpp, scorePly);
					dbSource.updateRow(4, rnd.nextInt(6), rnd.nextInt(6));	
				}else if(roundNumber==3){
					dbSource.updateRow(6, scoreOpp, scorePly);
					dbSource.updateRow(5, rnd.nextInt(6), rnd.nextInt(6));	
				}

			}
	        else if (positionInGroup==3){
				if(roundNumber==1){
					dbSource.updateRow(2, scoreOpp, scorePly);
					dbSource.updateRow(1, rnd.nextInt(6), rnd.nextInt(6));		
				}else if(roundNumber==2){
					dbSource.updateRow(4, scorePly, scoreOpp);
					dbSource.updateRow(3, rnd.nextInt(6), rnd.nextInt(6));	
				}else if(roundNumber==3){
					dbSource.updateRow(5, scorePly, scoreOpp);
					dbSource.updateRow(6, rnd.nextInt(6), rnd.nextInt(6));	
				}	

			}
		}
		else{
			// Knockout matches only set whether the player continues; a level score at full time
			// goes to extra time first, which ends only on a goal.
			if(scorePly>scoreOpp){//if you win knock out stages
				KnockOutStage.inTournament=true;
			}
			else{
				KnockOutStage.inTournament=false;
			}
		}
	}
	Text exitP;
	Text resume;
	public void showPauseMenu(){
		// Setting this first freezes the update loop's play block before the bodies are paused.
		isPauseMenuVisible=true;
		pauseEntities();
		// The buttons are built once and reused, and their touch areas stay registered while
		// hidden, so each handler checks that the panel is visible.
		if(exitP==null){
			exitP=new Text(rectPauseMenu.getWidth()/2,rectPauseMenu.getHeight()*0.8f,resourcesManager.font,"EXIT",vbom){
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {			
					if(pSceneTouchEvent.isActionDown() && rectPauseMenu.isVisible()){
						SceneManager.getInstance().loadMenuScene(engine);	
						onPause();
					}
	                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	            }
			};
			// Rematch is offered only in exhibitions.
			if(!isTournamentGame){
				Text rematch=new Text(rectPauseMenu.getWidth()/2,rectPauseMenu.getHeight()*0.5f,resourcesManager.font,"REMATCH",vbom){
					@Override
		            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		            {	
						if(pSceneTouchEvent.isActionDown() && rectPauseMenu.isVisible()){
							SceneManager.getInstance().restartGameScene(engine);
						}
		                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		            }
				};	
				rematch.setScale(2f);
				registerTouchArea(rematch);
				rectPauseMenu.attachChild(rematch);
			}

			resume=new Text(rectPauseMenu.getWidth()/2,rectPauseMenu.getHeight()*0.2f,resourcesManager.font,"RESUME",vbom){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					// Unlike the other buttons, this one does not check for a down action; the
					// first touch event that arrives while the panel is visible resumes play.
					if(rectPauseMenu.isVisible()){
						rectPauseMenu.setVisible(false);
						isPauseMenuVisible=false;
						resumeEntities();
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			exitP.setScale(2f);
			resume.setScale(2f);
			registerTouchArea(exitP);
			registerTouchArea(resume);
			rectPauseMenu.attachChild(exitP);
			rectPauseMenu.attachChild(resume);
		}	
		rectPauseMenu.setVisible(true);
		
	}
	
	private void halfTime(){
		if( rectScore.isVisible()==true){
			rectScore.setVisible(false);
		}
		sensorFlag=false;		
		// Starting at -5 absorbs the 2 s banner and the 3 s countdown that follow, since the clock
		// keeps running, leaving about 60 s of play in the second half.
		gameTimer=-5;
		// Teams swap ends: later resets and goal checks use the flipped side, while scoreSide
		// keeps the score labels in place.
		isAway=!isAway;
		isFirstHalf=false;
		isHalfTime=true;

		rectExtraTime=new Rectangle(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth()*0.8f, camera.getHeight()*0.4f, vbom);
		rectExtraTime.setColor(1f, 1f, 1f, 0.7f);
		attachChild(rectExtraTime);
		Text extraTimeText=new Text(rectExtraTime.getWidth()/2,rectExtraTime.getHeight()*0.5f,resourcesManager.font,"HALF TIME",25,vbom);
		extraTimeText.setScale(2f);
		rectExtraTime.attachChild(extraTimeText);
		isResetToCentar=true;
		// playerScored has no effect on the ball here because isResetToCentar sends the ball to
		// the centre.
		resetGame(true,5f);
		registerUpdateHandler(new TimerHandler(2f, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){	
				sensorFlag=false;
				counDownTimer(3);
				// Cleared at the 2 s mark, before resetGame's 5 s timer fires, so both that timer
				// and the countdown's last pulse turn control on at about 5 s.
				isHalfTime=false;
				rectExtraTime.detachChildren();
				rectExtraTime.detachSelf();
				if(!rectExtraTime.isDisposed()){
					rectExtraTime.dispose();
				}
			}
		}));

	}
	private void resetForExtraTime(){

		if( rectScore.isVisible()==true){
			rectScore.setVisible(false);
		}
		rectExtraTime=new Rectangle(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth()*0.8f, camera.getHeight()*0.4f, vbom);
		rectExtraTime.setColor(1f, 1f, 1f, 0.7f);
		attachChild(rectExtraTime);
		Text extraTimeText=new Text(rectExtraTime.getWidth()/2,rectExtraTime.getHeight()*0.5f,resourcesManager.font,"EXTRA TIME\n GOLDEN GOAL",25,vbom);
		extraTimeText.setScale(2f);
		rectExtraTime.attachChild(extraTimeText);
		sensorFlag=false;
		// Freezes the clock, skips resets after goals and makes showScore end the match after the
		// next goal.
		isExtraTime=true;
		// The full-time branch set this flag to freeze the loop; clearing it lets play and goal
		// checks run again.
		isPauseMenuVisible=false;
		// In extra time resetGame always puts the ball at the centre, whoever is passed as scorer.
		resetGame(true,5f);
		registerUpdateHandler(new TimerHandler(2f, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				rectExtraTime.detachChildren();
				rectExtraTime.detachSelf();
				if(!rectExtraTime.isDisposed()){
					rectExtraTime.dispose();
				}
				counDownTimer(3);
			}
		}));

	}
	
	public void updatePlayers(){
	
		registerUpdateHandler(new IUpdateHandler()
		{		
			@Override
			public void reset(){}
						
			@Override
			public void onUpdate(final float pSecondsElapsed){
				
			// Play logic runs only while neither the pause menu nor the final result is up; the
			// facing and ad updates below run every frame regardless.
			if(!isPauseMenuVisible && !isFinalScoreShown){
				
				if(!isExtraTime){
					gameTimer+=pSecondsElapsed;
				}
				// Each half ends when gameTimer passes 60. After the second half,
				// isPauseMenuVisible is set true so this block stops running, and
				// isFinalScoreShown keeps it stopped while the final screen is shown.
				if(gameTimer>60){
					if(isFirstHalf){
						//half time
						sfxWhistle.get(1).play();
						halfTime();
						
					
					}else{
						//GAME OVER
						
						isPauseMenuVisible=true;
						gameTimer=0f;
						if(isTournamentGame){
							
							// Only knockout rounds (above 3) go to extra time on a draw; group
							// matches may end level.
							if(roundNum>3){
								if(scorePly==scoreOpp){
									resetForExtraTime();
								}
								else{
									showFinalScoreTournament();
								}
							}
							else{
								showFinalScoreTournament();
							} 
						}
						else{
							showFinalScoreExhibition();
						}
					}
				}
				if(sensorFlag==true){
					Vector2 opponentForce=new Vector2();

					// For the first tenth of each second the opponent gets a fixed leftward push;
					// otherwise it is steered. For example, time 4.05 gives (-3, 0), while time
					// 4.3 recomputes the target.
					time+=pSecondsElapsed;
					if(time-(int)(time)>1/10f ){
						Vector2 v=CollisionPoint();
						opponentForce=Force(v);

					}
					else{
						opponentForce=new Vector2(-3f,0);
					}
					opponent.oponentForce(opponentForce);//<----MOVE THE PLAYERS
					
					if(sensorFlag){
						// The vertical tilt is negated before being applied as the y force.
						Vector2 playerForce = Vector2Pool.obtain((horizontalImpulse),-verticalImpulse);
						player.playerForce(playerForce);
					}
					
					// A goal counts once the ball's far edge crosses the goal line from
					// goalPosition. For example, with wall_height 33.6 the left line is at x 73.9,
					// so a ball 30 wide centred at 58 has its right edge at 73 and scores.
					if(isAway){	//CHECK FOR GOAL		
						if(ball.getX()+ball.getWidth()/2<goalPosition(opponent).x){
							// Clearing sensorFlag first stops this block on the following frames,
							// so the same goal is not counted twice before the reset.
							sensorFlag=false;
							addToScorePlayer(1);
							showScore();
							if(!isExtraTime){
								resetGame(true,3);
							}	
							sfxGoal.play();
						}
						if(ball.getX()-ball.getWidth()/2>goalPosition(player).x){
							sensorFlag=false;
							addToScoreOpponent(1);
							showScore();
							if(!isExtraTime){
								resetGame(false,3);
							}							
							sfxGoal.play();
						}			
					}
					else{ //CHECK FOR GOAL
						if(ball.getX()-ball.getWidth()/2>goalPosition(opponent).x){
							sensorFlag=false;
							addToScorePlayer(1);
							showScore();
							if(!isExtraTime){
								resetGame(true,3);
							}
							sfxGoal.play();
						}
						if(ball.getX()+ball.getWidth()/2<goalPosition(player).x){
							sensorFlag=false;
							addToScoreOpponent(1);
							showScore();
							if(!isExtraTime){
								resetGame(false,3);	
							}
							sfxGoal.play();
						}
					}				

				}
			}
			

				// The players' sprites are mirrored so they always face the ball.
				if(  player.getX()<ball.getX() && player.isFlippedHorizontal()==true ){
					player.setFlippedHorizontal(false);
				}
				if(  player.getX()>ball.getX() && player.isFlippedHorizontal()==false ){

					player.setFlippedHorizontal(true);
				}
				if( opponent.getX()<ball.getX() && opponent.isFlippedHorizontal()==true ){
						opponent.setFlippedHorizontal(false);
				}
				if( opponent.getX()>ball.getX() && opponent.isFlippedHorizontal()==false ){
						opponent.setFlippedHorizontal(true);
				}
					
				
				// The ad is shown while paused, at full time, or whenever control is off; it is
				// hidden again once play resumes.
				if(isPauseMenuVisible  || ( !sensorFlag && GameActivity.adView.getVisibility()==View.INVISIBLE)){
					setAdMobVisibile();	
				}
				if((!isPauseMenuVisible &&  sensorFlag && GameActivity.adView.getVisibility()==View.VISIBLE) ){
					setAdMobInVisibile();
				}
				
			}
			
			
		});
	}
	/**
	 * After 1 s the players and ball are repositioned. Control returns after timer seconds unless
	 * it is half time.
	 */
	private void resetGame(final boolean playerScored,float timer){

		// After 1 s the players and ball are repositioned; both timers are one-shot and unregister
		// themselves.
		registerUpdateHandler(new TimerHandler(1f, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				unregisterUpdateHandler(pTimerHandler);
				float playerX,opponentX;
				// Players restart at 25% and 75% of the width, on the halves chosen by the current
				// isAway.
				if(isAway){
					Log.d("SRL","reset");
					playerX=0.75f*camera.getWidth();
					opponentX=0.25f*camera.getWidth();
				}
				else{
					Log.d("SRL","krivi reset");
					playerX=0.25f*camera.getWidth();
					opponentX=0.75f*camera.getWidth();
				}
				final float plY=camera.getHeight()*.502f;
				final float opY=camera.getHeight()*.498f;
				
					player.resetPlayer(playerX,plY);
					opponent.resetPlayer(opponentX, opY);
					
					
					// Picks between the ball's two reset positions: resetPlayerBall when the
					// player scored while on the right, or the opponent scored while the player is
					// on the left; otherwise resetOpponentBall.
					if((playerScored && isAway)||(!playerScored && !isAway)){
						ball.resetPlayerBall();
					}
					else{
						ball.resetOpponentBall();
					}
					// Extra time and the half-time request both override that choice with the
					// centre spot.
					if(isExtraTime){
						ball.resetToCenter();
					}	
					if(isResetToCentar){
						ball.resetToCenter();
						isResetToCentar=false;
					}
					
			}
		}));
		
		registerUpdateHandler(new TimerHandler(timer, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				unregisterUpdateHandler(pTimerHandler);
				// Control comes back only if half time has not started in the meantime.
				if(!isHalfTime){
					sensorFlag=true;
				}		
			}
		}));
	}
	@Override
	public void onSensorChanged(SensorEvent event){	
		float xValue=event.values[0];
		float yValue=event.values[1];
		float zValue=event.values[2];
		// phi and rho are the angles of the x and y readings against z; dividing by their cosines
		// adjusts the readings for the device's tilt.
		double phi=Math.atan2(xValue, zValue);
		double rho=Math.atan2(yValue, zValue);
		
		// calibrate the resting tilt while the players are not controllable
		if(!sensorFlag){
			mGravityX = lowPass(xValue, mGravityX);
			mGravityY = lowPass(yValue, mGravityY);	
			signumZ=(float) Math.signum(zValue);
		} 
	  
		mAccelX = highPass(xValue, mGravityX);
		mAccelY = highPass(yValue, mGravityY);
		
		
		
		// Horizontal tilt comes from the raw y reading, clamped to ±TILT. If z has changed sign
		// since calibration, the device has been turned over, so the sign is inverted; for
		// example, yValue 2 with phi 0 gives 2, or -2 if z has changed sign.
		if(signumZ==Math.signum(zValue)){//SIGN OF Z VALUE IS NOT CHANGED
			if(yValue/Math.cos(phi)<TILT &&  yValue/Math.cos(phi)>-TILT){
				x=(float)(yValue/Math.cos(phi));
			}
			else if(yValue/Math.cos(phi)>=TILT){
				x=TILT;
			}
			else if(yValue/Math.cos(phi)<=-TILT){
				x=-TILT;
			}			
		}
		else{//SIGN OF Z VALUE IS CHANGED
			if(yValue/Math.cos(phi)<TILT &&  yValue/Math.cos(phi)>-TILT){
				x=-1*(float)(yValue/Math.cos(phi));
			}
			else if(yValue/Math.cos(phi)>=TILT){
				x=-TILT;
			}
			else if(yValue/Math.cos(phi)<=-TILT){
				x=TILT;
			}
		}
		//BOOSTER
		if(x>0){
			horizontalImpulse=PLAYER_IMPULSE_AMPLITUDE*(float)Math.pow(Math.E, -2/x);
		}
		else if(x<0){
			horizontalImpulse=-PLAYER_IMPULSE_AMPLITUDE*(float)Math.pow(Math.E,2/x);
		}
		else if(x==0){
			horizontalImpulse=0;
		}
		
		// Vertical tilt uses the x reading minus calibrated gravity, so it is measured from the
		// resting position; the horizontal axis above uses the raw value.
		if((xValue-mGravityX)/Math.cos(rho)<TILT &&  (xValue-mGravityX)/Math.cos(rho)>-TILT){
			y=(float)((xValue-mGravityX)/Math.cos(rho));
		}
		else if((xValue-mGravityX)/Math.cos(rho)>=TILT){
			y=TILT;
		}
		else if((xValue-mGravityX)/Math.cos(rho)<=-TILT){
			y=-TILT;
		}
		
		//BOOSTER
		if(y>0){
			verticalImpulse=PLAYER_IMPULSE_AMPLITUDE*(float)Math.pow(Math.E, -2/y);
		}
		else if(y<0){
			verticalImpulse=-PLAYER_IMPULSE_AMPLITUDE*(float)Math.pow(Math.E,2/y);
		}
		else if(y==0){
			verticalImpulse=0;
		}
		
	}
    private float lowPass(float current, float gravity){
        // Exponential smoothing: from a gravity of 0, two readings of 9.8 give 1.96, then 3.53.
        return gravity * mAlpha + current * (1 - mAlpha);
    }
    private float highPass(float current, float gravity){
        return current - gravity;
    }
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy){
		
	}
	//COLLISION VECTOR WITH BALL AND PLAYER
	private Vector2 CollisionPoint(){
		// Returns (0,0) when difficulty is null, since no branch matches.
		Vector2 vector= new Vector2();
		
		if(difficulty==Difficulty.HARD){
			
            // HARD aims the ball at the goal the player defends, or banks it off the top or bottom
            // wall when that route has the smallest alignment angle.
            ShotDirection shotDirection = ShotDirection.DIRECT;
            if (distance(ball.getX(), ball.getY(), goalPosition(player).x, goalPosition(player).y) < camera.getWidth() / 2){
                shotDirection = ShotDirection.DIRECT;
            }	 
            // Angles measure how far opponent, ball and target are from a straight line with the
            // ball in the middle; 0 means perfectly lined up.
            if (opponentBallTopWallAngle() < opponentBallAngle() && opponentBallTopWallAngle() < opponentBallBottomWallAngle()){
                shotDirection = ShotDirection.TOPWALL;
            } else if (opponentBallBottomWallAngle() < opponentBallAngle() && opponentBallBottomWallAngle() < opponentBallTopWallAngle()) {
                shotDirection = ShotDirection.BOTTOMWALL;
            }	 
	        float targetX=0;
	        float targetY=0;
	   
            if (shotDirection == ShotDirection.DIRECT){
                targetX = goalPosition(player).x;
                targetY = goalPosition(player).y;
            } else if (shotDirection == ShotDirection.TOPWALL){
                targetX = targetPosition(ShotDirection.TOPWALL).x;
                targetY = targetPosition(ShotDirection.TOPWALL).y;
            }
            else if (shotDirection == ShotDirection.BOTTOMWALL){
                targetX = targetPosition(ShotDirection.BOTTOMWALL).x;
                targetY = targetPosition(ShotDirection.BOTTOMWALL).y;
            }
	        else{
	            targetX = goalPosition(player).x;
                targetY = goalPosition(player).y;
	        }
	        	       
            float distance = distance(opponent.getX(), opponent.getY(), ball.getX(), ball.getY());
            // Solving the quadratic gives x = ballX − √(distance/(1+k²)), the point on the
            // ball-to-target line √distance away from the ball on its lower-x side. For example, a
            // ball at (400,240), a level target and a distance of 100 give (390,240).
            float k = (targetY - ball.getY()) / (targetX - ball.getX());
	        float a= 1 + (k * k);
	        float b = -2 * (ball.getX()) * a;
	        float c = (ball.getX() * ball.getX() * a)-distance;
	        float determinant = b * b - (4 * a * c);	        
	        float x = (float) ((-b - Math.sqrt(determinant)) / (2 * a));
	        float y = k * x - ball.getX() * k + ball.getY();
			// The coordinates are truncated to whole pixels.
			vector=new Vector2((int)x,(int)y);	
		}
		else if(difficulty==Difficulty.NORMAL){
			 
			float targetX = goalPosition(player).x;
            float targetY = goalPosition(player).y;	       	       
            float k = (targetY - ball.getY()) / (targetX - ball.getX());
	        float a= 1 + (k * k);
	        float b = -2 * (ball.getX()) * a;
	        // NORMAL always aims straight at the goal, and the point lies √(ball width/2) from the
	        // ball along that line.
	        float c = (ball.getX() * ball.getX() * a)-ball.getWidth()/2;
	        float determinant = b * b - (4 * a * c);
	        float x = (float) ((-b - Math.sqrt(determinant)) / (2 * a));
	        float y = k * x - ball.getX() * k + ball.getY();
			vector=new Vector2((int)x,(int)y);	
		}
		else if(difficulty==Difficulty.EASY){
			// EASY simply steers toward the ball's centre.
			vector=new Vector2(ball.getX(),ball.getY());				
		}
		return vector;
	}
	private double cornerDistance(Player player,Corner corner)
	  {
	        // Corner reference points lie inside the pitch, three wall heights from the side edge
	        // and one wall height from the top or bottom edge.
	        return corner == Corner.TOP_LEFT ? distance(player.getX(), 
	                                            player.getY(), 
	                                            wall_height * 3, 
	                                            camera.getHeight() - wall_height) 
	            
	                : corner == Corner.TOP_RIGHT ? distance(player.getX(), 
	                                                        player.getY(), 
	                                                        camera.getWidth() - wall_height * 3, 
	                                                        camera.getHeight() - wall_height)
	                                                        
	                : corner == Corner.BOTTOM_LEFT ? distance(player.getX(), 
	                                                        player.getY(), 
	                                                        wall_height * 3, 
	                                                        wall_height)
	            
	                : corner == Corner.BOTTOM_RIGHT ? distance(player.getX(), 
	                                                            player.getY(), 
	                                                            camera.getWidth() - wall_height * 3, 
	                                                            wall_height)
	                    
	                : 0;
	  }
	  private double cornerDistance(Ball ball,Corner corner)
	  {
	        // Same corner points as the Player overload, measured from the ball.
	        return corner == Corner.TOP_LEFT ? distance(ball.getX(), 
                                                        ball.getY(), 
                                                        wall_height * 3, 
                                                        camera.getHeight() - wall_height) 
	            
	                : corner == Corner.TOP_RIGHT ? distance(ball.getX(), 
	                                                            ball.getY(), 
	                                                            camera.getWidth() - wall_height * 3, 
	                                                            camera.getHeight() - wall_height)
	                                                            
	                : corner == Corner.BOTTOM_LEFT ? distance(ball.getX(), 
	                                                            ball.getY(), 
	                                                            wall_height * 3, 
	                                                            wall_height)
	            
	                : corner == Corner.BOTTOM_RIGHT ? distance(ball.getX(), 
	                                                            ball.getY(), 
	                                                            camera.getWidth() - wall_height * 3, 
	                                                            wall_height)
	                    
	                : 0;
	  }
	//FORCE FOR OPPONENT, steering it towards the collision point, its own goal or the ball in a corner
	private Vector2  Force(Vector2 collisionPoint){
		// Decides the opponent's push as a unit direction times an amplitude that depends on
		// difficulty and alignment.
		Vector2 vector=new Vector2();
		double opponentBallDistance = distance(opponent.getX(), opponent.getY(), ball.getX(), ball.getY());
		Corner corner_1 , corner_2 ;
		// Watches the two corners beside the goal the opponent attacks.
		if( isAway){
			corner_1 = Corner.TOP_RIGHT;
			corner_2 = Corner.BOTTOM_RIGHT;
		}
		else{
			corner_1 = Corner.TOP_LEFT;
			corner_2 = Corner.BOTTOM_LEFT;
		}
		double opponent_distanceToCorner_1 = cornerDistance(opponent, corner_1);
		double opponent_distanceToCorner_2 = cornerDistance(opponent, corner_2);
						
		double player_distanceToCorner_1 = cornerDistance(player, corner_1);
		double player_distanceToCorner_2 = cornerDistance(player, corner_2);
	
		
		double ball_distanceToCorner_1 = cornerDistance(ball, corner_1);
		double ball_distanceToCorner_2 = cornerDistance(ball, corner_2);
		
	     // Retreat starts when the opponent is crowded into one of those corners with the ball and
	     // touching it.
	     if (((opponent_distanceToCorner_1 < 100)  && ball_distanceToCorner_1 <camera.getWidth()*.15f  ||
	    		 (opponent_distanceToCorner_2 <camera.getWidth()*.15f)  && ball_distanceToCorner_2 < 100)
	    		 && opponent.collidesWith(ball)  ){
	    	
			retreat=true;
		}
        // Retreat ends once the opponent is more than 15% of the width away from the ball.
        if (distance(opponent.getX(), opponent.getY(), ball.getX(), ball.getY()) > camera.getWidth()*.15f){
            retreat = false;
        }
		 
	    
        // When opponent, player and ball are all within 15% of the width of the same corner, the
        // push is purely horizontal toward the ball and y stays 0.
        if (opponent_distanceToCorner_1 < camera.getWidth()*.15f && player_distanceToCorner_1 < camera.getWidth()*.15f && ball_distanceToCorner_1 < camera.getWidth()*.15f
                || opponent_distanceToCorner_2 < camera.getWidth()*.15f && player_distanceToCorner_2 < camera.getWidth() *.15f
                && ball_distanceToCorner_2 < camera.getWidth()*.15f){
            vector.x = (ball.getX() - opponent.getX());
		}
		
	
		else if (distance(opponent.getX(), 0, goalPosition(player).x, 0) < distance(ball.getX(), 0, goalPosition(player).x, 0) || retreat){
			vector.x=(goalPosition(opponent).x-opponent.getX());
		    vector.y=(0.8f*(camera.getHeight()/2-opponent.getY()));
		}
        else{
		    vector.x=(collisionPoint.x-opponent.getX());
		    vector.y=(collisionPoint.y-opponent.getY());
		}
		
        float vectorMagnitude = vector.len();
		// The threshold grows with distance: at 100 units the angles must be under 20° to get the
		// stronger push, 10 on EASY and NORMAL or 16 on HARD, instead of 7 or 12.
		if (opponentBallAngle() < (opponentBallDistance) / 5 || Math.min(opponentBallBottomWallAngle(), opponentBallTopWallAngle()) < (opponentBallDistance) / 5){
			if( difficulty==Difficulty.EASY || difficulty==Difficulty.NORMAL){
				opponentImpulseAmplitude=10;
			}
			else if(difficulty==Difficulty.HARD){
				opponentImpulseAmplitude=16;
			}
		}
		else{   
            if (difficulty == Difficulty.EASY || difficulty == Difficulty.NORMAL)
            {
                opponentImpulseAmplitude = 7;
            } else if (difficulty == Difficulty.HARD){
                opponentImpulseAmplitude=12;
            }
        }
		
        
		// For example, a vector of (30,40) has length 50, and an amplitude of 10 gives (6,8); a
		// zero-length vector would divide by zero, hence the zero result below.
		Vector2 tmp=new Vector2((vector.x/vectorMagnitude)*opponentImpulseAmplitude,(vector.y/vectorMagnitude)*opponentImpulseAmplitude);
		if(vectorMagnitude>0){
			return tmp;
		}
		else{
			return new Vector2(0,0);
		}
	}
	
	// COLLISION AND SOUND EFFECT
	private ContactListener contactListener()
	{
		// Bodies are told apart by their user-data tags, the wall tags set in createPhysics and
		// the "ball", "player" and "opponent" tags on the other bodies.
		ContactListener contactListener = new ContactListener()
		{
			@Override
			public void beginContact(Contact contact)
			{
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				if(fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null)
				{
					// Contact with either goal-line body stops the ball dead inside the goal.
					if(fixtureB.getBody().getUserData().equals("wall2") && fixtureA.getBody().getUserData().equals("ball") || fixtureB.getBody().getUserData().equals("ball") && fixtureA.getBody().getUserData().equals("wall2")){
						ball.ballVelocity(new Vector2(0,0));
					}
					if(fixtureB.getBody().getUserData().equals("wall3") && fixtureA.getBody().getUserData().equals("ball") || fixtureB.getBody().getUserData().equals("ball") && fixtureA.getBody().getUserData().equals("wall3")){
						ball.ballVelocity(new Vector2(0,0));
					}

				}
			}

			@Override
			public void endContact(Contact contact)
			{
				
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();
				
				if(fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null)
				{  
					// Hit sounds play when contact ends; a player or opponent separating from the
					// ball also gets the wall-reflection treatment.
					if(fixtureB.getBody().getUserData().equals("wall") && fixtureA.getBody().getUserData().equals("ball") || fixtureB.getBody().getUserData().equals("ball") && fixtureA.getBody().getUserData().equals("wall")){
						sfxSound.get(rnd.nextInt(3)).play();
					}
					// else-if, so a single contact with the player never also runs the opponent
					// branch.
					if(fixtureB.getBody().getUserData().equals("player") && fixtureA.getBody().getUserData().equals("ball") || fixtureB.getBody().getUserData().equals("ball") && fixtureA.getBody().getUserData().equals("player")){
						sfxSound.get(rnd.nextInt(3)).play();
						wallReflection(player);
					}
					else if(fixtureB.getBody().getUserData().equals("opponent") && fixtureA.getBody().getUserData().equals("ball") || fixtureB.getBody().getUserData().equals("ball") && fixtureA.getBody().getUserData().equals("opponent")){
						sfxSound.get(rnd.nextInt(3)).play();
						wallReflection(opponent);
					}
				}
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold)
			{}
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse)
			{
				
			}
			
		};
		return contactListener;
	}
	private void wallReflection(Player player){

		float velocityX=10;
		float velocityY=10;
	    // When the ball is against the top or bottom boundary, velocities are set directly. For
	    // example, a player at (100,60) and a ball at (130,40) give the ball about (5.0,3.3), away
	    // from the bottom wall, and the player about (-8.3,5.5), away from the ball.
	    if(ball.collidesWith(rect_list.get(0)) || ball.collidesWith(rect_list.get(1))){
		    Vector2 dir = new Vector2(ball.getX()-player.getX(),player.getY()-ball.getY());
		    Vector2 velocityBall = new Vector2((ball.getX()-player.getX())/dir.len()*velocityX*0.6f,(player.getY()-ball.getY())/dir.len()*velocityY*0.6f);
		    Vector2 velocityPlayer = new Vector2((player.getX()-ball.getX())/dir.len()*velocityX,(player.getY()-ball.getY())/dir.len()*velocityY);
  
		    player.playerVelocity(velocityPlayer);
		    ball.ballVelocity(velocityBall);
	    }
	    else if(ball.collidesWith(rect_list.get(4)) || ball.collidesWith(rect_list.get(5))||ball.collidesWith(rect_list.get(6)) || ball.collidesWith(rect_list.get(7))){
		    Vector2 dir = new Vector2(ball.getX()-player.getX(),player.getY()-ball.getY());
		    Vector2 velocityBall = new Vector2((player.getX()-ball.getX())/dir.len()*velocityX*0.9f,(ball.getY()-player.getY())/dir.len()*velocityY*0.9f);
		    Vector2 velocityPlayer = new Vector2((player.getX()-ball.getX())/dir.len()*velocityX*2,(player.getY()-ball.getY())/dir.len()*velocityY*2);
		    player.playerForce(velocityPlayer);
		    ball.ballForce(velocityBall);
	    }
	}

	private boolean goalEmpty(){
		return false;
	}
    private boolean shotAvailable(){
        boolean shot = true;
        boolean playerLeftBall = false;
        boolean nearBall = false;
        boolean verticalAligment = false;
        boolean verticalOnGoal = false;
        float distance = (float) Math.sqrt(Math.pow(opponent.getX() - ball.getX(), 2) + Math.pow(opponent.getY() - ball.getY(), 2));

        if (opponent.getX() < ball.getX()){
            playerLeftBall = true;
        }

        if (distance < ball.getWidth() * 2){
            nearBall = true;
        }

        if (Math.abs(ball.getY() - opponent.getY()) < camera.getHeight() / 16){
            verticalAligment = true;
        }

        if (Math.abs(ball.getY() - camera.getHeight() / 2) < camera.getHeight() / 8){
            verticalOnGoal = true;
        }

        if (!playerLeftBall || !verticalAligment || !nearBall || !verticalOnGoal){
            shot = false;
        }

        return shot;
    }
    private float opponentBallAngle(){
        float[] target = { goalPosition(player).x, goalPosition(player).y };
        // 180 minus the angle at the ball, so it is 0 when opponent, ball and goal lie on one line
        // with the ball between them.
        return 180 - MathUtils.radToDeg(threePointsAngle(opponent.getX(), opponent.getY(), ball.getX(), ball.getY(), target[0], target[1]));
    }

    private float opponentBallTopWallAngle(){
        float[] target = { targetPosition(ShotDirection.TOPWALL).x, targetPosition(ShotDirection.TOPWALL).y };
        return 180 - MathUtils.radToDeg(threePointsAngle(opponent.getX(), opponent.getY(), ball.getX(), ball.getY(), target[0], target[1]));
    }

    private float opponentBallBottomWallAngle() {
        float[] target = {targetPosition(ShotDirection.BOTTOMWALL).x,targetPosition(ShotDirection.BOTTOMWALL).y};
        return 180 - MathUtils.radToDeg(threePointsAngle(opponent.getX(), opponent.getY(), ball.getX(), ball.getY(), target[0], target[1]));
    }

    private float threePointsAngle(float x1, float y1, float x2, float y2, float x3, float y3){
        // a and b are the sides meeting at the middle point, c the side opposite it. For example,
        // (0,0), (1,0), (2,0) give a 1, b 1, c 2, cosine -1 and an angle of π.
        float a = distance(x1, y1, x2, y2);
        float b = distance(x3, y3, x2, y2);
        float c = distance(x1, y1, x3, y3);

        return cosineLaw(a, b, c);
    }

    private float cosineLaw(float a, float b, float c) {
        // A zero a or b, meaning two points coincide, yields NaN, and every < comparison on NaN is
        // false.
        return (float) Math.acos((a * a + b * b - c * c) / (2 * a * b));
    }

	private float distance(float x1,float y1,float x2,float y2){
        return (float) Math.sqrt(Math.pow((x2-x1), 2) + Math.pow((y2-y1), 2));
    }

	
	private Vector2 goalPosition(Player pl){
		// Returns the centre of the goal that pl defends, 2.2 wall heights in from that side's
		// edge; any Player other than player is treated as the opponent.
		if(pl==player){
			if(!isAway){
	            return new Vector2(wall_height * 2.2f, camera.getHeight() / 2);
	        }
	        else{
	    	    return new Vector2(camera.getWidth() - wall_height * 2.2f, camera.getHeight() / 2);
	        }
		}
		else{
			if(isAway){
	            return new Vector2(wall_height*2.2f, camera.getHeight() / 2);
	        }
	        else{
	    	    return new Vector2(camera.getWidth() - wall_height * 2.2f, camera.getHeight() / 2);
	        } 	
		}
    }
	
	 private Vector2 targetPosition(ShotDirection shotDirection){
		 Vector2 target = null;
		 // Bank-shot targets mirror the goal centre across the inner edge of the top or bottom
		 // wall. Mirroring H/2 across H − w gives 1.5H − 2w, and across w gives 2w − H/2; DIRECT
		 // returns null.
		 if(shotDirection == ShotDirection.TOPWALL){
			 float x = goalPosition(player).x;
			 target=new Vector2(x,3 * camera.getHeight() / 2 - wall_height * 2);
	     }

	     else if (shotDirection == ShotDirection.BOTTOMWALL){
	    	 float x = goalPosition(player).x;
	    	 target=new Vector2(x,-1 * camera.getHeight() / 2 + wall_height * 2);

	     }
		 return target;
	 }
	private enum Corner{
		TOP_LEFT,
		TOP_RIGHT,
		BOTTOM_LEFT,
		BOTTOM_RIGHT;
	}	
	
	private enum ShotDirection
    {
        DIRECT,
        TOPWALL,
        BOTTOMWALL;
    }
	
	public enum Difficulty{
		EASY,
		NORMAL,
		HARD;
	}
	
	private void pauseEntities(){
		// Velocities are saved before the bodies are frozen so resumeEntities can restore the
		// motion.
		pausePlayerVelocity=player.getBody().getLinearVelocity();
		pauseOpponentVelocity=opponent.getBody().getLinearVelocity();
		pauseBallVelocity=ball.getBody().getLinearVelocity();
		pauseBallRotation=ball.getBody().getAngularVelocity();
		player.pause();
		opponent.pause();
		ball.pause();
	}
	private void resumeEntities(){
		player.resume(pausePlayerVelocity);
		opponent.resume(pauseOpponentVelocity);
		ball.resume(pauseBallVelocity,pauseBallRotation);
	}
	public void setAdMobInVisibile() {
		// The ad view belongs to the Android UI, and the update handler calling this does not run
		// on the UI thread, so the change is posted there.
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				GameActivity.adView.setVisibility(View.INVISIBLE);					
			}
		});
	}
	public void setAdMobVisibile() {
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				GameActivity.adView.setVisibility(View.VISIBLE);					
			}
		});
	}

	
}
