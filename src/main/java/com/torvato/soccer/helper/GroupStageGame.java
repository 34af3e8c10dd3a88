/*
 * Builds a full-screen panel for one four-team tournament group. It reads the group's team
 * indices, the player's slot and the last completed round from shared preferences, replays each
 * stored match result up to that round from the database into GroupSorting, and draws the table,
 * that round's two results and, before round 3, the next round's pairings. The constructor must
 * run these steps in order while the database is open. One button either advances the stored round
 * and starts the next match, or after round 3 stores the top two and opens KnockOutStage if the
 * player is among them, and clearing the static visibility flag makes the update handler animate
 * the panel out and dispose it.
 */
package com.torvato.soccer.helper;

import android.content.SharedPreferences;
import android.util.Log;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.R;
import com.torvato.soccer.ResourcesManager;
import com.torvato.soccer.SceneManager;
import com.torvato.soccer.dbhelper.MyDatabaseAdapter;
import com.torvato.soccer.sorting.GroupSorting;
import com.torvato.soccer.sorting.Team;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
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

public class GroupStageGame extends Sprite{

	/**
	 * Keys into mGameSettings: the constructor reads the group, the player's slot, the round and
	 * the four team indices, and the button writes the round and, after the group ends, the first
	 * and second flag numbers.
	 */
	public final static String TOUR_GROUP_NUMBER="group_number";
	public final static String TOUR_POSITION_IN_GROUP="position_in_group";
	public final static String TOUR_ROUND="round";
	public final static String TOUR_GROUP_FIRST="first";
	public final static String TOUR_GROUP_SECOND="second";
	public final static String TOUR_GROUP_NAME="group_name";
	public final static String TOUR_1="team1";
	public final static String TOUR_2="team2";
	public final static String TOUR_3="team3";
	public final static String TOUR_4="team4";
	public final static String TOUR_PLAYER_NUMBER="player_num";

	private Scene mScene;
	/**
	 * These statics are set when the class loads, so ResourcesManager and
	 * GameActivity.mGameSettings must be ready before this class is first used.
	 */
	public static Camera camera=ResourcesManager.getInstance().camera;	
	public static ResourcesManager resourcesManager = ResourcesManager.getInstance();	
	public static VertexBufferObjectManager vbom = resourcesManager.vbom;
	private SharedPreferences.Editor editor; 
	public static SharedPreferences mGameSettings=GameActivity.mGameSettings;
	/**
	 * One flag shared by all instances: the constructor sets it, the button clears it, and once it
	 * is false the update handler hides and destroys the panel and the touch handler ignores taps.
	 */
	public static boolean isGroupStageGameVisible=false;

	private String[] countryNamesArray;
	private String[] groupNamesArray;
	private int selectedGroupNumber;
	/**
	 * Slot 0 to 3 of the player's team in selectedGroup; setCountryPlayer and getNextOponent both
	 * index by it.
	 */
	private int selectedGroupCountryPositionInGroup;
	private Text team1,team2,team3,team4,data1,data2,data3,data4,t2,t3,t4,t5,t6;
	private List<Team> teamList;
	/**
	 * Last completed round, 1 to 3; rounds 1..roundNumber are replayed from the database, and
	 * roundList.get(roundNumber) is the next round's pairing.
	 */
	private int roundNumber;
	/**
	 * Reassigned once per table row, so after layout only the last row's flag stays in this field.
	 */
	private TiledSprite flag;
	private TiledSprite startGame;

	/**
	 * Country indices of the four teams, read in a field initializer, so they must be stored
	 * before construction; each indexes countryNamesArray.
	 */
	private Integer[] selectedGroup = {mGameSettings.getInt(TOUR_1, -1),
			mGameSettings.getInt(TOUR_2, -2),
			mGameSettings.getInt(TOUR_3, -1),
			mGameSettings.getInt(TOUR_4, -1)};

	// Pairings of each round as indices into selectedGroup
	private Integer[] round1={0,1,2,3};
	/**
	 * Slots 0 and 1 of each array play each other, as do slots 2 and 3, in the same order as that
	 * round's two database rows: round 2 is slot 0 vs 2 (row 3) and slot 3 vs 1 (row 4).
	 */
	private Integer[] round2={0,2,3,1};
	/**
	 * Round 3 is slot 3 vs 0 (row 5) and slot 1 vs 2 (row 6), so over three rounds each slot meets
	 * every other slot once.
	 */
	private Integer[] round3={3,0,1,2};

	/**
	 * Index r-1 holds round r's pairing.
	 */
	private ArrayList<Integer[]> roundList;



	private MyDatabaseAdapter dbSource;

	/**
	 * Builds and attaches the whole panel at once; the stored round must be 1 to 3 and the slot 0
	 * to 3, because both are used directly as indices.
	 */
	public GroupStageGame(Scene mScene,VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth(), camera.getHeight(),
				ResourcesManager.getInstance().submenu_background_region, pSpriteVertexBufferObject);



		this.editor = mGameSettings.edit();

		this.mScene=mScene;

		this.countryNamesArray=resourcesManager.activity.getResources().getStringArray(R.array.countries_array);	
		this.groupNamesArray=resourcesManager.activity.getResources().getStringArray(R.array.groups_array);	

		this.selectedGroupNumber=mGameSettings.getInt(TOUR_GROUP_NUMBER, -1);

        this.selectedGroupCountryPositionInGroup=mGameSettings.getInt(TOUR_POSITION_IN_GROUP,-1);

        isGroupStageGameVisible=true;

		// The player's country is the team in the stored slot, e.g. slot 2 gives selectedGroup[2].
		SceneManager.getInstance().setCountryPlayer(selectedGroup[selectedGroupCountryPositionInGroup]);

		roundList=new ArrayList<Integer[]>();
        roundList.add(round1);
        roundList.add(round2);
        roundList.add(round3);

		this.roundNumber=mGameSettings.getInt(TOUR_ROUND,-1);

		this.dbSource= new MyDatabaseAdapter(resourcesManager.activity);
		dbSource.open();


		// Order matters: the database must be open from getSortedData until attachEntities has
		// read the round's results, and teamList must be filled before attachEntities reads it.
		getSortedData();
		attachEntities();
		// All database reads are done by here; the touch handler only writes preferences.
		dbSource.close();

		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (isGroupStageGameVisible==false){
					// Removed first so hide starts once, not on every frame while the flag stays
					// false.
					clearUpdateHandlers();

				
					// Moves from the current position to the screen centre while fading and
					// shrinking.
					hide(getX(), getY(), camera.getWidth()/2, camera.getHeight()/2);

				}
			}
		});


	}


	/**
	 * Replays each stored result up to roundNumber into a new GroupSorting and keeps its sorted
	 * table. Round r adds two fixtures from rows 2r-1 and 2r, paired as in roundList; round 2, for
	 * example, adds rows 1 to 4. For a round other than 1, 2 or 3 no fixture is added and teamList
	 * is not assigned.
	 */
	public void getSortedData(){
		// Each Team is built from its country name and its country index in selectedGroup.
		Team team1 =new Team (countryNamesArray[selectedGroup[0]],selectedGroup[0]);
		Team team2 =new Team (countryNamesArray[selectedGroup[1]],selectedGroup[1]);
		Team team3 =new Team (countryNamesArray[selectedGroup[2]],selectedGroup[2]);
		Team team4 =new Team (countryNamesArray[selectedGroup[3]],selectedGroup[3]);




		GroupSorting groupSort=new GroupSorting(team1,team2,team3,team4);

		if(roundNumber==1){
			// Each row's index 0 goes with the fixture's first team and index 1 with the second,
			// the same order attachEntities prints.
			groupSort.addFixture(team1,team2, dbSource.getIntRow(1));
			groupSort.addFixture(team3,team4, dbSource.getIntRow(2));
			this.teamList=groupSort.sortingTable();
		}

		if(roundNumber==2){
			groupSort.addFixture(team1,team2, dbSource.getIntRow(1));
			groupSort.addFixture(team3,team4, dbSource.getIntRow(2));
			groupSort.addFixture(team1,team3, dbSource.getIntRow(3));
			groupSort.addFixture(team4,team2, dbSource.getIntRow(4));
			this.teamList=groupSort.sortingTable();
		}

		if(roundNumber==3){
			groupSort.addFixture(team1,team2, dbSource.getIntRow(1));
			groupSort.addFixture(team3,team4, dbSource.getIntRow(2));
			groupSort.addFixture(team1,team3, dbSource.getIntRow(3));
			groupSort.addFixture(team4,team2, dbSource.getIntRow(4));
			groupSort.addFixture(team4,team1, dbSource.getIntRow(5));
			groupSort.addFixture(team2,team3, dbSource.getIntRow(6));
			this.teamList=groupSort.sortingTable();
		}


	}


	/**
	 * Lays out the table, this round's results, the next pairing and the button, then attaches
	 * this sprite to mScene. teamList must already be filled and dbSource still open, since the
	 * round's two result rows are read here.
	 */
	private void attachEntities(){
		Text groupeStageFirstLabel = new Text(camera.getWidth() * 0.5f, camera.getHeight() * 0.95f, resourcesManager.font, "WORLD CUP GROUP STAGE", 30, vbom);
		attachChild(groupeStageFirstLabel);


		// Children of groupRectangle use its local coordinates: header at 0.9 of its height and
		// the four team rows at 0.7, 0.5, 0.3 and 0.1.
		Rectangle groupRectangle = new Rectangle(camera.getWidth()*0.38f,camera.getHeight()*0.7f,camera.getWidth()*0.75f,camera.getHeight()*0.4f, vbom);
		groupRectangle.setAlpha(0.7f);

        Text groupName=new Text(0, 0, resourcesManager.font, ""+groupNamesArray[selectedGroupNumber],vbom);
		Text groupeLabel = new Text(0, 0, resourcesManager.font, "   MP    W     D      L", vbom);
		groupName.setPosition(groupName.getWidth()*0.5f,groupRectangle.getHeight()*0.9f);
		// Columns start at 0.37 of the rectangle width; GF, GA and Pts sit 1.25, 1.65 and 2.1
		// header widths past that, so every row uses the header's width as its ruler.
		groupeLabel.setPosition(groupRectangle.getWidth()*0.37f +groupeLabel.getWidth()/2, groupRectangle.getHeight()*0.9f );

		
		Text scored=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.25f, groupRectangle.getHeight()*0.9f, resourcesManager.font, "GF",vbom);
		Text conceeded=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.65f, groupRectangle.getHeight()*0.9f, resourcesManager.font, "GA",vbom);
		Text points=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*2.1f, groupRectangle.getHeight()*0.9f, resourcesManager.font, "Pts",vbom);
		
		groupRectangle.attachChild(scored);
		groupRectangle.attachChild(conceeded);
		groupRectangle.attachChild(points);
		
		flag=new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
		// Rows follow teamList's order, and the button treats entries 0 and 1 as the qualifying
		// places.
		team1 = new Text(0, 0, resourcesManager.font, ""+ teamList.get(0).getTeamName(), vbom);
		data1 = new Text(0, 0, resourcesManager.font, "      "+teamList.get(0).getGamesPlayed()+"        "+teamList.get(0).getGamesWon()+"      "+
				teamList.get(0).getGamesDrawn()+"      "+teamList.get(0).getGamesLost(), vbom);
		// The text is centred, so adding half its width puts its left edge 5 units right of the
		// flag.
		team1.setPosition(flag.getWidth()+5+team1.getWidth()*0.5f, groupRectangle.getHeight()*0.7f);
		data1.setPosition(	groupRectangle.getWidth()*0.37f +data1.getWidth()/2, groupRectangle.getHeight()*0.7f);
		flag.setPosition(flag.getWidth()/2,	groupRectangle.getHeight()*0.7f);
		flag.setCurrentTileIndex(teamList.get(0).getFlagnumber());
		groupRectangle.attachChild(flag);
		
		Text scored1=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.25f, groupRectangle.getHeight()*0.7f, resourcesManager.font, ""+teamList.get(0).getGoalsScored(),vbom);
		Text conceeded1=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.65f, groupRectangle.getHeight()*0.7f, resourcesManager.font, ""+teamList.get(0).getGoalsConceeded(),vbom);
		Text points1=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*2.1f, groupRectangle.getHeight()*0.7f, resourcesManager.font, ""+teamList.get(0).getPoints(),vbom);
		
		groupRectangle.attachChild(scored1);
		groupRectangle.attachChild(conceeded1);
		groupRectangle.attachChild(points1);

		flag=new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
		team2 = new Text(0, 0, resourcesManager.font, ""+ teamList.get(1).getTeamName(), vbom);
		data2 = new Text(0, 0, resourcesManager.font, "      "+teamList.get(1).getGamesPlayed()+"        "+teamList.get(1).getGamesWon()+"      "+
				teamList.get(1).getGamesDrawn()+"      "+teamList.get(1).getGamesLost(), vbom);
		team2.setPosition(flag.getWidth()+5+team2.getWidth()*0.5f, groupRectangle.getHeight()*0.5f);
		data2.setPosition(	groupRectangle.getWidth()*0.37f +data2.getWidth()/2, groupRectangle.getHeight()*0.5f);
		flag.setPosition(flag.getWidth()/2,	groupRectangle.getHeight()*0.5f);
		flag.setCurrentTileIndex(teamList.get(1).getFlagnumber());
		groupRectangle.attachChild(flag);
		
		Text scored2=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.25f, groupRectangle.getHeight()*0.5f, resourcesManager.font, ""+teamList.get(1).getGoalsScored(),vbom);
		Text conceeded2=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.65f, groupRectangle.getHeight()*0.5f, resourcesManager.font, ""+teamList.get(1).getGoalsConceeded(),vbom);
		Text points2=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*2.1f, groupRectangle.getHeight()*0.5f, resourcesManager.font, ""+teamList.get(1).getPoints(),vbom);
		
		groupRectangle.attachChild(scored2);
		groupRectangle.attachChild(conceeded2);
		groupRectangle.attachChild(points2);

		flag=new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
		team3 = new Text(0, 0, resourcesManager.font, ""+ teamList.get(2).getTeamName(), vbom);
		data3 = new Text(0, 0, resourcesManager.font, "      "+teamList.get(2).getGamesPlayed()+"        "+teamList.get(2).getGamesWon()+"      "+
				teamList.get(2).getGamesDrawn()+"      "+teamList.get(2).getGamesLost(), vbom);
		team3.setPosition(flag.getWidth()+5+team3.getWidth()*0.5f, groupRectangle.getHeight()*0.3f);
		data3.setPosition(	groupRectangle.getWidth()*0.37f +data3.getWidth()/2, groupRectangle.getHeight()*0.3f);
		flag.setPosition(flag.getWidth()/2,	groupRectangle.getHeight()*0.3f);
		flag.setCurrentTileIndex(teamList.get(2).getFlagnumber());
		groupRectangle.attachChild(flag);
		
		Text scored3=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.25f, groupRectangle.getHeight()*0.3f, resourcesManager.font, ""+teamList.get(2).getGoalsScored(),vbom);
		Text conceeded3=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.65f, groupRectangle.getHeight()*0.3f, resourcesManager.font, ""+teamList.get(2).getGoalsConceeded(),vbom);
		Text points3=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*2.1f, groupRectangle.getHeight()*0.3f, resourcesManager.font, ""+teamList.get(2).getPoints(),vbom);
		
		groupRectangle.attachChild(scored3);
		groupRectangle.attachChild(conceeded3);
		groupRectangle.attachChild(points3);

		flag=new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
		team4 = new Text(0, 0, resourcesManager.font, ""+ teamList.get(3).getTeamName(), vbom);
		data4 = new Text(0, 0, resourcesManager.font, "      "+teamList.get(3).getGamesPlayed()+"        "+teamList.get(3).getGamesWon()+"      "+
				teamList.get(3).getGamesDrawn()+"      "+teamList.get(3).getGamesLost(), vbom);
		team4.setPosition(flag.getWidth()+5+team4.getWidth()*0.5f, groupRectangle.getHeight()*0.1f);
		data4.setPosition(	groupRectangle.getWidth()*0.37f +data4.getWidth()/2, groupRectangle.getHeight()*0.1f);
		flag.setPosition(flag.getWidth()/2,	groupRectangle.getHeight()*0.1f);
		flag.setCurrentTileIndex(teamList.get(3).getFlagnumber());
		groupRectangle.attachChild(flag);
		
		Text scored4=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.25f, groupRectangle.getHeight()*0.1f, resourcesManager.font, ""+teamList.get(3).getGoalsScored(),vbom);
		Text conceeded4=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*1.65f, groupRectangle.getHeight()*0.1f, resourcesManager.font, ""+teamList.get(3).getGoalsConceeded(),vbom);
		Text points4=new Text(groupRectangle.getWidth()*0.37f+groupeLabel.getWidth()*2.1f, groupRectangle.getHeight()*0.1f, resourcesManager.font, ""+teamList.get(3).getPoints(),vbom);
		
		groupRectangle.attachChild(scored4);
		groupRectangle.attachChild(conceeded4);
		groupRectangle.attachChild(points4);
		
        groupRectangle.attachChild(groupName);
		groupRectangle.attachChild(groupeLabel);
		groupRectangle.attachChild(team1);
		groupRectangle.attachChild(data1);
		groupRectangle.attachChild(team2);
		groupRectangle.attachChild(data2);
		groupRectangle.attachChild(team3);
		groupRectangle.attachChild(data3);
		groupRectangle.attachChild(team4);
		groupRectangle.attachChild(data4);
		attachChild(groupRectangle);



		// This round's results are rows 2r-1 and 2r; after round 3 that is rows 5 and 6.
		int[]sc1=dbSource.getIntRow((roundNumber-1)*2+1);
		int[]sc2=dbSource.getIntRow((roundNumber-1)*2+2);

		Sprite buttonLabel = new Sprite(camera.getWidth() * 0.25f, camera.getHeight()* 0.4f,
				ResourcesManager.getInstance().btn_bckground_region, vbom);
		buttonLabel.setSize(200, 50);
		attachChild(buttonLabel);

		Sprite buttonLabel2 = new Sprite(camera.getWidth() * 0.75f, camera.getHeight()* 0.4f,
				ResourcesManager.getInstance().btn_bckground_region, vbom);
		buttonLabel2.setSize(200, 50);
		attachChild(buttonLabel2);

		Text t1 = new Text(camera.getWidth() * 0.25f, camera.getHeight() * 0.4f, resourcesManager.font, "RESULTS", 10, vbom);
		this.t2 = new Text(camera.getWidth() * 0.25f, camera.getHeight() * 0.3f, resourcesManager.font, ":", vbom);
		this.t3 = new Text(camera.getWidth() * 0.25f, camera.getHeight() * 0.2f, resourcesManager.font, ":", vbom);
		// roundList.get(roundNumber-1) gives the round's slots and selectedGroup turns a slot into
		// a country index; after round 2, t8 names slot 0 and t9 slot 2.
		Text t8 = new Text(0, 0, resourcesManager.font, countryNamesArray[selectedGroup[(roundList.get(roundNumber-1)[0])]]+ "  "+sc1[0], 20, vbom);
		Text t9 = new Text(0, 0, resourcesManager.font, sc1[1]+"  "+countryNamesArray[selectedGroup[(roundList.get(roundNumber-1)[1])]],20,  vbom);
		Text t10 = new Text(0, 0, resourcesManager.font, countryNamesArray[selectedGroup[(roundList.get(roundNumber-1)[2])]]+ "  "+sc2[0], 20, vbom);
		Text t11 = new Text(0, 0, resourcesManager.font, sc2[1]+"  "+countryNamesArray[selectedGroup[(roundList.get(roundNumber-1)[3])]],20,  vbom);

		// The left team is anchored at its right edge and the right team at its left edge, so both
		// meet at the ':' drawn at 0.25 of the width.
		t8.setAnchorCenter(1, 0);
		t8.setPosition(camera.getWidth()*0.24f, camera.getHeight()*0.265f);

		t9.setAnchorCenter(0, 0);
		t9.setPosition(camera.getWidth()*0.26f, camera.getHeight()*0.265f);

		t10.setAnchorCenter(1, 0);
		t10.setPosition(camera.getWidth()*0.24f, camera.getHeight()*0.165f);

		t11.setAnchorCenter(0, 0);
		t11.setPosition(camera.getWidth()*0.26f, camera.getHeight()*0.165f);


		attachChild(t8);
		attachChild(t9);
		attachChild(t10);
		attachChild(t11);


		// Capacity 40 covers the longest later text, the two-line qualified message, which is 39
		// characters counting its newline.
		this.t4 = new Text(camera.getWidth() * 0.75f, camera.getHeight()* 0.4f, resourcesManager.font, "NEXT MATCH", 40, vbom);
		// After round 3 there is no next pairing, and roundList.get(3) would be past the end, so
		// this block runs only after rounds 1 and 2.
		if(roundNumber<3){
            t5 = new Text(camera.getWidth() * 0.75f, camera.getHeight()* 0.3f, resourcesManager.font, "VS", vbom);
			t6 = new Text(camera.getWidth() * 0.75f, camera.getHeight()* 0.2f, resourcesManager.font, "VS", vbom);
			// Index roundNumber is the next round, since index r-1 holds round r; after round 1
			// this shows slots 0 vs 2 and 3 vs 1.
			Text t14 = new Text(0, 0, resourcesManager.font, countryNamesArray[selectedGroup[roundList.get(roundNumber)[0]]],20,  vbom);
			Text t15 = new Text(0, 0, resourcesManager.font,countryNamesArray[selectedGroup[roundList.get(roundNumber)[1]]],20,  vbom);
			Text t16 = new Text(0, 0, resourcesManager.font, countryNamesArray[selectedGroup[roundList.get(roundNumber)[2]]], 20, vbom);
			Text t17 =  new Text(0, 0, resourcesManager.font, countryNamesArray[selectedGroup[roundList.get(roundNumber)[3]]],20,  vbom);


			t14.setAnchorCenter(1, 0);
			t14.setPosition(camera.getWidth()*0.72f, camera.getHeight()*0.265f);

			t15.setAnchorCenter(0, 0);
			t15.setPosition(camera.getWidth()*0.78f, camera.getHeight()*0.265f);

			t16.setAnchorCenter(1, 0);
			t16.setPosition(camera.getWidth()*0.72f, camera.getHeight()*0.165f);

			t17.setAnchorCenter(0, 0);
			t17.setPosition(camera.getWidth()*0.78f, camera.getHeight()*0.165f);



			attachChild(t5);
			attachChild(t6);
			attachChild(t14);
			attachChild(t15);
			attachChild(t16);
			attachChild(t17);
		}


		attachChild(t1);
		attachChild(t2);
		attachChild(t3);
		attachChild(t4);
				startGame = new TiledSprite(0.88f*camera.getWidth(),
								0.70f*camera.getHeight(), resourcesManager.menu_btn_region, vbom){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {



						// Once the flag is cleared, taps during the hide animation do nothing.
						if (isGroupStageGameVisible){
							if (pSceneTouchEvent.isActionDown()) {
								resourcesManager.btnClick.play();
								startGame.setCurrentTileIndex(1);
							}

							if (pSceneTouchEvent.isActionUp()) {
								startGame.setCurrentTileIndex(0);
								// Rounds 1 and 2 lead into another match; after round 3 the group
								// is over.
								if (roundNumber<3){

									// Commits roundNumber+1 before the match scene loads;
									// getNextOponent gets the same value, the round now starting.
									dBStartNewGame();
									getNextOponent(roundNumber+1);
									SceneManager.getInstance().setTournamentGame(true);
									SceneManager.getInstance().loadGameScene(resourcesManager.engine);
								}
								else {
									// The player qualifies only if the stored player number equals
									// the flag number of teamList entry 0 or 1.
									if (teamList.get(0).getFlagnumber()==mGameSettings.getInt(TOUR_PLAYER_NUMBER, -1) ||teamList.get(1).getFlagnumber()==mGameSettings.getInt(TOUR_PLAYER_NUMBER, -1)){
										
										editor.putInt(TOUR_GROUP_FIRST, teamList.get(0).getFlagnumber());
										editor.putInt(TOUR_GROUP_SECOND, teamList.get(1).getFlagnumber());
										// The stored round becomes 4 here, past the group's three
										// rounds.
										editor.putInt(TOUR_ROUND, roundNumber+1);
										editor.commit();
										
										// Clearing the flag just after this starts this panel's
										// hide and disposal.
										new KnockOutStage(mScene);
										isGroupStageGameVisible=false;
									}

									else {
										// Not qualified: only the hide and dispose path runs.
										isGroupStageGameVisible=false;
									}

								}
								
							}
						}


						return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
								pTouchAreaLocalY);
					}

				};
		startGame.setSize(180,  60);
		startGame.setCurrentTileIndex(0);
		// Registered on mScene rather than on this sprite, so destroyGroupStageGame must
		// unregister it.
		mScene.registerTouchArea(startGame);
		// Built without a capacity, so it holds at most the 10 characters of its first text;
		// CONTINUE and EXIT both fit.
		Text start = new Text(startGame.getWidth()/2, startGame.getHeight()/2, resourcesManager.font, "START GAME",  vbom);
		// After round 3 the button and the right-hand label switch from the next match to the
		// group outcome.
		if (roundNumber==3){
			if (teamList.get(0).getFlagnumber()==mGameSettings.getInt(TOUR_PLAYER_NUMBER, -1) ||teamList.get(1).getFlagnumber()==mGameSettings.getInt(TOUR_PLAYER_NUMBER, -1)){
				start.setText("CONTINUE");
				t4.setText("YOU HAVE QUALIFIED \n FOR KNOCKOUT STAGE");
				// Padding of 1.2 times the text size gives the two-line message a background that
				// fits it.
				buttonLabel2.setSize(t4.getWidth()*1.2f, t4.getHeight()*1.2f);
				t4.setPosition(camera.getWidth() * 0.75f, camera.getHeight()* 0.25f);
				buttonLabel2.setPosition(camera.getWidth() * 0.75f, camera.getHeight()* 0.25f);

			}
			else{
				start.setText("EXIT");
				t4.setText("GAME OVER");
				t4.setPosition(camera.getWidth() * 0.75f, camera.getHeight()* 0.25f);
				buttonLabel2.setPosition(camera.getWidth() * 0.75f, camera.getHeight()* 0.25f);


			}
		}

		startGame.attachChild(start);
		attachChild(startGame);

		mScene.attachChild(this);

	}




	/**
	 * Marks the next game as a tournament game and stores the round; commit writes synchronously,
	 * so the value is saved before the scene switch.
	 */
	private void dBStartNewGame() {
		SceneManager.getInstance().setTournamentGame(true);
		editor.putInt(TOUR_ROUND,roundNumber+1);	
		editor.commit();

	}


	/**
	 * Sets the opponent for the given round from the player's slot, matching roundList: slot 1 in
	 * round 2 plays slot 3, since round2 pairs 3 with 1. A slot outside 0 to 3 or a round outside
	 * 1 to 3 sets nothing. The parameter hides the field of the same name.
	 */
	public void getNextOponent(int roundNumber){
		if(this.selectedGroupCountryPositionInGroup==0){
			if(roundNumber==1){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[1]);
				Log.i("MY TAG ", "Selected county number1="+countryNamesArray[selectedGroup[1]]);
			}
			else if(roundNumber==2){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[2]);
				Log.i("MY TAG ", "Selected county number1="+countryNamesArray[selectedGroup[2]]);
			}

			else if(roundNumber==3){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[3]);
				Log.i("MY TAG ", "Selected county number1="+countryNamesArray[selectedGroup[3]]);
			}

		}
		else if(this.selectedGroupCountryPositionInGroup==1){
			if(roundNumber==1){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[0]);
			}
			else if(roundNumber==2){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[3]);
			}

			else if(roundNumber==3){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[2]);
			}
		}

		else if(this.selectedGroupCountryPositionInGroup==2){
			if(roundNumber==1){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[3]);
			}
			else if(roundNumber==2){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[0]);
			}

			else if(roundNumber==3){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[1]);
			}
		}

		else if(this.selectedGroupCountryPositionInGroup==3){
			if(roundNumber==1){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[2]);
			}
			else if(roundNumber==2){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[1]);
			}

			else if(roundNumber==3){
				SceneManager.getInstance().setCountryOpponent(selectedGroup[0]);
			}
		}
	}

	/**
	 * Runs a move, a fade and a 1-to-0 scale together over 0.5 s; when the parallel modifier
	 * finishes, the listener tears the panel down.
	 */
	public void hide(float fromX, float fromY, float toX, float toY){
		MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX, toY);
		FadeOutModifier fOutModifier = new FadeOutModifier(0.5f);
		ScaleModifier sOutModifier = new ScaleModifier(0.5f, 1f, 0f);
		ParallelEntityModifier parModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				destroyGroupStageGame();
			}
		}, moveModifier, fOutModifier, sOutModifier);
		registerEntityModifier(parModifier);
	}

	/**
	 * Queues the teardown with runOnUpdateThread, so detaching and disposing happen as a separate
	 * step of the engine's update loop, not inside the modifier callback.
	 */
	private void destroyGroupStageGame() {
		ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// Without this, mScene would keep the button as a touch area after the panel is
				// gone.
				mScene.unregisterTouchArea(startGame);
				clearUpdateHandlers();
				detachChildren();
				detachSelf();
				// The check means dispose is called only if the entity is not already disposed.
				if (!isDisposed()) {
					dispose();
				}
				System.gc();
			}
		});
	}

}
