/*
 * Keeps one team's running record of games, results, goals and points. wonGame, drawnGame and
 * lostGame each add one game and 3, 1 or 0 points, and each undo method subtracts exactly the
 * same, so a game played and then undone leaves the record as it was. Goal difference is computed
 * from goals on every read.
 */
package com.torvato.soccer.sorting;

public class Team {
    private String teamName;
    private int gamesPlayed;
    private int gamesWon;
    private int gamesDrawn;
    private int gamesLost;
    private int goalsScored;
    private int goalsConceeded;
    private int goalDifference;
    private int points;
    private int flagnumber;

    public Team(String teamName, int flagNumber) {
        this.teamName = teamName;
        this.flagnumber = flagNumber;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getFlagnumber() {
        return flagnumber;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public int getGamesWon() {
        return gamesWon;
    }

    /**
     * Sets only this count; gamesPlayed and points are not adjusted to match.
     */
    public void setGamesWon(int gamesWon) {
        this.gamesWon = gamesWon;
    }

    public int getGamesDrawn() {
        return gamesDrawn;
    }

    public void setGamesDrawn(int gamesDrawn) {
        this.gamesDrawn = gamesDrawn;
    }

    public void setGamesLost(int gamesLost) {
        this.gamesLost = gamesLost;
    }

    public int getGamesLost() {
        return gamesLost;
    }

    public void wonGame() {
        gamesPlayed++;
        gamesWon++;
        points += 3;
    }

    /**
     * Nothing stops the counts going below zero when no win was recorded.
     */
    public void undoWonGame() {
        gamesPlayed--;
        gamesWon--;
        points -= 3;
    }

    public void drawnGame() {
        gamesPlayed++;
        gamesDrawn++;
        points++;
    }

    public void undoDrawnGame() {
        gamesPlayed--;
        gamesDrawn--;
        points--;
    }

    /**
     * A loss counts as a game but adds no points, so undoLostGame leaves points alone.
     */
    public void lostGame() {
        gamesPlayed++;
        gamesLost++;
    }

    public void undoLostGame() {
        gamesPlayed--;
        gamesLost--;
    }

    public void scoredGoals(int scoreFor) {
        goalsScored += scoreFor;
    }

    public void undoScoredGoals(int scoreFor) {
        goalsScored -= scoreFor;
    }

    public void conceededGoal(int scoreAgainst) {
        goalsConceeded += scoreAgainst;
    }

    public void undoConceededGoal(int scoreAgainst) {
        goalsConceeded -= scoreAgainst;
    }

    public int getPoints() {
        return points;
    }

    public int getGoalsScored() {
        return goalsScored;
    }

    public int getGoalsConceeded() {
        return goalsConceeded;
    }

    /**
     * Recomputed each call and cached in goalDifference: 5 scored, 2 conceded gives 3.
     */
    public int getGoalDifference() {
        goalDifference = goalsScored - goalsConceeded;
        return goalDifference;
    }
}
