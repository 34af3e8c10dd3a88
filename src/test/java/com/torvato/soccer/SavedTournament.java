package com.torvato.soccer;

import android.content.SharedPreferences;

import com.torvato.soccer.dbhelper.MyDatabaseAdapter;

/**
 * Saves a tournament as the game leaves it after a finished tournament match: ALGERIA (0), second
 * in GROUP H (BELGIUM, ALGERIA, RUSSIA, SOUTH KOREA), with the group results in the database and
 * the knockout lists in the settings.
 */
final class SavedTournament {
	static final int ALGERIA = 0;
	static final int BELGIUM = 3;
	static final int RUSSIA = 26;
	static final int SOUTH_KOREA = 27;
	/** The group results in which ALGERIA wins its three matches (rows 1, 4 and 6) and BELGIUM is second. */
	static final int[] ALGERIA_WINS_THE_GROUP = {0, 1, 1, 1, 2, 0, 0, 2, 0, 0, 3, 0};
	/** The round of 16 as drawn from the groups: ALGERIA, second in GROUP H, away at GERMANY (slots 7 and 6). */
	static final int[] ROUND_OF_16 = {5, 7, 8, 31, 13, 24, 14, 0, 23, 22, 9, 16, 1, 29, 3, 30};
	static final int[] QUARTER_FINALS = {5, 31, 13, 0, 23, 9, 1, 3};
	static final int[] SEMI_FINALS = {31, 0, 23, 3};

	private SavedTournament() {
	}

	/** The tournament as GroupStage starts it and as the rounds advance it. */
	static void group(int round) {
		GameActivity.mGameSettings.edit().putInt("round", round).putInt("group_number", 7).putInt("position_in_group", 1)
				.putInt("player_num", ALGERIA).putInt("team1", BELGIUM).putInt("team2", ALGERIA).putInt("team3", RUSSIA)
				.putInt("team4", SOUTH_KOREA).commit();
	}

	/**
	 * A tournament left after a finished match of the round, with the six group results, home
	 * goals first: rows 1 and 2 are round 1, 3 and 4 round 2, 5 and 6 round 3.
	 */
	static void save(int round, int... results) {
		group(round);
		GameActivity.mGameSettings.edit().putInt("first", 1).putBoolean("is_game_finished", true).commit();
		MyDatabaseAdapter database = new MyDatabaseAdapter(ResourcesManager.getInstance().activity).open();
		for (int row = 1; row <= 6; row++) {
			database.createUser(0, 0);
			database.updateRow(row, results[2 * row - 2], results[2 * row - 1]);
		}
	}

	/** Saves a knockout list ("knockout", "knockoutQF", "knockoutSF", "knockoutF"), the stage reached and the last opponent. */
	static void knockout(String list, int reached, int lastOpponent, int... teams) {
		SharedPreferences.Editor editor = GameActivity.mGameSettings.edit();
		for (int i = 0; i < teams.length; i++) {
			editor.putInt(list + i, teams[i]);
		}
		editor.putInt("reached", reached).putInt("last_opponent", lastOpponent).commit();
	}

	/** Opens PLAY SINGLE, then TOURNAMENT. */
	static void openTournament(Play play) {
		play.tap(680, 288);
		play.waitSeconds(1);
		play.tap(play.text("TOURNAMENT"));
		play.waitSeconds(1);
	}

	static void continueTournament(Play play) {
		openTournament(play);
		play.tap(play.text("CONTINUE GAME"));
		play.waitSeconds(1);
	}

	static int[] list(String list, int size) {
		int[] teams = new int[size];
		for (int i = 0; i < size; i++) {
			teams[i] = GameActivity.mGameSettings.getInt(list + i, -1);
		}
		return teams;
	}
}
