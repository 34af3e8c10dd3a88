/*
 * Builds and shows a World Cup knockout bracket as a full-screen sprite, and stores each round's
 * teams in shared preferences under the keys knockout0..15, knockoutQF0..7, knockoutSF0..3 and
 * knockoutF0..1. For each round, the constructor decides whether to reload the saved list or
 * generate it with knockOutList, quarterFinalList, semiFinalList or finalList, each of which reads
 * the previous round's saved keys. attachEntities then lays out the flags, separators, trophy and
 * a button. Inside a tournament the player's team wins every generated tie it is in; outside a
 * tournament it loses them, and the rest of the bracket is drawn at random down to a winner. The
 * button starts the next match, opens the ceremony, or clears the static visibility flag, which
 * the update handler turns into the hide animation and teardown.
 */
package com.torvato.soccer.helper;

import android.content.SharedPreferences;
import android.util.Log;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.R;
import com.torvato.soccer.ResourcesManager;
import com.torvato.soccer.SceneManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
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

public class KnockOutStage extends Sprite {

    /**
     * These statics are set when the class loads, so ResourcesManager and
     * GameActivity.mGameSettings must already be initialised before anything first touches
     * KnockOutStage.
     */
    public static Camera camera = ResourcesManager.getInstance().camera;
    public static ResourcesManager resourcesManager = ResourcesManager.getInstance();
    public static VertexBufferObjectManager vbom = resourcesManager.vbom;

    public static SharedPreferences mGameSettings = GameActivity.mGameSettings;
    /**
     * One editor serves every write in this instance; each commit below writes to preferences
     * synchronously before the next step reads the same keys.
     */
    private SharedPreferences.Editor editor = mGameSettings.edit();

    /**
     * Flag index of the player's country; it defaults to 10 when no tournament player has been
     * saved.
     */
    int selectedCountryNumber = mGameSettings.getInt(TOUR_PLAYER_NUMBER, 10);

    private Scene mScene;
    /**
     * When true, a generated tie with the player goes to the player and the button starts a match;
     * when false, those ties go to the opponent and the button exits. Every button branch that
     * leaves this view sets it back to true.
     */
    public static boolean inTournament = true;

    /**
     * Scratch reference reused for each flag sprite that attachEntities creates.
     */
    private TiledSprite flag;
    private String[] countryNamesArray;
    private List<TiledSprite> flagList;
    /**
     * Group placings in group order: group k's winner sits at index 2k and its runner-up at 2k+1;
     * knockOutList fills it once per instance.
     */
    private List<Integer> numbersList;
    private List<Integer> last16List;
    private Random rnd = new Random();
    /**
     * Holds g1..g8 in order, so list position k is group k+1 and decides where its placings land
     * in numbersList.
     */
    private List<Integer[]> groupNumbersList;

    /*These arrays keeps number of flags. Flags index needed to display proper ( shuffled )
    * flag drawables to proper positions on knockout stage.
    * */
    private Integer[] selectedGroup = {mGameSettings.getInt(TOUR_1, -1), mGameSettings.getInt(TOUR_2, -2),
            mGameSettings.getInt(TOUR_3, -1), mGameSettings.getInt(TOUR_4, -1)};
    /**
     * Eight fixed groups of four flag indices. knockOutList finds the player's group by comparing
     * each group with selectedGroup element by element, so the saved team order must match the
     * order used here.
     */
    private Integer[] g1 = {5, 10, 22, 6};
    private Integer[] g2 = {28, 23, 7, 2};
    private Integer[] g3 = {8, 16, 20, 21};
    private Integer[] g4 = {31, 9, 12, 19};
    private Integer[] g5 = {29, 11, 13, 17};
    private Integer[] g6 = {1, 4, 18, 24};
    private Integer[] g7 = {14, 25, 15, 30};
    private Integer[] g8 = {3, 0, 26, 27};

    /**
     * Set by whichever bracket method last placed the player: false at an even position of a tie
     * (home), true at an odd one (away). It is left unchanged when the player is absent from the
     * new list.
     */
    public static boolean isAway;
    public static final String TOUR_1 = "team1";
    public static final String TOUR_2 = "team2";
    public static final String TOUR_3 = "team3";
    public static final String TOUR_4 = "team4";
    public static final String TOUR_ROUND = "round";
    public static final String STAGE_REACHED = "reached";
    public static final String TOUR_PLAYER_NUMBER = "player_num";
    public static final String LAST_OPPONENT_NUMBER = "last_opponent";
    public static final String TOUR_GROUP_FIRST = "first";
    public static final String TOUR_GROUP_SECOND = "second";

    /**
     * Static so that code outside this instance can close the view; once it is false, the update
     * handler starts the hide animation.
     */
    public static boolean isKnockOutStageVisible = false;

    private TiledSprite startGame;

    /**
     * Round to display, on the same scale as stageReached: 4 shows the last 16, 5 adds the
     * quarter-finals, 6 the semi-finals, 7 the final and 8 the winner. Every block below tests
     * roundNumber > 3 through > 7 against it.
     */
    private int roundNumber = mGameSettings.getInt(TOUR_ROUND, 4);
    /**
     * Highest list already generated. It lets a later visit reload a bracket that has been built
     * instead of drawing it again with new random results.
     */
    private int stageReached = mGameSettings.getInt(STAGE_REACHED, 4);

    private List<Integer> last8List;
    private List<Integer> last4List;
    private List<Integer> last2List;

    /*
    *
    * int stageReached :
    * 4 = 16 ( last16List )
    * 5 = 8 ( last8List )
    * 6 = 4 ( last4List )
    * 7 = 2 ( last2List )
    *
    * */
    public KnockOutStage(Scene scene) {
        // Centred on the camera and given the camera's size, so the background covers the whole
        // screen and children can use screen-relative coordinates.
        super(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(),
                ResourcesManager.getInstance().submenu_background_region, vbom);

        this.mScene = scene;
        numbersList = new ArrayList<Integer>();
        // Indexed by flag tile index; here it only turns flag indices into names for logging.
        countryNamesArray = resourcesManager.activity.getResources().getStringArray(R.array.countries_array);

        flagList = new ArrayList<TiledSprite>();

        Log.i("SRL", "rNum"+roundNumber);

        SceneManager.getInstance().setCountryPlayer(selectedCountryNumber);
        isKnockOutStageVisible = true;

        // Polls the static visibility flag every frame. Handlers are cleared before hide is
        // called, so the animation is registered once rather than again on every later frame.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                if (!isKnockOutStageVisible) {
                    KnockOutStage.this.clearUpdateHandlers();
                    hide(KnockOutStage.this.getX(), KnockOutStage.this.getY(), camera.getWidth() / 2, camera.getHeight() / 2);
                }
            }

            @Override
            public void reset() {
            }
        });

//        Setting last opponent in case of continue game
        if (Tournament.isContinueGame) {
            // A continued game rebuilds nothing below, because every round is reloaded, so the
            // opponent comes from the value saved when the current pairing was generated.
            SceneManager.getInstance().setCountryOpponent(mGameSettings.getInt(LAST_OPPONENT_NUMBER, 0));
        }

        /*
        * Outside of the tournament the whole bracket up to the winner is displayed.
        * */
        if (!inTournament) {
            // Raising the round to 8 makes every block below run, so the bracket is built and
            // drawn through to the winner.
            roundNumber = 8;
        }

//      List of 16 teams.
        if (roundNumber > 3) {
            // Reload when this stage was built earlier: in a tournament from round 5 on, on a
            // continued game, or outside a tournament once stageReached has passed 3. For example,
            // in a tournament at round 5 this block reloads knockout0..15 while the next block
            // generates the quarter-finals.
            if ((inTournament && roundNumber > 4) || Tournament.isContinueGame || (!inTournament && stageReached > 3)) {
                last16List = new ArrayList<>();

                for (int i = 0; i < 16; i++) {
                    String LAST_16 = "knockout" + i;
                    last16List.add(mGameSettings.getInt(LAST_16, -1));
                }
            } else {
//              Setting stage reached
                stageReached = 4;
                // stageReached is saved before the list is generated, so a later visit treats this
                // stage as built and reloads it.
                editor.putInt(STAGE_REACHED, stageReached);
                editor.commit();

                knockOutList();
            }
        }

//        List of 8 teams.
        if (roundNumber > 4) {
            // Outside a tournament stageReached may have just been raised by a generating block
            // above. Starting from 4, the last 16 load, then the quarter-finals, semi-finals and
            // final are each generated in turn, each block raising stageReached to its own level
            // so the next block also generates.
            if ((inTournament && roundNumber > 5) || Tournament.isContinueGame || (!inTournament && stageReached > 4)) {
                last8List = new ArrayList<>();

                for (int i = 0; i < 8; i++) {
                    String LAST_8 = "knockoutQF" + i;
                    last8List.add(mGameSettings.getInt(LAST_8, -1));
                }
            } else {
                stageReached = 5;
                editor.putInt(STAGE_REACHED, stageReached);
                editor.commit();

                // quarterFinalList reads the knockout keys from preferences rather than
                // last16List; those keys were committed either earlier or just now by
                // knockOutList.
                quarterFinalList();
            }
        }
//    List of 4 teams.
        if (roundNumber > 5) {
            if ((inTournament && roundNumber > 6) || Tournament.isContinueGame || (!inTournament && stageReached > 5)) {
                last4List = new ArrayList<>();

                for (int i = 0; i < 4; i++) {
                    String LAST_4 = "knockoutSF" + i;
                    last4List.add(mGameSettings.getInt(LAST_4, -1));
                }
            } else {
                stageReached = 6;
                editor.putInt(STAGE_REACHED, stageReached);
                editor.commit();
                semiFinalList();
            }
        }
//            List of 2 teams.
        if (roundNumber > 6) {
            if ((inTournament && roundNumber > 7) || Tournament.isContinueGame || (!inTournament && stageReached > 6)) {
                last2List = new ArrayList<>();

                for (int i = 0; i < 2; i++) {
                    String LAST_2 = "knockoutF" + i;
                    last2List.add(mGameSettings.getInt(LAST_2, -1));
                }
            } else {
                stageReached = 7;
                editor.putInt(STAGE_REACHED, stageReached);
                editor.commit();
                finalList();
            }
        }
        // Needs every list up to roundNumber to be non-null; the blocks above build each one whose
        // round threshold is passed.
        attachEntities();
        // Attaching to the scene is what makes the bracket visible; touch for the button is
        // registered separately in attachEntities.
        scene.attachChild(this);
    }

    /**
     * Creation of new UI fields and displaying of new text and buttons.
     */
    private void attachEntities() {
        // The value 30 sets the text's character capacity.
        Text worldcup = new Text(camera.getWidth() * 0.5f, camera.getHeight() * 0.95f, resourcesManager.font,
                "WORLD CUP KNOCKOUT STAGE", 30, vbom);
        attachChild(worldcup);

        int i;
//         16 flags alligment for displaying and attaching to uI
        if (roundNumber > 3) {
            // Left column holds positions 0–7 and right column positions 8–15, in rows 0.1 of the
            // height apart from 0.9h down to 0.2h. Consecutive positions form a tie, so each tie
            // sits on two adjacent rows.
            for (i = 0; i < 8; i++) {
                flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
                flag.setPosition(camera.getWidth() * 0.05f, camera.getHeight() * 0.9f - camera.getHeight() * 0.1f * i);
                flag.setCurrentTileIndex(last16List.get(i));
                // flagList collects only these sixteen first-round flags.
                flagList.add(flag);
                attachChild(flag);

                flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
                flag.setPosition(camera.getWidth() - camera.getWidth() * 0.05f, camera.getHeight() * 0.9f - camera.getHeight() * 0.1f * i);
                flag.setCurrentTileIndex(last16List.get(i + 8));
                flagList.add(flag);
                attachChild(flag);
            }
        }
//           8 flags displaying for last8List
        if (roundNumber > 4) {
            for (i = 0; i < 4; i++) {
                flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
                // Each quarter-finalist sits midway between the rows of its tie: rows 0.9h and
                // 0.8h give 0.85h, followed by 0.65h, 0.45h and 0.25h.
                flag.setPosition(camera.getWidth() * 0.17f, camera.getHeight() * 0.85f - camera.getHeight() * 0.2f * i);
                flag.setCurrentTileIndex(last8List.get(i));
                attachChild(flag);
                // Logs the country name; the tile index has to be a valid position in
                // countries_array for this lookup.
                Log.d("SRL", countryNamesArray[flag.getCurrentTileIndex()]);

                flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
                flag.setPosition(camera.getWidth() - camera.getWidth() * 0.17f, camera.getHeight() * 0.85f - camera.getHeight() * 0.2f * i);
                flag.setCurrentTileIndex(last8List.get(i + 4));
                attachChild(flag);
                Log.d("SRL", countryNamesArray[flag.getCurrentTileIndex()]);
            }
        }
//           4 flags displaying for last4List
        if (roundNumber > 5) {
            for (i = 0; i < 2; i++) {
                flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
                // Semi-finalists sit at 0.75h and 0.35h, the midpoints of the quarter-final rows
                // 0.85/0.65 and 0.45/0.25.
                flag.setPosition(camera.getWidth() * 0.29f, camera.getHeight() * 0.75f - camera.getHeight() * 0.4f * i);
                flag.setCurrentTileIndex(last4List.get(i));
                attachChild(flag);
                Log.d("SRL", countryNamesArray[flag.getCurrentTileIndex()]);

                flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
                flag.setPosition(camera.getWidth() - camera.getWidth() * 0.29f, camera.getHeight() * 0.75f - camera.getHeight() * 0.4f * i);
                flag.setCurrentTileIndex(last4List.get(i + 2));
                attachChild(flag);
                Log.d("SRL", countryNamesArray[flag.getCurrentTileIndex()]);
            }
        }
//           2 flags displaying for last2List
        if (roundNumber > 6) {
            flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
            // The finalists sit at 0.55h, midway between the semi-final rows 0.75h and 0.35h.
            flag.setPosition(camera.getWidth() * 0.41f, camera.getHeight() * 0.55f);
            flag.setCurrentTileIndex(last2List.get(0));
            attachChild(flag);
            Log.d("SRL", countryNamesArray[flag.getCurrentTileIndex()]);

            flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
            flag.setPosition(camera.getWidth() - camera.getWidth() * 0.41f, camera.getHeight() * 0.55f);
            flag.setCurrentTileIndex(last2List.get(1));
            attachChild(flag);
            Log.d("SRL", countryNamesArray[flag.getCurrentTileIndex()]);

        }
//            1 flags displaying for winners flag.
        if (roundNumber > 7) {
            flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);
            flag.setPosition(camera.getWidth() * 0.50f, camera.getHeight() * 0.6f);
            // winner() works from the saved final keys on every call and its result is not stored,
            // so a final settled by coin flip can show a different winner each time the bracket is
            // built.
            flag.setCurrentTileIndex(winner());
            attachChild(flag);
            Log.d("SRL", countryNamesArray[flag.getCurrentTileIndex()]);
        }

        // Connectors are drawn for all rounds whatever roundNumber is. x = 0.11w lies between the
        // 0.05w and 0.17w flag columns, and the right-hand copies are mirrored by flipping.
        for (i = 0; i < 4; i++) {
            Sprite separator = new Sprite(camera.getWidth() * 0.11f, camera.getHeight() * 0.85f - camera.getHeight() * 0.2f * i,
                    resourcesManager.separator_region1,
                    vbom);
            attachChild(separator);

            separator = new Sprite(camera.getWidth() - camera.getWidth() * 0.11f, camera.getHeight() * 0.85f - camera.getHeight() * 0.2f * i,
                    resourcesManager.separator_region1,
                    vbom);
            // Flipping mirrors the connector so the right half of the bracket points toward the
            // centre.
            separator.setFlippedHorizontal(true);
            attachChild(separator);
        }
//          Separator drawing for last4List
        for (i = 0; i < 2; i++) {
            // x = 0.23w lies between the 0.17w quarter-final column and the 0.29w semi-final
            // column.
            Sprite separator = new Sprite(camera.getWidth() * 0.23f, camera.getHeight() * 0.75f - camera.getHeight() * 0.4f * i,
                    resourcesManager.separator_region2,
                    vbom);
            attachChild(separator);

            separator = new Sprite(camera.getWidth() - camera.getWidth() * 0.23f, camera.getHeight() * 0.75f - camera.getHeight() * 0.4f * i,
                    resourcesManager.separator_region2,
                    vbom);
            separator.setFlippedHorizontal(true);
            attachChild(separator);
        }
//           for last2List
        Sprite separator = new Sprite(camera.getWidth() * 0.35f, camera.getHeight() * 0.55f, resourcesManager.separator_region3,
                vbom);
        // The final's connectors at 0.35w lie between the 0.29w semi-final column and the 0.41w
        // finalists.
        attachChild(separator);

        separator = new Sprite(camera.getWidth() - camera.getWidth() * 0.35f, camera.getHeight() * 0.55f, resourcesManager.separator_region3,
                vbom);
        separator.setFlippedHorizontal(true);
        attachChild(separator);

//          Trophy attaching to UI
        Sprite trophy = new Sprite(camera.getWidth() / 2, camera.getHeight() * 0.8f, resourcesManager.trophy_region,
                vbom);
        // Scaled to 0.6 so the trophy fits above the winner's flag at 0.6h.
        trophy.setScale(0.6f);
        attachChild(trophy);

        // Tile 0 of menu_btn_region is the normal look and tile 1 the pressed look.
        startGame = new TiledSprite(0.5f * camera.getWidth(), 0.3f * camera.getHeight(), resourcesManager.menu_btn_region,
                vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Action down shows the pressed tile; action up restores it and then runs the
                // button's action.
                if (pSceneTouchEvent.isActionDown()) {
                    startGame.setCurrentTileIndex(1);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    startGame.setCurrentTileIndex(0);

                    // Round 8 inside a tournament means the final has been played. The ceremony is
                    // shown and this view is torn down at once, without the hide animation.
                    if (roundNumber > 7 && inTournament) {
                        Log.d("SRL", "round7");
                        TournamentEnding tourWinner = new TournamentEnding(mScene);
                        tourWinner.show(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth() / 2,
                                camera.getHeight() / 2);
                        destroyKnockOutStage();
                        inTournament = true;
                    } else if (inTournament) {

                        // Saves round + 1 so the next visit shows one more stage, and saves
                        // stageReached so the lists already built are reloaded. Clearing
                        // isContinueGame stops the next visit from forcing every stage to reload,
                        // which lets the next stage be generated.
                        Tournament.isContinueGame = false;
                        editor.putInt(TOUR_ROUND, roundNumber + 1);
                        Log.d("SRL", "Stage reached =" + stageReached);
                        editor.putInt(STAGE_REACHED, stageReached);
                        editor.commit();

                        SceneManager.getInstance().setTournamentGame(true);
                        SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
                    } else {
                        // Outside a tournament the button only closes the view: clearing the flag
                        // lets the update handler run hide, and inTournament is reset for the next
                        // visit.
                        isKnockOutStageVisible = false;
                        inTournament = true;
                    }
                }

                // The result of the parent's handling is returned unchanged.
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        startGame.setSize(190, 60);
        startGame.setCurrentTileIndex(0);
        // A sprite receives touches only once it is registered on the scene; destroyKnockOutStage
        // unregisters it again.
        mScene.registerTouchArea(startGame);
        Text startGameText = new Text(startGame.getWidth() / 2, startGame.getHeight() / 2, resourcesManager.font,
                "START GAME",
                vbom);

        // The label says CEREMONY or EXIT under the same conditions that onAreaTouched uses to
        // pick its branch.
        if (roundNumber > 7 && inTournament) {
            startGameText.setText("CEREMONY");
        }

        if (!inTournament) {
            startGameText.setText("EXIT");
        }

        startGame.attachChild(startGameText);
        attachChild(startGame);
    }

    /**
     * Builds the last 16 from the eight groups and saves it. For example, if g1 gives winner 10
     * and runner-up 22 and g2 gives 28 and 7, numbersList starts 10, 22, 28, 7; the first left tie
     * is then 10 vs 7 and the first right tie 28 vs 22.
     */
    private void knockOutList() {
        last16List = new ArrayList<Integer>();

        groupNumbersList = new ArrayList<>();
        groupNumbersList.add(g1);
        groupNumbersList.add(g2);
        groupNumbersList.add(g3);
        groupNumbersList.add(g4);
        groupNumbersList.add(g5);
        groupNumbersList.add(g6);
        groupNumbersList.add(g7);
        groupNumbersList.add(g8);

        List<Integer> ln = null;
        for (Integer[] list : groupNumbersList) {
                ln = new ArrayList<>();

            // The player's group uses the saved group winner and runner-up
            if (Arrays.equals(list, selectedGroup)) {
                Log.d("SRL", "hrvatska prošla");
                numbersList.add(mGameSettings.getInt(TOUR_GROUP_FIRST, -1));
                numbersList.add(mGameSettings.getInt(TOUR_GROUP_SECOND, -1));
                continue;
            }

            // The winner is drawn from all four teams and the runner-up from the remaining three,
            // so with distinct entries the two always differ.
            int r = rnd.nextInt(4);
            int first = list[r];

            for (int aList : list) {
                if (first != aList) {
                    ln.add(aList);
                }
            }

            r = rnd.nextInt(3);
            int second = ln.get(r);

            numbersList.add(first);
            numbersList.add(second);
        }
//            Knockout stage pairs: winner of one group against runner-up of the neighbouring group
        last16List.add(numbersList.get(0));
        last16List.add(numbersList.get(3));
        last16List.add(numbersList.get(4));
        last16List.add(numbersList.get(7));
        last16List.add(numbersList.get(8));
        last16List.add(numbersList.get(11));

        // Positions 0–7 fill the left column, where winners of g1, g3, g5 and g7 meet the
        // runner-up of the following group. Positions 8–15 fill the right column, where winners of
        // g2, g4, g6 and g8 meet the runner-up of the preceding group.
        last16List.add(numbersList.get(12));
        last16List.add(numbersList.get(15));
        last16List.add(numbersList.get(2));
        last16List.add(numbersList.get(1));
        last16List.add(numbersList.get(6));
        last16List.add(numbersList.get(5));
        last16List.add(numbersList.get(10));
        last16List.add(numbersList.get(9));
        last16List.add(numbersList.get(14));
        last16List.add(numbersList.get(13));

            /*
            * When we take new list of last16List,
            * determine if player is in it and setting
            * OPPONENT NUMBER.
            *
            * isAway = false - home
            * isAway = true - away
            * */
        for (int i = 0; i < 16; i++) {
            // Ties are the pairs (0,1), (2,3) and so on. A player at an even position faces the
            // next position at home, and at an odd position faces the previous one away; the
            // opponent is also saved so a continued game can restore it.
            if (selectedCountryNumber == last16List.get(i) && i % 2 == 0) {
                SceneManager.getInstance().setCountryOpponent(last16List.get(i + 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = false;
            }

            if (selectedCountryNumber == last16List.get(i) && i % 2 == 1) {
                SceneManager.getInstance().setCountryOpponent(last16List.get(i - 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = true;
                Log.d("SRL", "drugi u skupini, u gostima");
            }

            // Each position is saved under its own key so quarterFinalList and a later reload can
            // rebuild the same bracket.
            String LAST_16 = "knockout" + i;

            editor.putInt(LAST_16, last16List.get(i));
            editor.commit();
        }
    }

    /**
     * Reduces the saved last 16 to eight, tie i being positions 2i and 2i+1. For example, with
     * saved positions 5 and 23 and player 5, a tournament puts 5 at quarter-final slot 0, while
     * outside a tournament 23 goes there.
     */
    private void quarterFinalList() {
        last8List = new ArrayList<>();
        List<Integer> tempLast16 = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            String LAST_16 = "knockout" + i;
            tempLast16.add(mGameSettings.getInt(LAST_16, -1));
        }

        for (int i = 0; i < 8; i++) {
            // In a tournament, a tie that includes the player is given to the player.
            if (inTournament && (selectedCountryNumber == tempLast16.get(i * 2) || selectedCountryNumber == tempLast16.get(i * 2 + 1))) {
                last8List.add(selectedCountryNumber);
            } else if (!inTournament && (selectedCountryNumber == tempLast16.get(i * 2) || selectedCountryNumber == tempLast16.get(i * 2 + 1))){

                // Outside a tournament the player drops out, and the entry that is not the player
                // is the one added.
                if (tempLast16.get(i * 2) != selectedCountryNumber) {
                    last8List.add(tempLast16.get(i * 2));}

                if (tempLast16.get(i * 2 + 1) != selectedCountryNumber){
                    last8List.add(tempLast16.get(i * 2 + 1));}
            }else {
                // A tie without the player is a 50/50 draw between its two positions.
                int random = rnd.nextInt(2);
                int[] arr = new int[] {i * 2, i * 2 + 1};

                last8List.add(tempLast16.get(arr[random]));
            }
        }
        /*
            * When we take new list of last8List,
            * determine if player is in it and setting
            * OPPONENT NUMBER.
            *
            * isAway = false - home
            * isAway = true - away
            *
        * */
        for (int i = 0; i < 8; i++) {
            // If the player did not advance, neither the opponent nor isAway changes here.
            if (selectedCountryNumber == last8List.get(i) && i % 2 == 0) {
                SceneManager.getInstance().setCountryOpponent(last8List.get(i + 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = false;
            }
            if (selectedCountryNumber == last8List.get(i) && i % 2 == 1) {
                SceneManager.getInstance().setCountryOpponent(last8List.get(i - 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = true;
            }

            String LAST_8 = "knockoutQF" + i;

            editor.putInt(LAST_8, last8List.get(i));
            editor.commit();
        }
    }

    /**
     * Same rules as quarterFinalList, one round later: it reads the eight knockoutQF keys and
     * saves four knockoutSF keys.
     */
    private void semiFinalList() {
        last4List = new ArrayList<>();
        List<Integer> tempLast8 = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            String LAST_8 = "knockoutQF" + i;
            tempLast8.add(mGameSettings.getInt(LAST_8, -1));
        }

        for (int i = 0; i < 4; i++) {
            // Tie i covers quarter-final slots 2i and 2i+1, so slots 0–3 (left half) give
            // semi-finalists 0 and 1.
            if (inTournament && (selectedCountryNumber == tempLast8.get(i * 2) || selectedCountryNumber == tempLast8.get(i * 2 + 1))) {
               last4List.add(selectedCountryNumber);
                
            }else if (!inTournament && (selectedCountryNumber== tempLast8.get(i * 2) || selectedCountryNumber == tempLast8.get(i * 2+1)) ){

                if (tempLast8.get(i * 2) != selectedCountryNumber) {
                    last4List.add(tempLast8.get(i * 2));}

                        if (tempLast8.get(i * 2 + 1) != selectedCountryNumber){
                            last4List.add(tempLast8.get(i * 2 + 1));}
            } else {
                int random = rnd.nextInt(2);
                int[] arr = new int[]{i * 2, i * 2 + 1};

                last4List.add(tempLast8.get(arr[random]));
            }
        }

        /*
            * When we take new list of last4List,
            * determine if player is in it and setting
            * OPPONENT NUMBER.
            *
            * isAway = false - home
            * isAway = true - away
            *
            * */
        for (int i = 0; i < 4; i++) {
            if (selectedCountryNumber == last4List.get(i) && i % 2 == 0) {
                SceneManager.getInstance().setCountryOpponent(last4List.get(i + 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = false;
            }
            if (selectedCountryNumber == last4List.get(i) && i % 2 == 1) {
                SceneManager.getInstance().setCountryOpponent(last4List.get(i - 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = true;
            }

            String LAST_4 = "knockoutSF" + i;

            editor.putInt(LAST_4, last4List.get(i));
            editor.commit();
        }
    }

    /**
     * Same rules again: it reads the four knockoutSF keys and saves two knockoutF keys; left-half
     * semi-finalists 0 and 1 give finalist 0.
     */
    private void finalList() {
        last2List = new ArrayList<>();
        List<Integer> tempLast4 = new ArrayList<>();
        int i;

        for (i = 0; i < 4; i++) {
            String LAST_4 = "knockoutSF" + i;
            tempLast4.add(mGameSettings.getInt(LAST_4, -1));
        }
        for (i = 0; i < 2; i++) {
            if (inTournament && (selectedCountryNumber == tempLast4.get(i * 2) || selectedCountryNumber == tempLast4.get(i * 2 + 1))) {
                last2List.add(selectedCountryNumber);
                
            }else if (!inTournament && (selectedCountryNumber== tempLast4.get(i * 2) || selectedCountryNumber == tempLast4.get(i * 2+1)) ){

                if (tempLast4.get(i * 2) != selectedCountryNumber) {
                    last2List.add(tempLast4.get(i * 2));}

                if (tempLast4.get(i * 2 + 1) != selectedCountryNumber){
                    last2List.add(tempLast4.get(i * 2 + 1));
                }
            }else {
                int random = rnd.nextInt(2);
                int[] arr = new int[]{i * 2, i * 2 + 1};

                last2List.add(tempLast4.get(arr[random]));
            }
        }

        // With only two entries, a player at position 0 is at home against position 1, and at
        // position 1 is away against position 0.
        for (i = 0; i < 2; i++) {
            if (selectedCountryNumber == last2List.get(i) && i % 2 == 0) {
                SceneManager.getInstance().setCountryOpponent(last2List.get(i + 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = false;
            }
            if (selectedCountryNumber == last2List.get(i) && i % 2 == 1) {
                SceneManager.getInstance().setCountryOpponent(last2List.get(i - 1));
                editor.putInt(LAST_OPPONENT_NUMBER, SceneManager.getInstance().getCountryOpponent());
                editor.commit();
                isAway = true;
            }

            String LAST_2 = "knockoutF" + i;

            editor.putInt(LAST_2, last2List.get(i));

            editor.commit();
        }
    }

    /*
        * winner()
        * Picks the winner from the two finalists saved for the final and returns it.
        *
        * */
    private int winner() {
        List<Integer> tempLast2 = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            String LAST_2 = "knockoutF" + i;
            tempLast2.add(mGameSettings.getInt(LAST_2, -1));
        }

        // In a tournament a finalist player is returned as the winner; outside a tournament the
        // other finalist is returned.
        if (inTournament && (selectedCountryNumber == tempLast2.get(0) || selectedCountryNumber == tempLast2.get(1))) {
            return selectedCountryNumber;
        }

        if (!inTournament && (selectedCountryNumber == tempLast2.get(0) || selectedCountryNumber == tempLast2.get(1))) {
            if (selectedCountryNumber != tempLast2.get(0)) {
                return tempLast2.get(0);
            }
            if (selectedCountryNumber != tempLast2.get(1)) {
                return tempLast2.get(1);
            }
        }

        // When the player is not a finalist, the winner is a coin flip between the two saved
        // finalists.
        int random = rnd.nextInt(2);

        return tempLast2.get(random);
    }

    /**
     * Hides the KnockOutStage by moving, fading and scaling it out, then destroys it.
     *
     * @param fromX start x position
     * @param fromY start y position
     * @param toX   end x position
     * @param toY   end y position
     */
    public void hide(float fromX, float fromY, float toX, float toY) {

        // All three modifiers last 0.5 s and run in parallel, so the view slides to its target
        // while fading out and shrinking from scale 1 to 0.
        final MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX, toY);
        final FadeOutModifier fOutModifier = new FadeOutModifier(0.5f);
        final ScaleModifier sOutModifier = new ScaleModifier(0.5f, 1f, 0f);

        ParallelEntityModifier parModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Teardown starts only when the parallel modifier finishes, so the animation plays
                // out in full.
                destroyKnockOutStage();
            }

        }, moveModifier, fOutModifier, sOutModifier);

        registerEntityModifier(parModifier);
    }

    /**
     * Clearing the flag first stops the update handler from treating the view as still shown and
     * starting another hide.
     */
    private void destroyKnockOutStage() {
        isKnockOutStageVisible = false;
        // Detaching and disposing are posted to the engine's update thread so the entity tree is
        // not changed while the engine is iterating over it.
        resourcesManager.engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                // Unregistering the button stops the scene from routing touches to a detached
                // sprite.
                mScene.unregisterTouchArea(startGame);
                clearUpdateHandlers();
                detachChildren();
                detachSelf();
                // The check makes dispose run at most once, even if teardown is posted more than
                // once.
                if (!isDisposed()) {
                    dispose();
                }
                // Only a request to the VM to collect the released sprites; when it runs is not
                // guaranteed.
                System.gc();
            }
        });
    }
}
