/*
 * Builds and runs the full-screen World Cup group-stage panel for the country the player picked.
 * The constructor first finds the player's country index in the country string array. It then
 * searches eight hard-coded four-team groups for that index, which sets the selected group, the
 * group number and the country's position in it. Only after that does it build the table, the
 * first-round pairings and a start button. Releasing the button saves the group and round to
 * shared preferences, sets the opponent from the position and loads the game scene. A per-frame
 * update handler watches Tournament.isGroupStageVisible and animates the panel away once the flag
 * turns false.
 */
package com.torvato.soccer.helper;

import android.content.SharedPreferences;
import android.util.Log;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.R;
import com.torvato.soccer.ResourcesManager;
import com.torvato.soccer.SceneManager;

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
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class GroupStage extends Sprite {
	/**
	 * Preference keys that startNewGame writes the tournament state under.
	 */
	public static final String TOUR_ROUND = "round";
	public static final String TOUR_GROUP_NAME = "group_name";
	public static final String TOUR_GROUP_NUMBER = "group_number";
	public static final String TOUR_POSITION_IN_GROUP = "position_in_group";
	public static final String TOUR_1 = "team1";
	public static final String TOUR_2 = "team2";
	public static final String TOUR_3 = "team3";
	public static final String TOUR_4 = "team4";	

	/**
	 * These statics are set when the class is first loaded, so ResourcesManager and
	 * GameActivity.mGameSettings must already be set up. If mGameSettings is still null, the
	 * editor initializer throws on construction.
	 */
	public static Camera camera = ResourcesManager.getInstance().camera;
	public static ResourcesManager resourcesManager = ResourcesManager.getInstance();

	public static SharedPreferences mGameSettings = GameActivity.mGameSettings;
	/**
	 * One editor is shared by every startNewGame call, and its commit writes synchronously.
	 */
	private SharedPreferences.Editor editor = mGameSettings.edit();

	// WORLD CUP GROUPS STARTED
	private Integer[] g1 = { 5, 10, 22, 6 };
	/**
	 * Together with g1, these eight groups hold indices into countries_array that also serve as
	 * tile indices in flags_region. All 32 values from 0 to 31 appear exactly once, so
	 * worldCupGroups finds any valid index in one place only.
	 */
	private Integer[] g2 = { 28, 23, 7, 2 };
	private Integer[] g3 = { 8, 16, 20, 21 };
	private Integer[] g4 = { 31, 9, 12, 19 };
	private Integer[] g5 = { 29, 11, 13, 17 };
	private Integer[] g6 = { 1, 4, 18, 24 };

	private Integer[] g7 = { 14, 25, 15, 30 };
	private Integer[] g8 = { 3, 0, 26, 27 };
	// WORLD CUP GROUPS ENDED

	private Integer round1[] = { 0, 1, 2, 3 };

	/**
	 * t5 to t8 show the round1 pairings: position 0 against 1, and position 2 against 3.
	 */
	private Text t2, t3, t5, t6, t7, t8;
	private TiledSprite startGame;

	private String[] countryNamesArray;
	private String[] groupNamesArray;
	/**
	 * Stays null if worldCupGroups finds no group, and the constructor then fails when
	 * attachEntities reads it.
	 */
	private Integer[] selectedGroup;
	int selectedCountryNumber;
	/**
	 * Index 0 to 3 within selectedGroup; getNextOponent uses it to choose the opponent.
	 */
	private int selectedGroupCountryPositionInGroup;
	/**
	 * Indexes groupNamesArray for the table header and is saved as TOUR_GROUP_NUMBER.
	 */
	int selectedGroupNumber;
	
	private Scene mScene;

	/**
	 * The order matters here. The names must be loaded before getSelectedCountry, and
	 * worldCupGroups must run before attachEntities, because it sets selectedGroup,
	 * selectedGroupNumber and the position.
	 */
	public GroupStage(Scene pScene, VertexBufferObjectManager vbo) {
		super(0, 0, camera.getWidth(), camera.getHeight(), ResourcesManager.getInstance().submenu_background_region, vbo);
		this.mScene = pScene;
		
		countryNamesArray = resourcesManager.activity.getResources().getStringArray(R.array.countries_array);
		groupNamesArray = resourcesManager.activity.getResources().getStringArray(R.array.groups_array);
		selectedCountryNumber = getSelectedCountry();
		selectedGroup = worldCupGroups(selectedCountryNumber);
		attachEntities(vbo);
	}

	private void attachEntities(VertexBufferObjectManager vbo) {
		// Translucent table panel centred at 42% width and 70% height; every table row below is
		// placed in this panel's local coordinates.
		Rectangle myrec = new Rectangle(camera.getWidth() * 0.42f, camera.getHeight() * 0.7f, camera.getWidth() * 0.75f, camera.getHeight() * 0.4f, vbo);
		myrec.setAlpha(0.7f);

		Text tf1 = new Text(0, 0, resourcesManager.font, "" + groupNamesArray[selectedGroupNumber], vbo);
		Text tfn = new Text(0, 0, resourcesManager.font, "   MP    W     D      L       GF        GA         Pts", vbo);
		// The group name is left-aligned at x=0 by offsetting its centre by half its width; the
		// column header starts at 37% of the panel width.
		tf1.setPosition(tf1.getWidth() * 0.5f, myrec.getHeight() * 0.9f);
		tfn.setPosition(myrec.getWidth() * 0.37f + tfn.getWidth() / 2, myrec.getHeight() * 0.9f);

		TiledSprite fl = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbo);
		Text country1 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[0]], vbo);
		// The statistics are fixed zeros, padded with spaces to line up under the MP to Pts
		// header.
		Text country1info = new Text(0, 0, resourcesManager.font, "      0        0      0      0        0            0              0", vbo);
		// Centre x is the flag width plus 5 plus half the text width, so the name's left edge sits
		// 5 px to the right of the flag.
		country1.setPosition(fl.getWidth()+5 + country1.getWidth() * 0.5f, myrec.getHeight() * 0.7f); // 5 is small offset
		country1info.setPosition(myrec.getWidth() * 0.37f + country1info.getWidth() / 2, myrec.getHeight() * 0.7f);

		// The rows sit at 0.7, 0.5, 0.3 and 0.1 of the panel height, 0.2 apart, below the header
		// at 0.9.
		fl.setPosition(fl.getWidth() / 2, myrec.getHeight() * 0.7f);
		// The flag tile is picked by the same country index used for the name.
		fl.setCurrentTileIndex(selectedGroup[0]);
		myrec.attachChild(fl);

		TiledSprite fl2 = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbo);
		Text country2 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[1]], vbo);
		Text country2info = new Text(0, 0, resourcesManager.font, "      0        0      0      0        0            0              0", vbo);
		country2.setPosition(fl2.getWidth()+5 + country2.getWidth() * 0.5f, myrec.getHeight() * 0.5f);
		country2info.setPosition(myrec.getWidth() * 0.37f + country2info.getWidth() / 2, myrec.getHeight() * 0.5f);

		fl2.setPosition(fl2.getWidth() / 2, myrec.getHeight() * 0.5f);
		fl2.setCurrentTileIndex(selectedGroup[1]);
		myrec.attachChild(fl2);

		TiledSprite fl3 = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbo);
		Text country3 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[2]], vbo);
		Text country3info = new Text(0, 0, resourcesManager.font, "      0        0      0      0        0            0              0", vbo);
		country3.setPosition(fl3.getWidth()+5 + country3.getWidth() * 0.5f, myrec.getHeight() * 0.3f);
		country3info.setPosition(myrec.getWidth() * 0.37f + country3info.getWidth() / 2, myrec.getHeight() * 0.3f);

		fl3.setPosition(fl3.getWidth() / 2, myrec.getHeight() * 0.3f);
		fl3.setCurrentTileIndex(selectedGroup[2]);
		myrec.attachChild(fl3);

		TiledSprite fl4 = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbo);
		Text country4 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[3]], vbo);
		Text country4info = new Text(0, 0, resourcesManager.font, "      0        0      0      0        0            0              0", vbo);
		country4.setPosition(fl4.getWidth()+5 + country4.getWidth() * 0.5f, myrec.getHeight() * 0.1f);
		country4info.setPosition(myrec.getWidth() * 0.37f + country4info.getWidth() / 2, myrec.getHeight() * 0.1f);

		fl4.setPosition(fl4.getWidth() / 2, myrec.getHeight() * 0.1f);
		fl4.setCurrentTileIndex(selectedGroup[3]);
		myrec.attachChild(fl4);

		myrec.attachChild(tf1);
		myrec.attachChild(tfn);
		myrec.attachChild(country1);
		myrec.attachChild(country1info);
		myrec.attachChild(country2);
		myrec.attachChild(country2info);
		myrec.attachChild(country3);
		myrec.attachChild(country3info);
		myrec.attachChild(country4);
		myrec.attachChild(country4info);

		attachChild(myrec);
		
		Sprite nextMatchBck=new Sprite(camera.getWidth()*0.3f, camera.getHeight()*0.4f, resourcesManager.btn_bckground_region,vbo);
		nextMatchBck.setSize(200.0f, 50.0f);
		Text nextMatchText=new Text(nextMatchBck.getWidth()*0.5f, nextMatchBck.getHeight()*0.5f, resourcesManager.font, "NEXT MATCH", vbo);
		// The extra 30 is the maximum character count the Text buffer can hold.
		Text tFinal = new Text(camera.getWidth() * 0.5f, camera.getHeight() * 0.95f, resourcesManager.font, "WORLD CUP GROUP STAGE", 30, vbo);
		t2 = new Text(camera.getWidth() * 0.3f, camera.getHeight() * 0.3f, resourcesManager.font, "VS", vbo);
		t3 = new Text(camera.getWidth() * 0.3f, camera.getHeight() * 0.2f, resourcesManager.font, "VS", vbo);
		
		// round1 maps match slots to group positions; with {0,1,2,3}, t5/t6 take positions 0 and
		// 1, and t7/t8 take positions 2 and 3.
		t5 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[round1[0]]], vbo);
		t6 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[round1[1]]], vbo);
		t7 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[round1[2]]], vbo);
		t8 = new Text(0, 0, resourcesManager.font, "" + countryNamesArray[selectedGroup[round1[3]]], vbo);

		// Anchor (1,0) right-aligns t5 and t7 at 27% and anchor (0,0) left-aligns t6 and t8 at
		// 33%, so each pair frames the VS centred at 30%.
		t5.setAnchorCenter(1, 0);
		t5.setPosition(camera.getWidth() * 0.27f, camera.getHeight() * 0.265f);
		t6.setAnchorCenter(0, 0);
		t6.setPosition(camera.getWidth() * 0.33f, camera.getHeight() * 0.265f);
		t7.setAnchorCenter(1, 0);
		t7.setPosition(camera.getWidth() * 0.27f, camera.getHeight() * 0.165f);
		t8.setAnchorCenter(0, 0);
		t8.setPosition(camera.getWidth() * 0.33f, camera.getHeight() * 0.165f);

		attachChild(tFinal);
		attachChild(t2);
		attachChild(t3);
		attachChild(t7);
		attachChild(t8);
		nextMatchBck.attachChild(nextMatchText);
		attachChild(nextMatchBck);
		attachChild(t5);
		attachChild(t6);

		// The start button uses tile 0 as its normal frame and tile 1 as its pressed frame.
		startGame = new TiledSprite(0.7f * camera.getWidth(), 0.35f * camera.getHeight(), resourcesManager.menu_btn_region,vbo) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.btnClick.play();
					setCurrentTileIndex(1);
				}
				// On release the steps run in order: save the tournament state, set the opponent,
				// flag a tournament game, then load the game scene, which reads the opponent that
				// was just set.
				if (pSceneTouchEvent.isActionUp()) {
					setCurrentTileIndex(0);
					startNewGame();
					getNextOponent(1);
					SceneManager.getInstance().setTournamentGame(true);
					SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
				}
				// Returns the base class result rather than claiming the event itself.
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);				
			}
		};

		startGame.setSize(200.0f, 60.0f);
		startGame.setCurrentTileIndex(0);
		// Registering on mScene is what lets onAreaTouched fire, because the button's parent does
		// not register it.
		mScene.registerTouchArea(startGame);
		Text startGameText = new Text(startGame.getWidth() / 2, startGame.getHeight() / 2, resourcesManager.font, "START GAME", vbo);
		startGame.attachChild(startGameText);
		attachChild(startGame);
		
		// Polls every frame. clearUpdateHandlers runs before hide so the exit animation is started
		// only once, moving from the current position towards the camera centre.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!Tournament.isGroupStageVisible) {
					clearUpdateHandlers();
					hide(getX(), getY(), camera.getWidth() / 2, camera.getHeight() / 2);
					Log.i("MY TAG ", "Update hide GroupStage" + Tournament.isGroupStageVisible);
				}
			}
		});

	}

	/**
	 * Pairs positions 0 with 1 and 2 with 3, which matches the first-round display. For example,
	 * position 2 sets selectedGroup[3] as the opponent. Only n == 1 is handled; any other n leaves
	 * the SceneManager opponent unchanged.
	 */
	public void getNextOponent(int n) {
		if (selectedGroupCountryPositionInGroup == 0) { // 1
			if (n == 1) {
				SceneManager.getInstance().setCountryOpponent(
						selectedGroup[1]);
				Log.i("MY TAG ", "Selected county number1="
						+ countryNamesArray[selectedGroup[1]]);
			}
		} else if (selectedGroupCountryPositionInGroup == 1) { // 2
			if (n == 1)
				SceneManager.getInstance().setCountryOpponent(
						selectedGroup[0]);
		} else if (selectedGroupCountryPositionInGroup == 2) { // 3
			if (n == 1)
				SceneManager.getInstance().setCountryOpponent(
						selectedGroup[3]);
		} else if (selectedGroupCountryPositionInGroup == 3) { // 4
			if (n == 1)
				SceneManager.getInstance().setCountryOpponent(
						selectedGroup[2]);
		}
	}

	/**
	 * Scans all eight groups and four slots without breaking, recording the group, its number h
	 * and the slot s of the match. For example, selected 26 gives h=7, s=2 and the group g8. An
	 * index outside 0 to 31 returns null and leaves the number and position fields unchanged.
	 */
	public Integer[] worldCupGroups(int selected) {
		Integer group[] = null;
		List<Integer[]> li = new ArrayList<Integer[]>();
		li.add(g1);
		li.add(g2);
		li.add(g3);
		li.add(g4);
		li.add(g5);
		li.add(g6);
		li.add(g7);
		li.add(g8);


		for (int h = 0; h < 8; h++) {
			for (int s = 0; s < 4; s++) {
				// The Integer element is unboxed, so this compares values, not references.
				if (li.get(h)[s] == selected) {
					group = li.get(h);
					selectedGroupNumber=h;
					selectedGroupCountryPositionInGroup=s;
				}
			}
		}
		return group;
	}

	/**
	 * Reads the name at the player's country index, then searches for the last index holding an
	 * equal name. This is the same index unless the array repeats a name. An out-of-range player
	 * index throws before the search.
	 */
	public int getSelectedCountry() {
		int selectedCountry = -1;
		String playerSelectedCountry = countryNamesArray[SceneManager
				.getInstance().getCountryPlayer()];

		for (int cName = 0; cName < countryNamesArray.length; cName++) {
			if (countryNamesArray[cName].equals(playerSelectedCountry)) {
				selectedCountry = cName;
			}
		}
		return selectedCountry;
	}

	/**
	 * For example, choosing country 26 stores round 1, group 7, position 2 and teams 3, 0, 26, 27.
	 */
	private void startNewGame() {
		SceneManager.getInstance().setTournamentGame(true);
		editor.putInt(TOUR_ROUND, 1);
		editor.putInt(TOUR_GROUP_NUMBER, selectedGroupNumber);
		editor.putInt(TOUR_POSITION_IN_GROUP, selectedGroupCountryPositionInGroup);
		editor.putInt(TOUR_1, selectedGroup[0]);
		editor.putInt(TOUR_2, selectedGroup[1]);
		editor.putInt(TOUR_3, selectedGroup[2]);
		editor.putInt(TOUR_4, selectedGroup[3]);
		editor.commit();
	}

	/**
	 * Moves, fades in and scales from 0 to 1 over 0.5 s in parallel, then attaches the panel to
	 * mScene, the only place it is added to the scene.
	 */
	public void show(float fromX, float fromY, float toX, float toY) {
		MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX,
				toY);
		FadeInModifier fInModifier = new FadeInModifier(0.5f);
		ScaleModifier sInModifier = new ScaleModifier(0.5f, 0f, 1.0f);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(
				moveModifier, fInModifier, sInModifier);
		registerEntityModifier(parModifier);
		mScene.attachChild(this);
		
	}

	/**
	 * Runs the reverse animation over 0.5 s. When it finishes, the panel is only made invisible;
	 * it stays attached to the scene and the start button stays registered.
	 */
	public void hide(float fromX, float fromY, float toX, float toY) {
		MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX,
				toY);
		FadeOutModifier fOutModifier = new FadeOutModifier(0.5f);
		ScaleModifier sOutModifier = new ScaleModifier(0.5f, 1.0f, 0f);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						setVisible(false);
					}
				}, moveModifier, fOutModifier, sOutModifier);
		registerEntityModifier(parModifier);
	}
	/**
	 * Runs on the update thread so the panel is not detached in the middle of a frame. It clears
	 * the handlers, detaches the children and itself, then disposes, guarded by isDisposed so
	 * dispose runs at most once.
	 */
	private void destroyGroupStage() {
		resourcesManager.engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				clearUpdateHandlers();
				detachChildren();
				detachSelf();
				if (!isDisposed())
					dispose();
				System.gc();
			}
		});
	}

}
