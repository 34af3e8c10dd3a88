/*
 * Ranks a four-team group from entered results. addFixture stores a Fixture; sortingTable adds
 * uncounted fixtures to the shared Team totals via playGame, sorts by points, goal difference and
 * goals scored, and notes teams level on all three. Three level teams are re-ranked on games among
 * themselves by undoing and replaying the fourth team's games; two or four are split by their
 * direct result. Totals persist in the Team objects between calls.
 */
package com.torvato.soccer.sorting;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupSorting {
    private Team A;
    private Team B;
    private Team C;
    private Team D;
    private List<Team> table;
    /**
     * Filled only while sorting the main table, with each pair the sort compares and finds level
     * on all three measures. Each ranking starts it empty.
     */
    private Set<Team> tiedTeamsSet;
    private List<Fixture> fixtures;
    /** The fixtures before this index are already in the teams' totals. */
    private int playedFixtures;
    private List<Team> tiedTeamsList;

    public GroupSorting(Team A, Team B, Team C, Team D) {
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;

        init();
    }

    private void init() {
        table = new ArrayList<>();
        table.add(A);
        table.add(B);
        table.add(C);
        table.add(D);

        tiedTeamsSet = new HashSet<>();
        fixtures = new ArrayList<>();
    }

    /**
     * Each call adds the fixtures added since the last call to the teams' totals, so every
     * fixture counts once.
     */
    public List<Team> sortingTable() {
        List<Team> sortedTable = new ArrayList<>();
        List<Team> tempTable;

        for (Fixture fixture : fixtures.subList(playedFixtures, fixtures.size())) {
            playGame(fixture);
        }
        // The undo below is matched by a replay, so totals end each call counting every fixture
        // once.
        playedFixtures = fixtures.size();
        tiedTeamsSet.clear();

        sortTable(table);

        tiedTeamsList = new ArrayList<>(tiedTeamsSet);

        if (tiedTeamsList.size() == 3) {

            // Leave out the games against the fourth team to rank the three tied teams among themselves
            for (Fixture fixture : getTeamFixtures(teamNotInTriangle(tiedTeamsList))) {
                Log.d("SRL","fixtures size = " + getTeamFixtures(teamNotInTriangle(tiedTeamsList)).size());
                // Undo subtracts from both sides, so the three tied teams are left with only
                // results among themselves.
                undoPlayGame(fixture);
            }

            // This three-team list never equals table, so no ties are recorded here.
            sortTable(tiedTeamsList);

            for (Fixture fixture : getTeamFixtures(teamNotInTriangle(tiedTeamsList))) {
                playGame(fixture);
            }

            sortedTable.add(teamNotInTriangle(tiedTeamsList));

            for (Team team : tiedTeamsList) {
                sortedTable.add(team);
            }

            // Collections.sort is stable, so the trio, still level on full totals, keep their
            // head-to-head order: a trio ranked C, A, B with D ahead on points gives D, C, A, B.
            sortTable(sortedTable);
            tempTable = sortedTable;

        } else if (tiedTeamsList.size() == 4) {
            // Each pair is settled by their direct match; table itself keeps the totals order.
            sortTiedTable(tiedTeamsList);
            tempTable = new ArrayList<>(tiedTeamsList);
        } else if (tiedTeamsList.size() == 2) {
            // Re-sorts the whole table; pairs that differ on totals keep their order, and the
            // level pair goes by their direct match.
            sortTiedTable(table);
            tempTable = table;
        } else {
            tempTable = table;
        }

        return tempTable;
    }

    /**
     * Counted only at the next sortingTable call; the same pairing added twice counts twice.
     */
    public void addFixture(Team home, Team away, int[] result) {
        Fixture fix = new Fixture(home, away, result);
        fixtures.add(fix);
    }

    /**
     * For result {2, 1}: home wins with 3 points and goals 2 for, 1 against; away loses with 1
     * for, 2 against.
     */
    private void playGame(Fixture game) {
        if (game.result()[0] == game.result()[1]) {
            game.home().drawnGame();
            game.away().drawnGame();
        } else if (game.result()[0] > game.result()[1]) {
            game.home().wonGame();
            game.away().lostGame();
        } else if (game.result()[0] < game.result()[1]) {
            game.home().lostGame();
            game.away().wonGame();
        }

        game.home().scoredGoals(game.result()[0]);
        game.home().conceededGoal(game.result()[1]);

        game.away().scoredGoals(game.result()[1]);
        game.away().conceededGoal(game.result()[0]);
    }

    /**
     * Exact inverse of playGame, so playing then undoing a fixture leaves every total unchanged.
     */
    private void undoPlayGame(Fixture game) {
        if (game.result()[0] == game.result()[1]) {
            game.home().undoDrawnGame();
            game.away().undoDrawnGame();
        } else if (game.result()[0] > game.result()[1]) {
            game.home().undoWonGame();
            game.away().undoLostGame();
        } else if (game.result()[0] < game.result()[1]) {
            game.home().undoLostGame();
            game.away().undoWonGame();
        }

        game.home().undoScoredGoals(game.result()[0]);
        game.home().undoConceededGoal(game.result()[1]);

        game.away().undoScoredGoals(game.result()[1]);
        game.away().undoConceededGoal(game.result()[0]);
    }

    /**
     * Matches the pair in either home/away order by reference; first match, or null if they have
     * not met.
     */
    private Fixture getMatchBetween(Team t1, Team t2) {
        for (Fixture fixture : fixtures) {
            if ((t1 == fixture.home() && t2 == fixture.away()) || (t1 == fixture.away() && t2 == fixture.home())) {
                return fixture;
            }
        }
        return null;
    }

    private List<Fixture> getTeamFixtures(Team team) {
        List<Fixture> teamFixtures = new ArrayList<>();

        for (Fixture fixture : fixtures) {
            if (fixture.home() == team || fixture.away() == team) {
                teamFixtures.add(fixture);
            }
        }

        return teamFixtures;
    }

    /**
     * Returns the first team of table not equal to any of tiedTeams, or null if all are in it.
     */
    private Team teamNotInTriangle(List<Team> tiedTeams) {
        boolean isOnList = false;
        for (int i=0; i<table.size();i++){
            for (int j=0; j<tiedTeams.size(); j++){
                if (table.get(i).equals(tiedTeams.get(j))){
                    isOnList = true;
                }
            }
            if (!isOnList) return table.get(i);
            isOnList = false;
        }
        return null;
    }

    /**
     * Sorts descending since each difference is t2 minus t1: 7 points against 4 gives 4 - 7 = -3,
     * t1 first. A full tie returns 0 and, if the list equals table, adds both teams to
     * tiedTeamsSet.
     */
    public void sortTable(final List<Team> table1) {
        Collections.sort(table1, new Comparator<Team>() {
            @Override
            public int compare(Team t1, Team t2) {
                int x1 = t1.getPoints();
                int x2 = t2.getPoints();
                int y1 = t1.getGoalDifference();
                int y2 = t2.getGoalDifference();
                int z1 = t1.getGoalsScored();
                int z2 = t2.getGoalsScored();

                int i = 0;
                if (x1 != x2) {
                    i = x2 - x1;
                } else if (y2 != y1) {
                    i = y2 - y1;
                } else if (z1 != z2) {
                    i = z2 - z1;
                } else if (table1.equals(table)) {
                    tiedTeamsSet.add(t1);
                    tiedTeamsSet.add(t2);
                }
                return i;
            }
        });
    }

    /**
     * Same keys as sortTable, then the direct match; a draw or no meeting returns 0, keeping the
     * earlier order.
     */
    public void sortTiedTable(final List<Team> table1) {
        Collections.sort(table1, new Comparator<Team>() {
            @Override
            public int compare(Team t1, Team t2) {
                int i = 0;
                int x1 = t1.getPoints();
                int x2 = t2.getPoints();
                int y1 = t1.getGoalDifference();
                int y2 = t2.getGoalDifference();
                int z1 = t1.getGoalsScored();
                int z2 = t2.getGoalsScored();

                if (x1 != x2) {
                    i = x2 - x1;
                } else if (y2 != y1) {
                    i = y2 - y1;
                } else if (z1 != z2) {
                    i = z2 - z1;
                } else if (getMatchBetween(t1, t2) != null) {
                    int p1 = getMatchBetween(t1, t2).result()[0];
                    int p2 = getMatchBetween(t1, t2).result()[1];

                    if (p1 != p2) {
                        // t1 at home losing 1-3 gives 3 - 1 = 2, placing t1 after t2; t1 away with
                        // that score gives -2, placing t1 first.
                        if (t1.equals(getMatchBetween(t1, t2).home()))
                            i = p2 - p1;
                        else
                            i = p1 - p2;
                    }
                }
                return i;
            }
        });

    }

}
